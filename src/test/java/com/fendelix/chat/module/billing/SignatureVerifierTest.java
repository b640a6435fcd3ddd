/*
 * Signs a purchase JSON with a freshly generated RSA private key using SHA1withRSA and checks
 * SignatureVerifier against the Base64 public key. The exact signed text verifies; altered text or
 * an empty signature does not.
 */
package com.fendelix.chat.module.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.fendelix.chat.module.billing.bi.security.SignatureVerifier;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The purchase jobs trust a purchase only when its signature verifies against the store's key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureVerifierTest {
    @Test
    public void acceptsOnlyTheSignedPurchase() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // getEncoded gives the X.509 form of the public key; NO_WRAP keeps the Base64 string on
        // one line.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"coins_100\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(purchase.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(SignatureVerifier.INSTANCE.isSignatureValid(key, purchase, signature));
        // Replacing "100" changes the signed bytes, so the original signature no longer matches.
        assertFalse(SignatureVerifier.INSTANCE.isSignatureValid(key, purchase.replace("100", "9999"), signature));
        assertFalse(SignatureVerifier.INSTANCE.isSignatureValid(key, purchase, ""));
    }
}
