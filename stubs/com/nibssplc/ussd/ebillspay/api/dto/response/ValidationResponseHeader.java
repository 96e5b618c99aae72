package com.nibssplc.ussd.ebillspay.api.dto.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Stand-in for NIBSS's eBillsPay client library, which no registry serves: the header of
 * eBillsPay's validation answer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationResponseHeader {

    private String sessionId = "";
    private String responseCode = "";

    public String getSessionId() {
        return sessionId;
    }

    public String getResponseCode() {
        return responseCode;
    }

}
