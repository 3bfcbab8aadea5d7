/*
 * Drives the scope guide and the DevicesManager connect bridge through the wear settings helpers
 * of DevicesFragmentTest, checking the stored max_scope flag, the remove-device answer and a
 * connect callback. The @After step restores the default settings so each test starts from them.
 */
package com.demo.respiratoryhealthstudy.manager;

import static com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest.settings;
import static com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.callback.ConnectCallback;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legacy connect bridge as the scope guide and the quit/sign-out paths use it. */
@RunWith(RobolectricTestRunner.class)
public class DevicesManagerTest {

    @After
    public void tearDown() {
        DevicesFragmentTest.defaultSettings();
    }

    /**
     * Marks the guide as seen, shows it on a bare activity and settles pending work, after which
     * the authorization answer from the settings decides max_scope.
     */
    private static void guideSeen() {
        SPUtil.putData("scope_guide", true);
        ShowScopeGuideHelper.getInstance().showGuideView(Robolectric.buildActivity(Activity.class).setup().get());
        settle();
    }

    @Test
    public void grantedAuthStoresTheFullScopeAndRemoveDeviceAnswers() throws Exception {
        // An empty permission list with no answer override; this test expects the grant path.
        settings("wear.permissions=");
        guideSeen();
        assertTrue(SPUtil.getData("max_scope", false));

        // The array lets the lambda record the code; -1 would mean no answer, and removeDevice
        // must answer 0 before returning.
        int[] result = {-1};
        DevicesManager.getInstance().removeDevice(new BltDevice("00:11:22:33:44:A1"), (code, data) -> result[0] = code);
        assertEquals(0, result[0]);

        // a connect with its own callback hears of the connected watch itself
        BltDevice[] connected = new BltDevice[1];
        DevicesManager.getInstance().connect(new BltDevice("00:11:22:33:44:A1"), new ConnectCallback() {
            @Override
            public void onConnectStateChanged(BltDevice device) {
            }

            @Override
            public void onConnected(BltDevice device) {
                connected[0] = device;
            }

            @Override
            public void onConnectFailed(BltDevice device, int errCode) {
            }

            @Override
            public void onGuideDevice(BltDevice device) {
            }
        });
        // Settling lets the connection report back before the callback's device is read.
        settle();
        assertEquals("00:11:22:33:44:A1", connected[0].getDeviceIdentify());
    }

    @Test
    public void refusedAuthStoresNoScope() throws Exception {
        // The added setting makes the authorization prompt answer cancel.
        settings("wear.permissions=", "wear.permission.answer=cancel");
        guideSeen();
        assertFalse(SPUtil.getData("max_scope", false));
    }
}
