/*
 * Lazily created singleton Decoder that passes encrypted strings to CipherUtils.decode with a
 * fixed key and IV, both built from the same Base64-decoded bytes.
 */
package com.dalsaria.launcher.help;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.interactor.contract.Decoder;
import com.dalsaria.library.utils.encrypt.Base64Utils;
import com.dalsaria.library.utils.encrypt.CipherUtils;

public class CipherDecoder implements Decoder {

    private static volatile CipherDecoder instance;
    private String secretKey;
    private byte[] iv;

    public synchronized static CipherDecoder getInstance() {
        // Decoded on every call, even after the instance exists; the string key is those same
        // bytes read in the default charset.
        final byte[] iv = Base64Utils.decode("ZGJ6bTIwMTg=");
        if (instance == null) {
            instance = new CipherDecoder(new String(iv), iv);
        }
        return instance;
    }

    private CipherDecoder(@NonNull String secretKey, @NonNull byte[] iv) {
        this.secretKey = secretKey;
        this.iv = iv;
    }

    @Override
    public String decode(String encrypted) throws Exception {
        return CipherUtils.decode(secretKey, iv, encrypted);
    }

}
