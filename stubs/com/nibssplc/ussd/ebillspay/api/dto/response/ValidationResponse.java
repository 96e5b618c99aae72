package com.nibssplc.ussd.ebillspay.api.dto.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stand-in for NIBSS's eBillsPay client library, which no registry serves: eBillsPay's answer to a
 * validation request. The header's session id names the validation in later steps.
 */
@XmlRootElement(name = "ValidationResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationResponse {

    private ValidationResponseHeader validationHeader = new ValidationResponseHeader();

    public ValidationResponseHeader getValidationHeader() {
        return validationHeader;
    }

    @Override
    public String toString() {
        return "ValidationResponse[sessionId=" + validationHeader.getSessionId() + ", responseCode=" + validationHeader.getResponseCode() + "]";
    }

}
