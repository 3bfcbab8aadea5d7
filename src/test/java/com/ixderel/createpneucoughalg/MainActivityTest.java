/*
 * Launches MainActivity and waits for its worker run to log results. It then compares both runs'
 * per-file results, read back from the MainActivity log tag.
 */
package com.ixderel.createpneucoughalg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The cough-algorithm test screen runs each file of assets/inputData on the UI thread, then on a worker. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects the text after "<step>: algRst: " in log order. The prefix adds 10 characters to
     * the step name, so for testAlg the result starts at index 17.
     */
    private static List<String> results(String step) {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.msg.startsWith(step + ": algRst: ")) {
                list.add(item.msg.substring(step.length() + 10));
            }
        }
        return list;
    }

    @Test
    public void inputFilesRunThroughTheAlgorithmTwice() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls at most 100 times at 50 ms, about five seconds, because the worker run finishes
        // after setup returns. If the worker is late, the asserts below fail on a count instead of
        // hanging.
        for (int i = 0; i < 100 && results("testThreadAlg").size() < 2; i++) {
            Thread.sleep(50);
        }
        List<String> ui = results("testAlg");
        assertEquals(2, ui.size());
        // Both runs must give identical results for each file, in the same order.
        assertEquals(ui, results("testThreadAlg"));
        // cough_4k_1 holds one cough, quiet_4k_1 only background noise.
        assertTrue(ui.get(0), ui.get(0).contains("\"predictCoughYesPieceNum\":1"));
        assertTrue(ui.get(1), !ui.get(1).contains("\"predictCoughYesPieceNum\":1"));
    }
}
