package com.nibssplc.ussd.ebillspay.api.dto.request;

import com.nibssplc.ussd.ebillspay.api.dto.request.helper.ValidationRecord;
import com.nibssplc.ussd.ebillspay.api.dto.request.helper.ValidationRequestHeader;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stand-in for NIBSS's eBillsPay client library, which no registry serves: a validation request: a
 * header and the customer's records.
 */
@XmlRootElement(name = "ValidationRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationRequest {

    private ValidationRequestHeader validationHeader;
    private ValidationRecord[] validationRecord;

    public void setValidationHeader(ValidationRequestHeader validationHeader) {
        this.validationHeader = validationHeader;
    }

    public void setValidationRecord(ValidationRecord[] validationRecord) {
        this.validationRecord = validationRecord;
    }

}
