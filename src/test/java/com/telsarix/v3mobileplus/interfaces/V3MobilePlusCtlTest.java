package com.telsarix.v3mobileplus.interfaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.priralio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The V3 control as ActivityMain calls it: the V3 app's state, its market page, and the patch check. */
@RunWith(RobolectricTestRunner.class)
public class V3MobilePlusCtlTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void answersByTheV3AppsStateAndOpensItsMarketPage() {
        V3MobilePlusCtl ctl = V3MobilePlusCtl.getInstance(app);
        // Before any install the package is absent and the control answers 101.
        assertEquals(101, ctl.RmCtlV3MobilePlus(1, "YOUR_V3_COMPANY_CODE"));

        ctl.startProductMarketInstaller();
        assertEquals("market://details?id=com.telsarix.v3mobileplus", shadowOf(app).getNextStartedActivity().getDataString());

        // Installed but disabled gives 107; the same package enabled gives 0.
        install(1, false);
        assertEquals(107, ctl.RmCtlV3MobilePlus(1, "YOUR_V3_COMPANY_CODE"));
        install(1, true);
        assertEquals(0, ctl.RmCtlV3MobilePlus(1, "YOUR_V3_COMPANY_CODE"));
    }

    /** The stand-in publishes build 3.0.0.2: newer than an installed version code 1, not than 2. */
    @Test
    public void patchStateComesFromThePublishedBuildInfo() throws Exception {
        StandInServer.start();
        System.setProperty("v3.patch.url", StandInServer.BASE + "/v3mobileplus/BldInfo.ini");
        // OnPatchState may arrive on another thread; poll waits up to 20 s and returns null on
        // timeout, which then fails the equality check.
        BlockingQueue<Boolean> states = new LinkedBlockingQueue<>();
        V3MobilePlusCtl ctl = V3MobilePlusCtl.getInstance(app);
        ctl.registerResultListener(new V3MobilePlusResultListener() {
            @Override
            public void OnV3MobilePlusStarted() {
            }

            @Override
            public void OnInstallCompleted() {
            }

            @Override
            public void OnPatchState(boolean isPatched) {
                states.add(isPatched);
            }
        });

        // Version code 1 must report true and version code 2 false, against the same published
        // build.
        install(1, true);
        ctl.checkV3MPatchVersion();
        assertEquals(Boolean.TRUE, states.poll(20, TimeUnit.SECONDS));
        install(2, true);
        ctl.checkV3MPatchVersion();
        assertEquals(Boolean.FALSE, states.poll(20, TimeUnit.SECONDS));
    }

    /**
     * Builds the PackageInfo with an applicationInfo carrying the enabled flag, and hands it to
     * the shadow package manager.
     */
    private void install(int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.telsarix.v3mobileplus";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
