/*
 * Signs a string with HMAC-SHA1 under a key and returns the signature ready to use in a URL query.
 */
package weather.assistant.util;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {
    /**
     * 以key对data做HMAC-SHA1，再Base64编码并URL编码
     */
    public static String sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            byte[] raw = mac.doFinal(data.getBytes("UTF-8"));
            // NO_WRAP prevents line breaks, and URL encoding escapes the +, / and = characters
            // that Base64 output can contain.
            return URLEncoder.encode(Base64.encodeToString(raw, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            // Any failure, such as a missing algorithm, surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
