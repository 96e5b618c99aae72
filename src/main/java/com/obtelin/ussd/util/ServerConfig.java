package com.obtelin.ussd.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The service's settings, read from ussd.properties on the class path. Each accessor returns the
 * setting of its own name, or "" when it is missing.
 */
public class ServerConfig {

    private static final Properties config = new Properties();

    public static void LoadConfigParam() throws IOException {
        try (InputStream in = ServerConfig.class.getResourceAsStream("/ussd.properties")) {
            config.load(in);
        }
    }

    private static String value(String name) {
        return config.getProperty(name, "");
    }

    public static String CPAYHostIP() {
        return value("CPAYHostIP");
    }

    public static String DBIp() {
        return value("DBIp");
    }

    public static String DBName() {
        return value("DBName");
    }

    public static String DBUsername() {
        return value("DBUsername");
    }

    /** The database password, encrypted with the key of DBPasswordKey(). */
    public static String DBPassword() {
        return value("DBPassword");
    }

    public static String DBPasswordKey() {
        return value("DBPasswordKey");
    }

    /** Path of the bank code file: one bank a line, name#newCode#field3#threeDigitCode. */
    public static String bankConfig() {
        return value("bankConfig");
    }

    public static String hostICADURL() {
        return value("hostICADURL");
    }

    public static String apiKey() {
        return value("apiKey");
    }

    public static String apiCode() {
        return value("apiCode");
    }

    /** The key that callers encrypt their requests with. */
    public static String CPAYNIBSSPublic() {
        return value("CPAYNIBSSPublic");
    }

    public static String BVNShortCodeURL() {
        return value("BVNShortCodeURL");
    }

    public static String USSDBankAuthURL() {
        return value("USSDBankAuthURL");
    }

    public static String USSDRegistrationURL() {
        return value("USSDRegistrationURL");
    }

    public static String USSDRegVerificationURL() {
        return value("USSDRegVerificationURL");
    }

    public static String eBillsValidationURL() {
        return value("eBillsValidationURL");
    }

}
