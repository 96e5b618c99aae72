/*
 * JAXB root element for a customer information request that names a phone number, a transaction
 * type, a financial institution, and the requestor and request ids. Binding goes through the
 * getter and setter pairs, with the element names on the setters. Every field starts as "", so
 * unset values are written as empty elements.
 */
package com.obtelin.ussd.jaxb.reg;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "USSDCustomerInfoRequest")
@XmlType(propOrder = { "phoneNumber", "transType", "financialInstitution", "requestorId", "requestId" })
public class USSDCustomerInfoRequest {

	private String phoneNumber = "";
	private String transType = "";
	private String requestorId = "";
	private String requestId = "";
	private String financialInstitution = "";
	
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@XmlElement(name = "PhoneNumber")
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getTransType() {
		return transType;
	}
	
	@XmlElement(name = "TransType")
	public void setTransType(String transType) {
		this.transType = transType;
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

	public String getFinancialInstitution() {
		return financialInstitution;
	}

	@XmlElement(name = "FinancialInstitution")
	public void setFinancialInstitution(String financialInstitution) {
		this.financialInstitution = financialInstitution;
	}

}
