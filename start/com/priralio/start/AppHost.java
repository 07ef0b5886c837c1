package com.priralio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.priralio.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of a run under Robolectric: starts the stand-in server and sets the settings, then
 * follows every activity the app starts (creating it, delivering its result to the one that started
 * it for a result), answers the system permission dialog and the app's dialogs as told, plays the
 * page (a WebView loads nothing here: each http(s) page the app loads is reported as finished), and
 * prints each screen: activity, texts, dialogs, toasts and each URL a WebView loaded.
 */
public class AppHost {
    /** One started activity of the app. */
    public static class Screen {
        public Activity activity;
        public ActivityController<? extends Activity> controller;
        Screen caller;
        Intent intent;
        int requestCode;
        Object lastPermissionRequest;
        final Map<WebView, String> urls = new IdentityHashMap<>();
        boolean closed;
    }

    public final List<Screen> screens = new ArrayList<>();
    /** Every URL a WebView loaded, in order (javascript: calls included). */
    public final List<String> loadedUrls = new ArrayList<>();
    /** Intents the app sent outside itself (market, settings, dialer, other apps). */
    public final List<Intent> outside = new ArrayList<>();
    public boolean grantPermissions = true;
    public boolean answerYes = true;
    public boolean playPages = true;
    public boolean print = true;
    /** The user's part on a new screen (e.g. a tap), run after it is shown. */
    public java.util.function.Consumer<Screen> user;
    private int toasts, dialogs;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The stand-in server and the settings that point the code's servers at it. */
    public static void settings() throws Exception {
        StandInServer.start();
        setDefault("das.server", StandInServer.BASE);
        setDefault("v3.patch.url", StandInServer.BASE + "/v3mobileplus/BldInfo.ini");
        setDefault("fido.url", StandInServer.BASE + "/fidosdk_rp");
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    /** Whether the separate V3 app is on the device. */
    public void v3Installed(boolean installed) {
        if (!installed) return;
        PackageInfo info = new PackageInfo();
        info.packageName = "com.telsarix.v3mobileplus";
        info.versionCode = 1;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public void say(String line) {
        if (print) System.out.println(line);
    }

    /** Starts the activity the intent names, as the system would for the caller. */
    public Screen launch(Intent intent, Screen caller, int requestCode) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type = null;
        try {
            if (name != null) type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            say("-- " + name + ": not in the build yet");
            return null;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return null; // the system dialog: see permissions()
        if (type == null) {
            outside.add(intent);
            say("-> outside the app: " + intent.getAction() + " " + intent.getDataString()
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            return null;
        }
        Screen screen = new Screen();
        screen.caller = caller;
        screen.intent = intent;
        screen.requestCode = requestCode;
        screens.add(screen);
        say("== screen " + type.getSimpleName() + (requestCode >= 0 ? " (for result " + requestCode + ")" : "")
                + (intent.getExtras() != null ? " extras " + intent.getExtras() : ""));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        try {
            screen.controller = Robolectric.buildActivity(type, intent);
            screen.activity = screen.controller.get();
            screen.controller.setup();
        } catch (RuntimeException e) {
            say("   failed: " + e);
            if (print) e.printStackTrace(System.out);
        }
        sayTexts(screen.activity.getWindow().getDecorView(), "   ");
        if (user != null) user.accept(screen);
        return screen;
    }

    /** Runs the app until nothing happens for a while (or the time is up). */
    public void run(long quietMillis, long maxMillis) throws InterruptedException {
        long start = System.currentTimeMillis(), quietSince = start;
        while (System.currentTimeMillis() - start < maxMillis) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > quietMillis) {
                break;
            } else {
                Thread.sleep(20);
            }
        }
    }

    /** Runs the app until the condition holds; false if the time ran out first. */
    public boolean runUntil(java.util.function.BooleanSupplier done, long maxMillis) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() - start > maxMillis) return false;
            if (!step()) Thread.sleep(10);
        }
        return true;
    }

    /** Runs one task of the main thread and follows what it did; false when nothing happened. */
    public boolean step() {
        boolean busy = false;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        if (!main.isIdle()) {
            main.runOneTask();
            busy = true;
        }
        return follow() || busy;
    }

    private boolean follow() {
        boolean busy = false;
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        while (shown.size() > dialogs) {
            busy = true;
            dialog(shown.get(dialogs++));
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            busy = true;
            int requestCode = -1;
            Screen caller = top();
            if (caller != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(caller.activity).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == started) {
                    shadowOf(caller.activity).getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                }
            }
            launch(started, caller, requestCode);
        }
        for (Screen screen : new ArrayList<>(screens)) {
            if (screen.closed || screen.activity == null) continue;
            busy |= permissions(screen);
            busy |= pages(screen);
            if (screen.activity.isFinishing()) {
                busy = true;
                close(screen);
            }
        }
        return busy;
    }

    /** The topmost screen still running. */
    public Screen top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen s = screens.get(i);
            if (!s.closed && s.activity != null && !s.activity.isFinishing()) return s;
        }
        return null;
    }

    /** The first running screen of the given activity class. */
    public Screen find(String simpleName) {
        for (Screen s : screens) {
            if (!s.closed && s.activity != null && s.activity.getClass().getSimpleName().equals(simpleName)) return s;
        }
        return null;
    }

    private void close(Screen screen) {
        screen.closed = true;
        ShadowActivity shadow = shadowOf(screen.activity);
        int code = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        say("== " + screen.activity.getClass().getSimpleName() + " finished"
                + (screen.requestCode >= 0 ? ", result " + (code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "CANCELED" : String.valueOf(code))
                + (data != null && data.getExtras() != null ? " " + data.getExtras() : "") : ""));
        try {
            screen.controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            say("   on destroy: " + e);
        }
        if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.closed) {
            shadowOf(screen.caller.activity).receiveResult(screen.intent, code, data);
        }
    }

    /** The system permission dialog: grants or denies (with "don't ask again") what the app asked. */
    private boolean permissions(Screen screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
        if (request == null || request == screen.lastPermissionRequest) return false;
        screen.lastPermissionRequest = request;
        String[] perms = request.requestedPermissions;
        int[] results = new int[perms.length];
        say("   system permission dialog: " + String.join(", ", perms) + " -> " + (grantPermissions ? "allow" : "deny"));
        if (grantPermissions) {
            shadowOf(app).grantPermissions(perms);
        } else {
            shadowOf(app).denyPermissions(perms);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        screen.activity.onRequestPermissionsResult(request.requestCode, perms, results);
        return true;
    }

    /** Reports each URL a WebView of the screen loaded; an http(s) page is played as finished. */
    private boolean pages(Screen screen) {
        boolean busy = false;
        for (WebView webView : webViews(screen.activity.getWindow().getDecorView(), new ArrayList<WebView>())) {
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url == null || url.equals(screen.urls.get(webView))) continue;
            screen.urls.put(webView, url);
            loadedUrls.add(url);
            busy = true;
            say("   WebView loads " + url);
            if (playPages && (url.startsWith("http://") || url.startsWith("https://"))) {
                final WebView view = webView;
                final String page = url;
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        say("   page finished: " + page);
                        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
                        client.onPageStarted(view, page, null);
                        client.onPageFinished(view, page);
                    }
                });
            }
        }
        return busy;
    }

    private void dialog(Dialog dialog) {
        say("   dialog " + dialog.getClass().getSimpleName()
                + (dialog instanceof AlertDialog ? ": " + shadowOf((AlertDialog) dialog).getMessage() : ""));
        if (dialog.getWindow() != null) sayTexts(dialog.getWindow().getDecorView(), "     ");
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            int which = answerYes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
            android.widget.Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null) {
                say("     answer: " + button.getText());
                button.performClick();
            }
        }
    }

    /** Taps the view with the given id on the screen, as the next task of the main thread. */
    public void tap(final Screen screen, final int id) {
        final View view = screen.activity.findViewById(id);
        say("   tap [" + (view instanceof TextView ? ((TextView) view).getText() : id) + "]");
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.performClick();
            }
        });
    }

    private void sayTexts(View view, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            say(indent + (view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]" : "\"" + ((TextView) view).getText() + "\""));
        } else if (view instanceof WebView) {
            say(indent + "(web page)");
        } else if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            say(indent + "(image)");
        }
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sayTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static List<WebView> webViews(View view, List<WebView> out) {
        if (view instanceof WebView) out.add((WebView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) webViews(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
