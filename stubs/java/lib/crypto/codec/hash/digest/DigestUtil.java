/*
 * Stands in for the app's digest helper lib.crypto.codec.hash.digest.DigestUtil (session-signing
 * keys); digest(String) is an MD5 hex digest and hands on to commons-codec.
 */
package lib.crypto.codec.hash.digest;

import org.apache.commons.codec.digest.DigestUtils;

public class DigestUtil {

    public static String digest(String data) {
        return DigestUtils.md5Hex(data);
    }
}
