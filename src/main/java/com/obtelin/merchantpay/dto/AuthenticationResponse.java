package com.obtelin.merchantpay.dto;

/**
 * The bank's JSON answer. The code starts as "", so a call that never ran is judged by that code.
 */
public class AuthenticationResponse {

    private String responseCode = "";

    public String getResponseCode() {
        return responseCode;
    }

}
