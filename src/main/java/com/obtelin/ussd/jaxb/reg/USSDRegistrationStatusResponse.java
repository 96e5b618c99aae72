/*
 * JAXB root element for the answer to a registration status request. It holds the phone number,
 * requestor and request ids, account number, institution and response code as text that starts
 * empty, then an optional EnrolmentInformation. The propOrder fixes the order of the written
 * elements and must name every mapped property.
 */
package com.obtelin.ussd.jaxb.reg;

import com.obtelin.ussd.jaxb.reg.sub.EnrolmentInformation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "USSDRegistrationStatusResponse")
@XmlType(propOrder = { "phoneNumber", "requestorId", "requestId", "accountNumber", "financialInstitution", "responseCode", "enrolmentInfo" })
public class USSDRegistrationStatusResponse {
	private String phoneNumber = "";
	private String requestorId = "";
	private String requestId = "";
	private String accountNumber = "";
	private String financialInstitution = "";
	private String responseCode = "";
	// This field starts null, unlike the text fields, so the EnrolmentInformation element is left
	// out of marshalled output until it is set. Code that reads an unmarshalled answer without
	// this element gets null here.
	private EnrolmentInformation enrolmentInfo;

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

	public String getAccountNumber() {
		return accountNumber;
	}

	@XmlElement(name = "AccountNumber")
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getFinancialInstitution() {
		return financialInstitution;
	}

	@XmlElement(name = "FinancialInstitution")
	public void setFinancialInstitution(String financialInstitution) {
		this.financialInstitution = financialInstitution;
	}

	public String getResponseCode() {
		return responseCode;
	}

	@XmlElement(name = "ResponseCode")
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public EnrolmentInformation getEnrolmentInfo() {
		return enrolmentInfo;
	}

	@XmlElement(name = "EnrolmentInformation")
	public void setEnrolmentInfo(EnrolmentInformation enrolmentInfo) {
		this.enrolmentInfo = enrolmentInfo;
	}
}
