/*
 * Finds the device's province and city. It listens for a network fix first, then falls back to
 * GPS, then to the last known fix, and reverse-geocodes the coordinates into Chinese
 * administrative names. startLocation resets any earlier run, checks permission and the enabled
 * providers, then starts a HandlerThread whose looper receives location updates. Each provider
 * gets a 10-second timeout posted on the main-thread handler, and a fix cancels the pending
 * timeout. Geocoding runs on a ThreadUtil worker. Every outcome reaches the LocationAreaListener
 * on the main thread through notice or noticeFailed, which drop it once stopLocation has cleared
 * the listener.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.UserLocation;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位，使用标准Android接口，NET优先，NET超时或不可用时使用GPS。
 */
public class Positioner {

  private static final String TAG = Positioner.class.getSimpleName();


  //省份list
  private List<String> mProvinces;

  /**
   * Permissions a caller should request before startLocation; getNeedPermissions hands out this
   * same array, not a copy.
   */
  private static String[] needPermissions =
      new String[]{
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION
      };

  public static String[] getNeedPermissions() {
    return needPermissions;
  }

  private LocationManager mLocationManager;
  private HandlerThread mHandlerThread;
  private Handler mHandler;
  private LocationAreaListener mLocationAreaListener;
  /**
   * Only the latest timeout task is kept here, and it is cancelled either by a fix or by
   * stopLocation.
   */
  private Runnable mCurRunnable;
  private Context mContext;

  public Positioner(Context context) {
    // Because this handler uses the main looper, the timeouts and all listener callbacks run on
    // the main thread, while location updates arrive on the HandlerThread.
    mHandler = new Handler(Looper.getMainLooper());
    mContext = context;
    mProvinces = AssetsUtils.getProvinceList();
  }

  /**
   * <p>Description:判断设备是否打开定位功能 </p>
   */
  public static final boolean isLocationEnable() {
    LocationManager locationManager = (LocationManager) App.getAppContext()
        .getSystemService(Context.LOCATION_SERVICE);
    // 网络定位是否可用
    boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    // GPS定位是否可用
    boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    // True when either provider is switched on in settings; this does not check whether the app
    // holds location permission.
    return networkProvider || gpsProvider;
  }


  /**
   * 开始定位
   */
  public void startLocation(LocationAreaListener l) {
    if (l == null) {
      return;
    }
    // Clearing any earlier run first means each Positioner has only one set of updates and one
    // timeout active at a time.
    stopLocation();
    mLocationAreaListener = l;
    Context context = App.getAppContext();
    mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // Only enabled providers are returned, so a provider switched off in settings counts as
    // unsupported below.
    List<String> supportedProviders = mLocationManager.getProviders(true);
    // Either permission is enough to proceed; a denial is reported through the listener that was
    // just stored.
    boolean permitted =
        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    if (!permitted) { // 无权限，就算打开GPS也没用
      noticeFailed(mContext.getString(R.string.permission_denied));
      LogUtils.i(TAG, "没有权限");
      return;
    }
    boolean supportNet = supportedProviders.contains(LocationManager.NETWORK_PROVIDER);
    boolean supportGPS = supportedProviders.contains(LocationManager.GPS_PROVIDER);
    if (!supportNet && !supportGPS) {
      LogUtils.i(TAG, "请检查网络或GPS是否打开");
      noticeFailed(mContext.getString(R.string.check_network_gps_state));
      return;
    }
    // 1、开始监听经纬度
    // 开启定位服务的子线程
    mHandlerThread = new HandlerThread("PositionerHandlerThread");
    // A new thread is needed per run, because stopLocation quits the previous one and a Thread
    // cannot be started twice.
    mHandlerThread.start();
    requestLocationUpdates(mLocationManager, supportGPS, supportNet);
  }

