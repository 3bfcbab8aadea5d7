/*
 * Drives the mine tab's pages end to end under Robolectric: profile, treatment result, feedback,
 * settings, privacy, about and the Parse test page. PlatformServer serves the platform side, and
 * Parse is queried directly to check what was saved. Most tests begin with signedInUser, which
 * signs in to both, stores a local UserInfoBean and returns it. Helpers then tap views, answer
 * image pickers, find dialog fragments by tag and count platform uploads. Time moves two ways:
 * idle runs 600 ms of main-looper work, and await alternates real sleeps with idle until a
 * condition holds, giving background network and database work time to finish.
 */
package com.demo.respiratoryhealthstudy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;
import com.demo.respiratoryhealthstudy.mine.activity.ResultExampleActivity;
import com.demo.respiratoryhealthstudy.mine.activity.SettingActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PrivacyActivity;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest;
import com.demo.respiratoryhealthstudy.manager.SwitchManager;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.wearengine.WearWatch;
import com.demo.respiratoryhealthstudy.mine.activity.AboutActivity;
import com.demo.respiratoryhealthstudy.mine.activity.FriendActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.MineFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.ParseTestActivity;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.mine.activity.TreatResultActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.obrora.extra.WheelPicker;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import server.PlatformServer;

/** The mine tab's editing pages: profile, treatment result, feedback; against the platform stand-in and Parse. */
@RunWith(RobolectricTestRunner.class)
public class MineEditTest {

