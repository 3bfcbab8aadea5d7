/*
 * Turns layout resource ids and root-view tags into binding objects for the thirty layouts listed
 * here. A caller resolves a tag string to a layout resource id with getLayoutId, then passes that
 * id and the inflated root view to getDataBinder. getDataBinder maps the resource id to a local
 * constant, checks the view's tag against the expected string and constructs the matching binding
 * class. Three static tables are shared by every instance and filled once in static initializers.
 * convertBrIdToString maps binding variable ids back to names, and collectDependencies hands over
 * one further mapper from the data binding library.
 */
package com.demo.respiratoryhealthstudy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.databinding.ActivityAboutBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityAboutPeriodMeasurementBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityAgreementsBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityAlgResult3BindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityAlgResultBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityBreatheCollectBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityContainerBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityDeviceInfoBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityDeviceUpdateCourseBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityLinkCourseBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityLinkErrorBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityLoginBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityMeasureErrorBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityMeasureGuide2BindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityParseTestBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityPersonalInfoBaseBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityPersonalInfoBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityProjectIntroductionBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySignContractBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySplashBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityStartDeviceDetectionBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceListBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityTest4HsBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivityWatchDetailBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.FragmentDevicesBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.FragmentMeasureGuideBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.FragmentSmartDeviceConnectBindingImpl;
import com.demo.respiratoryhealthstudy.databinding.MainToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout known here is registered in four places that must agree: a LAYOUT_ constant, an
 * entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder with its tag string,
 * and an entry in InnerLayoutIdLookup with the same tag string. A missing entry makes the lookup
 * give 0 or the switch fall through, so the call returns null. A tag string that differs between
 * the case and InnerLayoutIdLookup makes getDataBinder throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key that was never put, and
   * getDataBinder treats 0 as "not handled here". A constant of 0 could not be told apart from a
   * miss.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * The values only serve as switch labels, so they just need to be distinct. Two constants
   * sharing a value would make one case label a duplicate, and the class would not compile.
   */
  private static final int LAYOUT_ACTIVITYABOUTPERIODMEASUREMENT = 2;

  private static final int LAYOUT_ACTIVITYAGREEMENTS = 3;

  private static final int LAYOUT_ACTIVITYALGRESULT = 4;

  private static final int LAYOUT_ACTIVITYALGRESULT3 = 5;

  private static final int LAYOUT_ACTIVITYBREATHECOLLECT = 6;

  private static final int LAYOUT_ACTIVITYCONTAINER = 7;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 8;

  private static final int LAYOUT_ACTIVITYDEVICEUPDATECOURSE = 9;

  private static final int LAYOUT_ACTIVITYLINKCOURSE = 10;

  private static final int LAYOUT_ACTIVITYLINKERROR = 11;

  private static final int LAYOUT_ACTIVITYLOGIN = 12;

  private static final int LAYOUT_ACTIVITYMEASUREERROR = 13;

  private static final int LAYOUT_ACTIVITYMEASUREGUIDE2 = 14;

  private static final int LAYOUT_ACTIVITYPARSETEST = 15;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 16;

  private static final int LAYOUT_ACTIVITYPERSONALINFOBASE = 17;

  private static final int LAYOUT_ACTIVITYPHYSIOLOGICALDATADETECTION = 18;

  private static final int LAYOUT_ACTIVITYPROJECTINTRODUCTION = 19;

  private static final int LAYOUT_ACTIVITYSIGNCONTRACT = 20;

  private static final int LAYOUT_ACTIVITYSPLASH = 21;

  private static final int LAYOUT_ACTIVITYSTARTDEVICEDETECTION = 22;

  private static final int LAYOUT_ACTIVITYSUPPORTDEVICE = 23;

  private static final int LAYOUT_ACTIVITYSUPPORTDEVICELIST = 24;

  private static final int LAYOUT_ACTIVITYTEST4HS = 25;

  private static final int LAYOUT_ACTIVITYWATCHDETAIL = 26;

  private static final int LAYOUT_FRAGMENTDEVICES = 27;

  private static final int LAYOUT_FRAGMENTMEASUREGUIDE = 28;

  private static final int LAYOUT_FRAGMENTSMARTDEVICECONNECT = 29;

  /**
   * The largest local id equals the number of layouts, 30, which matches the initial capacity
   * given to both layout tables.
   */
  private static final int LAYOUT_MAINTOOLBAR = 30;

  /**
   * Keyed by the app's R.layout resource id, with the local constants above as values. The 30 is
   * only an initial capacity, so adding a layout beyond it still works because the array grows on
   * put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can read it. Each
    // put pairs one resource id with one local constant, and a repeated key would replace the
    // earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_period_measurement, LAYOUT_ACTIVITYABOUTPERIODMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreements, LAYOUT_ACTIVITYAGREEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alg_result, LAYOUT_ACTIVITYALGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alg_result3, LAYOUT_ACTIVITYALGRESULT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_breathe_collect, LAYOUT_ACTIVITYBREATHECOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_container, LAYOUT_ACTIVITYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_update_course, LAYOUT_ACTIVITYDEVICEUPDATECOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_link_course, LAYOUT_ACTIVITYLINKCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_link_error, LAYOUT_ACTIVITYLINKERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_measure_error, LAYOUT_ACTIVITYMEASUREERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_measure_guide2, LAYOUT_ACTIVITYMEASUREGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parse_test, LAYOUT_ACTIVITYPARSETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info_base, LAYOUT_ACTIVITYPERSONALINFOBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physiological_data_detection, LAYOUT_ACTIVITYPHYSIOLOGICALDATADETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_introduction, LAYOUT_ACTIVITYPROJECTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_contract, LAYOUT_ACTIVITYSIGNCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_device_detection, LAYOUT_ACTIVITYSTARTDEVICEDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_device, LAYOUT_ACTIVITYSUPPORTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_device_list, LAYOUT_ACTIVITYSUPPORTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_4_hs, LAYOUT_ACTIVITYTEST4HS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_detail, LAYOUT_ACTIVITYWATCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devices, LAYOUT_FRAGMENTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_measure_guide, LAYOUT_FRAGMENTMEASUREGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_device_connect, LAYOUT_FRAGMENTSMARTDEVICECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_toolbar, LAYOUT_MAINTOOLBAR);
  }

  /**
   * Builds the binding for a layout whose root is a single view. It returns null when the resource
   * id is not one of the thirty registered here. It throws when the id is known but the root
   * view's tag is missing or names a different layout. Example: R.layout.activity_login maps to
   * 12, the tag "layout/activity_login_0" matches case 12, and an ActivityLoginBindingImpl
   * wrapping that view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id not registered above yields 0, and the check below then skips straight to returning
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be registered. An unregistered layout with
      // an untagged view therefore returns null rather than throwing.
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag cannot be matched to a binding class, so
      // this stops with a plain RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with String.equals on a literal, so a non-String tag or a tag
      // from another layout never matches. The literal in each case must equal the key used for
      // the same layout in InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message embeds the received tag. A view inflated from activity_splash but passed
          // with activity_about's id reports "Received: layout/activity_splash_0".
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUTPERIODMEASUREMENT: {
          if ("layout/activity_about_period_measurement_0".equals(tag)) {
            return new ActivityAboutPeriodMeasurementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_period_measurement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGREEMENTS: {
          if ("layout/activity_agreements_0".equals(tag)) {
            return new ActivityAgreementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agreements is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALGRESULT: {
          if ("layout/activity_alg_result_0".equals(tag)) {
            return new ActivityAlgResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alg_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALGRESULT3: {
          if ("layout/activity_alg_result3_0".equals(tag)) {
            return new ActivityAlgResult3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alg_result3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBREATHECOLLECT: {
          if ("layout/activity_breathe_collect_0".equals(tag)) {
            return new ActivityBreatheCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_breathe_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTAINER: {
          if ("layout/activity_container_0".equals(tag)) {
            return new ActivityContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEUPDATECOURSE: {
          if ("layout/activity_device_update_course_0".equals(tag)) {
            return new ActivityDeviceUpdateCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_update_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINKCOURSE: {
          if ("layout/activity_link_course_0".equals(tag)) {
            return new ActivityLinkCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_link_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINKERROR: {
          if ("layout/activity_link_error_0".equals(tag)) {
            return new ActivityLinkErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_link_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEASUREERROR: {
          if ("layout/activity_measure_error_0".equals(tag)) {
            return new ActivityMeasureErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_measure_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEASUREGUIDE2: {
          if ("layout/activity_measure_guide2_0".equals(tag)) {
            return new ActivityMeasureGuide2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_measure_guide2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARSETEST: {
          if ("layout/activity_parse_test_0".equals(tag)) {
            return new ActivityParseTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parse_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFO: {
          if ("layout/activity_personal_info_0".equals(tag)) {
            return new ActivityPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFOBASE: {
          if ("layout/activity_personal_info_base_0".equals(tag)) {
            return new ActivityPersonalInfoBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHYSIOLOGICALDATADETECTION: {
          if ("layout/activity_physiological_data_detection_0".equals(tag)) {
            return new ActivityPhysiologicalDataDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_physiological_data_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROJECTINTRODUCTION: {
          if ("layout/activity_project_introduction_0".equals(tag)) {
            return new ActivityProjectIntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNCONTRACT: {
          if ("layout/activity_sign_contract_0".equals(tag)) {
            return new ActivitySignContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTDEVICEDETECTION: {
          if ("layout/activity_start_device_detection_0".equals(tag)) {
            return new ActivityStartDeviceDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_device_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORTDEVICE: {
          if ("layout/activity_support_device_0".equals(tag)) {
            return new ActivitySupportDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORTDEVICELIST: {
          if ("layout/activity_support_device_list_0".equals(tag)) {
            return new ActivitySupportDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST4HS: {
          if ("layout/activity_test_4_hs_0".equals(tag)) {
            return new ActivityTest4HsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_4_hs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWATCHDETAIL: {
          if ("layout/activity_watch_detail_0".equals(tag)) {
            return new ActivityWatchDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_watch_detail is invalid. Received: " + tag);
        }
        // Fragment layouts go through the same tag check as activity layouts; only the constant,
        // tag string and binding class differ.
        case  LAYOUT_FRAGMENTDEVICES: {
          if ("layout/fragment_devices_0".equals(tag)) {
            return new FragmentDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEASUREGUIDE: {
          if ("layout/fragment_measure_guide_0".equals(tag)) {
            return new FragmentMeasureGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_measure_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTDEVICECONNECT: {
          if ("layout/fragment_smart_device_connect_0".equals(tag)) {
            return new FragmentSmartDeviceConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_device_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINTOOLBAR: {
          if ("layout/main_toolbar_0".equals(tag)) {
            return new MainToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Every case ends in a return or a throw, so this line is reached only for an unregistered id
    // or for a registered id that has no case.
    return null;
  }

  /**
   * Multi-root counterpart, taking the root views of one layout. For a registered id it still
   * requires the first view to carry a tag. No layout here has a case in the switch, so every
   * registered id then falls through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other roots are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to an R.layout id, which is the kind of id
   * getDataBinder accepts. It returns 0 both for a null tag and for a tag with no entry. For
   * example, "layout/main_toolbar_1" gives 0 because only the listed keys are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The nested holder class is initialized on first access to its field, so this HashMap is
    // built the first time a tag is resolved rather than when the mapper is created.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, which avoids a NullPointerException for
    // unknown tags. 0 works as the miss value because getDataBinder also treats an unmapped id as
    // not handled.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id back to its name through InnerBrLookup: 0 gives "_all" and 1 gives
   * "isDebug". Any other id gives null because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call. It holds a new instance of the mapper from the
   * data binding library's baseAdapters package, handed over alongside this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the variable-name table in its own class, so it is initialized only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Holds two entries, keys 0 and 1, matching the capacity of 2.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // convertBrIdToString returns whatever name is stored under the id it gets. These keys must
      // therefore match the variable ids the bindings use.
      sKeys.put(0, "_all");
      sKeys.put(1, "isDebug");
    }
  }

  /**
   * Tag-to-resource-id table behind getLayoutId, kept in its own class so it loads lazily. Every
   * key here is also a literal in one case of getDataBinder. Its value is the resource id whose
   * local constant selects that case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Keys are exactly the strings the switch compares against. Values use the fully qualified R
      // class, which is the same R.layout referenced unqualified in INTERNAL_LAYOUT_ID_LOOKUP,
      // since both are in this package.
      sKeys.put("layout/activity_about_0", com.demo.respiratoryhealthstudy.R.layout.activity_about);
      sKeys.put("layout/activity_about_period_measurement_0", com.demo.respiratoryhealthstudy.R.layout.activity_about_period_measurement);
      sKeys.put("layout/activity_agreements_0", com.demo.respiratoryhealthstudy.R.layout.activity_agreements);
      sKeys.put("layout/activity_alg_result_0", com.demo.respiratoryhealthstudy.R.layout.activity_alg_result);
      sKeys.put("layout/activity_alg_result3_0", com.demo.respiratoryhealthstudy.R.layout.activity_alg_result3);
      sKeys.put("layout/activity_breathe_collect_0", com.demo.respiratoryhealthstudy.R.layout.activity_breathe_collect);
      sKeys.put("layout/activity_container_0", com.demo.respiratoryhealthstudy.R.layout.activity_container);
      sKeys.put("layout/activity_device_info_0", com.demo.respiratoryhealthstudy.R.layout.activity_device_info);
      sKeys.put("layout/activity_device_update_course_0", com.demo.respiratoryhealthstudy.R.layout.activity_device_update_course);
      sKeys.put("layout/activity_link_course_0", com.demo.respiratoryhealthstudy.R.layout.activity_link_course);
      sKeys.put("layout/activity_link_error_0", com.demo.respiratoryhealthstudy.R.layout.activity_link_error);
      sKeys.put("layout/activity_login_0", com.demo.respiratoryhealthstudy.R.layout.activity_login);
      sKeys.put("layout/activity_measure_error_0", com.demo.respiratoryhealthstudy.R.layout.activity_measure_error);
      sKeys.put("layout/activity_measure_guide2_0", com.demo.respiratoryhealthstudy.R.layout.activity_measure_guide2);
      sKeys.put("layout/activity_parse_test_0", com.demo.respiratoryhealthstudy.R.layout.activity_parse_test);
      sKeys.put("layout/activity_personal_info_0", com.demo.respiratoryhealthstudy.R.layout.activity_personal_info);
      sKeys.put("layout/activity_personal_info_base_0", com.demo.respiratoryhealthstudy.R.layout.activity_personal_info_base);
      sKeys.put("layout/activity_physiological_data_detection_0", com.demo.respiratoryhealthstudy.R.layout.activity_physiological_data_detection);
      sKeys.put("layout/activity_project_introduction_0", com.demo.respiratoryhealthstudy.R.layout.activity_project_introduction);
      sKeys.put("layout/activity_sign_contract_0", com.demo.respiratoryhealthstudy.R.layout.activity_sign_contract);
      sKeys.put("layout/activity_splash_0", com.demo.respiratoryhealthstudy.R.layout.activity_splash);
      sKeys.put("layout/activity_start_device_detection_0", com.demo.respiratoryhealthstudy.R.layout.activity_start_device_detection);
      sKeys.put("layout/activity_support_device_0", com.demo.respiratoryhealthstudy.R.layout.activity_support_device);
      sKeys.put("layout/activity_support_device_list_0", com.demo.respiratoryhealthstudy.R.layout.activity_support_device_list);
      sKeys.put("layout/activity_test_4_hs_0", com.demo.respiratoryhealthstudy.R.layout.activity_test_4_hs);
      sKeys.put("layout/activity_watch_detail_0", com.demo.respiratoryhealthstudy.R.layout.activity_watch_detail);
      sKeys.put("layout/fragment_devices_0", com.demo.respiratoryhealthstudy.R.layout.fragment_devices);
      sKeys.put("layout/fragment_measure_guide_0", com.demo.respiratoryhealthstudy.R.layout.fragment_measure_guide);
      sKeys.put("layout/fragment_smart_device_connect_0", com.demo.respiratoryhealthstudy.R.layout.fragment_smart_device_connect);
      // Thirty entries in total, one per layout constant, matching the HashMap's initial capacity.
      // Adding a layout here without adding it to INTERNAL_LAYOUT_ID_LOOKUP would let getLayoutId
      // return an id that getDataBinder answers with null.
      sKeys.put("layout/main_toolbar_0", com.demo.respiratoryhealthstudy.R.layout.main_toolbar);
    }
  }
}
