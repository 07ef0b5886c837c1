/*
 * Runs the app's security engine SDK wiring under Robolectric and judges each step by the log
 * lines its callbacks write, read back per tag through ShadowLog. Engine files live under the
 * app's files directory in "enginesdk". Root checks see a TemporaryFolder as the device root
 * through the "device.root" system property. GlobalApplication keeps the manager and the unload
 * flag in static fields that outlive one test, so the @Before unloads and resets them. Timed work
 * advances only when the test idles the main looper.
 */
package com.priralio.ucare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The engine SDK as the app joins it: the manager at process start, its checks, update and unload. */
@RunWith(RobolectricTestRunner.class)
public class SecurityEngineTest {
    /**
     * A fresh folder per test stands in for the device filesystem. A file created under it, such
     * as system/bin/su, is what the root checker finds.
     */
    @Rule public TemporaryFolder device = new TemporaryFolder();
    private final GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
    /**
     * Engine files are written here by write and read back to check restores and updates.
     */
    private final File engines = new File(app.getFilesDir(), "enginesdk");

    @Before
    public void freshProcess() {
        // Set before anything runs checks, so every check resolves paths under this test's folder.
        System.setProperty("device.root", device.getRoot().getPath());
        // Drains main-thread work queued by an earlier test before its manager is unloaded.
        shadowOf(Looper.getMainLooper()).idle();
        // The unload result is ignored; only leaving no loaded manager behind matters.
        if (GlobalApplication.mSDKManager != null) GlobalApplication.mSDKManager.unloadAll(ret -> { });
        GlobalApplication.mSDKManager = null; // static: left by an earlier test's process
        // Cleared so that unregisterHandler tests start with no unload in progress.
        GlobalApplication.isOnUnloadEngineSDK = false;
        // Dropped so that log assertions see only the lines written by this test.
        ShadowLog.clear();
    }

    @After
    public void deviceRoot() {
        // Cleared so later tests in the same JVM do not resolve paths under a folder that is
        // deleted after this test.
        System.clearProperty("device.root");
    }

    @Test
    public void processStartCreatesTheManagerAndItsAppChecksReachTheCallbackHandler() {
        // Called directly to play process start, which creates the manager.
        app.onCreate();
        assertNotNull(GlobalApplication.mSDKManager);

        // A minute of main-looper time lets the scheduled app checks run. The expected list has
        // the memory check twice within that minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(Arrays.asList("API Hooking check result: NORMAL", "AppState Check result: NORMAL",
                "Memory check result: NORMAL", "Memory check result: NORMAL"), logs(GlobalApplication.TAG + ":AppCheck"));
    }

    @Test
    public void damagedEngineFailsInitializeAndIsRestored() throws IOException {
        // Unreadable engine content makes the manager's initialisation fail, which starts the
        // restore.
        write("rc.eng", "garbage");

        assertNotNull(app.getMSDKManager());
        assertEquals(Arrays.asList("SDK Restore succeeded. result: 2"), logs(GlobalApplication.TAG + ":restoreMSDK"));
        // The restore rewrites rc.eng to the text "1.0.1" plus a newline.
        assertEquals("1.0.1\n", new String(Files.readAllBytes(new File(engines, "rc.eng").toPath())));
    }

    @Test
    public void rootChecksAndEngineUpdateReportThroughTheirCallbacks() throws IOException {
        // The manager is created before up.eng is overwritten with 1.0.0, so the older version is
        // what the update started by init finds.
        app.getMSDKManager();
        write("up.eng", "1.0.0"); // an older updater engine: the update brings it up

        // One main-looper idle runs everything init starts: update, patch checks, and the one-shot
        // and first interval root checks.
        SecurityEngine.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        // One file is downloaded and one copied, matching the single outdated updater engine.
        assertEquals(Arrays.asList("progress: 100%", "currentStep: 1", "currentDownCount: 1, totalDownCount: 1",
                "currentCopyCount: 1, totalDownCount: 1", "Update done."), logs("CodeSnippet:UPDATE"));
        assertEquals(Arrays.asList("MSDK Already the latest.", "RootChecker Already the latest.", "Updater Already the latest."),
                logs("CodeSnippet:PATCH"));
        assertEquals(Arrays.asList("Device is not vulnerable."), logs("CodeSnippet:Root Checker One-Shot"));
        assertEquals(Arrays.asList("Device is not vulnerable."), logs("CodeSnippet:Root Checker Interval"));

        // the interval check runs again a minute later and finds the su binary put there meanwhile
        File su = new File(device.getRoot(), "system/bin/su");
        su.getParentFile().mkdirs();
        assertTrue(su.createNewFile());
        ShadowLog.clear();
        // The interval check reruns only when a minute of looper time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(Arrays.asList("Device is vulnerable!!, rule id: 1", "Device is vulnerable!!, reason: root file found",
                "Device is vulnerable!!, rule description: /system/bin/su"), logs("CodeSnippet:Root Checker Interval"));
        // The version list shows both engines at 1.0.1, so up.eng was brought up by the update.
        assertEquals(Arrays.asList("File Name: rc.eng, Version: 1.0.1", "File Name: up.eng, Version: 1.0.1"),
                logs("CodeSnippet:VERS"));
    }

    @Test
    public void unregisterHandlerUnloadsTheEngineWithMessagesZeroThenOne() {
        // Loads the engine so that there is something for unregisterHandler to unload.
        AppInitializer.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };

        AppInitializer.unregisterHandler(app, handler);
        // The flag is set synchronously, before the main looper has run any of the unload.
        assertTrue(GlobalApplication.isOnUnloadEngineSDK);
        shadowOf(Looper.getMainLooper()).idle();
        // After the unload, the handler receives 0 and then 1, the manager is cleared, and the
        // flag is reset.
        assertEquals(Arrays.asList(0, 1), messages);
        assertNull(GlobalApplication.mSDKManager);
        assertFalse(GlobalApplication.isOnUnloadEngineSDK);
        // The unload also stops the interval root checker.
        assertEquals("Interval Root Checker Stopped.", last(logs("CodeSnippet:Root Checker Interval")));

        // nothing loaded any more: 2
        AppInitializer.unregisterHandler(app, handler);
        // With nothing loaded, the second call sends only 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1, 2), messages);
    }

    /**
     * Creates the engine directory when absent and overwrites any existing file of that name.
     */
    private void write(String name, String text) throws IOException {
        engines.mkdirs();
        try (FileWriter writer = new FileWriter(new File(engines, name))) {
            writer.write(text);
        }
    }

    /**
     * Throws on an empty list, which fails the test if the tag logged nothing.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Only message texts, in logging order, for one exact tag, which can combine a class tag and a
     * suffix such as ":AppCheck".
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
