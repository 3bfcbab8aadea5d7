/*
 * Robolectric tests that drive the mine tab and the pages it opens against the running
 * PlatformServer and a Parse server. The helpers below move the main looper on, poll for a
 * condition and store a local user under a new health code. Most tests build an activity, tap its
 * views and then wait for a result in the UI, in the local database or on the server. The
 * UserInfoManager health code, UserInfoBeanDB and the started-activity queue are shared, so each
 * test sets the health code it needs before it builds a page.
 */
package com.demo.respiratoryhealthstudy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.activity.BindPhoneActivity;
import com.demo.respiratoryhealthstudy.mine.activity.HelpActivity;
import com.demo.respiratoryhealthstudy.mine.activity.HelpDetailActivity;
import com.demo.respiratoryhealthstudy.mine.activity.HelpTestActivity;
import com.demo.respiratoryhealthstudy.mine.activity.InputInfoActivity;
import com.demo.respiratoryhealthstudy.mine.activity.ProvincePickerActivity;
import com.demo.respiratoryhealthstudy.mine.activity.CityPickerActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.update.service.DownloadService;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.demo.respiratoryhealthstudy.manager.ParseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.PlatformServer;

/** The mine tab and the pages it opens, against the platform stand-in and the Parse server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Moves the main looper's clock on by 500 ms, which runs every task posted or delayed within
     * that window, such as UI posts and click debounces.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls the condition up to 100 times, sleeping 100 ms and then idling between tries. That
     * allows about 10 s of real time and 50 s of looper time. The condition fails the test only if
     * it is still false after the last try.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // The assignment in the loop condition keeps the latest result, so the loop stops as soon
        // as the condition is true and the assert below checks that value.
        for (int i = 0; i < 100 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(ok);
    }

    /**
     * Pops the next activity intent recorded on the application's shadow, or returns null when
     * none is queued.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A fresh random health code on each call keeps one test's local user row apart from rows
     * stored under earlier codes. A null phone gives a user with no bound number.
     */
    private static UserInfoBean localUser(String phone) {
        UserInfoManager.getInstance().setHealthCode("hc-" + UUID.randomUUID());
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        user.setUserName("张三");
        user.setPhoneNumber(phone);
        UserInfoBeanDB.getInstance().insertOrReplace(user);
        return user;
    }

    /** The tab as MainActivity shows it. */
    private static AppCompatActivity showMine() {
        // setup() takes the activity through create, start and resume. The idle lets startup posts
        // run before the mine radio button is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.content_rb_mine).performClick();
        idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Both callbacks of the sign-in are empty, so the wait on the session info is the only check
     * that sign-in worked. SignInSupport.join() runs only after the session exists.
     */
    private static void signIn() throws InterruptedException {
        PlatformServer.start();
        HiResearchUtils.getInstance().getAuthenticationProvider()
                .signIn(new HWSignIn(URLS.PROJECT_CODE, "mine-open-id", "token", null)).subscribe(r -> { }, e -> { });
        await(() -> HiResearchUtils.getInstance().getUserSessionInfo() != null);
        com.demo.respiratoryhealthstudy.login.SignInSupport.join();
    }

    @Test
    public void mineTabShowsLocalUserElseParseRow() throws Exception {
        localUser("13812345678");
        AppCompatActivity main = showMine();
        // The name comes from the local row that localUser just stored. The phone is masked to its
        // first three and last two digits: 13812345678 becomes 138******78.
        assertEquals("张三", text(main, R.id.mine_tv_pick));
        assertTrue(text(main, R.id.tv_phone_num).contains("138******78"));

        UserInfoManager.getInstance().setHealthCode("hc-" + UUID.randomUUID());
        ParseObject row = new ParseObject("USER_INFO_BEAN");
        row.put("healthCode", UserInfoManager.getInstance().getHealthCode());
        row.put("userName", "李四");
        row.save();
        AppCompatActivity other = showMine();
        await(() -> "李四".equals(text(other, R.id.mine_tv_pick)));
        assertEquals("李四", UserInfoBeanDB.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void bindPhoneRefusesInvalidNumberThenSavesToParseAndLocally() throws Exception {
        // The bind writes to Parse, so both the platform session and the Parse user must exist
        // first. localUser(null) leaves the user with no number.
        signIn();
        ParseApi.getInstance().login();
        await(() -> ParseUser.getCurrentUser() != null);
        localUser(null);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        idle();
        EditText number = bind.findViewById(R.id.et_phone_num_change);
        // A 4-digit number keeps the next button disabled. The 11-digit number below is then
        // submitted, and the page finishing marks success.
        number.setText("1234");
        assertFalse(bind.findViewById(R.id.btn_next).isEnabled());
        number.setText("13912345678");
        bind.findViewById(R.id.btn_next).performClick();
        await(bind::isFinishing);
        assertEquals("13912345678", UserInfoBeanDB.getInstance().getUserInfo().getPhoneNumber());
    }

    @Test
    public void changePhoneOpensStatementPage() {
        // This user already has a number, so tapping next leaves the page open. The first
        // clickable span in the tips text starts the statement page, and building that page from
        // the intent checks that it comes up.
        localUser("13812345678");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        idle();
        bind.findViewById(R.id.btn_next).performClick();
        idle();
        assertFalse(bind.isFinishing());
        TextView tips = bind.findViewById(R.id.tv_tips_bind);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) tips.getText())
                .getSpans(0, tips.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(tips);
        Intent statement = nextStarted();
        Robolectric.buildActivity(com.demo.respiratoryhealthstudy.mine.activity.PhoneStatementActivity.class, statement)
                .setup();
    }

    @Test
    public void updateCheckDownloadsNewerVersionElseSaysLatest() throws Exception {
        // reset() clears the server state before this test loads its own version data. The file
        // content "APK!" is 4 bytes, which matches the stated size.
        PlatformServer server = PlatformServer.start();
        server.reset();
        signIn();
        localUser("13812345678");
        AppCompatActivity main = showMine();
        server.load("{\"version\":{\"latestVersion\":\"99.0.0\",\"downloadUrl\":\"files/new.apk\",\"size\":4},"
                + "\"files\":{\"files/new.apk\":\"APK!\"}}");
        // Version 99.0.0 leads to a confirm dialog. Tapping its positive button must end in an
        // intent typed as an Android package archive.
        main.findViewById(R.id.ll_check_update).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Robolectric hands a bound service no binder of its own: give it the real service's.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(main, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> {
            Intent i = nextStarted();
            return i != null && "application/vnd.android.package-archive".equals(i.getType());
        });

        // The second load reports 1.0.0, and the check must then toast that the app is already on
        // the latest version. The real sleep and the idle let time pass and the looper run before
        // the second tap.
        server.load("{\"version\":{\"latestVersion\":\"1.0.0\",\"downloadUrl\":\"files/new.apk\",\"size\":4}}");
        Thread.sleep(600);
        idle();
        main.findViewById(R.id.ll_check_update).performClick();
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void provincePickerListsAssetProvincesAndCities() {
        // Checks that the asset lists hold a known province and one of its cities, and that the
        // picker does not finish itself when it opens.
        ProvincePickerActivity picker = Robolectric.buildActivity(ProvincePickerActivity.class).setup().get();
        idle();
        assertTrue(com.demo.respiratoryhealthstudy.utils.AssetsUtils.getProvinceList().contains("广东省"));
        assertTrue(com.demo.respiratoryhealthstudy.utils.AssetsUtils.getTownList("广东省").contains("深圳市"));
        assertFalse(picker.isFinishing());
    }

    @Test
    public void pagesStartedByIntentShow() {
        // Each page is started with no extras. The simple class name labels the assertion, so a
        // failure names the page that closed.
        for (Class<? extends Activity> page : new Class[]{HelpActivity.class, HelpDetailActivity.class,
                HelpTestActivity.class, InputInfoActivity.class, CityPickerActivity.class}) {
            Activity a = Robolectric.buildActivity(page).setup().get();
            idle();
            assertFalse(page.getSimpleName(), a.isFinishing());
        }
    }

    /** Taps the confirm button of the page's dialog with this tag, after the field's input (if any). */
    private static void confirm(Activity page, String tag, String input) {
        // The idle lets the dialog fragment attach before it is looked up through the framework
        // fragment manager. A null input skips typing and confirms whatever value the dialog
        // already holds.
        idle();
        android.view.View dialog = page.getFragmentManager().findFragmentByTag(tag).getView();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.tv_dialog_input)).setText(input);
        }
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
    }

    @Test
    public void inputInfoSaveStaysDisabledUntilEveryFieldIsGiven() {
        // The page is opened in its add-friend mode, and the save button starts disabled. The
        // height field is empty and shows the "not filled" hint.
        Activity page = Robolectric.buildActivity(InputInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InputInfoActivity.class).putExtra(InputInfoActivity.KEY_FLAG, InputInfoActivity.FLAG_ADD_FRIEND)).setup().get();
        idle();
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        assertEquals("", text(page, R.id.tv_height));
        assertEquals("未填写", ((TextView) page.findViewById(R.id.tv_height)).getHint().toString());

        // Nickname, gender, birthday and height are filled in, but the button stays disabled after
        // height because weight is still missing. Confirming weight adds a "kg" value and enables
        // saving.
        page.findViewById(R.id.ll_nickname).performClick();
        confirm(page, "nickname", "王五");
        page.findViewById(R.id.rb_female).performClick();
        idle();
        page.findViewById(R.id.ll_birthday).performClick();
        confirm(page, "age", null);
        page.findViewById(R.id.ll_height).performClick();
        confirm(page, "Height", null);
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        page.findViewById(R.id.ll_weight).performClick();
        confirm(page, "Weight", null);
        assertTrue(text(page, R.id.tv_weight).endsWith("kg"));
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
    }
}
