package com.obtelin.ussd.auth.jaxb;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The bank's XML answer to a USSDAuthParam request.
 */
@XmlRootElement(name = "USSDAuthResponse")
public class USSDAuthResponse {

}
