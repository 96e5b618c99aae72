package com.nibssplc.ussd.ebillspay.api.dto.request.helper;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Stand-in for NIBSS's eBillsPay client library, which no registry serves: one named value of a
 * validation request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationRecord {

    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
