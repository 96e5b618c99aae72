package com.obtelin.ussd.util;

/**
 * The account of a biller's sub-merchant, which is paid in place of the biller's own.
 */
public class SubBillerInformation {

    private String acctNumber = "";
    private String acctName = "";
    private String institutionCode = "";

    public SubBillerInformation() {
    }

    public SubBillerInformation(String acctNumber, String acctName, String institutionCode) {
        this.acctNumber = acctNumber;
        this.acctName = acctName;
        this.institutionCode = institutionCode;
    }

    public String getAcctNumber() {
        return acctNumber;
    }

    public String getAcctName() {
        return acctName;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

}
