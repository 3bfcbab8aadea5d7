package com.demo.respiratoryhealthstudy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;
import com.demo.respiratoryhealthstudy.mine.activity.ResultExampleActivity;
import com.demo.respiratoryhealthstudy.mine.activity.TreatResultActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.obrora.extra.WheelPicker;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.PlatformServer;

/** The mine tab's editing pages: profile, treatment result, feedback; against the platform stand-in and Parse. */
@RunWith(RobolectricTestRunner.class)
public class MineEditTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 150 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(ok);
    }

    /** Signs in to the platform and Parse; the local user carries the session's health code. */
    private static UserInfoBean signedInUser() throws Exception {
        PlatformServer.start();
        HiResearchUtils.getInstance().getAuthenticationProvider()
                .signIn(new HWSignIn(URLS.PROJECT_CODE, "mine-edit-open-id", "token", null)).subscribe(r -> { }, e -> { });
        await(() -> HiResearchUtils.getInstance().getUserSessionInfo() != null);
        com.demo.respiratoryhealthstudy.login.SignInSupport.join();
        ParseApi.getInstance().login();
        await(() -> ParseUser.getCurrentUser() != null);
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(HiResearchUtils.getInstance().getHealthCode());
        UserInfoManager.getInstance().setHealthCode(user.getHealthCode());
        user.setUserName("张三");
        user.setGender(1);
        user.setBirthday(19900101);
        UserInfoBeanDB.getInstance().insertOrReplace(user);
        return user;
    }

    private static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Answers the image selector the page (or its fragment) opened with these files. */
    private static void pick(Activity page, String... paths) {
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        ArrayList<String> list = new ArrayList<>(java.util.Arrays.asList(paths));
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", list));
        idle();
    }

    private static View dialogView(Activity page, String tag) {
        idle();
        Fragment dialog = page.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    @SuppressWarnings("unchecked")
    private static int uploads() {
        return ((Map<String, Object>) PlatformServer.start().state().get("uploads")).size();
    }

    @Test
    public void personalInfoRefusesEmptyOrLongNameAndSavesToParseLocalAndPlatform() throws Exception {
        UserInfoBean user = signedInUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        PersonalInfoActivity page = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("user_info", user))
                .setup().get();
        idle();

        page.findViewById(R.id.ll_nickname).performClick();
        View name = dialogView(page, "nickname");
        EditText input = name.findViewById(R.id.tv_dialog_input);
        input.setText("");
        name.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七", input.getText().toString());
        name.findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
        assertEquals("一二三四五六七", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());

        page.findViewById(R.id.rb_female).performClick();
        page.findViewById(R.id.ll_city).performClick();
        ShadowActivity.IntentForResult city = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(city.intent, Activity.RESULT_OK,
                new Intent().putExtra("province", "广东省").putExtra("city", "深圳市"));
        assertEquals("广东省/深圳市", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());
        Thread.sleep(600);
        page.findViewById(R.id.ll_avatar).performClick();
        pick(page, image("avatar.png"));

        int before = uploads();
        page.findViewById(R.id.save).performClick();
        await(page::isFinishing);
        UserInfoBean saved = UserInfoBeanDB.getInstance().getDao().load(user.getHealthCode());
        assertEquals("一二三四五六七", saved.getUserName());
        assertEquals(0, saved.getGender());
        assertEquals("深圳市", saved.getCity());
        ParseObject row = ParseQuery.getQuery("USER_INFO_BEAN").whereEqualTo("healthCode", user.getHealthCode()).getFirst();
        assertEquals("一二三四五六七", row.getString("userName"));
        assertEquals("深圳市", row.getString("city"));
        assertNotNull(row.getParseFile("photo"));
        await(() -> uploads() > before);
    }

    @Test
    public void treatResultRefusesFutureDateThenUploadsPhotosAndShowsExample() throws Exception {
        UserInfoBean user = signedInUser();
        TreatResultActivity page = Robolectric.buildActivity(TreatResultActivity.class).setup().get();
        idle();
        page.findViewById(R.id.btn_result_commit).performClick();
        idle();
        assertEquals(page.getString(R.string.tv_treat_time_notnull), ShadowToast.getTextOfLatestToast());

        // 31 December of this year is still to come (the picker ends with this year)
        page.findViewById(R.id.ll_treat_time).performClick();
        View date = dialogView(page, "age");
        ViewGroup wheels = date.findViewById(R.id.content_parent);
        ((WheelPicker) wheels.getChildAt(1)).setCurrentPosition(11);
        ((WheelPicker) wheels.getChildAt(2)).setCurrentPosition(30);
        date.findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
        assertEquals(page.getString(R.string.tv_please_choose_right_date), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_treat_time)).getText().toString());

        page.findViewById(R.id.ll_treat_time).performClick();
        date = dialogView(page, "age");
        wheels = date.findViewById(R.id.content_parent);
        ((WheelPicker) wheels.getChildAt(1)).setCurrentPosition(0);
        ((WheelPicker) wheels.getChildAt(2)).setCurrentPosition(0);
        date.findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        page.findViewById(R.id.btn_result_commit).performClick();
        idle();
        assertEquals(page.getString(R.string.tv_treat_result_picture), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.iv_add_upload_image).performClick();
        pick(page, image("r1.png"), image("r2.png"));
        Thread.sleep(600);
        page.findViewById(R.id.btn_result_commit).performClick();
        await(page::isFinishing);
        ParseObject report = ParseQuery.getQuery("DIAGNOSIS_REPORT").whereEqualTo("healthCode", user.getHealthCode()).getFirst();
        assertEquals(String.format(page.getString(R.string.date_format_line), year, 1, 1), report.getString("diagnosisTime"));
        assertNotNull(report.getParseFile("resultImage1"));
        assertNotNull(report.getParseFile("resultImage2"));

        TextView link = page.findViewById(R.id.tv_treat_add_pic_content);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent example = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultExampleActivity.class.getName(), example.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(ResultExampleActivity.class, example).setup().get().isFinishing());
    }

    @Test
    public void feedbackShowsEachFieldMessageThenUploadsWithAttachment() throws Exception {
        signedInUser();
        QuestionAdviceActivity page = Robolectric.buildActivity(QuestionAdviceActivity.class).setup().get();
        idle();
        EditText content = page.findViewById(R.id.et_content);
        EditText contact = page.findViewById(R.id.et_contact);
        View commit = page.findViewById(R.id.btn_commit);
        String[][] cases = {
                {" 咳嗽", "13812345678", page.getString(R.string.tv_input_tip2)},
                {"咳嗽\uD83D\uDE00", "13812345678", page.getString(R.string.tv_input_tip)},
                {"咳嗽", "13812345678", page.getString(R.string.question_selecte_type)},
                {"咳嗽", "abc", page.getString(R.string.question_cantact_standard)},
        };
        for (String[] c : cases) {
            if (c[2].equals(page.getString(R.string.question_cantact_standard))) {
                page.findViewById(R.id.tv_type2).performClick();
            }
            content.setText(c[0]);
            contact.setText(c[1]);
            Thread.sleep(600);
            commit.performClick();
            idle();
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }

        page.findViewById(R.id.iv_add_upload_image).performClick();
        pick(page, image("s1.png"));
        contact.setText("user@example.com");
        int before = uploads();
        Thread.sleep(600);
        commit.performClick();
        await(page::isFinishing);
        assertEquals(page.getString(R.string.question_success), ShadowToast.getTextOfLatestToast());
        assertTrue(uploads() > before);
    }
}
