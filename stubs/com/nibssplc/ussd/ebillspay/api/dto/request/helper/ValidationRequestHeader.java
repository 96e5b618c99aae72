/*
 * A JAXB bean with field access: each of its twelve private fields is written under its own name
 * and set only through its setter; there are no getters.
 */
package com.nibssplc.ussd.ebillspay.api.dto.request.helper;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Stand-in for NIBSS's eBillsPay client library, which no registry serves: the header of a validation
 * request: biller, payer, session, step and the form and product picked.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationRequestHeader {

    private String billerId;
    private String branchCode;
    private String channelCode;
    private String institutionCode;
    private String nextStep;
    private String payerAccountNumber;
    private String payerName;
    private String sessionId;
    private String sourceBankCode;
    private String step;
    private String formId;
    private String productId;

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public void setPayerAccountNumber(String payerAccountNumber) {
        this.payerAccountNumber = payerAccountNumber;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSourceBankCode(String sourceBankCode) {
        this.sourceBankCode = sourceBankCode;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
