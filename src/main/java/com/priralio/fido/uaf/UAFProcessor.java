/*
 * Dispatches FIDO UAF client requests arriving in a Bundle, either a discovery query or a protocol
 * operation, through one process-wide singleton. Discovery fills a cached authenticator list from
 * a get-info call, and later registration and authentication hand that list on. For an operation,
 * the first protocol message in the request is parsed and the app's facet ID is computed from its
 * signing certificate. The header appID is resolved against the facet ID, and an https appID first
 * fetches a trusted facet list whose check gates the operation. Reg and Auth then read current
 * registrations before running, while Dereg runs directly, and every outcome reaches the caller
 * through UAFProcessorListener. clear() drops the cached state and the instance, so the next
 * getInstance() starts fresh.
 */
package com.priralio.fido.uaf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.priralio.fido.api.BaseFido;
import com.priralio.fido.api.Fido;
import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.process.protocol.AuthenticatorInfo;
import com.priralio.fido.asm.process.protocol.GetInfoOut;
import com.priralio.fido.asm.process.protocol.Version;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.network.INetworkCallback;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.ServerTarget;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.network.protocol.FacetIdList;
import com.priralio.fido.network.vo.response.ResFacetIdList;
import com.priralio.fido.uaf.protocol.Authenticator;
import com.priralio.fido.uaf.protocol.DiscoveryData;
import com.priralio.fido.uaf.protocol.Header;
import com.priralio.fido.uaf.protocol.Operation;
import com.priralio.fido.uaf.protocol.ReqAuthentication;
import com.priralio.fido.uaf.protocol.ReqDeregistration;
import com.priralio.fido.uaf.protocol.ReqRegistration;
import com.priralio.fido.uaf.protocol.TrustedFacets;
import com.priralio.fido.uaf.protocol.UAFMessage;
import com.priralio.fido.util.Logs;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shares one lazily created instance and keeps the discovered authenticators for the life of that
 * instance.
 */
public final class UAFProcessor {
    private final static String TAG = UAFProcessor.class.getSimpleName();
    private static final String HTTPS_SCHEME = "https";

    /**
     * Set on the first getInstance() call and reset to null by clear().
     */
    private static UAFProcessor sInstance = null;

    /**
     * Set to null by clear(), so the code that uses it first rebuilds it when null, because
     * callbacks still pending on a cleared instance can run after clear().
     */
    private Gson mGson = null;

    /**
     * Filled by discovery and passed unchanged to registration and authentication, which get null
     * if discovery has not yet succeeded.
     */
    private Authenticator[] mAvailableAuthenticators = null;
    /**
     * Raw get-info authenticator entries from which the array above is built, one Authenticator
     * per entry.
     */
    private AuthenticatorInfo[] mAuthenticatorInfos = null;


    private UAFProcessor() {
        Logs.d(TAG, "UAFProcessor constructor");
        initGson();
    }

