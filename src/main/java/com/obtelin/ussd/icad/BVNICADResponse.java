package com.obtelin.ussd.icad;

/**
 * One account that ICAD links to a BVN; status 00 marks a found account.
 */
public class BVNICADResponse {

    private String status = "";
    private String bankCode = "";
    private String accountNumber = "";

    public String getStatus() {
        return status;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

}
