/*
 * JAXB root element for a registration status request keyed by phone number, account number and
 * financial institution, plus the requestor and request ids. Binding goes through the getter and
 * setter pairs, with the element names on the setters. Each field starts as "", so an unset value
 * is written as an empty element rather than left out.
 */
package com.obtelin.ussd.jaxb.reg;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "USSDRegistrationStatusRequest")
@XmlType(propOrder = { "phoneNumber", "requestorId", "requestId", "acctNumber", "financialInstitution" })
public class USSDRegistrationStatusRequest {
	private String phoneNumber = "";
	private String requestorId = "";
	private String requestId = "";
	private String acctNumber = "";
	private String financialInstitution = "";

	public String getPhoneNumber() {
		return phoneNumber;
	}

	@XmlElement(name = "PhoneNumber")
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRequestorId() {
		return requestorId;
	}

	@XmlElement(name = "RequestorId")
	public void setRequestorId(String requestorId) {
		this.requestorId = requestorId;
	}

	public String getRequestId() {
		return requestId;
	}

	@XmlElement(name = "RequestId")
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getAcctNumber() {
		return acctNumber;
	}

	@XmlElement(name = "AcctNumber")
	public void setAcctNumber(String acctNumber) {
		this.acctNumber = acctNumber;
	}

	public String getFinancialInstitution() {
		return financialInstitution;
	}

	@XmlElement(name = "FinancialInstitution")
	public void setFinancialInstitution(String financialInstitution) {
		this.financialInstitution = financialInstitution;
	}

}
