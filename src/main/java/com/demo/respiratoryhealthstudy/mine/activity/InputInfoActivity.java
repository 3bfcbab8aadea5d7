/*
 * Collects a person's profile (nickname, birth date, height, weight, sex, city, avatar and
 * preferred hand) either to join the study or to add a relative or friend, chosen by the int extra
 * under KEY_FLAG. initData reads the flag and creates the presenters, and initView adjusts the
 * form for that flag. Taps open dialogs or pickers that write both a field and its text view, and
 * each change re-runs checkIsLegal to enable or disable the next button. The next button fills
 * mUserInfoBean: adding a friend saves it directly, while joining first calls joinProject, then a
 * login listener, and only then saves it. onSuccess ends the page, going to MainActivity for a
 * join.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.callback.ParseSaveCallBack;
import com.demo.respiratoryhealthstudy.mine.contract.ISignConsentsView;
import com.demo.respiratoryhealthstudy.mine.contract.UserInfoContract;
import com.demo.respiratoryhealthstudy.mine.listener.AbsParseLoginListener;
import com.demo.respiratoryhealthstudy.mine.presenter.SaveRegistPresenter;
import com.demo.respiratoryhealthstudy.mine.presenter.SignConsentsPresenter;
import com.demo.respiratoryhealthstudy.mine.presenter.UserInfoPresenter;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.DateUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.RandomUtils;
import com.misanix.common.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用来完善或还是保存用户信息的页面
 */
