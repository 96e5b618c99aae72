package com.obtelin.ussd.auth.jaxb;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Only the unused bank authentication helpers of USSDProcessor refer to this message, so it
 * carries no property.
 */
@XmlRootElement(name = "USSDAuthResponse")
public class USSDAuthResponse {

}
