/*
 * Checks that CrashHandler is the default uncaught-exception handler, reports two exceptions to it
 * directly, then checks that the open screen finishes and that both traces end up in one crash log
 * file, which is polled because it appears asynchronously.
 */
package com.demo.respiratoryhealthstudy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The crash handler App installs writes the crash to the log file and closes the app. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtCrashIsAppendedToTheCrashLogAndTheAppCloses() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Calling the handler directly rather than throwing keeps the test thread alive through
        // both crashes.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("first crash"));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("second crash"));
        assertTrue(screen.isFinishing());

        File[] logs = CrashHandler.getInstance().getCrashLogFiles();
        // Up to 100 polls 20 ms apart, until the first log file exists and holds the second crash.
        for (int i = 0; i < 100 && (logs.length == 0 || !read(logs[0]).contains("second crash")); i++) {
            Thread.sleep(20);
            logs = CrashHandler.getInstance().getCrashLogFiles();
        }
        // The second crash is appended to the same file, not written to a new one.
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crashLog_"));
        String log = read(logs[0]);
        assertTrue(log.contains("java.lang.IllegalStateException: first crash"));
        assertTrue(log.contains("java.lang.RuntimeException: second crash"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
