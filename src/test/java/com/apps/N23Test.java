package com.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.Permission;
import java.util.Collections;

/** The guard screen: the app guard's device check sends a sound device on and closes the app on an unsafe one. */
@RunWith(RobolectricTestRunner.class)
public class N23Test {
    @Rule public TemporaryFolder device = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void onTop() {
        System.setProperty("device.root", device.getRoot().getPath());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, N23.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @After
    public void deviceRoot() {
        System.clearProperty("device.root");
    }

    @Test
    public void soundDeviceGoesOnToTheMainScreen() {
        N23 guard = Robolectric.buildActivity(N23.class).setup().get();

        assertEquals("com.priralio.ucare.activity.ActivityMain",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guard.isFinishing());
    }

    /** An su binary on the device: error 0, and with SHOW_ALERT as written the app exits at once. */
    @Test
    public void rootedDeviceExitsTheApp() throws Exception {
        File su = new File(device.getRoot(), "system/xbin/su");
        su.getParentFile().mkdirs();
        su.createNewFile();
        NoExit exit = new NoExit();
        System.setSecurityManager(exit);
        try {
            N23 guard = Robolectric.buildActivity(N23.class).create().get();
            assertTrue(guard.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), exit.status);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Lets everything but the exit of the process, which it records. */
    static class NoExit extends SecurityManager {
        Integer status;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }
}