  /**
   * 更新经纬度
   *
   * @param supportGPS
   * @param supportNet
   */
  private void requestLocationUpdates(final LocationManager locationManager, final boolean supportGPS,
                                      final boolean supportNet) {
    if (supportNet) { // 优先Net定位
      LogUtils.i(TAG, "用requestLocationUpdates获取经纬度, NET");
      // Minimum interval is 1000 ms and minimum distance is 1 m; updates are delivered on the
      // HandlerThread's looper.
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1,
          mLocationListener, mHandlerThread.getLooper());
      // 10秒后执行超时NET操作
      mCurRunnable = new Runnable() {
        @Override
        public void run() {
          LogUtils.i(TAG, "NET获取定位超时");
          locationManager.removeUpdates(mLocationListener);
          if (supportGPS) { // 尝试用GPS定位
            requestGPSLocationUpdates(locationManager, supportGPS, supportNet);
          } else {
            getLastKnownLocation(locationManager, supportGPS, supportNet);
          }
        }
      };
      // If no network fix comes within 10 s, network updates stop and GPS gets its own 10 s, or
      // the cached fix is used when GPS is off. So the cached-fix fallback comes after about 20 s
      // at worst.
      mHandler.postDelayed(mCurRunnable, 10000L);
    } else {
      requestGPSLocationUpdates(locationManager, supportGPS, supportNet);
    }
  }

  private void requestGPSLocationUpdates(final LocationManager locationManager, final boolean supportGPS,
                                         final boolean supportNet) {
    LogUtils.i(TAG, "用requestLocationUpdates获取经纬度，GPS");
    // GPS uses the same interval and distance as the network request; its timeout hands over to
    // the cached fix, so this is the last live attempt.
    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1,
        mLocationListener, mHandlerThread.getLooper());
    // 10秒后执行超时GPS操作
    mCurRunnable = new Runnable() {
      @Override
      public void run() {
        locationManager.removeUpdates(mLocationListener);
        LogUtils.i(TAG, "GPS获取定位超时");
        getLastKnownLocation(locationManager, supportGPS, supportNet);
      }
    };
    mHandler.postDelayed(mCurRunnable, 10000L);
  }

  /**
   * 获取上次缓存的经纬度
   *
   * @param supportGPS
   * @param supportNet
   */
  private void getLastKnownLocation(LocationManager locationManager, boolean supportGPS,
                                    boolean supportNet) {
    // The cached GPS fix is tried before the network one, the reverse of the live order, and each
    // is read only if that provider was enabled at start.
    if (supportGPS) { // 尝试用GPS定位方式
      Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if (loc != null) {
        LogUtils.i(TAG, "GPS获取到经纬度成功");
        getAddress(loc.getLatitude(), loc.getLongitude());
        return;
      }
    }
    if (supportNet) { // 尝试用基站定位方式
      Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      if (loc != null) {
        LogUtils.i(TAG, "NET获取到经纬度成功");
        getAddress(loc.getLatitude(), loc.getLongitude());
        return;
      }
    }
    // Reached when neither enabled provider had a cached fix.
    LogUtils.i(TAG, "获取定位失败");
    noticeFailed(mContext.getString(R.string.can_not_get_current_location));
  }

  /**
   * 停止定位
   */
  public void stopLocation() {
    // Detaches the listener, stops updates and the timeout, and quits the looper thread.
    // Callbacks posted later check for null, so their results are dropped.
    mLocationAreaListener = null;
    if (mCurRunnable != null) {
      mHandler.removeCallbacks(mCurRunnable);
    }
    if (mLocationManager != null) {
      mLocationManager.removeUpdates(mLocationListener);
    }
    if (mHandlerThread != null) {
      // quitSafely still delivers messages already due, then stops the looper.
      mHandlerThread.quitSafely();
    }
  }

  /**
   * The listener is checked when the posted task runs, not when it is posted, so a failure raised
   * after stopLocation is discarded.
   */
  private void noticeFailed(final String msg) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mLocationAreaListener != null) {
          mLocationAreaListener.locationFailed(msg);
        }
      }
    });
  }

  private void notice(final String province, final String city) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mLocationAreaListener != null) {
          mLocationAreaListener.locationResult(province, city);
        }
      }
    });
  }

  /**
   * 经纬度监听器
   */
  private LocationListener mLocationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      // Runs on the HandlerThread; the first fix from the active provider ends the attempt.
      LogUtils.i(TAG, "成功获取到经纬度, Provider:" + location.getProvider());
      getAddress(location.getLatitude(), location.getLongitude());
      // Cancelling the timeout here stops it from later starting GPS or the cached-fix lookup
      // after a result is already being geocoded.
      if (mCurRunnable != null) {
        mHandler.removeCallbacks(mCurRunnable);
      }
      if (mLocationManager != null) {
        mLocationManager.removeUpdates(mLocationListener);
        LogUtils.d(TAG, "removeUpdates");
      }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
      LogUtils.i(TAG, "onLocationChanged");
    }

    @Override
    public void onProviderEnabled(String provider) {
      LogUtils.i(TAG, "onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
      LogUtils.i(TAG, "onProviderEnabled");
    }
  };

  private void getAddress(final double lat, final double lon) {
    // Geocoder can block on network I/O, so the lookup is moved off the location thread.
    ThreadUtil.INST.excute(() -> getAddressOnThread(lat, lon));
  }

  public interface LocationAreaListener {
    /**
     * 省|市区
     *
     * @param province
     * @param area
     */
    void locationResult(String province, String area);

    void locationFailed(String errorMsg);
  }

  private void getAddressOnThread(double lat, double lon) {
    LogUtils.e(TAG, String.format("获取到的经纬度 -> [lat:%f,lon:%f]", lat, lon));
    // Locale.CHINESE requests Chinese names, and the country-name comparison with R.string.china
    // below relies on that.
    Geocoder geocoder = new Geocoder(mContext, Locale.CHINESE);
    List<Address> addList = null;
    try {
      // At most one address is requested, so the loop below normally sees a single entry.
      addList = geocoder.getFromLocation(lat, lon, 1);
    } catch (IOException e) {
      LogUtils.w(TAG, "根据经纬度获取地址失败，" + Log.getStackTraceString(e));
      // After an exception addList stays null, so both checks below are skipped and this is the
      // only failure reported.
      noticeFailed(mContext.getString(R.string.can_not_get_current_location));
    } catch (Exception e) {
      LogUtils.w(TAG, "根据经纬度获取地址失败，" + Log.getStackTraceString(e));
      noticeFailed(mContext.getString(R.string.can_not_get_current_location));
    }
    if (addList != null && addList.size() > 0) {
      LogUtils.i(TAG, "addList.size:" + addList.size());
      for (Address add : addList) {
        LogUtils.e(TAG, "add -> " + add.toString());
        // Three cases per address. Country code CN uses the admin area and the locality, and needs
        // both to be non-null. A Chinese country name without that code prefers the sub-admin area
        // as the city. Any other address reports a non-China failure and moves on to the next one.
        if ("CN".equals(add.getCountryCode())) { // 国家码，中国才上传
          String province = add.getAdminArea();
          String city = add.getLocality();
          LogUtils.d(TAG, "省份:" + province + ", 城市：" + city);
          if (province != null && city != null) {
            notice(province, city);
          } else {
            LogUtils.w(TAG, "获取省份城市为null");
            noticeFailed(mContext.getString(R.string.can_not_get_current_location));
          }
          break;
        } else if (mContext.getString(R.string.china).equals(add.getCountryName())) { // 国家全名，中国
          if (add.getSubAdminArea() != null) { // 中国的locality是市区，而subAdmin才是同级
            notice(add.getAdminArea(), add.getSubAdminArea());
          } else { // 有些国内地址，locality才是市区
            notice(add.getAdminArea(), add.getLocality());
          }
          break;
        } else {
          LogUtils.w(TAG, "不是中国地区，code:" + add.getCountryCode());
          noticeFailed(mContext.getString(R.string.non_china_region));
        }
      }
    } else if (addList != null) {
      noticeFailed(mContext.getString(R.string.can_not_get_current_location));
    }
  }

  public static void post(String province, String city) {
    List<UserLocation> uploadData = new ArrayList<>(1);
    UserLocation userLocation = new UserLocation();
    userLocation.setProvince(province);
    userLocation.setCity(city);
    uploadData.add(userLocation);
  }

}
