package com.obtelin.ussd.util;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Decrypts secrets kept in the settings, such as the database password, with the settings' own
 * key and the message cipher.
 */
public class SecuredData extends SSMCrytpoClass {

    private String key = "";

    public void setKey() throws IOException {
        ServerConfig.LoadConfigParam();
        key = ServerConfig.DBPasswordKey();
    }

    public String decrypt(String text) throws GeneralSecurityException {
        return decrypt(key, text);
    }

}
