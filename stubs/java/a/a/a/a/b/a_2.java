/*
 * Stands in for the shortened-name digest a.a.a.a.b.a_2 (commons-codec DigestUtils); c(String) is
 * md5Hex and hands on to commons-codec.
 */
package a.a.a.a.b;

import org.apache.commons.codec.digest.DigestUtils;

public class a_2 {

    public static String c(String data) {
        return DigestUtils.md5Hex(data);
    }
}
