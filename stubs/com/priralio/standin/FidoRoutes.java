/*
 * Stand-in for the FIDO UAF relying party the FIDO client library calls (<base>/fidosdk_rp/...):
 * members, UAF registration, authentication and deregistration with a fresh challenge per request,
 * users and registrations kept in memory, final challenge and assertion signature checks, and the
 * trusted facet list. Replies use the status codes of the client's network/StatusCode.
 */
package com.priralio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class FidoRoutes {
    private static final String ROOT = "/fidosdk_rp";
    private static final String OK = "200L0000";
    static final String POLICY_ID = "standin-policy-1";
    /** AAIDs of the client's authenticator metadata, all accepted by the one policy. */
    private static final List<String> AAIDS = Arrays.asList("003A#0009", "003A#0010", "003A#0011", "003A#0012", "003A#0013", "003A#0090");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class User {
        final String partnerKey, sdkUserId, partIdx;
        String mainAaId;
        final List<Reg> regs = new ArrayList<>();

        User(String partnerKey, String sdkUserId, String partIdx) {
            this.partnerKey = partnerKey;
            this.sdkUserId = sdkUserId;
            this.partIdx = partIdx;
        }
    }

    private static final class Reg {
        final String deviceId, aaId, keyId;
        final PublicKey key;

        Reg(String deviceId, String aaId, String keyId, PublicKey key) {
            this.deviceId = deviceId;
            this.aaId = aaId;
            this.keyId = keyId;
            this.key = key;
        }
    }

    private static final class Pending {
        final String op, challenge, deviceId, aaId;
        final User user;

        Pending(String op, String deviceId, String aaId, User user) {
            this.op = op;
            this.challenge = random(32);
            this.deviceId = deviceId;
            this.aaId = aaId;
            this.user = user;
        }
    }

    /** A refusal: the reply carries this status code and description. */
    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String description) {
            super(description);
            this.code = code;
        }
    }

    private static final Map<String, User> MEMBERS = new HashMap<>();   // partner service code + user id
    private static final Map<String, User> USERS = new HashMap<>();     // sdkUserPartIdx + sdkUserId
    private static final Map<String, Integer> PARTS = new HashMap<>();  // partner service code -> part index
    private static final Map<String, Pending> PENDING = new HashMap<>(); // rootReqId -> open request

    public static void register(HttpServer server) {
        route(server, "/user/member", FidoRoutes::member);
        route(server, "/user/memberJoin", FidoRoutes::memberJoin);
        route(server, "/user/resetUserInfo", FidoRoutes::resetUserInfo);
        route(server, "/user/regMainAaid", FidoRoutes::regMainAaid);
        route(server, "/fido/regReq", f -> request("Reg", f));
        route(server, "/fido/reg", FidoRoutes::reg);
        route(server, "/fido/authReq", f -> request("Auth", f));
        route(server, "/fido/auth", FidoRoutes::auth);
        route(server, "/fido/dreg", FidoRoutes::dreg);
        server.createContext(ROOT + "/facets", ex -> {
            JsonObject facet = new JsonObject();
            facet.add("version", version());
            JsonArray ids = new JsonArray();
            trustedFacets().forEach(ids::add);
            facet.add("ids", ids);
            JsonArray list = new JsonArray();
            list.add(facet);
            JsonObject out = new JsonObject();
            out.add("trustedFacets", list);
            StandInServer.reply(ex, 200, "application/fido.trusted-apps+json", out.toString());
        });
    }

    /** Facet IDs the relying party trusts; default: the client's fixed DEV facet ID. */
    private static List<String> trustedFacets() {
        return Arrays.asList(System.getProperty("standin.fido.facets", "android:apk-key-hash:kZSTJzF4pKj95YpUgxwk6u4aFiw").split(","));
    }

    /** appID put in the UAF headers: the first trusted facet ID, or an https URL of the facet list. */
    private static String appID() {
        return System.getProperty("standin.fido.appID", trustedFacets().get(0));
    }

    private static void route(HttpServer server, String path, Function<Map<String, String>, JsonObject> call) {
        server.createContext(ROOT + path, ex -> {
            JsonObject out;
            synchronized (FidoRoutes.class) {
                try {
                    out = call.apply(check(ex, path));
                    if (!out.has("statusCode")) out.addProperty("statusCode", OK);
                } catch (Fail f) {
                    out = status(f.code, f.getMessage());
                } catch (RuntimeException e) {
                    out = status("500L0001", String.valueOf(e));
                }
            }
            StandInServer.reply(ex, 200, "application/json; charset=utf-8", out.toString());
        });
    }

    /** Common checks of every call; returns the form fields. */
    private static Map<String, String> check(HttpExchange ex, String path) throws java.io.IOException {
        if (!ex.getRequestURI().getPath().equals(ROOT + path)) throw new Fail("400LB000", "unknown path");
        if (Boolean.getBoolean("standin.fido.maintenance")) throw new Fail("500L9999", "server maintenance");
        if (empty(ex.getRequestHeaders().getFirst("fido-sdk-partnerCode"))) throw new Fail("400LP001", "invalid partner code");
        if (empty(ex.getRequestHeaders().getFirst("fido-sdk-info"))) throw new Fail("400LP006", "invalid sdk info");
        Map<String, String> form = new HashMap<>();
        for (String pair : StandInServer.body(ex).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        need(form, "deviceId", "400LF000");
        return form;
    }

    private static JsonObject member(Map<String, String> form) {
        User user = MEMBERS.get(need(form, "partnerServiceCode") + "\n" + need(form, "partnerUserId"));
        JsonObject out = user == null ? status("400LU001", "unknown member") : new JsonObject();
        out.addProperty("policyId", POLICY_ID);
        if (user == null) return out;
        out.addProperty("sdkUserId", user.sdkUserId);
        out.addProperty("sdkUserPartIdx", user.partIdx);
        if (user.mainAaId != null) out.addProperty("mainAaId", user.mainAaId);
        JsonArray authenticators = new JsonArray();
        for (Reg reg : user.regs) {
            if (!reg.deviceId.equals(form.get("deviceId"))) continue;
            JsonObject a = new JsonObject();
            a.addProperty("aaId", reg.aaId);
            authenticators.add(a);
        }
        out.add("authenticators", authenticators);
        return out;
    }

    private static JsonObject memberJoin(Map<String, String> form) {
        String code = need(form, "partnerServiceCode");
        String key = code + "\n" + need(form, "partnerUserId");
        if (MEMBERS.containsKey(key)) throw new Fail("400LU002", "member exists");
        User user = new User(key, String.format("%016x", RANDOM.nextLong()), String.valueOf(PARTS.computeIfAbsent(code, c -> PARTS.size() + 1)));
        MEMBERS.put(key, user);
        USERS.put(user.partIdx + "\n" + user.sdkUserId, user);
        JsonObject out = new JsonObject();
        out.addProperty("sdkUserId", user.sdkUserId);
        out.addProperty("sdkUserPartIdx", user.partIdx);
        return out;
    }

    private static JsonObject resetUserInfo(Map<String, String> form) {
        User user = user(form);
        MEMBERS.remove(user.partnerKey);
        USERS.remove(user.partIdx + "\n" + user.sdkUserId);
        PENDING.values().removeIf(p -> p.user == user);
        return new JsonObject();
    }

    private static JsonObject regMainAaid(Map<String, String> form) {
        User user = user(form);
        user.mainAaId = registration(user, form).aaId;
        return new JsonObject();
    }

    /** regReq and authReq: a fresh rootReqId and challenge, returned as a double-encoded UAF request. */
    private static JsonObject request(String op, Map<String, String> form) {
        User user = user(form);
        if (!POLICY_ID.equals(need(form, "policyId"))) throw new Fail("400LF001", "invalid policy id");
        String aaId = need(form, "aaId");
        if (!AAIDS.contains(aaId)) throw new Fail("500LF1492", "unacceptable aaid");
        if (op.equals("Auth")) registration(user, form);
        Pending pending = new Pending(op, form.get("deviceId"), aaId, user);
        String rootReqId = random(16);
        PENDING.put(rootReqId, pending);
        JsonObject criteria = new JsonObject();
        JsonArray aaid = new JsonArray();
        aaid.add(aaId);
        criteria.add("aaid", aaid);
        JsonArray set = new JsonArray();
        set.add(criteria);
        JsonArray accepted = new JsonArray();
        accepted.add(set);
        JsonObject policy = new JsonObject();
        policy.add("accepted", accepted);
        JsonObject uaf = new JsonObject();
        uaf.add("header", header(op, rootReqId));
        uaf.addProperty("challenge", pending.challenge);
        if (op.equals("Reg")) uaf.addProperty("username", user.sdkUserId);
        uaf.add("policy", policy);
        JsonObject out = new JsonObject();
        out.addProperty("rootReqId", rootReqId);
        out.addProperty("uafRequest", wrap(uaf));
        if (op.equals("Auth") && user.mainAaId != null) out.addProperty("mainAaid", user.mainAaId);
        return out;
    }

    private static JsonObject reg(Map<String, String> form) {
        User user = user(form);
        Pending pending = pending("Reg", user, form);
        JsonObject response = uafResponse(form, "Reg");
        byte[] fcHash = finalChallenge(response, pending);
        Map<Integer, byte[]> assertion = tlv(tag(tlv(assertion(response)), 0x3E01));
        Map<Integer, byte[]> krd = tlv(tag(assertion, 0x3E03));
        if (!pending.aaId.equals(new String(tag(krd, 0x2E0B), StandardCharsets.US_ASCII))) throw new Fail("500LF1492", "unacceptable aaid");
        if (!Arrays.equals(fcHash, tag(krd, 0x2E0A))) throw new Fail("500LF1498", "final challenge hash mismatch");
        int sigAlg = le16(tag(krd, 0x2E0E), 3);
        if (sigAlg != 0x0003 && sigAlg != 0x0004) throw new Fail("500LF1495", "unacceptable authentication algorithm");
        Reg reg = new Reg(pending.deviceId, pending.aaId, b64(tag(krd, 0x2E09)), publicKey(tag(krd, 0x2E0C)));
        // no attestation trust anchors here (and the client signs with its auth key): the attestation
        // signature over the KRD object is checked with the registered key, a proof of possession
        byte[] attestation = assertion.containsKey(0x3E07) ? assertion.get(0x3E07) : tag(assertion, 0x3E08);
        if (!verify(reg.key, raw(0x3E03, tag(assertion, 0x3E03)), tag(tlv(attestation), 0x2E06))) throw new Fail("500LF1496", "signature verification failed");
        user.regs.removeIf(r -> r.deviceId.equals(reg.deviceId) && r.aaId.equals(reg.aaId));
        user.regs.add(reg);
        return new JsonObject();
    }

    private static JsonObject auth(Map<String, String> form) {
        User user = user(form);
        Pending pending = pending("Auth", user, form);
        JsonObject response = uafResponse(form, "Auth");
        byte[] fcHash = finalChallenge(response, pending);
        Map<Integer, byte[]> assertion = tlv(tag(tlv(assertion(response)), 0x3E02));
        byte[] signedValue = tag(assertion, 0x3E04);
        Map<Integer, byte[]> signed = tlv(signedValue);
        if (!pending.aaId.equals(new String(tag(signed, 0x2E0B), StandardCharsets.US_ASCII))) throw new Fail("500LF1492", "unacceptable aaid");
        if (!Arrays.equals(fcHash, tag(signed, 0x2E0A))) throw new Fail("500LF1498", "final challenge hash mismatch");
        String keyId = b64(tag(signed, 0x2E09));
        Reg reg = user.regs.stream().filter(r -> r.keyId.equals(keyId) && r.deviceId.equals(pending.deviceId) && r.aaId.equals(pending.aaId))
                .findFirst().orElseThrow(() -> new Fail("500LF1481", "unknown key id"));
        // The signature counter in the signed data (tag 0x2E0D) is never read or stored here, so
        // no counter check is made. A FIDO UAF server following the specification compares that
        // counter with the one stored for the key, to spot a cloned authenticator. Here any valid
        // signature from a registered key passes, whatever its counter.
        if (!verify(reg.key, raw(0x3E04, signedValue), tag(assertion, 0x2E06))) throw new Fail("500LF1496", "signature verification failed");
        JsonObject out = new JsonObject();
        out.addProperty("authToken", random(32));
        return out;
    }

    private static JsonObject dreg(Map<String, String> form) {
        User user = user(form);
        Reg reg = registration(user, form);
        user.regs.remove(reg);
        if (reg.aaId.equals(user.mainAaId)) user.mainAaId = null;
        JsonObject authenticator = new JsonObject();
        authenticator.addProperty("aaid", reg.aaId);
        authenticator.addProperty("keyID", reg.keyId);
        JsonArray authenticators = new JsonArray();
        authenticators.add(authenticator);
        JsonObject uaf = new JsonObject();
        uaf.add("header", header("Dereg", null));
        uaf.add("authenticators", authenticators);
        JsonObject out = new JsonObject();
        out.addProperty("uafRequest", wrap(uaf));
        return out;
    }

    // ---- helpers

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String need(Map<String, String> form, String key) {
        return need(form, key, "400LF002");
    }

    private static String need(Map<String, String> form, String key, String code) {
        String value = form.get(key);
        if (empty(value)) throw new Fail(code, key + " is empty");
        return value;
    }

    private static JsonObject status(String code, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", code);
        out.addProperty("description", description);
        return out;
    }

    private static User user(Map<String, String> form) {
        User user = USERS.get(need(form, "sdkUserPartIdx") + "\n" + need(form, "sdkUserId"));
        if (user == null) throw new Fail("400LU001", "invalid sdk user info");
        return user;
    }

    /** This device's registration of the form's aaId. */
    private static Reg registration(User user, Map<String, String> form) {
        String aaId = need(form, "aaId");
        return user.regs.stream().filter(r -> r.aaId.equals(aaId) && r.deviceId.equals(form.get("deviceId")))
                .findFirst().orElseThrow(() -> new Fail("400LU003", "authenticator not registered"));
    }

    /** Takes the open request of rootReqId (once) and checks it belongs to this call. */
    private static Pending pending(String op, User user, Map<String, String> form) {
        Pending pending = PENDING.remove(need(form, "rootReqId"));
        if (pending == null || !pending.op.equals(op) || pending.user != user || !pending.deviceId.equals(form.get("deviceId")))
            throw new Fail("500LF1556", "unknown rootReqId");
        if (!pending.aaId.equals(need(form, "aaId"))) throw new Fail("500LF1492", "aaId differs from the request");
        return pending;
    }

    private static JsonObject version() {
        JsonObject version = new JsonObject();
        version.addProperty("major", 1);
        version.addProperty("minor", 0);
        return version;
    }

    private static JsonObject header(String op, String serverData) {
        JsonObject header = new JsonObject();
        header.add("upv", version());
        header.addProperty("op", op);
        header.addProperty("appID", appID());
        if (serverData != null) header.addProperty("serverData", serverData);
        return header;
    }

    /** UAF message as the client reads it: a JSON string holding {"uafProtocolMessage": "[message]"}. */
    private static String wrap(JsonObject message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject uaf = new JsonObject();
        uaf.addProperty("uafProtocolMessage", messages.toString());
        return uaf.toString();
    }

    /** First message of the client's uafResponse, with its header checked against the request. */
    private static JsonObject uafResponse(Map<String, String> form, String op) {
        JsonObject message;
        try {
            JsonObject uaf = JsonParser.parseString(need(form, "uafResponse")).getAsJsonObject();
            message = JsonParser.parseString(uaf.get("uafProtocolMessage").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
            JsonObject header = message.getAsJsonObject("header");
            if (!op.equals(header.get("op").getAsString()) || !form.get("rootReqId").equals(header.get("serverData").getAsString())) throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw new Fail("500LF1566", "invalid UAF message");
        }
        return message;
    }

    /** Checks fcParams against the request; returns SHA-256 of fcParams, which the assertion must carry. */
    private static byte[] finalChallenge(JsonObject response, Pending pending) {
        String fcParams = response.get("fcParams").getAsString();
        JsonObject fc = JsonParser.parseString(new String(unb64(fcParams), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!fc.has("facetID") || !trustedFacets().contains(fc.get("facetID").getAsString())) throw new Fail("500LF1497", "untrusted facet");
        if (!fc.has("challenge") || !pending.challenge.equals(fc.get("challenge").getAsString())
                || !fc.has("appID") || !appID().equals(fc.get("appID").getAsString())) throw new Fail("500LF1498", "final challenge params mismatch");
        try {
            return MessageDigest.getInstance("SHA-256").digest(fcParams.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] assertion(JsonObject response) {
        JsonObject assertion = response.getAsJsonArray("assertions").get(0).getAsJsonObject();
        if (!"UAFV1TLV".equals(assertion.get("assertionScheme").getAsString())) throw new Fail("500LF1566", "unknown assertion scheme");
        return unb64(assertion.get("assertion").getAsString());
    }

    /** UAF TLV: 2-byte tag, 2-byte length (both little-endian), value. */
    private static Map<Integer, byte[]> tlv(byte[] data) {
        Map<Integer, byte[]> items = new HashMap<>();
        for (int i = 0; i + 4 <= data.length; ) {
            int tag = le16(data, i), length = le16(data, i + 2);
            if (i + 4 + length > data.length) throw new Fail("500LF1566", "truncated TLV");
            items.put(tag, Arrays.copyOfRange(data, i + 4, i + 4 + length));
            i += 4 + length;
        }
        return items;
    }

    private static byte[] tag(Map<Integer, byte[]> items, int tag) {
        byte[] value = items.get(tag);
        if (value == null) throw new Fail("500LF1566", "missing TLV tag 0x" + Integer.toHexString(tag));
        return value;
    }

    /** The whole TLV object (tag, length, value), as signatures cover it. */
    private static byte[] raw(int tag, byte[] value) {
        byte[] data = new byte[value.length + 4];
        data[0] = (byte) tag;
        data[1] = (byte) (tag >> 8);
        data[2] = (byte) value.length;
        data[3] = (byte) (value.length >> 8);
        System.arraycopy(value, 0, data, 4, value.length);
        return data;
    }

    private static int le16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    /** RSA-2048 key: the client's layout 00 02 | modulus (256 bytes) | exponent, or DER (X.509). */
    private static PublicKey publicKey(byte[] key) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            if (key.length > 258 && key[0] == 0 && key[1] == 2)
                return factory.generatePublic(new RSAPublicKeySpec(new BigInteger(1, Arrays.copyOfRange(key, 2, 258)),
                        new BigInteger(1, Arrays.copyOfRange(key, 258, key.length))));
            return factory.generatePublic(new X509EncodedKeySpec(key));
        } catch (GeneralSecurityException e) {
            throw new Fail("500LF1494", "unacceptable public key");
        }
    }

    /** RSASSA-PSS with SHA-256, MGF1 SHA-256 and a 32-byte salt. */
    private static boolean verify(PublicKey key, byte[] data, byte[] signature) {
        try {
            Signature verifier = Signature.getInstance("RSASSA-PSS");
            verifier.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(signature);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        return b64(value);
    }

    private static String b64(byte[] value) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
    }

    private static byte[] unb64(String value) {
        try {
            return Base64.getUrlDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            throw new Fail("500LF1566", "invalid base64url");
        }
    }
}
