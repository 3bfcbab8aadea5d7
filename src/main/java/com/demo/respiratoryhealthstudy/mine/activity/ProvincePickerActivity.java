/*
 * Lets the user pick a province and city and returns both to the caller as "province" and "city"
 * extras. The province list comes from bundled assets, and a location row offers the device's
 * current area. Tapping a province opens CityPickerActivity with request code 310, and its city
 * result completes the pick. initView also checks location permission; once it is granted and
 * location services are on, Positioner fills the location row, which can then be tapped to return
 * that area. Returning from the system location settings or the app settings screen re-runs the
 * check.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.AssetsUtils;
import com.demo.respiratoryhealthstudy.utils.BLEUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.Positioner;
import com.misanix.common.log.LogUtils;
import com.obrora.extra.dialog.GeneralDialogFactory;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Function: 选择省、市
 */
public class ProvincePickerActivity extends ToolbarActivity {

    private static final int REQUEST_CODE_LOCATION_SETTINGS = 1001;

    private List<String> mProvinces;

    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;

    @BindView(R.id.tv_location)
    TextView mTvLocation;

    private String mProvince;

    private String mCity;
    /**
     * Created with no looper argument while the activity is constructed, so posted runnables run
     * on the main thread and may touch views.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.ll_all_area)
    LinearLayout mLlAllArea;

    private Positioner mPositioner;

    /**
     * Filled only after a successful location result; both must be non-empty before the location
     * row can be used as the answer.
     */
    private String mLocationProvince;
    private String mLocationCity;

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public String getRationale() {
        String text = getString(R.string.rationale);
        // Fills the $1 placeholder in the rationale string with the location permission's name.
        text = text.replace("$1", getString(R.string.permission_location));
        return text;
    }

    @Override
    public void initView() {
        mPositioner = new Positioner(this);
        mProvinces = AssetsUtils.getProvinceList();
        final LayoutInflater inflater = LayoutInflater.from(this);
        // One row per province, in asset order; each click listener captures its own province.
        for (final String province : mProvinces) {
            View view = inflater.inflate(R.layout.item_area_city, mLlAllArea, false);
            TextView tvAreaCity = view.findViewById(R.id.tv_location);
            tvAreaCity.setText(province);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i(TAG, "选择省份：" + province);
                    mProvince = province;
                    Intent intent = new Intent(ProvincePickerActivity.this, CityPickerActivity.class);
                    intent.putExtra("province", mProvince);
                    // The province is stored before launching, because the city picker's result
                    // brings back only the city.
                    startActivityForResult(intent, 310);
                }
            });
            mLlAllArea.addView(view);
        }
        // The permission check starts after the rows are built, so the list shows even if location
        // is refused.
        checkPermissions();
    }

    private void showLocationDialogFragment() {
        // Confirming opens the system location settings for a result; onActivityResult then checks
        // again.
        GeneralDialogFactory.createDialog(this, R.string.note, R.string.location_request,
                view -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        REQUEST_CODE_LOCATION_SETTINGS))
                .show(getFragmentManager(), "bluetoothRequestDialog");
    }

    @Override
    public void initListener() {

    }

    //授权成功
    @AfterPermissionGranted(10001)
    private void checkPermissions() {
        // EasyPermissions runs this again once request 10001 is granted. With permission on API 23
        // and up, location services must be enabled first or the settings dialog appears;
        // otherwise locating starts. Without permission it requests it and marks the location row
        // with an error icon.
        if (EasyPermissions.hasPermissions(this, Positioner.getNeedPermissions())) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !BLEUtils.isLocationEnable()) {
                showLocationDialogFragment();
            } else {
                // mTvLocation becomes null once view bindings are cleared, so a late call does
                // nothing.
                if (mTvLocation == null) {
                    return;
                }
                setLocationText();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission), 10001, Positioner.getNeedPermissions());
            if (mTvLocation == null) {
                return;
            }
            Drawable error = getResources().getDrawable(R.drawable.ic_sync_heart_error);
            error.setBounds(0, 0, error.getMinimumWidth(), error.getMinimumHeight());
            mTvLocation.setCompoundDrawables(error, null, null, null);
        }
    }

    private void setLocationText() {
        mTvLocation.setText(getResources().getString(R.string.positioning));
        Drawable error = getResources().getDrawable(R.drawable.positioning);
        error.setBounds(0, 0, error.getMinimumWidth(), error.getMinimumHeight());
        mTvLocation.setCompoundDrawables(error, null, null, null);
        mPositioner.startLocation(new Positioner.LocationAreaListener() {
            @Override
            public void locationResult(final String province, final String city) {
                // The text is applied after 500 ms on the main handler. The area becomes
                // selectable only when this runs, so a tap within that delay is ignored.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvLocation == null) {
                            mPositioner.stopLocation();
                            return;
                        }
                        mTvLocation.setText(province + " " + city);
                        mLocationProvince = province;
                        mLocationCity = city;
                    }
                }, 500);
                Positioner.post(province, city);
                // Locating is stopped right after the first result, so only one fix is used.
                mPositioner.stopLocation();
            }

            @Override
            public void locationFailed(String result) {
                // On failure the row shows the failure text with an error icon, and locating
                // stops.
                if (mTvLocation == null) {
                    mPositioner.stopLocation();
                    return;
                }
                mTvLocation.setText(result);
                Drawable error = getResources().getDrawable(R.drawable.ic_sync_heart_error);
                error.setBounds(0, 0, error.getMinimumWidth(), error.getMinimumHeight());
                mTvLocation.setCompoundDrawables(error, null, null, null);
                mPositioner.stopLocation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city is taken only from a successful return from the city picker; other results fall
        // through to the checks below.
        if (resultCode == RESULT_OK) {
            if (requestCode == 310) {
                mCity = data.getStringExtra("city");
                setResult();
            }
        }

        // Settings results are not checked for RESULT_OK; the location and permission state are
        // read again instead.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            if (BLEUtils.isLocationEnable()) {
                checkPermissions();
            }
        }
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, Positioner.getNeedPermissions())) {
                checkPermissions();
            }
        }
    }

    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("province", mProvince);
        intent.putExtra("city", mCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_province_picker;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.choice_area);
    }

    @Override
    protected void onDestroy() {
        // Location updates stop when the activity is destroyed.
        mPositioner.stopLocation();
        super.onDestroy();
    }

    @OnClick({R.id.rl_location})
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        if (view.getId() == R.id.rl_location) {
            // Ignored until a location result has been applied; while "positioning" is shown, both
            // fields are still null.
            if (TextUtils.isEmpty(mLocationProvince) || TextUtils.isEmpty(mLocationCity)) {
                return;
            }
            mProvince = mLocationProvince;
            mCity = mLocationCity;
            setResult();
        }
    }
}
