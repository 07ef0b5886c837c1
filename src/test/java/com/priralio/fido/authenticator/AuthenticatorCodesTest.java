/*
 * Checks three conversions at the authenticator code's boundaries. AAID strings in server JSON
 * become AuthenticatorType through Gson, error ids become the API's ResultCode, and a policy's
 * algorithm list is matched against a short value. Each test builds its own input, so none depends
 * on another's state.
 */
package com.priralio.fido.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.priralio.fido.api.ResultCode;
import com.priralio.fido.network.vo.response.ResMember;
import com.priralio.fido.uaf.protocol.MatchCriteria;

import org.junit.Test;

public class AuthenticatorCodesTest {

    /** The server names authenticators by AAID; ResMember reads them straight into the enum. */
    @Test
    public void serverAaidsParseIntoTypesWhoseIndexAndAaidAgree() {
        // mainAaId "003A#0009" is the one that must come out as PIN. The third entry, "003A#0011",
        // is the unknown case.
        ResMember member = new Gson().fromJson("{\"statusCode\":\"200L0000\",\"mainAaId\":\"003A#0009\","
                + "\"authenticators\":[{\"aaId\":\"003A#0010\"},{\"aaId\":\"003A#0090\"},{\"aaId\":\"003A#0011\"}]}",
                ResMember.class);

        assertEquals(AuthenticatorType.PIN, member.getMainAuthenticatorType());
        assertEquals(AuthenticatorType.FINGERPRINT, member.getAuthenticators()[0].getAuthenticatorType());
        assertEquals(AuthenticatorType.BIOMETRIC_PROMPT, member.getAuthenticators()[1].getAuthenticatorType());
        // An AAID with no matching constant yields null rather than failing the whole parse.
        assertNull(member.getAuthenticators()[2].getAuthenticatorType());   // an AAID with no authenticator
        // Round trip for every constant: fromIndex(getAuthenticatorIndex()) gives the same
        // constant. Gson writes each constant as its AAID string, the same form the server sends,
        // so reading and writing agree.
        for (AuthenticatorType type : AuthenticatorType.values()) {
            assertEquals(type, AuthenticatorType.fromIndex(type.getAuthenticatorIndex()));
            assertEquals("\"" + type.getAaid() + "\"", new Gson().toJson(type));
        }
        // Index 3 belongs to no constant, and fromIndex answers null for it.
        assertNull(AuthenticatorType.fromIndex(3));
    }

    /** Platform error ids map to ErrorCode (as the fingerprint path does) and on to the API's ResultCode. */
    @Test
    public void platformErrorsConvertToResultCodes() {
        assertEquals(ResultCode.CANCELED, ErrorCode.ERROR_CANCELED.convertToResultCode());
        assertEquals(ResultCode.USER_CANCELED, ErrorCode.ERROR_USER_CANCELED.convertToResultCode());
        assertEquals(ResultCode.AUTHENTICATOR_UNABLE_TO_PROCESS, ErrorCode.ERROR_UNABLE_TO_PROCESS.convertToResultCode());
        assertEquals(ResultCode.AUTHENTICATOR_UNDEFINED, ErrorCode.UNDEFINED.convertToResultCode());
        // id 11 is both NO_FINGERPRINTS and NO_BIOMETRICS; each path skips the other's constant
        assertEquals(ErrorCode.ERROR_NO_FINGERPRINTS.getErrCode(), ErrorCode.ERROR_NO_BIOMETRICS.getErrCode());
        assertEquals(ResultCode.AUTHENTICATOR_NO_FINGERPRINTS, ErrorCode.ERROR_NO_FINGERPRINTS.convertToResultCode());
        assertEquals(ResultCode.AUTHENTICATOR_NO_BIOMETRICS, ErrorCode.ERROR_NO_BIOMETRICS.convertToResultCode());
        // Looked up by the platform id 7, as an id arriving from the platform would be, rather
        // than by constant name.
        assertEquals(ResultCode.AUTHENTICATOR_LOCKOUT, firstWithId(7).convertToResultCode());
    }

    /** A policy's algorithm IDs are values: [5, 8] admits 8, not the authenticators' 4 (0x0004). */
    @Test
    public void policyAlgorithmIdsMatchByValue() {
        MatchCriteria criteria = new Gson().fromJson("{\"authenticationAlgorithms\":[5,8]}", MatchCriteria.class);

        assertTrue(criteria.matchesAuthenticationAlgorithms((short) 8));
        // 4 is not in the list [5, 8], so it is rejected, even though 4 is the authenticators'
        // algorithm value.
        assertFalse(criteria.matchesAuthenticationAlgorithms((short) 4));
    }

    /**
     * Returns the first constant in declaration order whose id matches. With shared ids such as
     * 11, declaration order decides the result. Answers UNDEFINED when no constant has the id.
     */
    private static ErrorCode firstWithId(int id) {
        for (ErrorCode code : ErrorCode.values()) if (code.getErrCode() == id) return code;
        return ErrorCode.UNDEFINED;
    }
}
