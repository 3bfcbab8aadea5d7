/*
 * Checks the exact hex frames the watch helpers send. DevicesFragmentTest links a watch first, and
 * the WearWatch log of received frames shows what arrived. Each command is measured by the frames
 * it adds to that log, after settle lets the queued sends finish. tearDown restores the shared
 * settings, so connection flags changed here do not carry into other tests.
 */
package com.demo.respiratoryhealthstudy.utils;

import static com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest.settle;
import static org.junit.Assert.assertEquals;

import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragmentTest;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.huawei.wearengine.WearHost;
import com.huawei.wearengine.WearWatch;
import com.study.wearlink.HiWearConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The one-way watch commands, once the devices tab has linked the watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchCommandsTest {

    @After
    public void tearDown() {
        DevicesFragmentTest.defaultSettings();
    }

    /**
     * Returns only the frames the command added. For example, with 3 frames logged before and 4
     * after, the sublist holds just the last one.
     */
    private static List<String> sentAfter(Runnable command) {
        int before = WearWatch.received().size();
        command.run();
        settle();
        List<String> frames = WearWatch.received();
        return frames.subList(before, frames.size());
    }

    @Test
    public void userInfoVersionAndPeriodSwitchReachTheWatch() throws Exception {
        new DevicesFragmentTest().tapCurrentWatch();
        UserInfoManager.getInstance().getUserInfoBean().setBirthday(19900101);
        UserInfoManager.getInstance().getUserInfoBean().setGender(1);
        // The age goes in as four uppercase hex digits, so an age of 35 becomes "0023". The
        // expected frame therefore follows the current date rather than a fixed year.
        String age = String.format("%04X", UserInfoManager.getInstance().getAge());

        assertEquals(Arrays.asList("8E04" + age + "0000"), sentAfter(WearEngineUtils::sendUserInfoToWatch));
        assertEquals(Arrays.asList("9A0400000003"), sentAfter(WearEngineUtils::sendAppVersionToDevice));
        assertEquals(Arrays.asList("00000003010103020101"), sentAfter(SilentOpenWatchUtil::openCapacity));
    }

    @Test
    public void nothingIsSentUnlinkedOrToADisconnectedWatch() throws Exception {
        new DevicesFragmentTest().tapCurrentWatch();
        // With the app-level connect flag off, openCapacity must send nothing even though the
        // watch is linked.
        HiWearConfig.isAppConnectDevice = false;
        assertEquals(0, sentAfter(SilentOpenWatchUtil::openCapacity).size());

        HiWearConfig.isAppConnectDevice = true;
        // The flag is back on, but the watch itself now reports disconnected. settle runs first so
        // the disconnect is seen before the send.
        WearHost.setConnected("00:11:22:33:44:A1", false);
        settle();
        assertEquals(0, sentAfter(WearEngineUtils::sendAppVersionToDevice).size());
    }
}
