/*
 * Bottom-anchored confirmation dialog: the constructor inflates the layout and wires its cancel
 * button to dismiss and its commit button to the abstract commit(), which each subclass supplies.
 * Callers set the message and confirm-button text after construction; show and dismiss each add a
 * log line after the base behaviour.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.demo.respiratoryhealthstudy.R;
import com.misanix.common.log.LogUtils;

public abstract class ConnectDialog extends AppCompatDialog
{
	/**
	 * Inflated content view; setMessage and setConfirms look up their TextViews in it, so both
	 * rely on init having run in the constructor.
	 */
	private View root;

	public ConnectDialog(Context context)
	{
		super(context);
		init(context);

	}

	private void init(Context context)
	{
		root = LayoutInflater.from(context).inflate(R.layout.dialog_connect, null);
		setContentView(root);
		// 设置对话框出现的位置：下面
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		// A transparent window background lets the layout's own drawable show instead of the
		// default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setAttributes(params);
		// The root was inflated with no parent, so it only gains layout params once setContentView
		// has added it.
		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		root.setLayoutParams(layoutParams);
		root.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
		// The commit button does not dismiss the dialog; closing after commit is left to the
		// subclass's commit().
		root.findViewById(R.id.commit).setOnClickListener(v -> commit());
	}

	public void setMessage(String message)
	{
		((TextView) root.findViewById(R.id.message)).setText(message);
	}

	public void setConfirms(String message)
	{
		((TextView) root.findViewById(R.id.commit)).setText(message);
	}

	public abstract void commit();

	@Override
	public void dismiss()
	{
		super.dismiss();
		LogUtils.codeLocation("ConnectDialog Dismiss");
	}

	@Override
	public void show()
	{
		super.show();
		LogUtils.codeLocation("ConnectDialog show");
	}

}
