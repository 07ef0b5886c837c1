/*
 * Starts and coordinates an engine SDK's periodic root check and engine update for the
 * application. init requests the interval root check first, then the update; when the update
 * completes with any status other than 2, the completion callback logs engine patch status and
 * runs a one-shot root check. Each root check that reports a non-zero rule id logs the engine file
 * versions through onVulnerableDevice. Every engine is fetched from the application's SDK manager,
 * with one restoreMSDK and re-fetch if it is missing, and the static updating flag is shared
 * between the update call and its progress callback.
 */
package com.priralio.ucare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.telsarix.enginesdk.RootChecker;
import com.telsarix.enginesdk.SDKManager;
import com.telsarix.enginesdk.Updater;
import com.telsarix.enginesdk.rc.RootCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckElement;
import com.telsarix.enginesdk.rc.RootCheckInfo;
import com.telsarix.enginesdk.up.UpdateCallback;
import com.telsarix.enginesdk.up.UpdateElement;
import com.telsarix.enginesdk.up.UpdateResult;
import com.priralio.ucare.activity.ActivityMain;
import com.priralio.ucare.authdemo.ServerIntegrityCheck;

import java.util.Map;
import java.util.Set;

public class SecurityEngine {
    /**
     * Prefix for every log tag here; the callbacks read it through getTag.
     */
    private static final String TAG = "CodeSnippet";
    /**
     * Milliseconds, compared with the time elapsed since the update call started.
     */
    private static final int MAX_WAITING_TIME_OF_UPDATE = 5000;
    /**
     * Set true from the update progress callback and reset to false when update() returns 0.
     */
    private static boolean updating = false;

    /**
     * The periodic check is requested before the update; the one-shot check only runs later from
     * the update's completion callback.
     */
    public static void init(GlobalApplication globalApplication){
        runIntervalRootCheck(globalApplication);
        runEngineUpdate(globalApplication);
    }

    /**
     * Separate from init; it only hands off to the server integrity check.
     */
    public static void initAuthDemo(GlobalApplication globalApplication, Context context){
        ServerIntegrityCheck.startIntegrityCheck(globalApplication, context);
    }
    /**
     * Passes the handler to the application's unloadMSDK.
     */
    public static void unloadEngine(GlobalApplication globalApplication, Handler handler){
        globalApplication.unloadMSDK(handler);
    }

    /**
     * ACTION_DELETE with a package: URI opens the system uninstall prompt, so nothing is removed
     * until the user confirms.
     */
    public static void uninstallPackage(Context cxt, String packageName){
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:"+packageName));
        cxt.startActivity(intent);
    }

