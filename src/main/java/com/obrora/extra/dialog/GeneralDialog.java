/*
 * Builds one configurable dialog fragment that renders one of six content styles from a Builder's
 * settings: a plain or spannable message, a length-capped text input, a single-choice radio list,
 * a multi-choice check list, an icon above text, or a message followed by check boxes. create()
 * hands the Builder to the constructor, and onViewCreated reads it to fill the title, then the
 * content, then the buttons. View listeners write the user's choices into checkedPos (single
 * choice) or checkedPoses (check boxes), and a confirm press reads them back. onConfirm routes by
 * style to the matching Builder callback, while setParams applies the cancel rules, back-key
 * handling and a height cap that runs once after the first layout.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrora.extra.R;
import com.obrora.extra.interfaces.OnConfirmListener;
import com.obrora.extra.interfaces.OnFinishInputListener;
import com.obrora.extra.interfaces.OnMultiSelectListener;
import com.obrora.extra.interfaces.OnSingleSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 通用Dialog
 * </pre>
 */

@SuppressWarnings("all")
public class GeneralDialog extends BaseDialog {
    /**
     * Style codes stored in Builder.type and switched on in initMessage and handleConfirmClicked;
     * a value outside 0..5 gets no content preparation and no confirm callback.
     */
    public static final int DIALOG_STYLE_GENERAL = 0;           //普通
    public static final int DIALOG_STYLE_INPUT = 1;             //输入
    public static final int DIALOG_STYLE_SINGLIE_CHOICE = 2;    //单选
    public static final int DIALOG_STYLE_MULTIPLE_CHOICE = 3;   //多选
    public static final int DIALOG_STYLE_PHOTO_TEXT = 4;        //照片与文字
    public static final int DIALOG_STYLE_TEXT_CHECKBOX = 5;     //文字与复选


    /**
     * Holds every setting and callback; null only when the no-argument constructor was used, in
     * which case onViewCreated dismisses at once.
     */
    private Builder mBuilder;
    /**
     * Assigned only by prepareInputStyle, so inputClick checks it for null before reading text.
     */
    private EditText mEtInput;
    /**
     * Index of the selected radio row, where -1 means nothing is chosen and a confirm press shows
     * a toast instead of confirming. prepareSingleChoiceStyle overwrites it with
     * Builder.defaultChoice.
     */
    private int checkedPos = -1;
    /**
     * Maps check box index to its last checked state. Only indices that were set initially or
     * toggled appear, and onMultiSelectDone reports the keys whose value is true. It stays null
     * for styles other than multi choice and text with check boxes.
     */
    private Map<Integer, Boolean> checkedPoses;

