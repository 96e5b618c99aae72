/*
 * Write-only JSON body: it has setters and no getters. Gson serializes the private fields
 * directly, so the field names, not the setter names, become the JSON keys.
 */
package com.obtelin.merchantpay.dto;

import java.math.BigDecimal;

/**
 * The bank's authentication of a customer's pass code for one payment, sent as JSON.
 */
public class AuthenticationRequest {

    /**
     * Fields never set stay null, and the default Gson used by AuthenticationClient leaves null
     * fields out of the JSON.
     */
    private String sessionID;
    private String requestorID;
    private String payerPhoneNumber;
    /**
     * BigDecimal keeps the amount exact, and Gson writes it as a JSON number.
     */
    private BigDecimal amount;
    private String additionalFIRequiredData;
    /**
     * Set through setFIInstitution but sent under the key fiInstitution, because Gson reads the
     * field.
     */
    private String fiInstitution;
    private String accountName;
    private String accountNumber;
    private String productCode;
    private String passCode;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setRequestorID(String requestorID) {
        this.requestorID = requestorID;
    }

    public void setPayerPhoneNumber(String payerPhoneNumber) {
        this.payerPhoneNumber = payerPhoneNumber;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAdditionalFIRequiredData(String additionalFIRequiredData) {
        this.additionalFIRequiredData = additionalFIRequiredData;
    }

    public void setFIInstitution(String fiInstitution) {
        this.fiInstitution = fiInstitution;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

}