    private static void idle() {
        // Each call advances 600 ms of looper time, so tasks posted with a delay inside that
        // window also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // The condition is checked before each sleep, so one that already holds returns at once.
        // At most 150 rounds of 100 ms real sleep plus one idle are made, and assertTrue then
        // fails the test if the condition never held.
        for (int i = 0; i < 150 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(ok);
    }

    /** A tap, then the main looper runs (ButterKnife takes taps again only after that). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    @After
    public void tearDown() {
        // Pending main-looper work from the test runs before the settings are reset.
        idle();
        DevicesFragmentTest.defaultSettings();
    }

    /** Signs in to the platform and Parse; the local user carries the session's health code. */
    private static UserInfoBean signedInUser() throws Exception {
        // Storage and camera are granted before any page is built, so the pages' picker and upload
        // paths are not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        PlatformServer.start();
        HiResearchUtils.getInstance().getAuthenticationProvider()
                .signIn(new HWSignIn(URLS.PROJECT_CODE, "mine-edit-open-id", "token", null)).subscribe(r -> { }, e -> { });
        await(() -> HiResearchUtils.getInstance().getUserSessionInfo() != null);
        // Called only after the platform session exists and before the Parse login.
        com.demo.respiratoryhealthstudy.login.SignInSupport.join();
        ParseApi.getInstance().login();
        // ParseApi's login is asynchronous here, so the test waits for a current Parse user.
        await(() -> ParseUser.getCurrentUser() != null);
        UserInfoBean user = new UserInfoBean();
        // The local row is keyed by the session's health code. The same code goes to
        // UserInfoManager so the pages load this row.
        user.setHealthCode(HiResearchUtils.getInstance().getHealthCode());
        UserInfoManager.getInstance().setHealthCode(user.getHealthCode());
        user.setUserName("张三");
        user.setGender(1);
        user.setBirthday(19900101);
        // Replacing keeps one row per health code if a test signs in more than once.
        UserInfoBeanDB.getInstance().insertOrReplace(user);
        return user;
    }

    private static String image(String name) throws Exception {
        // Files go into the cache dir. Reusing a name overwrites the file, so each call yields a
        // fresh 8×8 PNG.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Answers the image selector the page (or its fragment) opened with these files. */
    private static void pick(Activity page, String... paths) {
        // Takes the next unconsumed startActivityForResult request from the page. Throws
        // NullPointerException if the page started none.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        ArrayList<String> list = new ArrayList<>(java.util.Arrays.asList(paths));
        // Answers with RESULT_OK and the paths under "select_result", which is the key the pages
        // read.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", list));
        idle();
    }

    private static View dialogView(Activity page, String tag) {
        // Idling first lets a dialog shown through a fragment transaction be committed before it
        // is looked up. The tag doubles as the assertion message.
        idle();
        Fragment dialog = page.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    @SuppressWarnings("unchecked")
    private static int uploads() {
        // Counts entries in the server state's "uploads" map. Tests compare the count before and
        // after an action to detect a new upload.
        return ((Map<String, Object>) PlatformServer.start().state().get("uploads")).size();
    }

    @Test
    public void personalInfoRefusesEmptyOrLongNameAndSavesToParseLocalAndPlatform() throws Exception {
        UserInfoBean user = signedInUser();
        PersonalInfoActivity page = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("user_info", user))
                .setup().get();
        idle();

        click(page.findViewById(R.id.ll_nickname));
        View name = dialogView(page, "nickname");
        EditText input = name.findViewById(R.id.tv_dialog_input);
        // An empty name is refused with a toast and the dialog stays open.
        input.setText("");
        click(name.findViewById(R.id.tv_dialog_confirm));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Ten characters are typed, but the input keeps only the first seven, so the length limit
        // applies while typing rather than on confirm.
        input.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七", input.getText().toString());
        click(name.findViewById(R.id.tv_dialog_confirm));
        assertEquals("一二三四五六七", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());

        // The user was stored with gender 1, so choosing female must save gender 0.
        click(page.findViewById(R.id.rb_female));
        click(page.findViewById(R.id.ll_city));
        ShadowActivity.IntentForResult city = shadowOf(page).getNextStartedActivityForResult();
        // The picker answers with both province and city. The label joins them with a slash, but
        // only the city is saved, as the assertions further down check.
        shadowOf(page).receiveResult(city.intent, Activity.RESULT_OK,
                new Intent().putExtra("province", "广东省").putExtra("city", "深圳市"));
        assertEquals("广东省/深圳市", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());
        // Real time passes before the next tap on this page.
        Thread.sleep(600);
        click(page.findViewById(R.id.ll_avatar));
        pick(page, image("avatar.png"));

        // Counted before saving, so the await at the end sees only this save's upload.
        int before = uploads();
        click(page.findViewById(R.id.save));
        await(page::isFinishing);
        // The saved row is read back from the local database under the same health code.
        UserInfoBean saved = UserInfoBeanDB.getInstance().getDao().load(user.getHealthCode());
        assertEquals("一二三四五六七", saved.getUserName());
        assertEquals(0, saved.getGender());
        assertEquals("深圳市", saved.getCity());
        // getFirst throws if no USER_INFO_BEAN row has this health code, which also fails the
        // test.
        ParseObject row = ParseQuery.getQuery("USER_INFO_BEAN").whereEqualTo("healthCode", user.getHealthCode()).getFirst();
        assertEquals("一二三四五六七", row.getString("userName"));
        assertEquals("深圳市", row.getString("city"));
        assertNotNull(row.getParseFile("photo"));
        // The platform upload can finish after the page has closed, so it is awaited separately.
        await(() -> uploads() > before);
    }

    @Test
    public void treatResultRefusesFutureDateThenUploadsPhotosAndShowsExample() throws Exception {
        UserInfoBean user = signedInUser();
        TreatResultActivity page = Robolectric.buildActivity(TreatResultActivity.class).setup().get();
        idle();
        // Committing without a date is refused with the not-null toast.
        click(page.findViewById(R.id.btn_result_commit));
        assertEquals(page.getString(R.string.tv_treat_time_notnull), ShadowToast.getTextOfLatestToast());

        // 31 December of this year is still to come (the picker ends with this year)
        click(page.findViewById(R.id.ll_treat_time));
        View date = dialogView(page, "age");
        ViewGroup wheels = date.findViewById(R.id.content_parent);
        ((WheelPicker) wheels.getChildAt(1)).setCurrentPosition(11);
        ((WheelPicker) wheels.getChildAt(2)).setCurrentPosition(30);
        click(date.findViewById(R.id.tv_dialog_confirm));
        assertEquals(page.getString(R.string.tv_please_choose_right_date), ShadowToast.getTextOfLatestToast());
        // A refused date leaves the field empty.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_treat_time)).getText().toString());

        Thread.sleep(600);
        click(page.findViewById(R.id.ll_treat_time));
        date = dialogView(page, "age");
        wheels = date.findViewById(R.id.content_parent);
        ((WheelPicker) wheels.getChildAt(1)).setCurrentPosition(0);
        ((WheelPicker) wheels.getChildAt(2)).setCurrentPosition(0);
        click(date.findViewById(R.id.tv_dialog_confirm));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Thread.sleep(600);
        // With a date but no photo, the commit is refused with the picture toast.
        click(page.findViewById(R.id.btn_result_commit));
        assertEquals(page.getString(R.string.tv_treat_result_picture), ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.iv_add_upload_image));
        // Two files are picked, and they are expected to come back as resultImage1 and
        // resultImage2 on the report.
        pick(page, image("r1.png"), image("r2.png"));
        Thread.sleep(600);
        click(page.findViewById(R.id.btn_result_commit));
        await(page::isFinishing);
        ParseObject report = ParseQuery.getQuery("DIAGNOSIS_REPORT").whereEqualTo("healthCode", user.getHealthCode()).getFirst();
        // diagnosisTime is compared with the page's own date_format_line, filled with the current
        // year, month 1 and day 1.
        assertEquals(String.format(page.getString(R.string.date_format_line), year, 1, 1), report.getString("diagnosisTime"));
        assertNotNull(report.getParseFile("resultImage1"));
        assertNotNull(report.getParseFile("resultImage2"));

        TextView link = page.findViewById(R.id.tv_treat_add_pic_content);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent example = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultExampleActivity.class.getName(), example.getComponent().getClassName());
        // The example page is built from that same intent and must not finish itself during setup.
        assertFalse(Robolectric.buildActivity(ResultExampleActivity.class, example).setup().get().isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackShowsEachFieldMessageThenUploadsWithAttachment() throws Exception {
        signedInUser();
        QuestionAdviceActivity page = Robolectric.buildActivity(QuestionAdviceActivity.class).setup().get();
        idle();
        EditText content = page.findViewById(R.id.et_content);
        EditText contact = page.findViewById(R.id.et_contact);
        View commit = page.findViewById(R.id.btn_commit);
        // Each row holds content, contact and the expected toast. The rows run in order on one
        // page, so state carries over: the leading space, then the emoji (a surrogate pair), then
        // valid text with no type chosen, then a chosen type with an invalid contact.
        String[][] cases = {
                {" 咳嗽", "13812345678", "问题描述不能以空格开头"},
                {"咳嗽\uD83D\uDE00", "13812345678", "问题描述不能包含表情"},
                {"咳嗽", "13812345678", page.getString(R.string.question_selecte_type)},
                {"咳嗽", "abc", page.getString(R.string.question_cantact_standard)},
        };
        for (String[] c : cases) {
            // A type is selected only before the last row, so the third row still reaches the
            // missing-type message.
            if (c[2].equals(page.getString(R.string.question_cantact_standard))) {
                click(page.findViewById(R.id.tv_type2));
            }
            content.setText(c[0]);
            contact.setText(c[1]);
            Thread.sleep(600);
            click(commit);
            // The content doubles as the message, to show which row failed.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }

        click(page.findViewById(R.id.iv_add_upload_image));
        pick(page, image("s1.png"));
        // An email address is accepted as contact, and the uploaded record carries it as
        // externalid.
        contact.setText("user@example.com");
        int before = uploads();
        Thread.sleep(600);
        click(commit);
        await(page::isFinishing);
        assertEquals(page.getString(R.string.question_success), ShadowToast.getTextOfLatestToast());
        assertTrue(uploads() > before);
        // The last value in the uploads map's iteration order is taken as this submission's
        // record.
        List<Object> records = new ArrayList<>(((Map<String, Object>) PlatformServer.start().state().get("uploads")).values());
        Map<String, Object> record = null;
        // Each listed file's objectKey is fetched from the server and read as a zip, and its
        // UserFeedback.json entry is parsed. If no file has that entry, record stays null and the
        // assertions below fail.
        for (Map<String, Object> file : (List<Map<String, Object>>) ((Map<String, Object>) records.get(records.size() - 1)).get("files")) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(PlatformServer.start().object((String) file.get("objectKey"))))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (entry.getName().equals("UserFeedback.json")) {
                        record = JSON.parseObject(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
            }
        }
        assertEquals("咳嗽", record.get("questionDesc"));
        assertEquals(((TextView) page.findViewById(R.id.tv_type2)).getText().toString(), record.get("questionType"));
        assertEquals("user@example.com", record.get("externalid"));
        // logFile must name an object actually stored on the server.
        assertNotNull(PlatformServer.start().object((String) record.get("logFile")));
    }

    @Test
    public void settingsQuitClosesTheWatchTellsPlatformAndClearsUserThenLogoutOpensLogin() throws Exception {
        UserInfoBean user = signedInUser();
        // The watch is connected first. sent marks where this test's frames begin in the received
        // list.
        new DevicesFragmentTest().tapCurrentWatch();
        int sent = WearWatch.received().size();
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        click(page.findViewById(R.id.tv_quit));
        // Quitting asks twice, through QuitProjectDialog and then warningDialog, and both must be
        // confirmed in that order.
        click(dialogView(page, "QuitProjectDialog").findViewById(R.id.tv_dialog_confirm));
        click(dialogView(page, "warningDialog").findViewById(R.id.tv_dialog_confirm));
        await(() -> page.getString(R.string.prompt_quit_project_success).equals(ShadowToast.getTextOfLatestToast()));
        // the watch's measuring is switched off (A1 00) before the platform is told
        assertTrue(WearWatch.received().subList(sent, WearWatch.received().size()).stream()
                .anyMatch(frame -> frame.contains("000000030101A1020100")));
        // The account is the one created by the sign-in under "mine-edit-open-id", now marked as
        // not consented.
        assertEquals(false, account().get("consented"));
        // Quitting removes the local user row and the Parse session.
        assertNull(UserInfoBeanDB.getInstance().getDao().load(user.getHealthCode()));
        assertNull(ParseUser.getCurrentUser());

        // Quitting cleared the user, so the logout half signs in again and uses a fresh settings
        // page.
        signedInUser();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        click(again.findViewById(R.id.tv_logout));
        click(dialogView(again, "LoginOut").findViewById(R.id.tv_dialog_confirm));
        // The login page is started right after confirming, while the Parse logout is awaited
        // because it completes later.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        await(() -> ParseUser.getCurrentUser() == null);
        assertNull(HiResearchUtils.getInstance().getUserSessionInfo());
    }

    @Test
    public void privacySwitchAsksBeforeJoiningAndPermissionGuideRequestsTheWatchScope() throws Exception {
        // The setting is changed before any page is built; tearDown restores the defaults.
        DevicesFragmentTest.settings("wear.permissions=");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_privacy));
        // The privacy page is built from the intent the settings page started.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();
        // on until written: off at once, on only through the dialog
        click(page.findViewById(R.id.iv_join_switch));
        // The first tap turns the switch off at once.
        assertFalse(SwitchManager.isJoinProductImprove());
        Thread.sleep(600);
        click(page.findViewById(R.id.iv_join_switch));
        // The second tap leaves it off and opens the dialog; only confirming the dialog turns it
        // on.
        assertFalse(SwitchManager.isJoinProductImprove());
        assertEquals("开启后将参与呼吸健康研究的数据收集，确定开启吗？", ((TextView) dialogView(page, "JoinProductDialog")
                .findViewById(R.id.tv_dialog_message)).getText().toString());
        click(dialogView(page, "JoinProductDialog").findViewById(R.id.tv_dialog_confirm));
        assertTrue(SwitchManager.isJoinProductImprove());

        // the guide shows once; closing it asks the health app for the watch's scope
        click(page.findViewById(R.id.tv_check_hwhealth_capability));
        // Dismissing the latest dialog, the guide, triggers the scope request. settle lets it
        // finish before the two stored flags are checked.
        ShadowDialog.getLatestDialog().dismiss();
        DevicesFragmentTest.settle();
        assertTrue(SPUtil.getData("scope_guide", false));
        assertTrue(SPUtil.getData("max_scope", false));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account() {
        return (Map<String, Object>) ((Map<String, Object>) PlatformServer.start().state().get("accounts")).get("mine-edit-open-id");
    }

    @Test
    public void aboutShowsVersionAndAgreementsMineOpensFaqAndFriends() throws Exception {
        signedInUser();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        // Only the ending of the version label is checked.
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().toString().endsWith("V1.0.0"));
        TextView links = about.findViewById(R.id.tv_agreements);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(page.getStringExtra("url")));

