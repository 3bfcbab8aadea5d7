/*
 * Shows and edits the user's profile (nickname, avatar, sex, wearing hand, birthday, height,
 * weight, province and city) in one of two modes chosen by the FLAG extra: create mode, launched
 * by create(), and edit mode, launched by start() with a UserInfoBean. Picker dialogs, the image
 * selector and the province picker write into the m-fields and the TextViews, and text watchers
 * mark the form as changed. In edit mode, save copies the fields into mUserInfo, runs a session
 * check through CheckInvalidPresenter, then stores the bean with ModifyUserPresenter and
 * UserInfoPresenter. In create mode, join runs CreateUserPresenter.join, then a Parse login and a
 * Parse upload before MainActivity opens, and failures on that path quit the project through
 * fastQuit.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.ParseServerManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mine.callback.ParseModifyCallBack;
import com.demo.respiratoryhealthstudy.mine.contract.CreateUserContract;
import com.demo.respiratoryhealthstudy.mine.contract.ICheckInvalidContract;
import com.demo.respiratoryhealthstudy.mine.contract.IQuitProjectContract;
import com.demo.respiratoryhealthstudy.mine.contract.UserInfoContract;
import com.demo.respiratoryhealthstudy.mine.listener.AbsParseLoginListener;
import com.demo.respiratoryhealthstudy.mine.presenter.CheckInvalidPresenter;
import com.demo.respiratoryhealthstudy.mine.presenter.CreateUserPresenter;
import com.demo.respiratoryhealthstudy.mine.presenter.ModifyUserPresenter;
import com.demo.respiratoryhealthstudy.mine.presenter.QuitProjectPresenter;
import com.demo.respiratoryhealthstudy.mine.presenter.UserInfoPresenter;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.parse.ParseLoginListener;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.DateUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.RandomUtils;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.ToastUtils;
import com.obrora.extra.dialog.GeneralDialogFactory;
import com.obrora.extra.interfaces.OnFinishInputListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description: 人体指标界面
 */
