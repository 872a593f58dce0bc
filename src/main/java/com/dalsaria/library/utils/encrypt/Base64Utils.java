/*
 * Base64 for the ciphered data exchanged with the servers (standard alphabet; line breaks in the
 * input are ignored).
 */
package com.dalsaria.library.utils.encrypt;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
