/*
 * Stateless helpers for UAF registration: building the base64url final challenge and filtering
 * authenticators by a request policy. findPolicyMatchedAuthenticator evaluates each accepted group
 * through findMatchAuthenticator. That method pairs every criteria with every authenticator and
 * app registration and asks matches() about each triple; matches() ANDs all the fields a criteria
 * sets. Authenticators hit by any disallowed criteria are then removed from every group. Each call
 * builds its own Gson.
 */
package com.priralio.fido.uaf;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priralio.fido.asm.process.protocol.AppRegistration;
import com.priralio.fido.uaf.protocol.Authenticator;
import com.priralio.fido.uaf.protocol.ChannelBinding;
import com.priralio.fido.uaf.protocol.FinalChallengeParams;
import com.priralio.fido.uaf.protocol.MatchCriteria;
import com.priralio.fido.uaf.protocol.Policy;
import com.priralio.fido.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

final class UAFUtil {
    private static final String TAG = "UAFUtil";

    /**
     * Builds the base64url final challenge from app ID, facet ID, server challenge and channel
     * binding. The facet ID is also used as the app ID when appID is null.
     */
    static String createFinalChallenge(String appID,
                                       String facetID,
                                       String challengeParam,
                                       String strChannelBinding) {
        Logs.d(TAG, "createFinalChallenge");
        String finalChallenge;
        Gson gson = new GsonBuilder().create();
        // Null or empty input is never handed to Gson, and the JSON still gets a ChannelBinding
        // object, the default one when nothing was given.
        ChannelBinding channelBinding = new ChannelBinding();
        if (!TextUtils.isEmpty(strChannelBinding)) {
            channelBinding = gson.fromJson(strChannelBinding, ChannelBinding.class);
        }

        FinalChallengeParams finalChallengeParams = new FinalChallengeParams();
        if (appID != null) {
            finalChallengeParams.setAppID(appID);
        } else {
            finalChallengeParams.setAppID(facetID);
        }
        finalChallengeParams.setChallenge(challengeParam);
        finalChallengeParams.setFacetID(facetID);
        finalChallengeParams.setChannelBinding(channelBinding);

        // Gson leaves out null fields by default, so a null challenge or facet ID drops that key
        // from the JSON instead of writing null.
        String strFcParams = gson.toJson(finalChallengeParams);

        try {
            byte[] fcParamsBytes = strFcParams.getBytes("UTF-8");
            // URL-safe alphabet, one line, no '=' padding. For example, the bytes "abcde" give
            // "YWJjZGU".
            finalChallenge = Base64.encodeToString(fcParamsBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // does, the final challenge is an empty string.
            Logs.e(TAG, Log.getStackTraceString(e));
            finalChallenge = "";
        }

        return finalChallenge;
    }

    /**
     * Returns one list per accepted group that matched at least one authenticator, with disallowed
     * ones removed, and returns null only for a null policy. Groups stay in policy order, but
     * skipped groups leave no gap, so result indices do not line up with policy.getAccepted().
     * Example: groups matching {X,Y} and {Y} with disallowed {Y} give [[X]].
     */
    static ArrayList<ArrayList<Authenticator>> findPolicyMatchedAuthenticator(
            Policy policy,
            Authenticator[] authenticators,
            AppRegistration[] appRegs) {

        Logs.d(TAG, "findPolicyMatchedAuthenticator");

        // Callers must handle null apart from an empty list; UAFRegistration treats both as no
        // suitable authenticator.
        if (policy == null) {
            Logs.d(TAG, "policy is empty");
            return null;
        }

        ArrayList<ArrayList<Authenticator>> acceptedTwoDimensionalArrayList = new ArrayList<>();
        MatchCriteria[][] acceptedCriterias = policy.getAccepted();
        MatchCriteria[] disallowedCriterias = policy.getDisallowed();

        ArrayList<Authenticator> disallowedArrayList = null;
        if (acceptedCriterias != null && acceptedCriterias.length > 0) {
            for (MatchCriteria[] acceptedMatchCriterias : acceptedCriterias) {
                // Null or empty groups are skipped, not counted as matching everything.
                if (acceptedMatchCriterias != null && acceptedMatchCriterias.length > 0) {
                    ArrayList<Authenticator> acceptedArrayList = findMatchAuthenticator(authenticators,
                            appRegs,
                            acceptedMatchCriterias);

                    Logs.d(TAG, "checkPolicy acceptedArrayList size : " + acceptedArrayList.size());
                    if (acceptedArrayList.size() > 0) {
                        acceptedTwoDimensionalArrayList.add(acceptedArrayList);
                    }
                }
            }
        }

        Logs.d(TAG, "checkPolicy before acceptedTwoDimensionalArrayList size : "
                + acceptedTwoDimensionalArrayList.size());

        // All disallowed criteria are checked together, so an authenticator that matches any one
        // of them is removed from every group.
        if (disallowedCriterias != null && disallowedCriterias.length > 0) {
            disallowedArrayList = findMatchAuthenticator(authenticators,
                    appRegs,
                    disallowedCriterias);
        }

        if (disallowedArrayList != null && !disallowedArrayList.isEmpty()) {
            Logs.d(TAG, "checkPolicy disallowedArrayList size : " + disallowedArrayList.size());
            Iterator<ArrayList<Authenticator>> iterator = acceptedTwoDimensionalArrayList.iterator();

            while (iterator.hasNext()) {
                ArrayList<Authenticator> authenticatorList = iterator.next();
                // removeAll goes by Authenticator.equals and removes every equal entry, including
                // duplicates made by findMatchAuthenticator.
                authenticatorList.removeAll(disallowedArrayList);
                // Removing through the iterator drops the emptied group without a
                // ConcurrentModificationException.
                if (authenticatorList.isEmpty()) {
                    iterator.remove();
                }
            }
        }

        Logs.d(TAG, "checkPolicy after acceptedTwoDimensionalArrayList size : "
                + acceptedTwoDimensionalArrayList.size());

        return acceptedTwoDimensionalArrayList;
    }

    /**
     * The criteria in one array are alternatives. An authenticator is added once for every
     * criteria and app registration pair that matches it, so the list may hold duplicates.
     * Example: two criteria and three app registrations that all match authenticator X put X in
     * the list six times.
     */
    private static ArrayList<Authenticator> findMatchAuthenticator(Authenticator[] authenticators,
                                                                   AppRegistration[] appRegs,
                                                                   MatchCriteria[] matchCriterias) {

        Logs.d(TAG, "findMatchAuthenticator");

        ArrayList<Authenticator> resultArrayList = new ArrayList<>();

        if (matchCriterias == null || matchCriterias.length <= 0) {
            Logs.d(TAG, "matchCriterias is null or 0");
            return resultArrayList;
        }

        if (authenticators == null || authenticators.length <= 0) {
            Logs.d(TAG, "authenticators is null or 0");
            return resultArrayList;
        }

        // With no app registrations nothing is returned, even for criteria that test only
        // authenticator fields, because matches() is reached only inside the appRegs loop.
        if (appRegs == null || appRegs.length <= 0) {
            Logs.d(TAG, "appRegs is null or 0");
            return resultArrayList;
        }

        for (MatchCriteria matchCriteria : matchCriterias) {
            for (Authenticator authenticator : authenticators) {
                for (AppRegistration appRegistration : appRegs) {
                    if (matches(authenticator, appRegistration, matchCriteria)) {
                        resultArrayList.add(authenticator);
                    }
                }
            }
        }

        return resultArrayList;
    }

    /**
     * True only when the criteria sets at least one field and every set field passes; fields left
     * null are ignored. A null authenticator or app registration fails as soon as a field that
     * needs it is set.
     */
    private static boolean matches(Authenticator authenticator,
                                   AppRegistration appRegistration,
                                   MatchCriteria matchCriteria) {

        Logs.d(TAG, "matches");

        if (matchCriteria == null) {
            return false;
        }

        // Counts the set fields so that a criteria with every field null yields false instead of
        // matching everything.
        int matchingCriteria = 0;
        // &= does not short-circuit, so later checks still run and log after an earlier one has
        // failed.
        boolean matchesResult = true;

        /**
         * Check aaid, keyIDs
         */
        if (matchCriteria.getAaid() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesAAID(authenticator.getAaid());

            Logs.d(TAG, "matchCriteria.aaid : " + Arrays.toString(matchCriteria.getAaid()));
            Logs.d(TAG, "matchCriteria.aaid : " + authenticator.getAaid());
            Logs.d(TAG, "matches aaid : " + matchesResult);
        }

        // Key IDs are checked against the app registration, not the authenticator. This branch
        // also requires the registration's AAID to pass matchesAAID and matchesKeyIDs to return
        // non-null.
        if (matchCriteria.getKeyIDs() != null) {
            if (appRegistration == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesAAID(appRegistration.getAaid());
            matchesResult &= matchCriteria.matchesKeyIDs(appRegistration.getKeyIDs()) != null;

            Logs.d(TAG, "AppRegistration.aaid : " + appRegistration.getAaid());
            Logs.d(TAG, "matchCriteria.keyIds : " + Arrays.toString(matchCriteria.getKeyIDs()));
            Logs.d(TAG, "AppRegistration.keyIds : " + Arrays.toString(appRegistration.getKeyIDs()));
            Logs.d(TAG, "matches keyIDs : " + matchesResult);
        }

        /**
         * Check userVerification
         */
        if (matchCriteria.getUserVerification() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesUserVerification(authenticator.getUserVerification());

            Logs.d(TAG, "matchesUserVerification result : " + matchesResult);
        }

        /**
         * Check keyProtection
         */
        if (matchCriteria.getKeyProtection() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesKeyProtection(authenticator.getKeyProtection());

            Logs.d(TAG, "matchesKeyProtection result : " + matchesResult);
        }

        /**
         * Check matcherProtection
         */
        if (matchCriteria.getMatcherProtection() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesMatcherProtection(authenticator.getMatcherProtection());

            Logs.d(TAG, "matchesMatcherProtection result : " + matchesResult);
        }

        /**
         * Check attachmentHint
         */
        if (matchCriteria.getAttachmentHint() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesAttachmentHint(authenticator.getAttachmentHint());

            Logs.d(TAG, "matchesAttachmentHint result : " + matchesResult);

        }

        /**
         * Check tcDisplay
         */
        if (matchCriteria.getTcDisplay() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesTCDisplay(authenticator.getTcDisplay());

            Logs.d(TAG, "matchesTCDisplay result : " + matchesResult);
        }

        /**
         * Check authenticationAlgorithms
         */
        if (matchCriteria.getAuthenticationAlgorithms() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesAuthenticationAlgorithms(authenticator.getAuthenticationAlgorithm());

            Logs.d(TAG, "matchesAuthenticationAlgorithms result : " + matchesResult);
        }

        /**
         * Check assertionSchemes
         */
        if (matchCriteria.getAssertionSchemes() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesAssertionSchemes(authenticator.getAssertionScheme());

            Logs.d(TAG, "matchesAssertionSchemes result : " + matchesResult);
        }

        /**
         * Check attestationTypes
         */
        if (matchCriteria.getAttestationTypes() != null) {
            if (authenticator == null) {
                return false;
            }

            matchingCriteria++;
            matchesResult &= matchCriteria.matchesAttestationTypes(authenticator.getAttestationTypes());

            Logs.d(TAG, "matchesAttestationTypes result : " + matchesResult);
        }

        Logs.d(TAG, "matches result : " + (matchingCriteria > 0 && matchesResult));
        // Example: a criteria that sets only aaid and userVerification, where the AAID matches but
        // user verification does not, gives a count of 2 and false. A criteria that sets no field
        // gives a count of 0 and also false.
        return matchingCriteria > 0 && matchesResult;
    }
}