public class PersonalInfoActivity extends ToolbarActivity implements UserInfoContract.View, ParseModifyCallBack
        , ICheckInvalidContract.View, ParseLoginListener, CreateUserContract.View {

    /**
     * Values stored under the "set_weare_hand" preference; LEFT_HAND is also the default that
     * setHand reads when nothing is stored.
     */
    public static final int LEFT_HAND = 1;
    public static final int RIGHT_HAND = 0;
    private static final int MAIN = 0;
    /**
     * Intent extra keys: KEY_USER_INFO carries the bean in edit mode, FLAG is 1 only in create
     * mode, and ACCOUNT_TYPE is read into mAccountType.
     */
    private static final String KEY_USER_INFO = "user_info";
    /**
     * Years subtracted from the current year for the edit-mode default birthday, used when the
     * stored birthday is 0.
     */
    private static final int YEAR_OFFSET = 18;
    private static final String FLAG = "flag";
    private static final String ACCOUNT_TYPE = "account_type";

    /**
     * Both permissions must be held before the image selector opens; jumpToAlbum requests them
     * otherwise.
     */
    private String[] needPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private UserInfoBean mUserInfo;
    @BindView(R.id.iv_mine_photo)
    CircleImageView mCivAvatar;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.rb_left_hand)
    RadioButton mRbLeft;
    @BindView(R.id.rb_right_hand)
    RadioButton mRbRight;
    @BindView(R.id.tv_nickname)
    TextView mTvName;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.btn_join)
    TextView mJoin;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.save)
    TextView mTvSave;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.btn_next)
    TextView mTips;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_city)
    RelativeLayout llCity;

    /**
     * Passed to the image selector as its preselected origin list.
     */
    private ArrayList<String> mHeadImage = new ArrayList<>();
    /**
     * Display label of the chosen sex; saveInfo and createUserInfo set gender 1 only when it
     * equals the male string, and any other value gives 0.
     */
    private String mSex = "未填写";
    /**
     * Observed by sexListener to dim the unselected radio button; each change of mSex is pushed
     * here as well.
     */
    private MutableLiveData<String> mSexLiveData = new MutableLiveData<>();
    private String mName;
    /**
     * Defaults kept when the bean holds no height or weight above zero.
     */
    private int mHeight = 170;
    private float mWeight = 60;
    /**
     * Birthday parts; -1 until initAge or initDefaultAge fills them, and they are joined into a
     * yyyyMMdd int on save.
     */
    private int mYear = -1;
    private int mMonth = -1;
    private int mDay = -1;
    /**
     * mInfoUpdated makes onBack ask before discarding edits; mUpdated is set only by non-name
     * changes and decides whether onSuccess pushes the bean to HiResearchUtils.
     */
    private boolean mInfoUpdated = false;
    private boolean mUpdated = false;
    /**
     * Compressed avatar file written by handleImage, with its path in newCachePath; the file is
     * deleted if the user abandons the edits.
     */
    private File mNewFile;
    private String newCachePath;
    private ModifyUserPresenter mModifyPresenter;
    private CheckInvalidPresenter mCheckPresenter;
    private AbsParseLoginListener mParseLogin;
    /**
     * Counts successful session re-logins; onSessionInValid stops trying once it reaches 4.
     */
    private int parseReLoginCount = 0;
    private boolean isCreate;
    private int mAccountType;
    /**
     * Width limit for the nickname, where any char above 255 counts as 2 units and any other char
     * as 1.
     */
    private int maxLength = 15;
    private CreateUserPresenter createUserPresenter;
    private UserInfoPresenter mPresenter;

    @Override
    protected String getActivityTitle() {
        // Same FLAG test as initData: 1 selects the create-mode title, and any other value or a
        // missing intent selects the edit title.
        Intent intent = getIntent();
        int flag = 0;
        if (intent != null) {
            flag = intent.getIntExtra(FLAG, 0);
        }
        boolean isCreate = flag == 1;
        return getString(isCreate ? R.string.input_info : R.string.person_info);
    }

    @Override
    public String getRationale() {
        // Fills the "$1" placeholder of the rationale string with the storage and camera
        // permission text.
        return getString(R.string.rationale)
                .replace("$1",
                        getString(R.string.permission_storage_camera));
    }

    @Override
    public void initData(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        Intent intent1 = getIntent();
        if (intent1 != null) {
            // A missing FLAG reads as 0, so only create() leads into create mode.
            isCreate = intent1.getIntExtra(FLAG, 0) == 1;
        }
        if (isCreate) {
            // This fresh bean is overwritten a few lines below by UserInfoManager's bean, which is
            // the one create mode then fills in.
            mUserInfo = new UserInfoBean();
            createUserPresenter = new CreateUserPresenter();
            createUserPresenter.attach(this);
            // Create mode shows the join button and hides the save button and the tip.
            mJoin.setVisibility(View.VISIBLE);
            mTvSave.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
            mUserInfo = UserInfoManager.getInstance().getUserInfoBean();

            // Default birthday is 1 January, 46 years before the current year; initAge keeps it
            // while the bean's birthday is 0.
            initDefaultAge();

            // With no stored name a generated one is used; either way it is cut to maxLength width
            // units below.
            if (TextUtils.isEmpty(mUserInfo.getUserName()))
                mName = "hxjk_" + RandomUtils.getSevenRandom();
            else mName = mUserInfo.getUserName();

            // For a name of ten chars above 255 the width is 20, over 15, and getLength returns 7,
            // so seven chars with width 14 remain.
            int textLength = getTextLength(mName);
            int length = getLength(mName);
            if (maxLength < textLength) {
                mName = mName.substring(0, length);
            }
            mTvName.setText(mName);
            // Loads the user record; in create mode initUserView runs from this query's callback,
            // not from initView.
            requestAuthSuccess();
        } else {
            // Edit mode takes the bean from the start() extra, and its presenters are registered
            // through addPresenter instead of being attached directly as in create mode.
            mUserInfo = intent.getParcelableExtra(KEY_USER_INFO);
            mAccountType = intent.getIntExtra(ACCOUNT_TYPE, 0);
            mPresenter = new UserInfoPresenter();
            addPresenter(mPresenter);

            mModifyPresenter = new ModifyUserPresenter();
            addPresenter(mModifyPresenter);
            mCheckPresenter = new CheckInvalidPresenter();
            addPresenter(mCheckPresenter);
        }
    }

    @Override
    public void requestAuthSuccess() {
        UserInfoManager.getInstance().queryUserInfo(new UserInfoManager.UserInfoListener() {
            @Override
            public void onQuerySuccess(int msg) {
                LogUtils.e(TAG, "onQuerySuccess " + "code -> " + msg);
                dismissLoading();
                // Only code 0 replaces mUserInfo with the manager's bean; 1001 is just logged and
                // any other code keeps the current bean, but initUserView runs in every case.
                if (msg == 0) {
                    mUserInfo = UserInfoManager.getInstance().getUserInfoBean();
                } else if (1001 == msg) {
                    LogUtils.e(TAG, "ERR_PERMISSION_EXCEPTION");
                }
                initUserView();
            }

            @Override
            public void onHiResearchError() {

            }
        });
    }

    @Override
    public void requestAuthError(String errCode, String errMsg) {
        dismissLoading();
        LogUtils.e(TAG, "requestAuthError -> code:" + errCode + ",msg:" + errMsg);
    }

    /**
     * Maps a null or empty stored name to "" before the length helpers see it.
     */
    private String getUserName() {
        LogUtils.i(TAG, " mUserInfo " + mUserInfo);
        String name = mUserInfo.getUserName();
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * The birthday is stored as an int read as yyyyMMdd, so digits 0-3 are the year, 4-5 the month
     * and 6-7 the day. Zero means unset and, outside create mode, falls back to today's month and
     * day, YEAR_OFFSET years back. Create mode keeps the default from initDefaultAge.
     */
    private void initAge() {
        String time = String.valueOf(mUserInfo.getBirthday());
        if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
            // For a stored 19800307 this yields year 1980, month 3 and day 7.
            mYear = Integer.parseInt(time.substring(0, 4));
            mMonth = Integer.parseInt(time.substring(4, 6));
            mDay = Integer.parseInt(time.substring(6, 8));
        } else if (!isCreate) {
            mYear = DateUtils.getCurrYear() - YEAR_OFFSET;
            mMonth = DateUtils.getCurrMonth();
            mDay = DateUtils.getCurrDay();
        }
    }

    private void initDefaultAge() {
        mYear = DateUtils.getCurrYear() - 46;
        mMonth = 1;
        mDay = 1;
    }

    private void sexListener() {
        // The chosen sex keeps full opacity and the other drops to 0.4; a value that matches
        // neither label dims both.
        mSexLiveData.observe(this, s -> {
            if (getString(R.string.male).equals(s)) {
                mRbFemale.setAlpha(0.4f);
                mRbMale.setAlpha(1.0f);
            } else {
                if (getString(R.string.female).equals(s)) {
                    mRbMale.setAlpha(0.4f);
                    mRbFemale.setAlpha(1.0f);
                } else {
                    // 未填写
                    mRbMale.setAlpha(0.4f);
                    mRbFemale.setAlpha(0.4f);
                }
            }
        });
    }

    private void setSex() {
        // Gender 1 checks male and 0 checks female; any other value checks neither radio while
        // mSex still holds the male label, so createUserInfo's radio check still asks for a sex.
        int sex = mUserInfo.getGender();
        LogUtils.i(TAG, " setSex sex " + sex);
        mSex = getString(R.string.male);
        if (sex == 1) {
            mSex = getString(R.string.male);
            mRbMale.setChecked(true);
        } else if (sex == 0) {
            mSex = getString(R.string.female);
            mRbFemale.setChecked(true);
        }
        // Setting the LiveData triggers the dimming observer registered in sexListener.
        mSexLiveData.setValue(mSex);
    }

    private void setHand() {
        // The wearing hand is kept in preferences, not in mUserInfo, and left hand is the default.
        int hand = SPUtil.getData("set_weare_hand", LEFT_HAND);
        LogUtils.i(TAG, " setHand hand " + hand);
        if (hand == LEFT_HAND) {
            mRbLeft.setChecked(true);
        } else {
            mRbRight.setChecked(true);
        }
    }

    @Override
    public void initView() {
        sexListener();
        // Edit mode fills the views now from the intent bean; create mode waits for the query
        // started in requestAuthSuccess.
        if (!isCreate) {
            initUserView();
        }
    }

    private void initUserView() {
        // In create mode an empty stored name keeps the generated mName from initData.
        if (!isCreate || !TextUtils.isEmpty(getUserName())) {
            mName = getUserName();
        }
        int textLength = getTextLength(mName);
        int length = getLength(mName);
        if (maxLength < textLength) {
            mName = mName.substring(0, length);
        }
        mTvName.setText(mName);
        LogUtils.i(TAG, " mBean mUserInfo " + mUserInfo);

        // initAge must run before setAge so the age text shows the parsed or default date.
        initAge();
        setAge();
        setSex();
        setHand();
        // Zero or negative stored values keep the current defaults of 170 cm and 60 kg.
        if (mUserInfo.getHeight() > 0) {
            mHeight = mUserInfo.getHeight();
        }
        mTvHeight.setText(MessageFormat.format("{0}cm", mHeight));
        if (mUserInfo.getWeight() > 0) {
            mWeight = mUserInfo.getWeight();
        }
        // Weight is a float but is shown truncated, so 62.7 shows as 62kg.
        mTvWeight.setText((int) mWeight + "kg");
        AvatarShowCompat.show(this, mUserInfo, mCivAvatar);

        llCity.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        // An empty city shows the not-edited text with a red dot; equal province and city show
        // once, otherwise as "province/city".
        if (mUserInfo.getCity() == null || mUserInfo.getCity().isEmpty()) {
            mTvCity.setText(R.string.not_edit);
            Drawable nav_up = getDrawable(R.drawable.circle_red);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mTvCity.setCompoundDrawablesRelative(null, null, nav_up, null);
        } else {
            if (mUserInfo.getCity().equals(mUserInfo.getProvince())) {
                mTvCity.setText(mUserInfo.getCity());
            } else {
                mTvCity.setText(mUserInfo.getProvince() + "/" + mUserInfo.getCity());
            }
            Drawable nav_up = getDrawable(R.drawable.ic_arrow_right_gray);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mTvCity.setCompoundDrawablesRelative(null, null, nav_up, null);
        }
    }

    public static void start(Context context, UserInfoBean mBean, int accountType) {
        // A null bean launches nothing.
        if (mBean == null) return;
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(KEY_USER_INFO, mBean);
        intent.putExtra(ACCOUNT_TYPE, accountType);
        context.startActivity(intent);
    }

    public static void create(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(FLAG, 1);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        // Each change of these texts runs checkIsLegal; only the name watcher passes true, so a
        // name change alone leaves mUpdated false.
        mTvAge.addTextChangedListener(new InfoTextWatch(false, this));
        mTvHeight.addTextChangedListener(new InfoTextWatch(false, this));
        mTvWeight.addTextChangedListener(new InfoTextWatch(false, this));
        mTvName.addTextChangedListener(new InfoTextWatch(true, this));
        // Toolbar back goes through the same confirmation as the system back key.
        mToolbar.setNavigationOnClickListener(view -> onBack());
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * EasyPermissions calls this again once request 10001 is granted, and the second call then
     * opens the selector.
     */
    @AfterPermissionGranted(10001)
    private void jumpToAlbum() {

        if (EasyPermissions.hasPermissions(this, needPermissions)) {
            pickHeadImage();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
                    10001, needPermissions);
        }
    }

    /**
     * Holds the activity weakly so a registered watcher does not keep it reachable.
     */
    private static class InfoTextWatch implements TextWatcher {
        private final WeakReference<PersonalInfoActivity> mActivity;
        private final boolean isName;

        public InfoTextWatch(boolean isName, PersonalInfoActivity activity) {
            mActivity = new WeakReference<>(activity);
            this.isName = isName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mActivity != null) {
                mActivity.get().checkIsLegal(isName);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Marks the form changed only once mSex is set and the age, height and weight texts are all
     * non-empty; in edit mode it also reveals the save button.
     */
    private void checkIsLegal(boolean isName) {
        if (!TextUtils.isEmpty(mSex)
                && mTvAge.getText().length() > 0
                && mTvHeight.getText().length() > 0
                && mTvWeight.getText().length() > 0) {
            if (!isCreate) {
                mTvSave.setVisibility(View.VISIBLE);
            }
            mInfoUpdated = true;
            if (!isName) {
                mUpdated = true;
            }
        }
    }

    private void onBack() {
        // Only edit mode with pending changes asks before closing; create mode closes at once.
        if (mInfoUpdated && !isCreate) {
            showNotUploadDialog();
        } else {
            finish();
        }
    }

    private void showNotUploadDialog() {
        GeneralDialogFactory
                .createDialog(this, getString(R.string.person_info_not_save_title),
                        getString(R.string.person_abande_this_modify), view -> {
                            // Confirming drops the compressed avatar so the unsaved file is not
                            // left in the cache path.
                            deleteNewFile();
                            finish();
                        })
                .show(getFragmentManager(), null);
    }

    private void deleteNewFile() {
        if (mNewFile == null) {
            return;
        }
        if (mNewFile.delete()) {
            LogUtils.i(TAG, "新头像文件删除成功");
        }
    }

    private void pickHeadImage() {
        // Single selection with a camera option, started with request code 1 that onActivityResult
        // matches.
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(true);
        selector.count(1);
        selector.origin(mHeadImage);
        selector.multi();
        selector.start(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the image selector and 310 the province picker opened from onViewClicked;
        // results with other codes or without RESULT_OK are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            handleAlbumResult(data);
            if (!isCreate) {
                mTvSave.setVisibility(View.VISIBLE);
            }
            mInfoUpdated = true;
        } else if (resultCode == RESULT_OK && requestCode == 310) {
            if (!isCreate) {
                mTvSave.setVisibility(View.VISIBLE);
            }
            handleLocationResult(data);
        }
    }

    private void handleLocationResult(Intent data) {
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        // Equal province and city, as for a city-level region, are shown once, otherwise as
        // "province/city".
        if (province.equals(city)) {
            mTvCity.setText(province);
        } else {
            mTvCity.setText(province + "/" + city);
        }
        Drawable nav_up = getDrawable(R.drawable.ic_arrow_right_gray);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvCity.setCompoundDrawablesRelative(null, null, nav_up, null);
        mUserInfo.setProvince(province);
        mUserInfo.setCity(city);
        mInfoUpdated = true;
    }

    private void handleAlbumResult(Intent data) {
        // Only the first selected path is used; it is resolved to a file and made canonical before
        // handleImage, and a failure shows a toast instead.
        List<String> photoPaths = data.getStringArrayListExtra("select_result");
        String imagePath = null;
        if (photoPaths != null && photoPaths.size() > 0) {
            try {
                File file = FileUtils.uriToFile(Uri.parse(photoPaths.get(0)), this);
                if (file != null) {
                    imagePath = file.getCanonicalPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.i(TAG, "imagePath:" + imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                handleImage(imagePath);
            } else {
                ToastUtils.toastShort(getString(R.string.this_pic_have_not_exist_in));
            }
        }
    }

    private void handleImage(String headImgPath) {
        LogUtils.i(TAG, " handleImage headImgPath " + headImgPath);
        if (!TextUtils.isEmpty(headImgPath)) {
            // The decoded bitmap is only a preview; the avatar that gets saved is the compressed
            // copy written to a new cache file.
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(headImgPath);
            LogUtils.i(TAG, " handleImage bitmap " + bitmap);
            if (bitmap != null) {
                mCivAvatar.setImageBitmap(bitmap);
            }
            newCachePath = com.demo.respiratoryhealthstudy.utils.FileUtils.createFilePath();
            LogUtils.i(TAG, " handleImage newCachePath " + newCachePath);
            File targetFile = new File(newCachePath);
            // The target file is created first so compress has a file to write into; a creation
            // failure is only logged.
            if (!targetFile.exists()) {
                try {
                    LogUtils.i(TAG, " handleImage targetFile is not exists ");
                    targetFile.createNewFile();
                } catch (IOException e) {
                    LogUtils.i(TAG, " handleImage targetFile createNewFile fail ");
                    LogUtils.e(TAG, e.getMessage());
                }
            }
            File file = BitmapUtil.getInstance().compress(headImgPath, targetFile);
            mNewFile = file;
        }
    }

    private void showNicknameDialog() {
        // The entered nickname gets the same maxLength cut as in initData before it is shown.
        DialogFactory.showNicknameDialog(this, mName, new OnFinishInputListener() {
            @Override
            public void onInputFinished(String input) {
                mName = input;
                int textLength = getTextLength(mName);
                int length = getLength(mName);
                if (maxLength < textLength) {
                    mName = mName.substring(0, length);
                }
                mTvName.setText(mName);
            }
        });
    }


    /**
     * Counts display width: each char above 255, such as a CJK char, adds 2 and any other adds 1,
     * so "ab中" has width 4.
     */
    private int getTextLength(String text) {
        int valueLength = 0;
        for (int i = 0; i < text.length(); i++) {
            // 获取一个字符
            String temp = text.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.charAt(0) > 255) {
                // 中文字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * Returns how many leading chars fit within maxLength width units; a text that fits returns
     * its full length.
     */
    private int getLength(String text) {
        int index = 0;
        int valueLength = 0;
        for (int i = 0; i < text.length(); i++) {
            index = index + 1;
            // 获取一个字符
            String temp = text.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.charAt(0) > 255) {
                // 中文字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
            // With 20 ASCII chars the width reaches 16 at the 16th char, so index 16 minus 1 gives
            // 15 chars kept.
            if (valueLength > maxLength) {
                return index - 1;
            }
        }
        return index;
    }

    private void handleHeight(int h) {
        mHeight = h;
        mTvHeight.setText(h + "cm");
    }

    private void showHeightDialog() {
        // The dialogs open on the current value and write the picked whole number back through
        // handleHeight or handleWeight.
        DialogFactory.showHeightDialog(this, mHeight, (dialog, integer, i) -> handleHeight(integer));
    }

    private void showWeightDialog() {
        DialogFactory.showWeightDialog(this, mWeight, (dialog, integer, i) -> handleWeight(integer));
    }

    private void handleWeight(int weight) {
        mWeight = weight;
        mTvWeight.setText(weight + "kg");
    }

    private void showAgeDialog() {
        // The dialog opens on the current birthday; the picked date is rebuilt as yyyy-MM-dd and
        // compared with the current time.
        DialogFactory.showBirthdayDialog(this, new Birthday(mYear, mMonth, mDay), (year, month, day) -> {
            String mBirthday = year + "-" + String.format(Locale.CHINA, "%02d", month) + "-" +
                    String.format(Locale.CHINA, "%02d", day);
            long birth = TimeUtils.parseTime(mBirthday, "yyyy-MM-dd");
            long currTime = System.currentTimeMillis();

            // A date after now is rejected with a toast and the birthday fields stay unchanged.
            if (birth > currTime) {
                ToastUtils.toastShort(getString(R.string.tv_please_choose_right_date));
            } else {
                mYear = year;
                mMonth = month;
                mDay = day;
                setAge();
            }
        });
    }

    private void setAge() {
        // The year goes through String.valueOf because MessageFormat would group a bare number,
        // showing 1980 as 1,980.
        mTvAge.setText(MessageFormat.format("{0}年{1}月{2}日", String.valueOf(mYear), mMonth,
                mDay));
    }

    private String getHealthCode() {
        return mUserInfo.getHealthCode();
    }

    @OnClick({R.id.ll_avatar, R.id.ll_city, R.id.ll_nickname, R.id.ll_birthday, R.id.ll_height, R.id.ll_weight, R.id.btn_join, R.id.rb_male, R.id.rb_female, R.id.rb_left_hand, R.id.rb_right_hand, R.id.save, R.id.iv_back})
    public void onViewClicked(View view) {

        // Repeated taps that MultiClickFilter catches are dropped before any action runs.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_avatar:
                jumpToAlbum();
                break;
            case R.id.ll_city:
                // Request code 310 is matched in onActivityResult to read the picked province and
                // city.
                startActivityForResult(new Intent(this, ProvincePickerActivity.class),
                        310);
                break;
            case R.id.ll_nickname:
                showNicknameDialog();
                break;
            case R.id.ll_birthday:
                showAgeDialog();
                break;
            case R.id.ll_height:
                showHeightDialog();
                break;
            case R.id.ll_weight:
                showWeightDialog();
                break;
            case R.id.btn_join:
                createUserInfo();
                break;
            case R.id.save:
                saveInfo();
                break;
            case R.id.rb_male:
                // Picking a sex updates the label, the dimming and the change flags; it counts as
                // a non-name change.
                mSex = getString(R.string.male);
                mSexLiveData.setValue(mSex);
                checkIsLegal(false);
                break;
            case R.id.rb_female:
                mSex = getString(R.string.female);
                mSexLiveData.setValue(mSex);
                checkIsLegal(false);
                break;
            case R.id.rb_left_hand:
                // The wearing hand is saved at once, not through the save or join buttons.
                SPUtil.putData("set_weare_hand", LEFT_HAND);
                break;
            case R.id.rb_right_hand:
                SPUtil.putData("set_weare_hand", RIGHT_HAND);
                break;
            default:
        }
    }

    @Override
    public void onSuccess() {
        ToastUtils.toastLong("保存成功");
        // The shared user info and the EventBus notice are updated only when this bean carries the
        // same health code as the user held by UserInfoManager.
        if (getHealthCode().equals(UserInfoManager.getInstance().getHealthCode())) {
            UserInfoManager.getInstance().setUserInfo(mUserInfo);
            EventBus.getDefault().post(new EventBusBean(1));
        }
        LogUtils.i(TAG, "mUpdated:" + mUpdated);
        // Only non-name changes push the bean to HiResearchUtils.
        if (mUpdated) {
            HiResearchUtils.getInstance().updateUserInfo(mUserInfo, true);
        }
        dismissLoading();
        finish();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onError() {
        LogUtils.i("mLogTag", "onSaveUserFail");
        dismissLoading();
        ToastUtils.toastLong("个人信息保存失败");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onModifySuccess() {
        // A successful modify is followed by the save through UserInfoPresenter, whose result
        // arrives in onSuccess or onError.
        mPresenter.saveUserData(mUserInfo);
    }

    @Override
    public void onModifyFail() {
        dismissLoading();
        ToastUtils.toastLong("个人信息保存失败，请重试");
    }

    @Override
    public void onSessionInValid() {
        // Re-login before retrying: edit mode retries modifyUser after a successful login, and
        // create mode continues with its own onLoginSuccess, which uploads the Parse object.
        mParseLogin = new AbsParseLoginListener(this) {
            @Override
            public void onLoginSuccess() {
                LogUtils.i(TAG, "onSessionInValid ParseUser " + "登录成功" + " mUploadState ");
                // ParseUser 登录成功
                parseReLoginCount++;
                if (isCreate) {
                    PersonalInfoActivity.this.onLoginSuccess();
                } else {
                    mParseLogin.unregisterListener();
                    mModifyPresenter.modifyUser(mUserInfo);
                }
            }

            @Override
            public void onReLogin() {
                super.onReLogin();
                if (isCreate) {
                    // In create mode a re-login request first quits the project, then runs reLogin
                    // to open the invalid-session flow.
                    fastQuit(PersonalInfoActivity.this::reLogin);
                }
            }
        };
        // Login is tried while fewer than four re-logins have succeeded; after that create mode
        // quits the project and edit mode stops with a toast.
        if (parseReLoginCount < 4) {
            mParseLogin.login();
        } else {
            if (isCreate) {
                fastQuit();
            } else {
                dismissLoading();
                ToastUtils.toastShort(R.string.modify_user_fail);
            }
        }
    }

    @Override
    public void onValid() {
        // With a valid session the modification goes straight to ModifyUserPresenter.
        mModifyPresenter.modifyUser(mUserInfo);
    }

    @Override
    public void onInValid() {
        dismissLoading();
        // The re-login dialog is shown on the UI thread, as this callback may run elsewhere.
        runOnUiThread(() -> InvalidSessionUtils.showReLoginDialog(this));
    }

    private void reLogin() {
        runOnUiThread(() -> InvalidSessionUtils.onInvalidSession(this));
    }

    /**
     * Only when the compressed file exists does this delete the previous photo file and point the
     * bean at the new cache path.
     */
    private void saveImage() {
        if (mNewFile == null) {
            return;
        }
        LogUtils.i(TAG, " handleImage file " + mNewFile.exists());
        if (mNewFile.exists()) {
            if (com.demo.respiratoryhealthstudy.utils.FileUtils.deleteOldFile(mUserInfo.getUserPhoto())) {
                LogUtils.i(TAG, "原头像文件删除成功");
            }
            mUserInfo.setUserPhoto(newCachePath);
        }
    }

    private void saveInfo() {
        LogUtils.i(TAG, "开始保存数据");
        // A true result from checkNetwork ends the save here, before any field is written.
        if (NetworkUtils.checkNetwork(this)) {
            return;
        }
        // Month and day are zero-padded, so 1980, 3 and 7 become 19800307, the form initAge parses
        // back.
        mUserInfo.setBirthday(Integer.parseInt(mYear + String.format("%02d", mMonth) + String.format("%02d", mDay)));
        String birthday = String.valueOf(mUserInfo.getBirthday());
        // Age counts whole years, so month and day are taken into account.
        if (birthday.length() > 4)
            mUserInfo.setAge(DateUtils.getAge(mUserInfo.getBirthday()));
        mUserInfo.setHeight(mHeight);
        mUserInfo.setWeight(mWeight);
        mUserInfo.setUserName(mName);
        if (mSex.equals(getString(R.string.male))) {
            mUserInfo.setGender(1);
        } else {
            mUserInfo.setGender(0);
        }
        // Only a newly picked avatar replaces the stored photo path.
        if (!TextUtils.isEmpty(newCachePath)) {
            mUserInfo.setUserPhoto(newCachePath);
        }
        showLoading();
        // The rest of the save runs from the session check's callbacks.
        mCheckPresenter.CheckInvalid();
    }

    private void createUserInfo() {
        // Fields are checked in screen order and the first missing one shows its toast and stops
        // the join; hasInput also treats the not-edited text as empty, which catches an unset
        // city.
        if (!hasInput(mTvName, "请输入昵称")) {
            return;
        }
        if (!mRbMale.isChecked() && !mRbFemale.isChecked()){
            ToastUtils.toastLong("请选择性别");
            return;
        }
        if (!hasInput(mTvHeight, "请选择身高")) {
            return;
        }
        if (!hasInput(mTvWeight, "请选择体重")) {
            return;
        }
        if (!hasInput(mTvAge, "请选择出生日期")) {
            return;
        }
        if (!hasInput(mTvCity, "请选择城市")) {
            return;
        }
        // Same field copy as saveInfo, but without the network check.
        mUserInfo.setBirthday(Integer.valueOf(mYear + String.format("%02d", mMonth) + String.format("%02d", mDay)));
        String birthday = String.valueOf(mUserInfo.getBirthday());
        if (birthday.length() > 4)
            mUserInfo.setAge(DateUtils.getAge(mUserInfo.getBirthday()));
        mUserInfo.setHeight(mHeight);
        mUserInfo.setWeight(mWeight);
        mUserInfo.setUserName(mName);
        if (mSex.equals(getString(R.string.male))) {
            mUserInfo.setGender(1);
        } else {
            mUserInfo.setGender(0);
        }
        if (!TextUtils.isEmpty(newCachePath)) {
            mUserInfo.setUserPhoto(newCachePath);
        }
        showLoading();
        LogUtils.i(TAG, "注册的头像：" + newCachePath);
        // The join result arrives in onJoinSuccess or onJoinFail.
        createUserPresenter.join();
    }



    private boolean hasInput(TextView textView, String text) {
        boolean b = true;
        // The text counts as missing when it is empty or equals the not-edited placeholder.
        if (TextUtils.isEmpty(textView.getText()) || getString(R.string.not_edit).equals(textView.getText()))
            b = false;
        if (!b) {
            ToastUtils.toastShort(text);
        }
        return b;
    }

    @Override
    public void onJoinSuccess() {
        // The health code is stored on the manager and on the bean before either upload.
        String healthCode = HiResearchUtils.getInstance().getHealthCode();
        LogUtils.i(TAG, "onJoinProjectSuccess healthCode " + healthCode);

        UserInfoManager.getInstance().setHealthCode(healthCode);
        mUserInfo.setHealthCode(healthCode);

        AgreementCheckUtils.saveCache();
        long currentTimeMillis = System.currentTimeMillis();
        mUserInfo.setTime(currentTimeMillis);

        // With no current Parse user login starts directly; otherwise the old session is logged
        // out first, and login plus the HiResearch update run from the logout callback.
        if (ParseUser.getCurrentUser() == null) {
            LogUtils.e(TAG, "无需注销Parse");
            ParseApi.getInstance().registerListener(this).login();
            LogUtils.i(TAG, "注册是上传到research上的数据:" + GsonUtils.getSpecialGson().toJson(mUserInfo));
            HiResearchUtils.getInstance().updateUserInfo(mUserInfo, true);
        } else {
            LogUtils.e(TAG, "需注销Parse");
            ParseServerManager.getInstance().logOut(b -> {
                // Parse 登录
                ParseApi.getInstance().registerListener(PersonalInfoActivity.this).login();
                LogUtils.i(TAG, "注册是上传到research上的数据:" + GsonUtils.getSpecialGson().toJson(mUserInfo));
                HiResearchUtils.getInstance().updateUserInfo(mUserInfo, true);
            });
        }
    }

    @Override
    public void onJoinFail(String errMsg) {
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.join_failed_rejoin));
        LogUtils.e(TAG, "onJoinFail -> " + errMsg);
    }

    @Override
    public void onLoginSuccess() {
        // Unregisters first so later Parse logins do not call back here; the bean is then uploaded
        // as a new USER_INFO_BEAN object.
        ParseApi.getInstance().unregisterListener(this);
        LogUtils.w(TAG, "onLoginSuccess");
        StateHelper.setParseLoginState(true);
        ParseObject userObj = new ParseObject("USER_INFO_BEAN");
        createUserPresenter.updateUserInfo(userObj, mUserInfo);
    }

    @Override
    public void onLoginError(Throwable error) {
        LogUtils.e(TAG, "onLoginError -> " + error.getMessage());
        // A login error is handled exactly like a cancel.
        onLoginCancel();
    }

    @Override
    public void onLoginCancel() {
        LogUtils.e(TAG, "onLoginCancel");
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.join_failed_rejoin));
        // A failed login after a successful join quits the project again.
        fastQuit();
    }

    @Override
    public void onUpdateSuccess() {

        LogUtils.d(TAG, "登录用户信息：" + JSON.toJSONString(mUserInfo));
        // The local database save runs asynchronously and only logs its result, so MainActivity
        // opens without waiting for it.
        UserInfoManager.getInstance().setUserInfo(mUserInfo);
        UserInfoBeanDB.getInstance().asyncSave(mUserInfo, new IDataCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                LogUtils.e(TAG, "个人信息入库成功 " + userInfoBean);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(TAG, "个人信息入库失败 -> " + Log.getStackTraceString(e));
            }
        });
        ActivityUtils.switchTo(this, MainActivity.class);
        finish();
    }

    @Override
    public void onUpdateFailed() {
        dismissLoading();
        LogUtils.i(TAG, "上传个人信息到parse失败");
        // Only create mode undoes the join on an upload failure.
        if (isCreate) {
            fastQuit();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    private void fastQuit() {
        // Quitting the project applies only in create mode; an edit-mode call only logs.
        if (!isCreate) {
            LogUtils.e(TAG, "修改时掉了注销？");
            return;
        }
        fastQuit(null);
    }

    private void fastQuit(Runnable quitProjectSuccessListener) {
        if (!isCreate) {
            LogUtils.e(TAG, "修改时掉了注销？");
            return;
        }
        // A fresh QuitProjectPresenter is attached to an inline view whose own loading hooks do
        // nothing; the activity's loading is shown here and dismissed in each callback.
        showLoading();
        QuitProjectPresenter quitProjectPresenter = new QuitProjectPresenter();
        quitProjectPresenter.attach(new IQuitProjectContract.View() {
            @Override
            public void onQuitProjectSuccess() {
                dismissLoading();
                LogUtils.e(TAG, "注册失败，注销HiResearch成功");
                // After quitting, the optional runnable runs; onReLogin passes reLogin here, and
                // the other callers pass null.
                LoginOutUtils.quitProjectNotExit();
                ToastUtils.toastLong(getString(R.string.join_failed_rejoin));
                if (quitProjectSuccessListener != null) {
                    quitProjectSuccessListener.run();
                }
            }

            @Override
            public void onQuitProjectFail(HttpMessageResponse response) {
                dismissLoading();
                LogUtils.e(TAG, "注册失败，注销HiResearch失败");
            }

            @Override
            public void onQuitProjectError(String errCode) {
                dismissLoading();
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void dismissLoading() {

            }

            @Override
            public Context getViewContext() {
                return null;
            }
        });
        quitProjectPresenter.quitProject(URLS.PROJECT_CODE);
    }
}
