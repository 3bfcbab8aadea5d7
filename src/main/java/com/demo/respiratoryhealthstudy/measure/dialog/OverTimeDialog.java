/*
 * A dialog pinned full-width to the bottom of the screen, with a cancel button that dismisses it
 * and a commit button whose action each subclass supplies through commit().
 */
package com.demo.respiratoryhealthstudy.measure.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.demo.respiratoryhealthstudy.R;

public abstract class OverTimeDialog extends AppCompatDialog {


    private View root;

    public OverTimeDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.dialog_overtime, null);
        setContentView(root);

        WindowManager.LayoutParams lp =
                getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // A fully transparent window background lets the inflated layout draw its own shape
        // instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setAttributes(lp);

        // Read after setContentView, which has given root its layout params; widening them as well
        // makes the content fill the window width.
        ViewGroup.LayoutParams rootLp = root.getLayoutParams();
        rootLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(rootLp);


        root.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // commit() runs without dismissing, so a subclass must dismiss the dialog itself if it
        // should close.
        root.findViewById(R.id.commit).setOnClickListener(v -> commit());
    }

    public abstract void commit();
}
