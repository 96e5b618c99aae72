/*
 * Gson writes this tree by field name: the top-level values, then params as a nested object
 * holding a single param object with a name and a value. Only one pair fits, because Params holds
 * one Param and not a list; for example, a DOB entry is sent as params.param with name "DOB" and
 * value set to that value.
 */
package com.obtelin.merchantpay.dto;

/**
 * Registers a customer's account and pass code with the bank, sent as JSON. The bank's
 * registration data (e.g. DOB) travels as named params.
 */
public class RegistrationRequest {

    private String accountNumber;
    private String financialInstitutionCode;
    /**
     * Stays null when unset, and the default Gson then omits the params key altogether.
     */
    private Params params;
    /**
     * Spelled passcode here and passCode in AuthenticationRequest. Each class's field name is its
     * own JSON key, so the two keys differ.
     */
    private String passcode;
    private String payerPhoneNumber;
    private String productCode;
    private String requestorID;
    private String sessionID;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setFinancialInstitutionCode(String financialInstitutionCode) {
        this.financialInstitutionCode = financialInstitutionCode;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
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

    /**
     * Static nested classes, so they can be built without an instance of the outer class.
     */
    public static class Params {

        private Param param;

        public void setParam(Param param) {
            this.param = param;
        }

        public static class Param {

            private String name;
            private String value;

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }

    }

}
