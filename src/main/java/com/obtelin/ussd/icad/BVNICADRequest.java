package com.obtelin.ussd.icad;

/**
 * One ICAD lookup, sent as JSON: the accounts linked to a BVN, at one bank when a bank code is
 * given.
 */
public class BVNICADRequest {

    private String bvn;
    private String bankCode;

    public BVNICADRequest(String bvn) {
        this.bvn = bvn;
    }

    public BVNICADRequest(String bvn, String bankCode) {
        this.bvn = bvn;
        this.bankCode = bankCode;
    }

}