public class InputInfoActivity extends ToolbarActivity implements TextWatcher, UserInfoContract.View, ISignConsentsView,
        ParseSaveCallBack {

    /**
     * 用来完善用户信息  参加项目 FLAG_JOIN_PROJECT
     * 还是添加亲友  FLAG_ADD_FRIEND
     **/
    public static final String KEY_FLAG = "key_flag";

    /**
     * Values for the KEY_FLAG extra; initData falls back to -1 when the extra is absent, and -1
     * matches neither value, so the button keeps its layout text, next takes the save branch and
     * back uses the double-press exit.
     */
    public static final int FLAG_JOIN_PROJECT = 1;
    public static final int FLAG_ADD_FRIEND = 2;
    /**
     * Extra key for an optional Bundle that is passed on to MainActivity or LoginActivity when
     * this page hands over.
     */
    public static final String BUNDLE = "bundle";

    @BindView(R.id.iv_mine_photo)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_nickname_head)
    TextView mTvHeadName;
    @BindView(R.id.tv_nickname)
    TextView mTvName;

    @BindView(R.id.tv_age_head)
    TextView mTvHeadAge;
    @BindView(R.id.tv_age)
    TextView mTvAge;

    @BindView(R.id.tv_height_head)
    TextView mTvHeadHeight;
    @BindView(R.id.tv_height)
    TextView mTvHeight;

    @BindView(R.id.tv_weight_head)
    TextView mTvHeadWeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_city)
    RelativeLayout llCity;

    /**
     * One bean is created in initData and refilled on every next click; the save, the login
     * callback and toMain all work on this same instance.
     */
    private UserInfoBean mUserInfoBean;
    private Bundle mBundle;
    /**
     * Only created for FLAG_JOIN_PROJECT and only used in the join branch of onNextClicked.
     */
    private SignConsentsPresenter mSignPresenter;
    private SaveRegistPresenter mSavePresenter;
    /**
     * Set in onSessionInValid, which replaces any earlier listener; it is unregistered on login
     * success and again in onDestroy.
     */
    private AbsParseLoginListener mParseLogin;
    /**
     * 是否退出app
     */
    private boolean isExit = false;
    /**
     * Stays empty until a sex button is tapped, and while empty checkIsLegal keeps the next button
     * disabled.
     */
    private String mSex = "";
    /**
     * The -1 is replaced in initData with the current year minus DEFAULT_AGE, so the birthday
     * dialog opens at that year, month 1, day 1.
     */
    private int mYear = -1;
    private int mMonth = 1;
    private int mDay = 1;
    /**
     * 用户填写的体重 默认为 60
     */
    private int mWeight = 60;
    /**
     * 用户填写的身高 默认170cm
     */
    private int mHeight = 170;
    /**
     * 用户填写的名字 格式 xgjk_随机数
     */
    private String mName;
    /**
     * Both stay empty until the province picker returns; an empty mCity keeps next disabled only
     * in the join flow.
     */
    private String mProvince = "";
    private String mCity = "";
    private UserInfoPresenter mPresenter;
    /**
     * 头像保存后在本地的路径
     */
    private String mAvatar = "";
    /**
     * 默认为 46岁
     */
    private static final int DEFAULT_AGE = 46;
    /**
     * Overwritten in initData from the intent extra.
     */
    private int flag = FLAG_ADD_FRIEND;
    /**
     * 惯用手 左手为 1，右手为 0，默认 1
     */
    private int mSelectHand = 1;

    /**
     * Opens the form with the given flag and no forwarded bundle.
     */
    public static void start(Context context, int flag) {
        Intent intent = new Intent(context, InputInfoActivity.class);
        intent.putExtra(KEY_FLAG, flag);
        context.startActivity(intent);
    }

    public static void start(Context context, int flag, Bundle bundle) {
        Intent intent = new Intent(context, InputInfoActivity.class);
        intent.putExtra(KEY_FLAG, flag);
        intent.putExtra(BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        // Any text change in these four views calls onTextChanged and so checkIsLegal; sex and
        // city changes call it directly instead.
        mTvName.addTextChangedListener(this);
        mTvAge.addTextChangedListener(this);
        mTvHeight.addTextChangedListener(this);
        mTvWeight.addTextChangedListener(this);
    }

    /**
     * Name is checked through the mName field, but age, height and weight through their displayed
     * text, so the defaults in mYear, mHeight and mWeight do not count until a dialog has written
     * text; a city is required only when joining.
     */
    private void checkIsLegal() {
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mSex) || mTvAge.getText().length() <= 0
                || mTvHeight.getText().length() <= 0 || mTvWeight.getText().length() <= 0
                || (flag == FLAG_JOIN_PROJECT && (mCity.isEmpty()))) {

            mBtnNext.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
        }
    }

    @Override
    public void initData(Intent intent) {
        // A null intent leaves the flag and every presenter unset.
        if (intent == null) {
            return;
        }
        // Missing extra gives -1; see the flag constants.
        flag = intent.getIntExtra(KEY_FLAG, -1);
        mBundle = intent.getBundleExtra(BUNDLE);
        mPresenter = new UserInfoPresenter();
        addPresenter(mPresenter);
        mSavePresenter = new SaveRegistPresenter();
        addPresenter(mSavePresenter);
        mUserInfoBean = new UserInfoBean();
        if (flag == FLAG_JOIN_PROJECT) {
            mSignPresenter = new SignConsentsPresenter();
            addPresenter(mSignPresenter);
        }
        /*计算默认出生年份*/
        mYear = DateUtils.getCurrYear() - DEFAULT_AGE;
    }

    @Override
    public void initView() {
        // The button label shows which flow is active.
        if (flag == FLAG_ADD_FRIEND) {
            mBtnNext.setText(R.string.save);
        }
        if (flag == FLAG_JOIN_PROJECT) {
            mBtnNext.setText(R.string.btn_join_project);
            // Joining pre-fills a generated name so that the name check passes without the
            // nickname dialog.
            mName = "xgjk_" + RandomUtils.getSevenRandom();
            mTvName.setText(mName);
            vLine.setVisibility(View.VISIBLE);
            llCity.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked(View view) {
        LogUtils.i(TAG, "onNextClicked timeStamp " + System.currentTimeMillis());
        // Drops repeated taps the filter catches, so one tap starts one request.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        // Returns before the loading indicator is shown whenever checkNetwork returns true.
        if (NetworkUtils.checkNetwork(this)) {
            return;
        }

        showLoading();
        mUserInfoBean.setUserName(mName);

        // Month and day are zero-padded so the birthday is a fixed-width integer: month 3 and day
        // 7 give "03" and "07", and the integer is the year digits followed by 0307.
        String paddedMonth = String.format("%02d", mMonth);
        String paddedDay = String.format("%02d", mDay);
        String birthday = String.valueOf(mYear) + paddedMonth + paddedDay;
        mUserInfoBean.setBirthday(Integer.parseInt(birthday));
        mUserInfoBean.setHeight(mHeight);
        mUserInfoBean.setWeight(mWeight);
        // Age is worked out from the stored birthday integer, so it matches the date just built.
        mUserInfoBean.setAge(DateUtils.getAge(mUserInfoBean.getBirthday()));
        mUserInfoBean.setUserPhoto(mAvatar);
        mUserInfoBean.setPhoneNumber("");
        /*设置时间*/
        mUserInfoBean.setTime(System.currentTimeMillis());
        /*设置健康码*/
        mUserInfoBean.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        mUserInfoBean.setProvince(mProvince);
        mUserInfoBean.setCity(mCity);
        // Only the male string gives gender 1; any other value, including the female string, gives
        // 0.
        if (mSex.equals(getString(R.string.male))) {
            mUserInfoBean.setGender(1);
        } else {
            mUserInfoBean.setGender(0);
        }

        // Joining saves nothing here; the bean is saved later, in the login listener built after
        // joinProject succeeds.
        if (flag == FLAG_JOIN_PROJECT) {
            LogUtils.i(TAG, "onNextClicked 加入研究 mUserInfoBean " + mUserInfoBean);
            mSignPresenter.joinProject(URLS.PROJECT_CODE);
        } else {
            LogUtils.i(TAG, "onNextClicked 添加亲友 mUserInfoBean " + mUserInfoBean);
            mSavePresenter.saveUserInfo(mUserInfoBean);
        }
    }

    @OnClick({R.id.ll_avatar, R.id.ll_nickname, 2131427772,
            R.id.ll_birthday, R.id.ll_height,
            R.id.ll_weight, R.id.ll_city,
            R.id.rb_left_hand, R.id.rb_right_hand,
            R.id.rb_female, R.id.rb_male
    })
    public void onViewClicked(View view) {

        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        // Any clicked id without a case falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.ll_avatar:
                jumpToAlbum();
                break;
            case R.id.ll_nickname:
                showNicknameDialog();
                break;
            case R.id.ll_birthday:
                showBirthdayDialog();
                break;
            case R.id.ll_height:
                showHeightDialog();
                break;
            case R.id.rb_male:
                mSex = getString(R.string.male);
                checkIsLegal();
                break;
            case R.id.rb_female:
                mSex = getString(R.string.female);
                checkIsLegal();
                break;
            case R.id.ll_weight:
                showWeightDialog();
                break;
            case R.id.ll_city:
                // Request code 310 is the one onActivityResult routes to handleLocationResult.
                Intent intent = new Intent(this, ProvincePickerActivity.class);
                startActivityForResult(intent, 310);
                break;
            // Hand choice is kept only in the field and is written to preferences in onSuccess.
            case R.id.rb_left_hand:
                mSelectHand = 1;
                break;
            case R.id.rb_right_hand:
                mSelectHand = 0;
                break;
            default:
        }
    }

    /**
     * Both permissions are needed before the image picker, which can also open the camera.
     */
    private static final String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * With request code 10001, EasyPermissions calls this method again after the permissions are
     * granted, and it then finds them held and opens the picker.
     */
    @AfterPermissionGranted(10001)
    private void jumpToAlbum() {
        if (EasyPermissions.hasPermissions(this, needPermissions)) {
            pickHeadImage();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission), 10001,
                    needPermissions);
        }
    }

    @Override
    public String getRationale() {
        // Fills the "$1" placeholder in the rationale text with the storage and camera permission
        // names.
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_storage_camera));
    }

    /**
     * Opens the picker for one image with a camera option and no preselection; request code 1
     * routes the result to handleAlbumResult.
     */
    private void pickHeadImage() {
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(true);
        selector.count(1);
        selector.origin(new ArrayList<String>(0));
        selector.multi();
        selector.start(this, 1);
    }

    private void showNicknameDialog() {
        // Setting the text fires the watcher, so the button state follows the new name.
        DialogFactory.showNicknameDialog(this, mName, name -> {
            InputInfoActivity.this.mName = name;
            mTvName.setText(name);
        });
    }

    private void showBirthdayDialog() {
        // The dialog opens on the current fields; the displayed text is set before the fields, and
        // checkIsLegal reads only that text length, not the fields.
        DialogFactory.showBirthdayDialog(this, new Birthday(mYear, mMonth, mDay), (year, month, day) -> {
            mTvAge.setText(MessageFormat.format("{0}年{1}月{2}日", String.valueOf(year), month, day));
            InputInfoActivity.this.mYear = year;
            InputInfoActivity.this.mMonth = month;
            InputInfoActivity.this.mDay = day;
        });
    }

    private void showHeightDialog() {
        DialogFactory.showHeightDialog(this, mHeight, (dialog, which, position) -> handleHeight(which));
    }

    /**
     * The dialog's which value is used as the height in cm, so 175 is stored and shown as "175cm".
     */
    private void handleHeight(final int which) {
        mHeight = which;
        mTvHeight.setText(MessageFormat.format("{0}{1}", which, "cm"));
    }

    private void showWeightDialog() {
        DialogFactory.showWeightDialog(this, mWeight, (dialog, which, position) -> handleWeight(which));
    }

    /**
     * As with height, which is the weight itself, so 60 shows "60kg".
     */
    private void handleWeight(final int which) {
        mWeight = which;
        mTvWeight.setText(which + "kg");
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_input_info;
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that carry other request codes, are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            /*处理选择相册返回*/
            handleAlbumResult(data);
        } else if (resultCode == RESULT_OK && requestCode == 310) {
            handleLocationResult(data);
            checkIsLegal();
        }
    }

    /**
     * 处理选择地点后的返回
     *
     * @param data
     */
    private void handleLocationResult(Intent data) {
        // Equal names show once, so "A"/"A" displays "A" and "A"/"B" displays "A/B"; both values
        // are then stored for the bean.
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        if (province.equals(city)) {
            tvCity.setText(province);
        } else {
            tvCity.setText(province + "/" + city);
        }
        mProvince = province;
        mCity = city;
    }

    /**
     * 处理选择相册返回
     *
     * @param data
     */
    private void handleAlbumResult(Intent data) {
        // Only the first selected path is used, since the picker allows one image.
        List<String> paths = data.getStringArrayListExtra("select_result");
        if (paths == null || paths.size() <= 0) {
            return;
        }
        File file = FileUtils.uriToFile(Uri.parse(paths.get(0)), this);
        if (null == file) {
            return;
        }
        String path = file.getPath();
        if (!TextUtils.isEmpty(path)) {
            handleImage(path);
        } else {
            ToastUtils.toastShort(getString(R.string.this_pic_have_not_exist_in));
        }
    }

    /**
     * 处理选择好图片后压缩图片并且显示
     *
     * @param path 图片路径
     */
    private void handleImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A compressed copy is written to a new path, and mAvatar takes that path only if a bitmap
        // came back, so a failure keeps the previous avatar.
        String newPath = com.demo.respiratoryhealthstudy.utils.FileUtils.createFilePath();
        LogUtils.i(TAG, " handleImage newPath " + newPath);
        Bitmap bitmap = com.demo.respiratoryhealthstudy.utils.FileUtils.createBitmap(newPath, path);
        if (bitmap == null) {
            return;
        }
        mCivAvatar.setImageBitmap(bitmap);
        mAvatar = newPath;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The single watcher callback used; the other two are empty.
        checkIsLegal();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * When adding a friend, an enabled button means a complete unsaved form, so a dialog is shown
     * rather than closing; an incomplete form just closes. Every other flag uses the double-press
     * exit.
     */
    public void onBack() {
        if (flag == FLAG_ADD_FRIEND) {
            if (mBtnNext.isEnabled()) {
                DialogFactory.showNotUploadDialog(this);
            } else {
                finish();
            }
        } else {
            /*双击返回退出*/
            exitBy2Click();
        }
    }

    /**
     * 双击返回退出的间隔
     */
    private static final int DELAY = 2000;

    /**
     * The first press arms isExit and a Timer clears it after DELAY ms on its own thread; a second
     * press within that time exits the whole app through ActivityManager.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, getString(R.string.text_exit_back2), Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, DELAY); // 如果2秒钟内没有再次按下返回键，则取消退出
        } else {
            ActivityManager.getAppManager().exitApp();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSuccess() {
        dismissLoading();
        SPUtil.putData("set_weare_hand", mSelectHand);
        if (flag == FLAG_JOIN_PROJECT) {
            ToastUtils.toastLong("加入成功");
            toMain();
        } else {
            ToastUtils.toastLong("添加成功");
            finish();
        }
    }

    private void toMain() {
        // The saved bean becomes the current user, and "key_flag" is set to 1, the value of
        // FLAG_JOIN_PROJECT, in the bundle forwarded to MainActivity, which is created if none was
        // passed in.
        UserInfoManager.getInstance().setUserInfo(mUserInfoBean);
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        mBundle.putInt("key_flag", 1);
        ActivityUtils.switchTo(this, MainActivity.class, mBundle);
        finish();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onJoinProjectSuccess() {
        LogUtils.i(TAG, "onJoinProjectSuccess 加入研究项目成功 ");
        loginParse();
    }

    @Override
    public void onJoinProjectFail(String errorMsg) {
        LogUtils.e(TAG, "onJoinProjectFail 加入研究项目失败 errorMsg " + errorMsg);
        // This exact message is treated like success and continues to login and save; any other
        // failure stops loading and records join_study as false.
        if ("user has joined in app".equals(errorMsg)) {
            loginParse();
        } else {
            dismissLoading();
            SPUtil.putData("join_study", false);
            ToastUtils.toastLong(getString(R.string.prompt_join_fail));
        }
    }

    /**
     * 标记已加入研究并登录
     */
    private void loginParse() {
        // join_study is recorded as true before the login starts, whatever the later save result.
        SPUtil.putData("join_study", true);
        onSessionInValid();
    }

    /**
     * 启动登录页登录
     */
    private void reLogin() {
        // Without a network nothing happens and this page stays open.
        if (!NetworkUtils.isAvailable()) {
            return;
        }
        ActivityUtils.switchTo(this, LoginActivity.class, mBundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // Unregisters the listener if the page closes before login finishes.
        if (mParseLogin != null) {
            mParseLogin.unregisterListener();
        }
    }

    @Override
    public void onSaveSuccess() {
        //将数据保存到数据库中
        mPresenter.saveUserData(mUserInfoBean);
        // The bean is also passed to HiResearchUtils after the local save; on this path the
        // loading indicator stays until a later callback dismisses it.
        HiResearchUtils.getInstance().updateUserInfo(mUserInfoBean, true);
    }

    @Override
    public void onSaveFail() {
        // Stops loading and leaves the form as it is so the user can tap next again.
        dismissLoading();
        ToastUtils.toastLong("保存失败，请重新保存");
        LogUtils.e(TAG, "保存失败");
    }

    /**
     * token失效时重新登录
     */
    @Override
    public void onSessionInValid() {
        // A new listener is built on each call; on login success it unregisters itself and saves
        // mUserInfoBean, which is how the join flow saves the profile, and on onReLogin it falls
        // back to LoginActivity.
        mParseLogin = new AbsParseLoginListener(this) {
            @Override
            public void onLoginSuccess() {
                mParseLogin.unregisterListener();
                LogUtils.i(TAG, "ParseUser 登录成功 mUploadState ");
                mSavePresenter.saveUserInfo(mUserInfoBean);
            }

            @Override
            public void onReLogin() {
                super.onReLogin();
                reLogin();
            }
        };
        mParseLogin.login();
    }
}
