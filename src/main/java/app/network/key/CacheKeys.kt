/*
 * Derives cache keys and a host prefix from the MOOT lounge settings held in
 * AppContext.loungeRepository.
 */
package app.network.key

import android.util.Base64
import app.api.AppContext
import app.api.lounge.model.LoungeType
import app.util.crypto.ErrorReporter
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object CacheKeys {
    /**
     * Hashes "version#key#secret" with MD5, then returns "version#hex" in Base64 without line
     * breaks; for version 3 the encoded text is "3#" plus the 32-digit hex.
     */
    fun createCacheKey(version: Long): String {
        val identity = AppContext.loungeRepository.identityOf(LoungeType.MOOT)
        val key = String.format(Locale.US, "%d#%s#%s", version, identity.key, identity.secret)

        // MD5 of the key as hex, left-padded with zeros to 32 characters
        var md5: String? = null
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(key.toByteArray())
            val hash = messageDigest.digest()
            val bigInt = BigInteger(1, hash)
            md5 = bigInt.toString(16)
            // Needed because BigInteger.toString omits leading zero digits; a digest whose first
            // byte is 0x0a gives only 31 digits.
            while (md5!!.length < 32) {
                md5 = "0" + md5
            }
        } catch (e: NoSuchAlgorithmException) {
            ErrorReporter.logger.report(e)
            md5 = null
        }

        var cacheKey = String.format(Locale.US, "%d#%s", version, md5)
        cacheKey = Base64.encodeToString(cacheKey.toByteArray(), Base64.DEFAULT)
        cacheKey = cacheKey.replace("\n", "")
        return cacheKey
    }

    /**
     * Keeps the first three dot-separated labels when the host has more than three, so a.b.c.d
     * gives a.b.c. Shorter hosts are returned whole, and the value is null when no host is set.
     */
    val hostPrefix: String?
        get() {
            val host = AppContext.loungeRepository.host ?: return null

            val tokens = host.split(".")
            if (tokens.size > 3) {
                return tokens[0] + "." + tokens[1] + "." + tokens[2]
            }
            return host
        }
}
