package com.wellevel.mylgid.customtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/** Opens a URL in a Custom Tab for a result; false when no browser can take it. */
public class CustomTabLauncher {
    private final Activity activity;

    public CustomTabLauncher(Activity activity) {
        this.activity = activity;
    }

    public boolean launch(String url, int requestCode) {
        CustomTabsIntent tab = new CustomTabsIntent.Builder().build();
        tab.intent.setData(Uri.parse(url));
        try {
            activity.startActivityForResult(tab.intent, requestCode, tab.startAnimationBundle);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
