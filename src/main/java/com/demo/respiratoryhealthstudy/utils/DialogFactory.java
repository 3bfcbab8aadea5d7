/*
 * Static helpers that build profile and confirmation dialogs from the app's string resources and
 * the extra dialog library. Each then shows its dialog through the activity's platform fragment
 * manager under a fixed tag. Only createSexDialog returns its dialog unshown, leaving the caller
 * to show it. The pickers receive value lists built here, so their ranges of choices are fixed in
 * this class.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.obrora.extra.dialog.DatePickerDialog;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.GeneralDialogFactory;
import com.obrora.extra.dialog.WheelPickerDialog;
import com.obrora.extra.interfaces.OnDateSelectedListener;
import com.obrora.extra.interfaces.OnFinishInputListener;
import com.obrora.extra.interfaces.OnPickerListener;
import com.obrora.extra.interfaces.OnSingleSelectListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DialogFactory {
    private static final String TAG = DialogFactory.class.getSimpleName();

    private DialogFactory() {
    }

    public static DialogFragment createSexDialog(Context context, String currSex, String[] items, OnSingleSelectListener listener) {
        String title = context.getString(R.string.sex);
        // Stays 0 when currSex is empty or matches no item; otherwise it is the match's position
        // plus one. With items {"M", "F"} and "F", the dialog gets 2. The comparison is exact and
        // case-sensitive.
        int currIndex = 0;
        if (!TextUtils.isEmpty(currSex)) {
            int length = items.length;
            for (int i = 0; i < length; i++) {
                String item = items[i];
                if (currSex.equals(item)) {
                    currIndex = i + 1;
                    break;
                }
            }
        }
        // The method reference adapts the single-select listener to the callback type the library
        // expects.
        return GeneralDialogFactory.createSelectDialog(context, title, items, currIndex, listener::onSelectFinished);
    }

    /**
     * 是否保存数据
     */
    public static void showNotUploadDialog(Activity activity) {
        DialogFragment dialog = GeneralDialogFactory.createDialog(activity, activity.getString(R.string.delete_friends_family_account_tip)
                , activity.getString(R.string.abandon_add)
                , v -> activity.finish());
        dialog.show(activity.getFragmentManager(), null);
    }

    public static void showDeleteFriendDialog(Context context, String name, View.OnClickListener clickListener) {
        GeneralDialog dialog = new GeneralDialog.Builder(context)
                .setTitle(R.string.delete_friends_family_account_tip)
                .setMessage(MessageFormat.format(context.getString(R.string.delete_friends_family_account_content), name))
                .setClickListener(clickListener)
                .setOnDismissListener(null)
                .create();
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        dialog.show(((Activity) context).getFragmentManager(), "deletefriend");
    }

    /**
     * 显示身高dialog
     *
     * @param activity
     * @param currHeight
     * @param listener
     */
    public static void showHeightDialog(Activity activity, int currHeight, OnPickerListener<Integer> listener) {
        List<Integer> heightList = new ArrayList<>(0);
        // Gives 251 choices, 50 to 300 inclusive. The list starts at capacity 0 and grows as it is
        // filled.
        for (int i = 50; i <= 300; i++) {
            heightList.add(i);
        }
        WheelPickerDialog heightDialog = new WheelPickerDialog.Builder<Integer>(activity)
                .setTitle(R.string.height)
                .setData(heightList)
                .setSuffix("cm")
                .setCurrContent(currHeight)
                .setPickerListener(listener)
                .create();
        heightDialog.show(activity.getFragmentManager(), "Height");
    }

    /**
     * 显示体重dia
     *
     * @param activity
     * @param currWeight
     * @param listener
     */
    public static void showWeightDialog(Activity activity, float currWeight, OnPickerListener<Integer> listener) {
        List<Integer> weightList = new ArrayList<>(0);
        // Gives 181 choices, 20 to 200 inclusive, in whole kilograms.
        for (int i = 20; i <= 200; i++) {
            weightList.add(i);
        }
        WheelPickerDialog weightDialog = new WheelPickerDialog.Builder<Integer>(activity)
                .setTitle(R.string.weight)
                .setData(weightList)
                .setSuffix("kg")
                .setCurrContent((int) currWeight)
                .setPickerListener(listener)
                .create();
        weightDialog.show(activity.getFragmentManager(), "Weight");
    }

    /**
     * 显示用户昵称
     *
     * @param activity
     * @param nickname
     * @param listener
     */
    public static void showNicknameDialog(Activity activity, String nickname, OnFinishInputListener listener) {
        DialogFragment nicknameDialog = GeneralDialogFactory.createInputDialog(activity
                , activity.getString(R.string.nickname), nickname
                , activity.getString(R.string.input_tip), activity.getString(R.string.conform)
                , 15, listener);
        nicknameDialog.show(activity.getFragmentManager(), "nickname");
    }

    public static void showBirthdayDialog(Activity activity, Birthday currBirthday, int titleId, int maxYear, OnDateSelectedListener listener) {
        // currBirthday must be non-null. Its fields go to the picker as stored, with no offset
        // applied to the month.
        int currYear = currBirthday.getYear();
        int currMonth = currBirthday.getMonth();
        int currDay = currBirthday.getDay();
        DatePickerDialog dialog = new DatePickerDialog.Builder(activity)
                .setTitle(titleId)
                .setYearEnd(maxYear)
                .setCurrDate(currYear, currMonth, currDay)
                .setDateSelectedListener(listener)
                .create();
        dialog.show(activity.getFragmentManager(), "age");
    }

    public static void showBirthdayDialog(Activity activity, Birthday currBirthday, OnDateSelectedListener dateSelectedCallback) {
        // Uses the birthday title and -1 for maxYear; what -1 means is up to the date picker.
        showBirthdayDialog(activity, currBirthday, R.string.birthday, -1, dateSelectedCallback);
    }

    public static void showNoticeDialog(Activity context, int titleId, int messageId, int confirmId) {
        GeneralDialog dialog = new GeneralDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setConfirmText(confirmId)
                .justOneButton(true)
                .setCancelable(false)
                .create();
        dialog.showAllowingStateLoss(context.getFragmentManager(), "ShowNoticeDialog");
    }
}
