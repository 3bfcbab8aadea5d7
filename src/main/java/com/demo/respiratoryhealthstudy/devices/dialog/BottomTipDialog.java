/*
 * Shows a full-width dialog anchored to the bottom, with a title, a message and a commit button,
 * plus a cancel button unless it is built as single. Each constructor stores the optional texts
 * and the single flag before calling init. init picks the layout from the flag, sizes and places
 * the window, wires the buttons and applies any non-empty texts. Subclasses supply commit, which
 * runs on the commit tap without closing the dialog. The chained setters change the texts after
 * construction.
 */
package com.demo.respiratoryhealthstudy.devices.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.demo.respiratoryhealthstudy.R;
import com.misanix.common.log.LogUtils;

public abstract class BottomTipDialog extends AppCompatDialog {

    private static final String TAG = BottomTipDialog.class.getSimpleName();
    private View root;
    private TextView titleView;
    private TextView messageView;
    private TextView commitView;
    private String title;
    private String message;
    private String commitButtonText;
    /**
     * Chooses the layout: true inflates the one-button layout and leaves cancel unwired, false
     * inflates the two-button layout.
     */
    private boolean single = false;

    public BottomTipDialog(Context context) {
        super(context);
        init(context);
    }

    public BottomTipDialog(Context context, String title, String message,
                           String commitButtonText, boolean single) {
        super(context);
        this.title = title;
        this.message = message;
        this.commitButtonText = commitButtonText;
        this.single = single;
        // init runs last because it reads title, message, commitButtonText and single.
        init(context);
    }

    public BottomTipDialog(Context context, boolean single) {
        super(context);
        this.single = single;
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null parent, using the layout picked by single.
        root = LayoutInflater.from(context)
                .inflate(
                        single ? R.layout.dialog_one_button_btm : R.layout.dialog_open_app, null);
        setContentView(root);
        // Full width, content height, pinned to the bottom of the screen.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        // A transparent window background so only the layout's own drawing shows around its edges.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setAttributes(layoutParams);

        // Read only after setContentView: inflated with a null parent, the root has no layout
        // params until it is added to the content view.
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(rootParams);

        if (!single) {
            root.findViewById(R.id.cancel).setOnClickListener(view -> cancelClick());
        }
        titleView = (TextView) root.findViewById(R.id.title);
        messageView = (TextView) root.findViewById(R.id.message);
        commitView = (TextView) root.findViewById(R.id.commit);
        commitView.setOnClickListener(view -> commit());
        // Null or empty texts leave the layout's own default text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        if (!TextUtils.isEmpty(commitButtonText)) {
            commitView.setText(commitButtonText);
        }
    }

    /**
     * Unlike the constructor, null here clears the text to empty; returns this for chaining.
     */
    public BottomTipDialog setDialogTitle(CharSequence title) {
        CharSequence charSequence = "";
        if (title != null) {
            charSequence = title;
        }
        titleView.setText(charSequence);
        return this;
    }

    public BottomTipDialog setMessage(CharSequence message) {
        CharSequence charSequence = "";
        if (message != null) {
            charSequence = message;
        }
        messageView.setText(charSequence);
        return this;
    }

    /**
     * 设置信息，并使其中的链接可点击
     *
     * @param message 待设置的信息
     * @return dialog实例
     */
    public BottomTipDialog setClickableMessage(CharSequence message) {
        CharSequence charSequence = "";
        if (message != null) {
            charSequence = message;
        }
        // LinkMovementMethod makes URL and clickable spans in the text respond to taps; without it
        // they render but do nothing.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(charSequence);
        return this;
    }

    public BottomTipDialog setCommitButtonText(CharSequence text) {
        CharSequence charSequence = "";
        if (text != null) {
            charSequence = text;
        }
        commitView.setText(charSequence);
        return this;
    }

    /**
     * Runs on the commit tap; the dialog stays open unless the implementation dismisses it.
     */
    public abstract void commit();

    /**
     * Default cancel action, which subclasses may override; it is only wired to a button in the
     * two-button layout.
     */
    public void cancelClick() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.codeLocation("BottomTipDialog Dismiss");
    }

    @Override
    public void show() {
        super.show();
        LogUtils.codeLocation("BottomTipDialog show");
    }
}
