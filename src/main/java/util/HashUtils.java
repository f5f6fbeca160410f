/*
 * Hashes text to lowercase hex, reads the WebView default user agent, and raises a notification
 * builder's priority. hash digests the string's bytes in the platform default charset, then
 * formats the digest as a zero-padded hex string.
 */
package util;

import android.content.Context;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtils {

    public static String sha256(String plainText) {
        return hash(plainText, "SHA-256");
    }
    
    public static String hash(String plainText, String hashCodeAlgorithm){
        try {
            final MessageDigest digester = MessageDigest.getInstance(hashCodeAlgorithm);
            final byte[] digest = digester.digest(plainText.getBytes());
            // Signum 1 reads the digest as a non-negative number, so the hex output has no minus
            // sign.
            final BigInteger hashedInt = new BigInteger(1, digest);
            // The width is two hex digits per byte, for example 64 for SHA-256's 32 bytes, so
            // leading zero bytes still appear as zeros.
            return String.format("%0" + (digest.length * 2) + "x", hashedInt);
        } catch (final NoSuchAlgorithmException ex) {
            // An unknown algorithm name becomes an unchecked IllegalStateException.
            throw new IllegalStateException("unable to use " + hashCodeAlgorithm, ex);
        }
    }
    
    public static String getUserAgent(Context context){
    	try {
    		return UserAgentHelper.getDefaultUserAgent(context);
		} catch (final Exception ex) {
			// fall back to an empty user agent
		}
    	// Reached only when the helper threw.
    	return "";
    }
    
    static abstract class UserAgentHelper {
		static String getDefaultUserAgent(Context context) {
    		return WebSettings.getDefaultUserAgent(context);
        }
    }
    
    public static void setPriorityMax(NotificationCompat.Builder nc) {
    	nc.setPriority(NotificationCompat.PRIORITY_MAX);
    }
}
