/*
 * Holds one biller's merchant, account, identity and fee details together with step values, as a
 * mutable bean with a getter and setter for each field. Every String field starts as an empty
 * string, so its getter returns "" rather than null until it is set.
 */
package com.obtelin.ussd.util;

public class BillerInformation {

    private String merchantName = "";
    private String acctNumber = "";
    private String acctName = "";
    private String eBillsBillerId = "";
    private String institutionCode = "";
    private String bvn = "";
    private String kyc = "";

    /**
     * This field is package-private and has no initializer. It stays null until setTxnFee is
     * called, and classes in this package can also read or write it directly.
     */
    TransactionFee txnFee;

    /**
     * Step values are kept as plain strings; nothing here checks their form or compares them.
     */
    private String stepNo = "";
    private String lastStepNo = "";
    /**
     * Defaults to false until setLastStepRequired is called.
     */
    private boolean lastStepRequired;

    public String geteBillsBillerId() {
        return eBillsBillerId;
    }

    public void seteBillsBillerId(String eBillsBillerId) {
        this.eBillsBillerId = eBillsBillerId;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getAcctNumber() {
        return acctNumber;
    }

    public void setAcctNumber(String acctNumber) {
        this.acctNumber = acctNumber;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getBvn() {
        return bvn;
    }

    public void setBvn(String bvn) {
        this.bvn = bvn;
    }

    public String getKyc() {
        return kyc;
    }

    public void setKyc(String kyc) {
        this.kyc = kyc;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public TransactionFee getTxnFee() {
        return txnFee;
    }

    public void setTxnFee(TransactionFee txnFee) {
        this.txnFee = txnFee;
    }

    public String getStepNo() {
        return stepNo;
    }

    public void setStepNo(String stepNo) {
        this.stepNo = stepNo;
    }

    public String getLastStepNo() {
        return lastStepNo;
    }

    public void setLastStepNo(String lastStepNo) {
        this.lastStepNo = lastStepNo;
    }

    public boolean isLastStepRequired() {
        return lastStepRequired;
    }

    public void setLastStepRequired(boolean lastStepRequired) {
        this.lastStepRequired = lastStepRequired;
    }

}