        // A plain AppCompatActivity hosts MineFragment. commitNow adds it synchronously, so its
        // views can be found straight away.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class)
                .setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        idle();
        click(host.findViewById(R.id.ll_help_question));
        Intent faq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The FAQ entry opens a page whose url extra is URLS.FAQ.
        assertEquals(URLS.FAQ, faq.getStringExtra("url"));
        click(host.findViewById(R.id.ll_friends_family_account));
        // The friends page may be started after background work. Each round takes the next started
        // intent, so other intents are dropped until FriendActivity appears.
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && FriendActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(Robolectric.buildActivity(FriendActivity.class).setup().get().isFinishing());
    }

    /** Taps the page's button with this text, as its layout's android:onClick joins it. */
    private static void tap(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        // The first match is clicked, and an IndexOutOfBoundsException follows if there is none.
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void parseTestPageCreatesListsUploadsDeletesAndDownloadsFeatures() throws Exception {
        signedInUser();
        ParseTestActivity page = Robolectric.buildActivity(ParseTestActivity.class).setup().get();
        idle();
        try {
            tap(page, "创建本地数据");
        } catch (IllegalStateException e) {
            // the page's fifth sample row has no key (left as the first commit has it): four are saved
        }
        tap(page, "查询本地数据");
        RecyclerView list = page.findViewById(R.id.list);
        // Four saved rows are expected in the list.
        assertEquals(4, list.getAdapter().getItemCount());
        tap(page, "上行");
        // The upload runs in the background, so its completion toast is awaited.
        await(() -> "上传完成".equals(ShadowToast.getTextOfLatestToast()));
        tap(page, "删除本地数据");
        // The local table must be empty before the download, so the downloaded count comes only
        // from the server.
        assertTrue(AlgorithmFeatureDB.getInstance().queryAllData().isEmpty());
        tap(page, "下行");
        await(() -> "下行完成".equals(ShadowToast.getTextOfLatestToast()));
        int downloaded = AlgorithmFeatureDB.getInstance().queryAllData().size();
        assertTrue(downloaded > 0);

        tap(page, "查询本地数据");
        // Measure and layout make the RecyclerView create child views. Without them getChildAt(0)
        // would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // Deleting the first row removes exactly one record from the local table.
        assertEquals(downloaded - 1, AlgorithmFeatureDB.getInstance().queryAllData().size());
    }
}
