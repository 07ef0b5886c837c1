/*
 * Persists login credentials and related values in app-private SharedPreferences, with one
 * preference file per login kind. AUTO_ACCOUNT holds USER_ID, SSO_KEY and ONEID_KEY;
 * SNS_AUTO_ACCOUNT holds the three SNS fields; EASY_ACCOUNT holds a USER_ID; NORMAL_ACCOUNT holds
 * a USER_ID with its own ONEID_KEY; DAS_LIBRARY takes arbitrary keys. Every method is static and
 * reopens its file by name on each call, so a value written by one method is seen by any later
 * read of the same file. Save and clear methods return false only when an exception was caught and
 * logged, and getters swallow exceptions and return null or a possibly partial map.
 */
package com.priralio.ucare;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AccountPrefs {
    final String className = AccountPrefs.class.getName();

    public static final String SERVICE_CD = "A59";
    /**
     * Preference file names: a save, read and clear of the same data must pass the same string to
     * getSharedPreferences, or they touch different files.
     */
    public static final String AUTO_ACCOUNT = "AUTO_ACCOUNT";
    public static final String SNS_AUTO_ACCOUNT = "SNS_AUTO_ACCOUNT";
    public static final String EASY_ACCOUNT = "EASY_ACCOUNT";
    public static final String NORMAL_ACCOUNT = "NORMAL_ACCOUNT";
    public static final String DAS_LIBRARY = "DAS_LIBRARY";

    /**
     * 자동로그인 정보 저장
     */
    public static boolean saveOneIdKey(Context context, String oneIdKeyValue) {
        // Writes ONEID_KEY into AUTO_ACCOUNT without touching USER_ID or SSO_KEY there, since an
        // editor changes only the keys put on it; clearAutoAccount still wipes it with the rest.
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.AUTO_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            edit.putString("ONEID_KEY", oneIdKeyValue);
            // commit writes synchronously on the calling thread; its boolean is not read, so true
            // here means only that no exception was thrown.
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("ONEID_KEY 저장 실패:", e.getMessage());
        }
        return result;
    }

    /**
     * Stores the user id and SSO key in one edit so both land in a single commit; a null argument
     * removes that key, as SharedPreferences.Editor.putString does with null.
     */
    public static boolean saveAutoAccount(Context context, String ctnValue, String autoKeyValue) {
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.AUTO_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            edit.putString("USER_ID", ctnValue);
            edit.putString("SSO_KEY", autoKeyValue);
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 저장 실패:", e.getMessage());
        }
        return result;
    }

    public static String getOneIdKey(Context context) {
        String oneIdKey = null;
        SharedPreferences pref = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.AUTO_ACCOUNT, context.MODE_PRIVATE);
            // Returns null both when nothing has been saved and when the read failed, and callers
            // cannot tell the two apart.
            oneIdKey = pref.getString("ONEID_KEY", null);
        } catch (Exception e) {
            Log.e("SP 읽기 실패:", e.getMessage());
        }
        return oneIdKey;
    }

    /**
     * Always returns a map, never null; both keys are present with null values when nothing was
     * saved, but an exception before the first put leaves it empty, e.g. a null context throws at
     * getSharedPreferences, is caught, and yields {}.
     */
    public static Map getAutoAccount(Context context) {
        Map account = new HashMap();
        SharedPreferences pref = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.AUTO_ACCOUNT, context.MODE_PRIVATE);
            account.put("USER_ID", pref.getString("USER_ID", null));
            account.put("SSO_KEY", pref.getString("SSO_KEY", null));
        } catch (Exception e) {
            Log.e("SP 읽기 실패:", e.getMessage());
        }
        return account;
    }

    /**
     * Saves all three SNS fields in one commit to SNS_AUTO_ACCOUNT, a file separate from
     * AUTO_ACCOUNT, so clearing one login kind leaves the other intact.
     */
    public static boolean saveSnsAccount(Context context, String snsIdKeyValue, String snsCdValue, String snsUserIdValue) {
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.SNS_AUTO_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            edit.putString("SNSID_KEY", snsIdKeyValue);
            edit.putString("SNS_CD", snsCdValue);
            edit.putString("SNS_USER_ID", snsUserIdValue);
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 저장 실패:", e.getMessage());
        }
        return result;
    }

    /**
     * Uses the same three keys saveSnsAccount writes, each mapped to null when it was never saved.
     */
    public static Map getSnsAccount(Context context) {
        Map account = new HashMap();
        SharedPreferences pref = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.SNS_AUTO_ACCOUNT, context.MODE_PRIVATE);
            account.put("SNSID_KEY", pref.getString("SNSID_KEY", null));
            account.put("SNS_CD", pref.getString("SNS_CD", null));
            account.put("SNS_USER_ID", pref.getString("SNS_USER_ID", null));
        } catch (Exception e) {
            Log.e("SP 읽기 실패:", e.getMessage());
        }
        return account;
    }

    /**
     * Reads the same file and keys as getAutoAccount in the same way, so both return equal maps.
     */
    public static Map getAutoAccountAlt(Context context) {
        Map account = new HashMap();
        SharedPreferences pref = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.AUTO_ACCOUNT, context.MODE_PRIVATE);
            account.put("USER_ID", pref.getString("USER_ID", null));
            account.put("SSO_KEY", pref.getString("SSO_KEY", null));
        } catch (Exception e) {
            Log.e("SP 읽기 실패:", e.getMessage());
        }
        return account;
    }

    public static boolean clearAutoAccount(Context context) {
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.AUTO_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            // clear drops every key in AUTO_ACCOUNT, so the ONEID_KEY from saveOneIdKey goes too,
            // not only USER_ID and SSO_KEY.
            edit.clear();
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 삭제 실패:", e.getMessage());
        }
        return result;
    }

    public static boolean clearSnsAccount(Context context) {
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.SNS_AUTO_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            // Empties only SNS_AUTO_ACCOUNT; the other login files keep their values.
            edit.clear();
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 삭제 실패:", e.getMessage());
        }
        return result;
    }

    /**
     * 간편로그인 정보 저장
     */
    public static boolean saveEasyAccount(Context context, String id) {
        // Easy login keeps just a USER_ID in its own EASY_ACCOUNT file, so it neither shares nor
        // overwrites the USER_ID kept by the auto or normal login files.
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.EASY_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            edit.putString("USER_ID", id);
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 저장 실패:", e.getMessage());
        }
        return result;
    }

    public static String getEasyAccount(Context context) {
        String easyKey = null;
        SharedPreferences pref = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.EASY_ACCOUNT, context.MODE_PRIVATE);
            // null when no easy-login id is stored or the read failed.
            easyKey = pref.getString("USER_ID", null);
        } catch (Exception e) {
            Log.e("SP 읽기 실패:", e.getMessage());
        }
        return easyKey;
    }

    public static boolean clearEasyAccount(Context context) {
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.EASY_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            edit.clear();
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 삭제 에러메세지:", e.getMessage());
        }
        return result;
    }

    /**
     * ONE_ID 로그인 정보 저장
     */
    public static boolean saveNormalAccount(Context context, String id, String idKey) {
        // NORMAL_ACCOUNT keeps its own ONEID_KEY, distinct from the one saveOneIdKey writes to
        // AUTO_ACCOUNT; the same key name in two files never collides.
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.NORMAL_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            edit.putString("USER_ID", id);
            edit.putString("ONEID_KEY", idKey);
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 저장 실패:", e.getMessage());
        }
        return result;
    }

    public static Map getNormalAccount(Context context) {
        // Typed as Map<String, Object>, but returned as a raw Map like the other getters, holding
        // USER_ID and ONEID_KEY with null for any absent value.
        Map<String, Object> account = new HashMap<>();
        SharedPreferences pref = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.NORMAL_ACCOUNT, context.MODE_PRIVATE);
            account.put("USER_ID", pref.getString("USER_ID", null));
            account.put("ONEID_KEY", pref.getString("ONEID_KEY", null));
        } catch (Exception e) {
            Log.e("SP 읽기 실패:", e.getMessage());
        }
        return account;
    }

    public static boolean clearNormalAccount(Context context) {
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.NORMAL_ACCOUNT, context.MODE_PRIVATE);
            edit = pref.edit();
            edit.clear();
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 삭제 실패:", e.getMessage());
        }
        return result;
    }

    /**
     * DAS 라이브러리 값 저장
     */
    public static boolean saveDasValue(Context context, String key, String value) {
        // Stores any caller-chosen key in DAS_LIBRARY; reusing a key overwrites its earlier value,
        // and a null value deletes the key rather than storing null.
        boolean result = false;
        SharedPreferences pref = null;
        SharedPreferences.Editor edit = null;
        try {
            pref = context.getSharedPreferences(AccountPrefs.DAS_LIBRARY, context.MODE_PRIVATE);
            edit = pref.edit();
            edit.putString(key, value);
            edit.commit();
            result = true;
        } catch (Exception e) {
            Log.e("SP 저장 실패:", e.getMessage());
        }
        return result;
    }
}
