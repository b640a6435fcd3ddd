/*
 * Checks that a string was signed by the holder of an RSA key. The Base64 public key is decoded
 * into an X.509 key, and the Base64 signature is checked with SHA1withRSA against the UTF-8 bytes
 * of the data. isSignatureValid is the only public entry and rejects empty input before building
 * the key. Errors while building the key propagate as unchecked exceptions, while errors during
 * verification produce false.
 */
package com.fendelix.chat.module.billing.bi.security

import android.text.TextUtils
import android.util.Base64

import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

object SignatureVerifier {
    private fun buildPublicKey(signature: String): PublicKey {
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            // Base64.decode is not inside a matching catch here, so malformed Base64 key text
            // escapes as IllegalArgumentException.
            val encodedPublicKey = Base64.decode(signature, Base64.DEFAULT)
            return keyFactory.generatePublic(X509EncodedKeySpec(encodedPublicKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            // Key bytes that do not form an X.509 key reach callers as an unchecked
            // IllegalArgumentException, and a missing RSA algorithm reaches them as a
            // RuntimeException.
            throw IllegalArgumentException(e)
        }
    }

    private fun verifyData(
        key: PublicKey,
        signedData: String,
        signature: String
    ): Boolean {
        // The result stays false unless verify runs to completion and returns true.
        var result = false
        try {
            val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            val signatureInstance = Signature.getInstance("SHA1withRSA")
            signatureInstance.initVerify(key)
            signatureInstance.update(signedData.toByteArray(Charsets.UTF_8))
            result = signatureInstance.verify(signatureBytes)
        } catch (e: InvalidKeyException) { } catch (e: NoSuchAlgorithmException) { } catch (e: SignatureException) { } catch (e: IllegalArgumentException) { }
        return result
    }

    fun isSignatureValid(
        base64PublicKey: String,
        signedData: String,
        signature: String
    ): Boolean {
        // An empty key, empty data or empty signature returns false before any key parsing, so
        // buildPublicKey never receives an empty string.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(
                signature
            )
        ) {
            return false
        }
        val key = buildPublicKey(base64PublicKey)
        return verifyData(key, signedData, signature)
    }
}