    private static void runEngineUpdate(GlobalApplication globalApplication) {
        try {
            SDKManager sdkMgr = globalApplication.getMSDKManager();
            // Slot 3 is cast to Updater; if it is null the SDK is restored and the slot read once
            // more, and a still-null engine makes update() throw into the catch below.
            Updater updater = (Updater) sdkMgr.getEngine(3);
            if(updater == null) {
                globalApplication.restoreMSDK();
                updater = (Updater) globalApplication.getMSDKManager().getEngine(3);
            }

            // 엔진 업데이트 파라미터를 설정합니다.
            UpdateElement element = new UpdateElement.Builder(globalApplication)
                    .setCountryCode(82) // 국가코드를 입력합니다. (한국:82)
                    .setNetworkOpt(0)
                    .setStableEngineUpdate(true) // 안정화된 엔진 버전을 받을 수 있도록 설정합니다.
                    .build();

            // Captured as final so the anonymous callback can compute elapsed time.
            final long startTime = System.currentTimeMillis();
            int result = updater.update(element, new UpdateCallback() {

                @Override
                public void onUpdateProgress(int progress, int currentStep,
                                             int currentDownCount, int totalDownCount,
                                             int currentCopyCount, int totalCopyCount) {
                    // The flag flips to true at most once per pass: example, progress at 6200 ms
                    // with the main activity present sets it, while progress at 3000 ms changes
                    // nothing.
                    if(ActivityMain.getActivity() != null && (System.currentTimeMillis() - startTime) > MAX_WAITING_TIME_OF_UPDATE && !isUpdating()) {
                        setUpdating(true);
                    }
                    Log.d(getTag()+":UPDATE", "progress: " + progress + "%");
                    Log.d(getTag()+":UPDATE", "currentStep: " + currentStep);

                    Log.d(getTag()+":UPDATE", "currentDownCount: " + currentDownCount + ", totalDownCount: " + totalDownCount);
                    Log.d(getTag()+":UPDATE", "currentCopyCount: " + currentCopyCount + ", totalDownCount: " + totalCopyCount);
                }

                @Override
                public void onComplete(int statusCode, UpdateResult updateResult) {
                    Log.d(getTag()+":UPDATE", "Update done.");

                    // Status 2 skips the follow-up; any other completion status logs patch status
                    // and then runs the one-shot root check.
                    if (statusCode == 2) {
                        Log.d(getTag()+":UPDATE", "Update already done.");
                    } else {
                        onUpdateDone(globalApplication);
                        runRootChecks(globalApplication); // 루팅체커를 실행합니다.
                    }
                }

                @Override
                public void onCancel(int statusCode, UpdateResult updateResult) {
                    Log.d(getTag()+":UPDATE", "Update canceled.");
                }

                @Override
                public void onError(int errorCode, UpdateResult updateResult) {
                    Log.e(getTag()+":UPDATE", "Update error (" + errorCode + ")");

                    // Only these two codes trigger restoreMSDK; other errors are only logged, and
                    // no retry is made here.
                    if(errorCode == -3017 || errorCode == -401) {
                        globalApplication.restoreMSDK();
                    }
                }
            });

            // A zero return clears the flag; any other return leaves it as the progress callback
            // set it.
            if(result == 0) {
                updating = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void runOneShotRootCheck(GlobalApplication globalApplication){
        try {
            SDKManager sdkMgr = globalApplication.getMSDKManager();
            // Slot 2 is cast to RootChecker, with the same restore-and-re-fetch step as the
            // updater.
            RootChecker rootChecker = (RootChecker) sdkMgr.getEngine(2);
            if(rootChecker == null) {
                globalApplication.restoreMSDK();
                rootChecker = (RootChecker) globalApplication.getMSDKManager().getEngine(2);
            }

            // 루팅 체커 파라미터를 설정합니다.
            RootCheckElement element = new RootCheckElement.Builder(globalApplication)
                    .setCheckScope(24) // 체크범위를 설정합니다.
                    .setOptions(0)
                    .build();

            int result = rootChecker.startCheck(element, new RootCheckCallback() {
                @Override
                public void onCheck(int errorCode, RootCheckElement element, RootCheckInfo rootCheckResult) {
                    // A negative code is only logged; otherwise rule id 0 means no finding, and
                    // any other rule id logs its details and calls onVulnerableDevice.
                    if (errorCode < 0) {
                        Log.d(getTag()+":Root Checker One-Shot", "One-shot Root Checker failed: " + errorCode);
                    } else {
                        if (rootCheckResult.getRuleID() == 0) {
                            Log.d(getTag()+":Root Checker One-Shot", "Device is not vulnerable.");
                        } else {
                            Log.d(getTag()+":Root Checker One-Shot", "Device is vulnerable!!, rule id: " + rootCheckResult.getRuleID());
                            Log.d(getTag()+":Root Checker One-Shot", "Device is vulnerable!!, reason: " + rootCheckResult.getReason());
                            if(rootCheckResult.getDescription() != null) {
                                Log.d(getTag()+":Root Checker One-Shot", "Device is vulnerable!!, rule description: " + rootCheckResult.getDescription());
                            }
                            onVulnerableDevice(globalApplication);
                        }
                    }
                }

                @Override
                public void onStop() { return; }
            });
            // A non-zero start result is logged as an error and nothing else is done.
            if (result != 0) {
                Log.e(TAG+":Root Checker One-Shot", "Vulnerable check(OneShot) result: " + result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the one-shot check, but with an interval set, and onCheck may fire on each
     * period, calling onVulnerableDevice again on each finding.
     */
    private static void runIntervalRootCheck(GlobalApplication globalApplication){
        try {
            SDKManager sdkMgr = globalApplication.getMSDKManager();
            RootChecker rootChecker = (RootChecker) sdkMgr.getEngine(2);
            if(rootChecker == null) {
                globalApplication.restoreMSDK();
                rootChecker = (RootChecker) globalApplication.getMSDKManager().getEngine(2);
            }

            // 루팅 체커 파라미터를 설정합니다.
            RootCheckElement element = new RootCheckElement.Builder(globalApplication)
                    .setCheckScope(24) // 체크범위를 설정합니다.
                    .setOptions(0)
                    .setInterval(60) // 주기적으로 루팅 진단을 하고자 하는 경우 주기를 초단위로 입력합니다.
                    .build();

            int result = rootChecker.startCheck(element, new RootCheckCallback() {
                @Override
                public void onCheck(int errorCode, RootCheckElement element, RootCheckInfo rootCheckResult) {
                    if (errorCode < 0) {
                        Log.d(getTag()+":Root Checker Interval", "Interval Root Checker failed: " + errorCode);
                    } else {
                        if (rootCheckResult.getRuleID() == 0) {
                            Log.d(getTag()+":Root Checker Interval", "Device is not vulnerable.");
                        } else {
                            Log.d(getTag()+":Root Checker Interval", "Device is vulnerable!!, rule id: " + rootCheckResult.getRuleID());
                            Log.d(getTag()+":Root Checker Interval", "Device is vulnerable!!, reason: " + rootCheckResult.getReason());
                            if(rootCheckResult.getDescription() != null) {
                                Log.d(getTag()+":Root Checker Interval", "Device is vulnerable!!, rule description: " + rootCheckResult.getDescription());
                            }
                            onVulnerableDevice(globalApplication);
                        }
                    }
                }

                @Override
                public void onStop() {
                    // Unlike the one-shot check, a stop is logged here.
                    Log.d(getTag()+":Root Checker Interval", "Interval Root Checker Stopped.");
                }
            });
            if (result != 0) {
                Log.e(TAG+":Root Checker Interval", "Vulnerable check(Periodic) result: " + result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
    * 엔진의 버전을 확인 하는 방법입니다. (엔진 파일명과 버전을 가져옵니다.)*/
    private static void logEngineVersions(GlobalApplication globalApplication){
        // The manager is fetched outside the try, so a failure here reaches the caller.
        SDKManager sdkMgr = globalApplication.getMSDKManager();
        try {
            RootChecker rootChecker = (RootChecker) sdkMgr.getEngine(2);
            Updater updater = (Updater) sdkMgr.getEngine(3);
            // Each entry maps an engine file name to its version string.
            Map<String, String> versionMap = sdkMgr.getVersionAll();
            Set<String> keys = versionMap.keySet();
            for(String key : keys){
                Log.d(TAG+":VERS", "File Name: " + key + ", Version: " + versionMap.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
    * 패치 여부를 확인하는 방법입니다.*/
    private static void logEnginePatchStatus(GlobalApplication globalApplication){
        // Also fetched outside the try, so a failure here reaches the caller.
        SDKManager sdkMgr = globalApplication.getMSDKManager();
        try {
            RootChecker rootChecker = (RootChecker) sdkMgr.getEngine(2);
            Updater updater = (Updater) sdkMgr.getEngine(3);
            // MSDK Patch 여부 확인
            if (sdkMgr.isEnginePatchable()) {
                Log.d(TAG+":PATCH", "MSDK Patch exists.");
            } else {
                Log.d(TAG+":PATCH", "MSDK Already the latest.");
            }
            // 루팅체커 엔진 패치 여부 확인 (패치 여부는 rootChecker.isEnginePatchable() 으로 확인할 수 있습니다.
            if (rootChecker.isEnginePatchable()) {
                Log.d(TAG+":PATCH", "RootChecker Patch exists.");
            } else {
                Log.d(TAG+":PATCH", "RootChecker Already the latest.");
            }

            // 엔진업데이트 엔진 패치 여부 확인 (패치 여부는 updater.isEnginePatchable() 으로 확인할 수 있습니다.
            if (updater.isEnginePatchable()) {
                Log.d(TAG+":PATCH", "Updater Patch exists.");
            } else {
                Log.d(TAG+":PATCH", "Updater Already the latest.");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the anonymous callbacks the same tag as the class-level log calls.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Runs after a completed update; it only logs patch status.
     */
    static void onUpdateDone(GlobalApplication globalApplication) {
        logEnginePatchStatus(globalApplication);
    }

    static void setUpdating(boolean updating) {
        SecurityEngine.updating = updating;
    }

    /**
     * Only the one-shot check is run here, since the interval check was already started by init.
     */
    static void runRootChecks(GlobalApplication globalApplication) {
        runOneShotRootCheck(globalApplication);
    }


    /**
     * Read by the progress callback so the flag is set only once.
     */
    static boolean isUpdating() {
        return updating;
    }

    /**
     * A finding only causes the engine versions to be logged.
     */
    static void onVulnerableDevice(GlobalApplication globalApplication) {
        logEngineVersions(globalApplication);
    }
}
