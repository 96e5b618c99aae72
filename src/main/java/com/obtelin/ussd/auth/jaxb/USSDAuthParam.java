package com.obtelin.ussd.auth.jaxb;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The XML request that asks the bank to authenticate a USSD customer.
 */
@XmlRootElement(name = "USSDAuthParam")
public class USSDAuthParam {

}
