/*
 * Base for bottom-anchored dialog fragments. A subclass supplies a layout id, which onCreateView
 * inflates with a minimum height. onViewCreated then looks up the shared title, message, confirm,
 * cancel and content views by fixed ids, and sends confirm and cancel clicks through onClick to
 * onConfirm and onCancel, which dismiss by default. In onStart, before the superclass shows the
 * dialog, the window gets a background, nearly full screen width, bottom gravity and a dim. Sizes
 * are given in dp and turned into pixels with the activity's display metrics, so those helpers
 * need the fragment attached to an activity.
 */
package com.obrora.extra.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrora.extra.R;

import java.lang.reflect.Field;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    protected Context mContext;
    protected String TAG;
    protected LinearLayout contentLayout;
    protected TextView tvTitle;
    protected TextView tvConfirm;
    protected TextView tvCancel;
    protected TextView tvMessage;
    protected static final float WINDOW_WIDTH_RATIO=0.8f;
    protected static final int GENERAL_MARGIN = 4;
    protected static final int MIN_HEIGHT = 160;;


    public BaseDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ww_dialog_standard);
        // Uses the runtime subclass's simple name, so each subclass gets its own tag.
        TAG = this.getClass().getSimpleName();
    }

    /**
     * 重写布局解析的方法，添加自定义的布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(setLayoutResId(), container);
        // MIN_HEIGHT is in dp: 160 dp at density 3 gives 480 px.
        v.setMinimumHeight(dp2px(MIN_HEIGHT)); //避免弹出框高度过低
        return v;
    }

    protected abstract int setLayoutResId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
    }

    /**
     * Any id absent from the subclass layout leaves its field null, which initListener and
     * subclasses must allow for.
     */
    protected void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_dialog_message);
        tvConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_parent);
    }

    protected void initListener() {
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(this);
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(this);
        }
    }


    @Override
    public void onStart() {
        // Window attributes are applied before super.onStart, which is where the dialog is shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            setParams(dialog);
            setDefaultAttribute(dialog.getWindow());
        }
        super.onStart();
    }

    /**
     * Hook for subclasses, run in onStart before the default window attributes, which can then
     * overwrite any width or gravity set here.
     */
    protected void setParams(Dialog dialog){
    }

    protected void setDefaultAttribute(Window w){
        w.setBackgroundDrawableResource(R.drawable.ww_bg_dialog);
        WindowManager.LayoutParams params = w.getAttributes();
        int screenWidth = getScreenWidth();
        // Full width less a margin on each side: at 1080 px wide and density 3, 1080 - 2 * 12 =
        // 1056 px. The y offset lifts the dialog the same 12 px off the bottom.
        params.width = screenWidth - dp2px(GENERAL_MARGIN) * 2;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = dp2px(GENERAL_MARGIN);
        params.dimAmount = 0.6f;
        w.setAttributes(params);

    }

    protected void setDefaultWidth() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = getScreenWidth();
        // Replaces the margin-based width with 80% of the screen, e.g. 864 px of 1080 px; if
        // called before onStart, setDefaultAttribute overwrites it there.
        lp.width = (int) (WINDOW_WIDTH_RATIO * screenWidth);
        window.setAttributes(lp);
    }

    protected int getScreenWidth() {
        return getActivity().getResources().getDisplayMetrics().widthPixels;
    }

    protected int getScreenHeight() {
        return getActivity().getResources().getDisplayMetrics().heightPixels;
    }

    protected int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 4 dp at density
        // 2.625 is 10.5, giving 11 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getActivity().getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Sets the private flags that DialogFragment.show() sets before adding itself, then
        // commits with commitAllowingStateLoss so the add does not throw after the activity's
        // state is saved. A missing or inaccessible field is ignored and the fragment is still
        // added.
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }

        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, so only the two bound buttons trigger the callbacks; other clicks
        // are ignored.
        if (v == tvConfirm) {
            onConfirm(v);
        } else if (v == tvCancel) {
            onCancel(v);
        }
    }

    protected void onConfirm(View v) {
        dismiss();
    }

    protected void onCancel(View v) {
        dismiss();
    }

    public abstract static class BaseBuilder {
        protected Context context;

        public BaseBuilder(Context context) {
            this.context = context;
        }
    }
}
