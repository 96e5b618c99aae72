package com.obtelin.jaxb.nip;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The bank client's answer to a name enquiry. A failed enquiry carries a code other than 00 and
 * no account name.
 */
@XmlRootElement(name = "NESingleResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class BankNIPNEResponse {

	@XmlElement(name = "AccountName")
	protected String accountName = "";

	@XmlElement(name = "ResponseCode")
	protected String responseCode = "";

	public String getAccountName() {
		return accountName;
	}

}
