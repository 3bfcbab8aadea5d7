/*
 * Bottom-anchored dialog that offers to connect a watch. setDevice draws the watch image and a
 * formatted prompt and remembers the Watch, which getDevice hands back. A subclass's onConnect,
 * fired by the connect button, can therefore read the chosen device, while cancel only dismisses.
 * setDevice needs the views that init binds, which the constructor guarantees.
 */
package com.demo.respiratoryhealthstudy.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.misanix.common.log.LogUtils;

public abstract class NewDeviceDialog extends AppCompatDialog
{
	private View root;
	private ImageView watchImage;
	private TextView message;
	private TextView connect;
	/**
	 * Format string with one %s slot, filled with the device name in setDevice.
	 */
	private String template = "运动健康APP当前连接设备为：%s，是否连接该设备？";
	/**
	 * Null until setDevice runs; getDevice returns whatever was last set.
	 */
	private Watch watch;

	public NewDeviceDialog(Context context)
	{
		super(context);
		init(context);

	}

	private void init(Context context)
	{
		root = LayoutInflater.from(context).inflate(R.layout.dialog_new_device, null);
		setContentView(root);
		// 设置对话框出现的位置：下面
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setAttributes(params);
		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		root.setLayoutParams(layoutParams);
		watchImage = root.findViewById(R.id.watchImage);
		message = root.findViewById(R.id.message);
		root.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
		root.findViewById(R.id.connect).setOnClickListener(v -> onConnect());
	}

	public void setDevice(Watch watch)
	{
		// The watch is stored only after both views are updated, so if adapt or the name lookup
		// throws, the previously stored watch stays in place.
		watch.adapt(watchImage);
		message.setText(String.format(template, watch.getDevice().getName()));
		this.watch = watch;
	}


	public Watch getDevice()
	{
		return watch;
	}

	public abstract void onConnect();

	@Override
	public void dismiss()
	{
		super.dismiss();
		LogUtils.codeLocation("NewDeviceDialog Dismiss");
	}

	@Override
	public void show()
	{
		super.show();
		LogUtils.codeLocation("NewDeviceDialog show");
	}
}
