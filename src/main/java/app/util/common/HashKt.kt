/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package app.util.common

import java.security.MessageDigest

fun String.toMD5(): String {
    val bytes = toByteArray()
    val md = MessageDigest.getInstance("MD5")
    return md.digest(bytes).toHex()
}

fun ByteArray.toHex(): String {
    return joinToString("") { "%02x".format(it) }
}
