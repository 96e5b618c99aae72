package com.obtelin.ussd.util;

import javax.xml.bind.annotation.XmlElement;

/**
 * The bank client's answer to a NIP transfer. An answer that could not be read leaves the code
 * empty.
 */
public class USSDNIPResponse {

    private String responseCode = "";

    public String getResponseCode() {
        return responseCode;
    }

    @XmlElement(name = "ResponseCode")
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

}
