/*
 * Checks that RegAssertion and AuthAssertion encode into byte-exact TLV structures, where each
 * element is a 2-byte tag, then a 2-byte length, then the value. Each test fills every field
 * through the setters and compares encode() with a hand-built array. Any change in tag order,
 * nesting, length arithmetic or byte order therefore fails here. Outer tags such as 0x3E01 wrap
 * nested TLVs, while 0x2Exx tags hold raw values.
 */
package com.priralio.fido.asm.process.protocol;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** UAF TLV assertions: little-endian tags, lengths and counters, in the tag order the spec gives. */
public class AssertionTlvTest {

    /**
     * Narrows each int to its low 8 bits, so expected bytes can be written as plain hex literals
     * such as 0xF1, which would otherwise need a cast to fit a signed byte.
     */
    private static byte[] b(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) out[i] = (byte) v[i];
        return out;
    }

    @Test
    public void registrationAssertionIsLittleEndianTlv() throws Exception {
        RegAssertion reg = new RegAssertion();
        reg.setAAID("A#1".getBytes());
        reg.setAuthenticatorVersion((short) 1);
        reg.setAuthenticationMode((byte) 1);
        reg.setSignatureAlgAndEncoding((short) 0x0004);
        reg.setPublicKeyAlgAndEncoding((short) 0x0103);
        reg.setFinalChallenge(b(0xF1, 0xF2));
        reg.setKeyId(b(0x4B));
        reg.setSignCounter(0);
        // Chosen with four distinct bytes so the COUNTERS value 04 03 02 01 below proves
        // little-endian order.
        reg.setRegCounter(0x01020304);
        reg.setPublicKey(b(0x50, 0x51));
        // With this set, the expected bytes put SIGNATURE and ATTESTATION_CERT inside an
        // ATTESTATION_BASIC_FULL block of 10 bytes, which is 5 + 5.
        reg.setAttestationBasicFull(true);
        reg.setSignature(b(0x53));
        reg.setCertificates(new byte[][]{b(0xCE)});

        // KRD length 47 = AAID 7 + ASSERTION_INFO 11 + FINAL_CHALLENGE 6 + KEYID 5 + COUNTERS 12 +
        // PUB_KEY 6. The outer 65 = (4 + 47) + (4 + 10). ASSERTION_INFO is version 01 00, mode 01,
        // signature algorithm 04 00, then public key algorithm 03 01.
        assertArrayEquals(b(
                0x01, 0x3E, 0x41, 0x00,                         // UAFV1_REG_ASSERTION, 65
                0x03, 0x3E, 0x2F, 0x00,                         // UAFV1_KRD, 47
                0x0B, 0x2E, 0x03, 0x00, 'A', '#', '1',          // AAID
                0x0E, 0x2E, 0x07, 0x00, 0x01, 0x00, 0x01, 0x04, 0x00, 0x03, 0x01, // ASSERTION_INFO
                0x0A, 0x2E, 0x02, 0x00, 0xF1, 0xF2,             // FINAL_CHALLENGE
                0x09, 0x2E, 0x01, 0x00, 0x4B,                   // KEYID
                0x0D, 0x2E, 0x08, 0x00, 0, 0, 0, 0, 0x04, 0x03, 0x02, 0x01, // COUNTERS sign, reg
                0x0C, 0x2E, 0x02, 0x00, 0x50, 0x51,             // PUB_KEY
                0x07, 0x3E, 0x0A, 0x00,                         // ATTESTATION_BASIC_FULL, 10
                0x06, 0x2E, 0x01, 0x00, 0x53,                   // SIGNATURE
                0x05, 0x2E, 0x01, 0x00, 0xCE),                  // ATTESTATION_CERT
                reg.encode());
    }

    @Test
    public void authenticationAssertionIsLittleEndianTlv() throws Exception {
        AuthAssertion auth = new AuthAssertion();
        auth.setAAID("A#1".getBytes());
        auth.setAuthenticatorVersion((short) 1);
        // Mode 1 here goes with the zero-length TRANSACTION_CONTENT_HASH in the expected bytes.
        auth.setAuthenticationMode((byte) 1);
        auth.setSignatureAlgAndEncoding((short) 0x0004);
        auth.setAuthnrNonce(b(0x4E));
        auth.setFinalChallenge(b(0xF1));
        auth.setKeyId(b(0x4B));
        auth.setSignCounter(0x0A0B0C0D);
        auth.setSignature(b(0x53, 0x54));

        // SIGNED_DATA 43 = AAID 7 + ASSERTION_INFO 9 + nonce 5 + FINAL_CHALLENGE 5 + empty hash 4
        // + KEYID 5 + COUNTERS 8. The outer 53 = (4 + 43) + SIGNATURE 6. Unlike registration,
        // ASSERTION_INFO has no public key algorithm (5 bytes) and COUNTERS holds only the sign
        // counter.
        assertArrayEquals(b(
                0x02, 0x3E, 0x35, 0x00,                         // UAFV1_AUTH_ASSERTION, 53
                0x04, 0x3E, 0x2B, 0x00,                         // UAFV1_SIGNED_DATA, 43
                0x0B, 0x2E, 0x03, 0x00, 'A', '#', '1',          // AAID
                0x0E, 0x2E, 0x05, 0x00, 0x01, 0x00, 0x01, 0x04, 0x00, // ASSERTION_INFO
                0x0F, 0x2E, 0x01, 0x00, 0x4E,                   // AUTHENTICATOR_NONCE
                0x0A, 0x2E, 0x01, 0x00, 0xF1,                   // FINAL_CHALLENGE
                0x10, 0x2E, 0x00, 0x00,                         // TRANSACTION_CONTENT_HASH (mode 1)
                0x09, 0x2E, 0x01, 0x00, 0x4B,                   // KEYID
                0x0D, 0x2E, 0x04, 0x00, 0x0D, 0x0C, 0x0B, 0x0A, // COUNTERS sign
                0x06, 0x2E, 0x02, 0x00, 0x53, 0x54),            // SIGNATURE
                auth.encode());
    }
}
