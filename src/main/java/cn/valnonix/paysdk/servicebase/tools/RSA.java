/*
 * Turns input text into an encrypted token. The text is hashed with MD5.getMessageDigest, the
 * digest string is RSA-encrypted with a built-in public key, and the ciphertext is Base64-encoded.
 * encryptWithSortRSA first parses a query string into a key-value map and hands it to Tools.sort
 * to rebuild the text that gets encrypted. Both methods return an empty string instead of
 * throwing.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.net.URLEncoder;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSA {
    /**
     * Base64 text parsed below as an X.509 public key specification.
     */
    private static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAysiHdP4eq3c3TEC+GPtNWZnoibI7XVEvdMaBgp5pnXTEzCxuR4eWyHXF5pJAndtaJKXTwU32ofA38yffy6d0y4edj/k6v4btqVypu0bhBs22OAWDOdyVzlxzBW/uqA53Gs2xP+Wxn+jAjNv1+fFS5243SbXbvpy2vTGSFkzuLtkfLuNzk6gDwEiBiQvmIqAoTG335wKUsMwJdl6RDtyVc9psP4kGBFBVmIbsvNLJpmudQXad/j8KkbIE324n6TButYV2pVBIjMuwM4N/u6n9E3Iz1Q01D35X/TpIXZwsn+Y7bbF0lMWWo4b0+6Vt/THVKfFdyZxW2bD18HkZG9rBWQIDAQAB";

    public static String encryptWithRSA(String plainData) {
        try {
            // getBytes() uses the platform default charset, while the digest string is encoded as
            // UTF-8 before encryption.
            String md5Str = MD5.getMessageDigest(plainData.getBytes());
            Log.e("devlog", "md5Str:" + md5Str);
            byte[] buffer = Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            Key publicKey = keyFactory.generatePublic(keySpec);
            // PKCS#1 v1.5 padding is randomized, so the same input gives different ciphertext on
            // each call.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] output = cipher.doFinal(md5Str.getBytes("utf-8"));
            // The result is Base64 applied twice: the ciphertext becomes Base64 bytes, and those
            // bytes are encoded again into a string; the DEFAULT flag inserts line breaks.
            byte[] encode = Base64.encode(output, Base64.DEFAULT);
            return Base64.encodeToString(encode, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, including a null input, yields "".
            return "";
        }
    }


    /**
     * Null or empty input returns "" without hashing or encryption.
     */
    public static String encryptWithSortRSA(String str, boolean isNeedEncode) {
        if (!TextUtils.isEmpty(str)) {
            Map<String, String> map = new HashMap<String, String>();
            String[] strs = str.split("&");
            // Example: "b=2&a=x=y&c" maps b to 2 and a to x=y; "c" has no '=', so datas[1] throws
            // and the catch drops that pair. For duplicate keys the last value wins. With
            // isNeedEncode the values are URL-encoded in UTF-8, so a space becomes '+'.
            for (int i = 0; i < strs.length; i++) {
                // Split at the first '=' only, so a value holding '=' or an empty value is kept.
                String[] datas = strs[i].split("=", 2);
                try {
                    map.put(datas[0], isNeedEncode ?
                            URLEncoder.encode(String.valueOf(datas[1]), "utf-8") : String.valueOf(datas[1]));
                } catch (Exception ignored) {
                }
            }
            // A HashMap keeps no order, so the order of the encrypted text is whatever Tools.sort
            // produces.
            StringBuffer stringBuffer = Tools.sort(map);
            String signStr = stringBuffer.toString();
            return RSA.encryptWithRSA(signStr);
        }
        return "";
    }
}
