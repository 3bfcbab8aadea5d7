/*
 * A dialog pinned to the bottom of the screen with a see-through window background, showing the
 * high_tip_dialog layout; its btn view closes it.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;

public class HighTipDialog extends Dialog {

    public HighTipDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set here, so btn exists only once the dialog has been shown.
        setContentView(R.layout.high_tip_dialog);
        initView();
    }

    private void initView() {
        TextView btn = (TextView) findViewById(R.id.btn);
        // If the layout has no btn, no close listener is attached.
        if (null != btn) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
