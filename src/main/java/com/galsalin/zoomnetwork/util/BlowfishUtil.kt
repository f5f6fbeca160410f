/*
 * Encrypts and decrypts UTF-8 strings with password-based DES (PBEWithMD5AndDES) and carries the
 * ciphertext as Base64 text. Each call derives the key again from the password and pairs it with
 * the caller's salt and a fixed iteration count of 20. A string therefore round-trips only when
 * both calls get the same password and salt. Encryption lets its checked exceptions propagate,
 * while decryption turns any failure into null.
 */
package com.galsalin.zoomnetwork.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

object BlowfishUtil {

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The property goes in as UTF-8 bytes, comes out of doFinal as padded cipher blocks, and
     * leaves as Base64 text that decryptString accepts back.
     */
    fun encryptString(property: String, cryptKey: String, salt: ByteArray): String {
        val factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
        val pbeKeySpec = PBEKeySpec(cryptKey.toCharArray())
        val key = factory.generateSecret(pbeKeySpec)

        val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
        pbeCipher.init(Cipher.ENCRYPT_MODE, key, PBEParameterSpec(salt, 20))

        val cipherTextBytes =
            pbeCipher.doFinal(property.toByteArray(Charset.forName("UTF-8")))

        return base64Encode(cipherTextBytes)
    }

    /**
     * Returns null instead of throwing, for instance when the text is not Base64 or when a wrong
     * password or salt makes the padding check fail.
     */
    fun decryptString(property: String, cryptKey: String, salt: ByteArray): String? {
        return try {
            val factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val pbeKeySpec = PBEKeySpec(cryptKey.toCharArray())
            val key = factory.generateSecret(pbeKeySpec)

            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            pbeCipher.init(Cipher.DECRYPT_MODE, key, PBEParameterSpec(salt, 20))

            val cipherTextBytes =
                pbeCipher.doFinal(base64Decode(property))

            String(cipherTextBytes, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            "could not decrypt string $e"
            null
        }
    }

    private fun base64Encode(bytes: ByteArray): String {
        // DEFAULT mode inserts line breaks into long output, and base64Decode uses the same mode,
        // which accepts them.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    private fun base64Decode(property: String): ByteArray {
        return Base64.decode(property, Base64.DEFAULT)
    }
}