    /**
     * Builds the instance on first use and returns that same object on each later call until
     * clear() drops it.
     */
    public static UAFProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new UAFProcessor();
        }
        return sInstance;
    }

    private void initGson() {
        Logs.d(TAG, "initGson");
        mGson = new GsonBuilder().setPrettyPrinting().create();
    }

    /**
     * Returns true when a discovery started or an operation result was dispatched. A missing or
     * unknown intent type returns false without calling the listener.
     */
    public boolean process(Context context, Bundle bundle, AuthenticatorType type, UAFProcessorListener listener) {
        Logs.d(TAG, "process");

        String intentType = bundle.getString(UAFDefine.UAFIntentType);
        Logs.d(TAG, "process type : " + intentType);

        // Any exception from either branch, including malformed request JSON, becomes a
        // UAF_PROTOCOL_ERROR result instead of propagating.
        try {
            if (UAFDefine.UAFDiscover.equals(intentType)) {
                return doDiscover(context);
            } else if (UAFDefine.UAFOperation.equals(intentType)) {
                // Only operations need a listener, because their outcome is reported only through
                // it; discovery works without one.
                if (listener == null) {
                    Logs.d(TAG, "UAFProcessorListener is null");
                    return false;
                }

                return doOperation(context, bundle, type, listener);
            }
        } catch (Exception e) {
            Logs.d(TAG, Log.getStackTraceString(e));
            // With a null listener, as on the discovery path, onResult delivers nothing and this
            // returns false.
            return onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "an exception occurred in UAF Processor."), listener);
        }

        Logs.d(TAG, "No matched process type.");
        return false;
    }

    /**
     * Returns true at once, without waiting for get-info to finish. An existing cache is reused,
     * so get-info runs only while the cache is null.
     */
    private boolean doDiscover(Context context) {
        Logs.d(TAG, "doDiscover");

        if (mAvailableAuthenticators == null) {
            Logs.d(TAG, "mAvailableAuthenticators null");
            new UAFGetInfo(context, new UAFProcessorListener() {
                @Override
                public void onResult(UAFResult result) {
                    Logs.d(TAG, "UAFGetInfo onResult");
                    ResultCode resultCode = result.getResultCode();
                    String strUafResponse = result.getStrUafResponse();
                    Logs.d(TAG, "resultCode : " + resultCode);
                    Logs.d(TAG, "strUafResponse : " + strUafResponse);

                    // This callback may run after clear() has nulled the Gson of the instance it
                    // captured, so the parser is rebuilt here.
                    if(mGson==null){initGson();}
                    GetInfoOut getInfoOut = mGson.fromJson(strUafResponse, GetInfoOut.class);

                    // A failed get-info carries no response. Then, as when the response has no
                    // authenticators, the cache stays null and the next DISCOVER queries again.
                    mAuthenticatorInfos = resultCode == ResultCode.SUCCESS ? getInfoOut.getAuthenticators() : null;
                    if (mAuthenticatorInfos != null) {
                        List<Authenticator> authenticatorList = new ArrayList<>();
                        Authenticator authenticator;

                        // Copies each get-info entry field by field into the protocol
                        // Authenticator shape; with three entries the cache holds three
                        // Authenticators in the same order.
                        for (AuthenticatorInfo authInfo : mAuthenticatorInfos) {
                            authenticator = new Authenticator(authInfo.getTitle(),
                                    authInfo.getAaid(),
                                    authInfo.getDescription(),
                                    authInfo.getAsmVersions(),
                                    authInfo.getAssertionScheme(),
                                    authInfo.getAuthenticationAlgorithm(),
                                    authInfo.getAttestationTypes(),
                                    authInfo.getUserVerification(),
                                    authInfo.getKeyProtection(),
                                    authInfo.getMatcherProtection(),
                                    authInfo.getAttachmentHint(),
                                    authInfo.getSecondFactorOnly(),
                                    authInfo.getTcDisplay(),
                                    authInfo.getTcDisplayContentType(),
                                    authInfo.getTcDisplayPNGCharacteristics(),
                                    authInfo.getIcon(),
                                    authInfo.getSupportedExtensionIDs());
                            authenticatorList.add(authenticator);
                        }

                        // Replaces the cache only when get-info returned authenticators, so a
                        // failed call leaves any previous value untouched.
                        mAvailableAuthenticators = authenticatorList.toArray(new Authenticator[authenticatorList.size()]);
                    }

                    // Runs on both success and failure, so discovery data is built even when the
                    // cache is still null.
                    generateDiscoveryData();
                }
            }).process();
        } else {
            Logs.d(TAG, "mAvailableAuthenticators not null");
            generateDiscoveryData();
        }

        return true;
    }

    /**
     * Assembles discovery data from fixed client values and the current authenticator cache, then
     * writes its JSON form only to the log.
     */
    private void generateDiscoveryData() {
        Logs.d(TAG, "generateDiscoveryData");

        // Advertises exactly one supported protocol version, with whatever values a
        // default-constructed Version holds.
        Version[] supportedUAFVersions = new Version[1];
        supportedUAFVersions[0] = new Version();

        // The client's own version is fixed at major 1, minor 1.
        Version clientVersion = new Version();
        clientVersion.setMajor((short)1);
        clientVersion.setMinor((short)1);

        DiscoveryData discoveryData = new DiscoveryData();
        discoveryData.setClientVendor("lg");
        discoveryData.setClientVersion(clientVersion);
        discoveryData.setSupportedUAFVersions(supportedUAFVersions);
        discoveryData.setAvailableAuthenticators(mAvailableAuthenticators);

        if(mGson==null){initGson();}

        // toJsonTree serializes the whole object, so a null authenticator cache is logged as a
        // missing field.
        Logs.d(TAG, "discoveryData : " + mGson.toJsonTree(discoveryData));
    }

    /**
     * Validates the request step by step and reports each failure through the listener, so a false
     * return means no listener was available. Only the https appID branch finishes asynchronously
     * through the network callback.
     */
    private boolean doOperation(Context context, Bundle bundle, AuthenticatorType type, UAFProcessorListener listener) {
        Logs.d(TAG, "doOperation");

        // Channel bindings are optional and may stay null; they are passed unchanged to
        // registration and authentication.
        String channelBindings = bundle.getString(UAFDefine.UAFChannelBindings);

        String strUafRequest = bundle.getString(UAFDefine.UAFMessage);
        if (TextUtils.isEmpty(strUafRequest)) {
            Logs.d(TAG, "strUafRequest is empty");
            return onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "UafRequest is null or empty."), listener);
        }
        Logs.d(TAG, "strUafRequest : " + strUafRequest);

        if(mGson==null){ initGson(); }
        // The request is a wrapper whose uafProtocolMessage field is itself a JSON string, so it
        // is parsed a second time below.
        UAFMessage uafMessage = mGson.fromJson(strUafRequest, UAFMessage.class);
        Logs.d(TAG, "uafMessage : " + uafMessage.getUafProtocolMessage());


        JsonParser parser = new JsonParser();
        // The protocol message must be a JSON array, and any other shape throws, which process()
        // turns into a protocol error.
        JsonArray uafProtocolMessage = parser.parse(uafMessage.getUafProtocolMessage()).getAsJsonArray();
        // Only the first message of the array is used; any later entries are ignored.
        final String strUafProtocolMsg = uafProtocolMessage.get(0).toString();
        Logs.d(TAG, "strUafProtocolMsg : " + strUafProtocolMsg);

        // The header is taken from that first message and parsed separately so that its appID and
        // op can be read before choosing a request type.
        String strUafProtocolHeader = uafProtocolMessage.get(0).getAsJsonObject().getAsJsonObject("header").toString();
        Logs.d(TAG, "strUafProtocolHeader : " + strUafProtocolHeader);

        if(mGson==null){initGson();}
        // Gson yields null here, for example, when the header JSON is the literal null.
        Header operationHeader = mGson.fromJson(strUafProtocolHeader, Header.class);
        if (operationHeader == null) {
            Logs.d(TAG, "Header is null");
            return onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "Header is null."), listener);
        }

        final String headerAppID = operationHeader.getAppID();
        Logs.d(TAG, "headerAppID : " + headerAppID);

        // Needed before resolving the appID, because an empty or matching appID falls back to this
        // value.
        final String facetID = getFacetID(context);
        Logs.d(TAG, "facetID : " + facetID);
        if (TextUtils.isEmpty(facetID)) {
            Logs.d(TAG, "facetID is null");
            return onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "facetID is null"), listener);
        }

        // An empty appID, or one equal to the facetID, resolves to the facetID;
        // an appID that is an https URL is kept, any other appID is rejected.
        String appID = null;
        // Example: a header appID equal to the facet ID apart from letter case resolves to the
        // facet ID. A non-empty, different, non-https appID falls to the inner else and becomes
        // null.
        if (!TextUtils.isEmpty(headerAppID) && (isHttpsUrl(headerAppID) || !facetID.equalsIgnoreCase(headerAppID))) {
            if (isHttpsUrl(headerAppID)) {
                appID = headerAppID;
            } else {
                appID = null;
            }
        } else {
            appID = facetID;
        }
        Logs.d(TAG, "appID : " + appID);

        // Null here means the header named an appID that was neither https nor this facet.
        if (appID == null) {
            return onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "appID is null"), listener);
        }

        // An https appID means the facet must appear in the list fetched from that appID before
        // the operation may run.
        if (isHttpsUrl(appID)) {
            if (!requestTrustedFacets(context, appID, new INetworkCallback() {
                @Override
                public void onNetworkResult(BaseProtocol response) {
                    // Any other response type ends here, so the listener is not called on this
                    // path.
                    if (response instanceof FacetIdList) {
                        ResFacetIdList resFacetIdList = ((FacetIdList) response).getResponse();
                        Logs.d(TAG, "resFacetIdList : " + Arrays.toString(resFacetIdList.getTrustedFacets()));

                        // A response without a facet list trusts no facet: an empty list fails the
                        // facet check instead of skipping it.
                        doInternalOperation(context, operationHeader.getOp(), strUafProtocolMsg, facetID, channelBindings, resFacetIdList.getTrustedFacets() != null ? resFacetIdList.getTrustedFacets() : new TrustedFacets[0], type, listener);
                    }
                }

                @Override
                public void onNetworkError(ResultCode resultCode, String error) {
                    // Network failures keep the network's own result code and message rather than
                    // becoming a protocol error.
                    listener.onResult(new UAFResult(resultCode, error));
                }
            })) {
                // Only reached if requestTrustedFacets rejects an empty appID, which cannot pass
                // the https check above.
                return onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "Request TrustedFacets failed."), listener);
            }

            // True here means only that the facet request was sent; the operation result comes
            // later through the callback.
            return true;
        }

        // A non-https appID is the facet ID itself, so null trusted facets tells
        // doInternalOperation to skip the facet check.
        return doInternalOperation(context, operationHeader.getOp(), strUafProtocolMsg, facetID, channelBindings, null, type, listener);
    }

    /**
     * A null trustedFacets skips the facet check, while an array, even an empty one, must contain
     * the facetID. The body is then parsed into the request type selected by the header's op.
     */
    private boolean doInternalOperation(Context context, Operation operation, String body, String facetID, String channelBindings, TrustedFacets[] trustedFacets, AuthenticatorType type, UAFProcessorListener listener) {
        Logs.d(TAG, ">> doInternalOperation");
        Logs.d(TAG, "++ operation : " + operation);

        // Checked before the operation so that an untrusted facet is rejected even when the op is
        // missing or unsupported.
        if (trustedFacets != null && !verifyFacetID(trustedFacets, facetID)) {
            Logs.d(TAG, "verifyFacetID failed.");

            return onResult(new UAFResult(ResultCode.UAF_UNTRUSTED_FACET_ID), listener);
        }

        if (operation == null) {
            Logs.d(TAG, "Operation is null.");
            return onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "Operation is null."), listener);
        }

        if(mGson==null){initGson();}

        // The body is the whole first protocol message, header included, and is parsed again as
        // the full request type.
        switch (operation) {
            case Reg: {
                ReqRegistration regRequest = mGson.fromJson(body, ReqRegistration.class);
                doReg(context, regRequest, facetID, channelBindings, type, listener);
            }
            break;
            case Auth: {
                ReqAuthentication authRequest = mGson.fromJson(body, ReqAuthentication.class);
                doAuth(context, authRequest, facetID, channelBindings, type, listener);
            }
            break;
            case Dereg: {
                ReqDeregistration deregRequest = mGson.fromJson(body, ReqDeregistration.class);
                doDereg(context, deregRequest, type, listener);
            }
            break;
            default: {
                Logs.d(TAG, "Not supported operation.");
                return onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "This Operation is not supported."), listener);
            }
        }
        // Returns true once a request is dispatched; its outcome reaches the listener from the
        // object that handles it.
        return true;
    }

    /**
     * Registration needs the authenticator's current registrations, so those are fetched first and
     * handed to UAFRegistration as a response string.
     */
    private void doReg(Context context, final ReqRegistration reqRegistration, final String facetID, final String channelBindings, final AuthenticatorType type, final UAFProcessorListener listener) {
        Logs.d(TAG, ">> doReg");

        // The listener given to UAFRegistration is the caller's own, so the registration result
        // goes straight back to the caller.
        UAFGetRegistrations uafGetRegistrations = new UAFGetRegistrations(context, new UAFProcessorListener() {
            @Override
            public void onResult(UAFResult result) {
                ResultCode resultCode = result.getResultCode();
                String strUafResponse = result.getStrUafResponse();
                String description = result.getDescription();

                Logs.d(TAG, "UAFGetRegistrations onResult ResultCode : " + resultCode);
                Logs.d(TAG, "UAFGetRegistrations onResult strUafResponse : " + strUafResponse);
                Logs.d(TAG, "UAFGetRegistrations onResult Description : " + description);

                // Any non-success result is passed on with its own code and description, and
                // registration does not start.
                if (ResultCode.SUCCESS == resultCode) {
                    UAFRegistration uafRegistration = new UAFRegistration(context, reqRegistration, facetID, channelBindings, listener);
                    uafRegistration.setAuthenticatorType(type);
                    // Reads the cache at callback time, so a discovery that completes before this
                    // point is seen here.
                    uafRegistration.setAuthenticators(mAvailableAuthenticators);
                    uafRegistration.setGetRegistrationsOut(strUafResponse);
                    uafRegistration.process();
                } else {
                    listener.onResult(new UAFResult(resultCode,description));
                }
            }
        });
        uafGetRegistrations.setAuthenticatorType(type);
        uafGetRegistrations.process();
    }

    /**
     * Mirrors doReg: registrations are read first, then UAFAuthenticate runs with them and the
     * cached authenticators, reporting to the caller's listener.
     */
    private void doAuth(Context context, final ReqAuthentication reqAuthentication, final String facetID, final String channelBindings, final AuthenticatorType type, final UAFProcessorListener listener) {
        Logs.d(TAG, ">> doAuth");

        UAFGetRegistrations uafGetRegistrations = new UAFGetRegistrations(context, new UAFProcessorListener() {
            @Override
            public void onResult(UAFResult result) {
                ResultCode resultCode = result.getResultCode();
                String strUafResponse = result.getStrUafResponse();
                String description = result.getDescription();

                Logs.d(TAG, "UAFGetRegistrations onResult ResultCode : " + resultCode);
                Logs.d(TAG, "UAFGetRegistrations onResult strUafResponse : " + strUafResponse);
                Logs.d(TAG, "UAFGetRegistrations onResult Description : " + description);

                if (ResultCode.SUCCESS == resultCode) {
                    UAFAuthenticate uafAuthenticate = new UAFAuthenticate(context, reqAuthentication, facetID, channelBindings, listener);
                    uafAuthenticate.setAuthenticatorType(type);
                    uafAuthenticate.setAuthenticators(mAvailableAuthenticators);
                    uafAuthenticate.setGetRegistrationsOut(strUafResponse);
                    uafAuthenticate.process();
                } else {
                    listener.onResult(new UAFResult(resultCode,description));
                }
            }
        });
        uafGetRegistrations.setAuthenticatorType(type);
        uafGetRegistrations.process();

    }

    /**
     * Deregistration needs neither registrations nor the facet ID, so it runs directly with the
     * parsed request.
     */
    private void doDereg(Context context, ReqDeregistration deregRequest, AuthenticatorType type, UAFProcessorListener listener) {
        Logs.d(TAG, ">> doDereg");

        UAFDeregistration uafDeregistration = new UAFDeregistration(context, deregRequest, listener);
        uafDeregistration.setAuthenticatorType(type);
        uafDeregistration.process();
    }

    /**
     * Returns null on any lookup or certificate failure, which doOperation reports as a protocol
     * error.
     */
    private String getFacetID(Context context) {
        Logs.d(TAG, "getFacetID");

        final BaseFido.FidoSetting fidoSetting = Fido.getInstance().getFidoSetting();
        // On the DEV server target, a fixed facet ID is returned regardless of how the app is
        // signed.
        if (fidoSetting!=null && fidoSetting.getServerTarget() == ServerTarget.DEV) {
            Logs.d(TAG, "return DEV facetId");
            return "android:apk-key-hash:kZSTJzF4pKj95YpUgxwk6u4aFiw";
        }


        // The uid is resolved from this app's own package, and its package list is then looked up
        // by that uid.
        int applicationUid;
        try {
            applicationUid = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException e) {
            Logs.e(TAG, Log.getStackTraceString(e));
            return null;
        }

        // With several packages sharing the uid, only the first name returned is used.
        String[] packageNames = context.getPackageManager().getPackagesForUid(applicationUid);
        if (packageNames == null) {
            Logs.d(TAG, "packageNames null");
            return null;
        }

        try {
            // Only the first signing certificate is hashed; any additional signers do not affect
            // the facet ID.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageNames[0], PackageManager.GET_SIGNATURES);
            byte[] raw = packageInfo.signatures[0].toByteArray();

            ByteArrayInputStream stream = new ByteArrayInputStream(raw);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(stream);

            // SHA-1 gives 20 bytes, which standard Base64 turns into 28 characters ending in one
            // '='; NO_PADDING drops it for 27 characters, and NO_WRAP keeps them on one line.
            return "android:apk-key-hash:" + Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(certificate.getEncoded()), Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Null, empty or unparsable input returns false instead of throwing.
     */
    private static boolean isHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            URI uri = new URI(url);
            // Both parts are required: the scheme matches in any case, as in HTTPS, and a URI such
            // as "https:/path" has no host, so it fails.
            return HTTPS_SCHEME.equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Returns false only for an empty appID. Otherwise it sends the facet-list request and returns
     * true, leaving the result to the callback.
     */
    private boolean requestTrustedFacets(Context context, String appID, INetworkCallback callback) {
        Logs.d(TAG, "requestTrustedFacets");

        if (TextUtils.isEmpty(appID)) {
            Logs.d(TAG, "appID null");
            return false;
        }

        NetworkManager.getInstance().request(context, new FacetIdList(appID), callback);

        return true;
    }

    /**
     * Matching is exact and case-sensitive, unlike the appID comparison in doOperation, which
     * ignores case.
     */
    private boolean verifyFacetID(TrustedFacets[] trustedFacets, String facetID) {
        Logs.d(TAG, "verifyFacetID");

        if (trustedFacets == null || trustedFacets.length == 0) {
            Logs.d(TAG, "trustedFacets is null or empty");
            return false;
        }

        if (TextUtils.isEmpty(facetID)) {
            Logs.d(TAG, "facetID is null or empty string");
            return false;
        }

        for (TrustedFacets facet : trustedFacets) {
            String[] ids = facet.getIds();


            // Each facet's id array is searched, and empty ids are skipped; the first exact match
            // ends the search with true.
            for (String id : ids) {
                if (!TextUtils.isEmpty(id) && id.equals(facetID)) {
                    Logs.d(TAG, "find matched facetID : " + id);
                    Logs.d(TAG, "verifyFacetID true");
                    return true;
                }
            }
        }

        Logs.d(TAG, "verifyFacetID false");
        return false;
    }


    /**
     * The return value tells the caller whether the result reached a listener, not whether the
     * operation succeeded.
     */
    private boolean onResult(UAFResult result, UAFProcessorListener listener) {
        Logs.d(TAG, "onResult");
        if (listener != null) {
            listener.onResult(result);

            Logs.d(TAG, "onResult true");
            return true;
        } else {
            Logs.d(TAG, "UAFProcessorListener is null.");
        }

        Logs.d(TAG, "onResult false");
        return false;
    }



    /**
     * Nulls the cached array elements before dropping the arrays, then discards the singleton so
     * the next getInstance() builds a new one with an empty cache.
     */
    public static void clear(){
        Logs.d(TAG, "clear");
        if(sInstance!=null){
            if(sInstance.mAvailableAuthenticators!=null){
                // Emptying the array elements also clears them for any holder of the same array
                // reference, such as registration objects that were given it.
                Arrays.fill(sInstance.mAvailableAuthenticators,null);
            }
            sInstance.mAvailableAuthenticators = null;

            if(sInstance.mAuthenticatorInfos!=null){
                Arrays.fill(sInstance.mAuthenticatorInfos,null);
            }
            sInstance.mAuthenticatorInfos = null;

            // A callback still pending on the cleared instance finds a null Gson and rebuilds it
            // through the null checks used before parsing.
            sInstance.mGson = null;
        }
        sInstance = null;
    }



    /**
     * Receives every outcome of an operation, whether success or error; discovery does not report
     * through it.
     */
    public interface UAFProcessorListener {
        void onResult(UAFResult result);
    }
}
