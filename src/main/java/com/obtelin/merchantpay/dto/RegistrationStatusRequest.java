/*
 * Write-only JSON body that Gson serializes from its private fields. It shares most keys with
 * AuthenticationRequest but carries no amount and no pass code.
 */
package com.obtelin.merchantpay.dto;

/**
 * Asks the bank whether a customer's account is registered for USSD payments, sent as JSON.
 */
public class RegistrationStatusRequest {

    private String accountName;
    private String accountNumber;
    /**
     * The setter is setFIInstitution, yet the JSON key is fiInstitution, the name of the field.
     */
    private String fiInstitution;
    private String payerPhoneNumber;
    private String productCode;
    private String requestorID;
    private String sessionID;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setFIInstitution(String fiInstitution) {
        this.fiInstitution = fiInstitution;
    }

    public void setPayerPhoneNumber(String payerPhoneNumber) {
        this.payerPhoneNumber = payerPhoneNumber;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRequestorID(String requestorID) {
        this.requestorID = requestorID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

}
