package com.priralio.start;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The start of the app under Robolectric (not a test: surefire runs it only when named):
 *
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [options]
 *
 * Options (system properties): start.permissions=grant|deny (the user's answer in the system
 * permission dialog; deny means denied with "don't ask again"), start.v3=installed|absent (whether
 * the separate V3 app is on the device), start.answer=yes|no (the button pressed in the app's
 * dialogs), webapp.version=<n> (the version the stand-in web app announces; above 35 asks for the
 * update), start.link=<ldc:...> (a deep link that starts the app: ActivityMain is launched with it).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    static {
        try {
            AppHost.settings();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.grantPermissions = !"deny".equals(System.getProperty("start.permissions", "grant"));
        host.answerYes = !"no".equals(System.getProperty("start.answer", "yes"));
        host.user = screen -> {
            if (screen.activity != null && screen.activity.getClass().getSimpleName().equals("ActivityPermission")) {
                host.tap(screen, host.answerYes ? com.priralio.ucare.R.id.btn_confirm : com.priralio.ucare.R.id.btn_cancel);
            }
        };
        host.v3Installed(!"absent".equals(System.getProperty("start.v3", "installed")));
        host.say("== Application " + RuntimeEnvironment.getApplication().getClass().getName() + " created");
        String link = System.getProperty("start.link");
        host.launch(link == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.apps.N23")
                : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))
                .setClassName(RuntimeEnvironment.getApplication(), "com.priralio.ucare.activity.ActivityMain"), null, -1);
        host.run(3000, 60000);
        host.say("== end: " + (host.top() == null ? "no screen left" : "on " + host.top().activity.getClass().getSimpleName()));
    }
}