    @SuppressLint("ValidFragment")
    public GeneralDialog(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Leaves mBuilder null; onViewCreated detects that and closes the fragment without rendering.
     */
    public GeneralDialog() {
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.ww_dialog_general;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mBuilder == null) {
            // Not shown as a dialog, so onActivityCreated does not use the dialog dismiss() drops.
            setShowsDialog(false);
            dismiss();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initButtons runs after initMessage, so when hideButtons is set it hides dialog_buttons
        // again even after single-choice content has already swapped the button rows.
        init();
    }

    private void init() {
        initTitle();
        initMessage();
        initButtons();
    }

    private void initTitle() {
        // hideTitle wins over any title, and a null or empty title leaves whatever text the layout
        // already holds.
        if (mBuilder.hideTitle) {
            tvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mBuilder.title)) {
                tvTitle.setText(mBuilder.title);
            }
        }
    }

    protected void initMessage() {
        // Only the content area differs per style; title and buttons are handled by the other init
        // steps.
        switch (mBuilder.type) {
            case DIALOG_STYLE_GENERAL:
                prepareGeneralStyle();
                break;
            case DIALOG_STYLE_INPUT:
                prepareInputStyle();
                break;
            case DIALOG_STYLE_SINGLIE_CHOICE:
                prepareSingleChoiceStyle();
                break;
            case DIALOG_STYLE_MULTIPLE_CHOICE:
                prepareMultiChoiceStyle();
                break;
            case DIALOG_STYLE_PHOTO_TEXT:
                preparePhotoTextStyle();
                break;
            case DIALOG_STYLE_TEXT_CHECKBOX:
                prepareTextAndChexkBoxStyle();
                break;
        }
    }

    private void prepareGeneralStyle() {
        // A spannable message takes priority over the plain one. LinkMovementMethod lets clickable
        // spans receive taps, and the transparent highlight hides the press flash. Line spacing is
        // applied only when a multiplier was set: setTextAdd(4f, 1.2f) gives 4 px extra plus 1.2
        // times the normal spacing.
        if (mBuilder.spannableMsg != null) {
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setHighlightColor(Color.TRANSPARENT);
            tvMessage.setText(mBuilder.spannableMsg);
            if (mBuilder.mTextMult != 0) {
                tvMessage.setLineSpacing(mBuilder.mTextAdd, mBuilder.mTextMult);
            }
        } else if (!TextUtils.isEmpty(mBuilder.message)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(mBuilder.message);
        } else {
            // With neither message source holding text, the view is removed from layout so it
            // takes no space.
            tvMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the scroll view's content with an inflated input row and keeps the EditText in
     * mEtInput for inputClick.
     */
    private void prepareInputStyle() {
        final ScrollView scrollView = getView().findViewById(R.id.content_scroll);
        scrollView.removeAllViews();
        final View inputView = LayoutInflater.from(mBuilder.context).inflate(R.layout.ww_input_text, null);
        mEtInput = inputView.findViewById(R.id.tv_dialog_input);
        ImageView delete = inputView.findViewById(R.id.iv_delete_input);
        TextView tvTip = inputView.findViewById(R.id.tv_input_tip);
        String hintText = mBuilder.hintText;
        String tipText = mBuilder.tipText;
        mEtInput.setHint(hintText);
        tvTip.setText(tipText);
        String defaultText = mBuilder.defaultText;
        if (!TextUtils.isEmpty(defaultText)) {
            mEtInput.setText(defaultText);
            // Puts the cursor after the prefilled text rather than at the start.
            mEtInput.setSelection(defaultText.length());
        }
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String setTextss = s.toString();
                int strLength = getTextLength(setTextss);
                // 截取的长度
                int setLength = getLength(setTextss);
                // 如果超长
                if (mBuilder.maxLength < strLength) {
                    // 截取到setLength位数的字符
                    setTextss = setTextss.substring(0, setLength);
                    // 重新设置修剪后的内容
                    mEtInput.setText(setTextss);
                    mEtInput.setSelection(Math.min(start + count, setLength));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing also passes through the watcher; empty text weighs 0 and is never trimmed.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtInput.setText("");
            }
        });
        scrollView.addView(inputView);
    }

    /**
     * Pattern.matches needs the whole string to match, so one character outside the class rejects
     * the name; an empty string also fails the + quantifier.
     */
    private boolean isNikeNameLegal(String nikeName) {
        return Pattern.matches(NIKE_NAME_PATTERN, nikeName);
    }

    /**
     * 返回在最大长度内可保留的字符数（英文1个字符，中文2个字符）
     *
     * @param s
     * @return 可保留的字符数
     */
    private int getLength(String s) {
        // Walks the characters adding their weights, stops at the first one that would push the
        // total past maxLength, and returns how many characters came before it. If the whole
        // string fits, it returns s.length().
        int length = 0;
        int valueLength = 0;
        for (int i = 0; i < s.length(); i++) {
            length++;
            // 得到 Char 内容
            char chars = s.charAt(i);
            // 如果该Char超出单字节范围
            if (chars > '\u00ff') {
                // 中文为2个字符
                valueLength += 2;
            } else {
                // 英文一个字符
                valueLength = valueLength + 1;
            }
            // 超出最大长度范围
            if (valueLength > mBuilder.maxLength) {
                // Takes back the count for the character that overflowed, since it must not be
                // kept.
                length = length - 1;
                break;
            }
        }
        return length;
    }

    /**
     * 返回字符串的长度（英文1个字符，中文2个字符）
     *
     * @param string
     * @return 得到的字符串长度
     */
    private int getTextLength(String string) {
        int valueLength = 0;
        for (int i = 0; i < string.length(); i++) {
            // 得到 Char 内容
            char chars = string.charAt(i);
            // 如果该Char超出单字节范围
            if (chars > '\u00ff') {
                // 中文为2个字符
                valueLength += 2;
            } else {
                // 英文一个字符
                valueLength = valueLength + 1;
            }
        }
        return valueLength;
    }

    /**
     * With no choices set, the method returns before touching the layout, so the default content
     * and button row stay as they are.
     */
    private void prepareSingleChoiceStyle() {
        final String[] choices = mBuilder.selectionMsgs;
        if (choices == null) return;
        final ScrollView scrollView = getView().findViewById(R.id.content_scroll);
        scrollView.removeAllViews();
        final int length = choices.length;
        final List<RadioButton> btnList = new ArrayList<>(length);
        final RadioGroup radioGroup = new RadioGroup(mBuilder.context);
        tvConfirm.setText(R.string.ww_confirm);

        // Swaps to the alternate button row; its two buttons go through this class's onClick,
        // which routes them to onConfirm and onCancel.
        getView().findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
        getView().findViewById(R.id.dialog_buttons_no).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.tv_dialog_cancel_no).setOnClickListener(this);
        getView().findViewById(R.id.tv_dialog_confirm_no).setOnClickListener(this);

        //默认选中
        checkedPos = mBuilder.defaultChoice;

        // Each row's id is set to its loop index, so click handlers read the chosen index back
        // through getId, and it matches the row's position in btnList.
        for (int i = 0; i < length; i++) {
            // 准备一行 content
            final View rootView = LayoutInflater.from(mBuilder.context).inflate(R.layout.ww_radio_button,
                    null);
            rootView.setId(i);
            // 设置 content
            TextView tvContent = rootView.findViewById(R.id.tv_radio_text);
            tvContent.setText(choices[i]);
            final RadioButton radioButton = rootView.findViewById(R.id.btn_right);
            btnList.add(radioButton);
            // Only rows other than defaultChoice are unchecked here; the default row's button is
            // left in its inflated state.
            if (i != mBuilder.defaultChoice) {
                radioButton.setChecked(false);
            }
            // 最后一条不绘制底部线条
            if (i != length - 1) {
                View vLine = rootView.findViewById(R.id.v_line);
                vLine.setVisibility(View.VISIBLE);
            }
            // Both the row and its radio button select the row, so a tap anywhere on the line
            // counts.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSinglieChoice(rootView, radioButton, btnList);
                }
            });
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSinglieChoice(rootView, radioButton, btnList);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            radioGroup.addView(rootView, params);
        }
        scrollView.addView(radioGroup);
    }

    /**
     * RadioGroup coordinates only RadioButtons that are its direct children, and these sit inside
     * inflated rows. So exclusivity is done by hand: the row id is recorded, this button is
     * checked, and every other index is cleared, which keeps at most one checked.
     */
    private void onSinglieChoice(View rootView, RadioButton radioButton, List<RadioButton>
            btnList) {
        checkedPos = rootView.getId();
        radioButton.setChecked(true);
        setUnCheck(btnList, checkedPos);
    }

    /**
     * Relies on btnList positions matching row ids, which holds because both come from the same
     * loop index.
     */
    private void setUnCheck(List<RadioButton> btnList, int checePos) {
        for (int i = 0; i < btnList.size(); i++) {
            if (i != checePos) {
                btnList.get(i).setChecked(false);
            }
        }
    }

    /**
     * 单选按钮使用默认样式
     *
     * @param checkedBtn 选中的按钮
     */
    private void handleDefaultButton(final View checkedBtn) {
        // Takes the selection from the view's id and replaces its click listener, so a later click
        // reports that id through onSingleCheckDone.
        checkedPos = checkedBtn.getId();
        // 确认按钮 点击时间改变
        checkedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSingleCheckDone(view.getId());
            }
        });
    }

    /**
     * Acts only when the button row is hidden, since a selection is then the only way to finish:
     * it dismisses first and then reports the id.
     */
    private void onSingleCheckDone(int checkedID) {
        // 当选中选项时，立即触发监听（点击事件 --> 按下 --> 监听）
        if (mBuilder.hideButtons) {
            dismiss();
            if (mBuilder.singleSelectListener != null) {
                mBuilder.singleSelectListener.onSelectFinished(checkedID);
            }
        }
    }

    /**
     * Clears contentLayout, including any message, and adds one plain CheckBox per choice. The map
     * starts empty, so only boxes the user toggles are recorded.
     */
    private void prepareMultiChoiceStyle() {
        String[] choices = mBuilder.selectionMsgs;
        if (choices == null) return;
        checkedPoses = new HashMap<>(choices.length);
        contentLayout.removeAllViews();
        final int length = choices.length;
        for (int i = 0; i < length; i++) {
            final int finalI = i;
            final CheckBox checkBox = new CheckBox(mBuilder.context);
            checkBox.setId(i);
            checkBox.setText(choices[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp2px(8);
            contentLayout.addView(checkBox, params);
            // finalI captures the loop index for the listener; the map keeps only the latest state
            // for each index.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedPoses.put(finalI, isChecked);
                }
            });
        }
    }

    /**
     * Centers the content and, when an icon is set, places it above the message text.
     */
    private void preparePhotoTextStyle() {
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        //设置 message
        if (!TextUtils.isEmpty(mBuilder.message)) {
            tvMessage.setText(mBuilder.message);
        }
        // message 图标置于文字上方
        if (mBuilder.drawableResId != 0) {
            tvMessage.setCompoundDrawablePadding(dp2px(14));
            Resources res = mBuilder.context.getResources();
            // setCompoundDrawables draws with the bounds as given, so they are set to the
            // drawable's intrinsic size first, or it would not be sized properly.
            Drawable topDrawable = res.getDrawable(mBuilder.drawableResId);
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable
                    .getIntrinsicHeight());
            tvMessage.setCompoundDrawables(null, topDrawable, null, null);
        }
        // The cast requires tvMessage's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvMessage
                .getLayoutParams();
        layoutParams.bottomMargin = dp2px(16);
        tvMessage.setLayoutParams(layoutParams);
    }

    /**
     * Unlike multi choice, contentLayout is not cleared: the message is set up first, and the
     * boxes are added below it.
     */
    private void prepareTextAndChexkBoxStyle() {
        String[] choices = mBuilder.selectionMsgs;
        if (choices == null) return;
        checkedPoses = new HashMap<>(choices.length);
        prepareGeneralStyle();
        final int length = choices.length;
        for (int i = 0; i < length; i++) {
            final int finalI = i;
            final CheckBox checkBox = (CheckBox) LayoutInflater.from(mBuilder.context).inflate(R
                    .layout.ww_check_box, null);
            checkBox.setId(i);
            checkBox.setText(choices[i]);
            checkBox.setGravity(Gravity.TOP);
            // Only the first box is checked, before its listener is attached, so that change is
            // not recorded. checkedPoses starts with only index 0 as true, and the other boxes
            // enter the map only when the user toggles them.
            checkBox.setChecked(i == 0);
            //第一个默认选中
            if (i == 0) {
                // Selected state is set apart from checked state, so a selector drawable can style
                // the first box.
                checkBox.setSelected(true);
                checkedPoses.put(0, true);
            } else {
                checkBox.setSelected(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp2px(8);
            params.topMargin = dp2px(16);
            contentLayout.addView(checkBox, params);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedPoses.put(finalI, isChecked);
                }
            });
        }
    }

    /**
     * hideButtons hides the whole row and skips text setup. justOneButton hides cancel and removes
     * the confirm button's side margins so it spans the row.
     */
    private void initButtons() {
        if (mBuilder.hideButtons) {
            getView().findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
            return;
        }
        if (mBuilder.justOneButton) {
            hideCancelButton();
            changeConfirmButtonStyle();
            initConfirmButton();
        } else {
            initConfirmButton();
            initCancelButton();
        }
    }

    /**
     * The cast requires tvConfirm's parent to be a LinearLayout.
     */
    private void changeConfirmButtonStyle() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvConfirm
                .getLayoutParams();
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        tvConfirm.setLayoutParams(layoutParams);
    }

    /**
     * An empty confirmText keeps the layout's default label.
     */
    private void initConfirmButton() {
        if (!TextUtils.isEmpty(mBuilder.confirmText)) {
            tvConfirm.setText(mBuilder.confirmText);
        }
    }

    /**
     * An empty cancelText keeps the layout's default label.
     */
    private void initCancelButton() {
        if (!TextUtils.isEmpty(mBuilder.cancelText)) {
            tvCancel.setText(mBuilder.cancelText);
        }
    }

    private void hideCancelButton() {
        tvCancel.setVisibility(View.GONE);
    }

    /**
     * The base cancel behavior runs only when clickDismiss is set, but the cancel listener is
     * called either way, after it.
     */
    @Override
    protected void onCancel(View v) {
        if (mBuilder.clickDismiss) {
            super.onCancel(v);
        }
        if (mBuilder.cancelClickListener != null) {
            mBuilder.cancelClickListener.onClick(v);
        }
    }

    /**
     * After the base handling, the alternate single-choice buttons are routed to the same
     * onConfirm and onCancel as the regular pair.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_dialog_confirm_no){
            onConfirm(v);
        }else if(v.getId() == R.id.tv_dialog_cancel_no){
            onCancel(v);
        }
    }

    /**
     * A non-cancelable dialog ignores the touch-outside setting; that setting is applied only
     * while cancelable stays true. The height cap is scheduled only when the base class provides
     * contentLayout.
     */
    @Override
    protected void setParams(Dialog dialog) {
        if (!mBuilder.cancelable) {
            dialog.setCancelable(false);
        } else if (!mBuilder.cancelOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (contentLayout != null) checkMaxHeight();

        // The back key dismisses here only when cancelable is true. No key action is filtered, so
        // keyListener can be called for both the press and the release. Returning false lets
        // default handling continue.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键
                    if (mBuilder.keyListener != null){
                        mBuilder.keyListener.onKey(dialog,keyCode,event);
                    }
                    if (mBuilder.cancelable) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * The Builder's dismiss listener runs after the base handling, and also when
     * handleConfirmClicked calls this method directly.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mBuilder.onDismissListener != null){
            mBuilder.onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Waits for the first layout pass and removes itself, so it runs once. Content taller than two
     * thirds of the screen minus 112 dp has the scroll view clamped to that height. At 1920 px
     * screen height and density 3, that is 1280 - 336 = 944 px.
     */
    private void checkMaxHeight() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                View scrollView = getView().findViewById(R.id.content_scroll);
                int height = contentLayout.getHeight();
                int maxHeight = (int) ((getScreenHeight() * 2.f / 3) - (dp2px(56) * 2));
                if (scrollView != null && height > maxHeight) {
                    ViewGroup.LayoutParams contentParams = scrollView.getLayoutParams();
                    contentParams.height = maxHeight;
                    scrollView.setLayoutParams(contentParams);
                }
            }
        });
    }

    /**
     * Single choice skips the base confirm handling, so the dialog stays open until a valid choice
     * is made; routing to the listeners always runs.
     */
    @Override
    protected void onConfirm(View v) {
        if (mBuilder.clickDismiss && mBuilder.type != DIALOG_STYLE_SINGLIE_CHOICE) {
            super.onConfirm(v);
        }
        handleConfirmClicked(v);
    }


    private void handleConfirmClicked(View view) {
        switch (mBuilder.type) {
            case DIALOG_STYLE_GENERAL:
            case DIALOG_STYLE_PHOTO_TEXT:
                if (mBuilder.clickListener != null) {
                    mBuilder.clickListener.onClick(view);
                }
                break;
            case DIALOG_STYLE_INPUT:
                inputClick();
                break;
            case DIALOG_STYLE_SINGLIE_CHOICE:
                // singleSelectListener is notified on every press, even when checkedPos is still
                // -1.
                if (mBuilder.singleSelectListener != null) {
                    mBuilder.singleSelectListener.onSelectFinished(checkedPos);
                }
                // Without a selection a toast is shown and the dialog stays. Otherwise
                // confirmListener gets the index, and onDismiss is called with the current dialog.
                if (checkedPos == -1) {
                    toastLong("请选择");
                } else {
                    if (mBuilder.confirmListener != null){
                        mBuilder.confirmListener.onConfirm(checkedPos);
                    }
                    onDismiss(getDialog());
                }
                break;
            // Nothing is reported unless a multi-select listener is set.
            case DIALOG_STYLE_MULTIPLE_CHOICE:
                if (mBuilder.multiSelectedListener != null) {
                    onMultiSelectDone();
                }
                break;
            // Both callbacks are invoked: the selected indices first, then the click listener with
            // the pressed view.
            case DIALOG_STYLE_TEXT_CHECKBOX:
                if (mBuilder.multiSelectedListener != null) {
                    onMultiSelectDone();
                }
                if (mBuilder.clickListener != null) {
                    mBuilder.clickListener.onClick(view);
                }
                break;
        }
    }

    /**
     * Used only through isNikeNameLegal, which needs the whole input to consist of characters from
     * this class.
     */
    public static final String NIKE_NAME_PATTERN = "[\u4e00-\u9fa5\\w\u2022\u00B7]+";

    /**
     * Nothing happens without a finish listener or an input view. Empty text shows a toast; text
     * that fits the pattern is reported and the dialog dismissed; any other text shows the
     * resource message and keeps the dialog open.
     */
    private void inputClick() {
        if (mBuilder.onFinishInputListener != null ) {
            if (mEtInput != null ) {
                String text = mEtInput.getText().toString();
                if (text.length()<=0){
                    toastShort("昵称不能为空");
                }else {
                    if (isNikeNameLegal(text)) {
                        mBuilder.onFinishInputListener.onInputFinished(mEtInput.getText()
                                .toString());
                        dismiss();
                    } else {
                        toastShort(getString(R.string.mine_modify_pick_name_legal));
                    }
                }
            }
        }
    }

    /**
     * Uses mContext from the base class.
     */
    private void toastShort(String msg){
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    private void toastLong(String msg){
        Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
    }

    /**
     * Collects the indices whose last recorded state is checked. HashMap gives no iteration order
     * guarantee, so the list's order should not be relied on.
     */
    private void onMultiSelectDone() {
        List<Integer> selectedPos = new ArrayList<>(checkedPoses.size());
        for (Map.Entry<Integer, Boolean> entry : checkedPoses.entrySet()) {
            if (entry.getValue()) {
                selectedPos.add(entry.getKey());
            }
        }
        mBuilder.multiSelectedListener.onSelectFinished(selectedPos);
    }

    /**
     * Collects all settings; every setter returns this for chaining. The dialog keeps this object
     * rather than copying it, so later changes to the builder are seen at view creation.
     */
    public static class Builder {
        private int type = DIALOG_STYLE_GENERAL;        //弹框风格
        private String title;                           //标题
        private String message;                         //消息
        private SpannableString spannableMsg;           //Span消息
        private int drawableResId;                      //图标id
        private String hintText;                        //输入框hint
        private String tipText;                         //输入框tip
        private String defaultText;                     //输入框defaultText
        private String confirmText;                     //确定文本
        private String cancelText;                      //取消文本
        private String[] selectionMsgs;                 //选项资源
        /**
         * Copied into checkedPos, so with the default of 0 a confirm press without any tap reports
         * index 0.
         */
        private int defaultChoice;                      //默认选择
        private OnFinishInputListener onFinishInputListener;
        private OnSingleSelectListener singleSelectListener;
        private OnMultiSelectListener multiSelectedListener;
        private OnConfirmListener confirmListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private View.OnClickListener cancelClickListener;
        private View.OnClickListener clickListener;
        private Context context;
        /**
         * When false, confirm and cancel presses run their callbacks without the base dismiss
         * handling.
         */
        private boolean clickDismiss = true;
        /**
         * Also decides whether the back key dismisses the dialog in setParams.
         */
        private boolean cancelable = true;              //屏蔽返回键 和物理键
        private boolean cancelOnTouchOutside = true;    //点击外部是否关闭
        private boolean justOneButton = false;          //只有一个按钮
        private boolean hideButtons = false;            //隐藏按钮
        private boolean hideTitle;                      //隐藏标题
        private float mTextAdd = 0.0f;                  // 文字间距
        /**
         * A value of 0 leaves the message's line spacing untouched, whatever mTextAdd holds.
         */
        private float mTextMult = 0f;                   // 文字间距
        /**
         * Weighted limit used by the input watcher; with 0, all typed text is trimmed away.
         */
        private int maxLength = 0;                      // 输入长度

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string at once through the builder's context.
         */
        public Builder setTitle(int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setSpannableMsg(SpannableString spannableMsg) {
            this.spannableMsg = spannableMsg;
            return this;
        }

        /**
         * add is extra spacing in pixels and mult is the line-height multiplier, passed to
         * setLineSpacing only when mult is non-zero.
         */
        public Builder setTextAdd(float add, float mult) {
            this.mTextAdd = add;
            this.mTextMult = mult;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setDrawableResId(int drawableResId) {
            this.drawableResId = drawableResId;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelOnTouchOutside){
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setConfirmText(int confirmId) {
            this.confirmText = context.getString(confirmId);
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelText(int cancelId) {
            this.cancelText = context.getString(cancelId);
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public Builder justOneButton(boolean justOneButton) {
            this.justOneButton = justOneButton;
            return this;
        }

        public Builder hideButtons(boolean hideButtons) {
            this.hideButtons = hideButtons;
            return this;
        }

        public Builder hideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }

        public Builder setMaxLength(int maxLength){
            this.maxLength = maxLength;
            return this;
        }

        public Builder setSelectionMsgs(String[] selectionMsgs) {
            this.selectionMsgs = selectionMsgs;
            return this;
        }

        /**
         * Loads the array at once from the builder's context resources.
         */
        public Builder setSelectionMsgs(int selectionArrayId) {
            this.selectionMsgs = context.getResources().getStringArray(selectionArrayId);
            return this;
        }

        public Builder setDefaultChoice(int choice) {
            this.defaultChoice = choice;
            return this;
        }

        public Builder setClickDismiss(boolean dismiss) {
            this.clickDismiss = dismiss;
            return this;
        }

        public Builder setOnFinishInputListener(OnFinishInputListener
                                                        onFinishInputListener) {
            this.onFinishInputListener = onFinishInputListener;
            return this;
        }

        public Builder setOnSingleSelectListener(OnSingleSelectListener singleSelectListener) {
            this.singleSelectListener = singleSelectListener;
            return this;
        }

        public Builder setMultiSelectedListener(OnMultiSelectListener multiSelectedListener) {
            this.multiSelectedListener = multiSelectedListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener){
            this.keyListener = keyListener;
            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener cancelClickListener){
            this.cancelClickListener = cancelClickListener;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener confirmListener){
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Each call returns a new dialog sharing this same builder.
         */
        public GeneralDialog create() {
            return new GeneralDialog(this);
        }
    }

}
