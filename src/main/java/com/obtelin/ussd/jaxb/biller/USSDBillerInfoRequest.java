/*
 * JAXB root that asks for biller details: BillerCode, Amount, PhoneNumber, RequestorId and
 * RequestId, in that order.
 */
package com.obtelin.ussd.jaxb.biller;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder names must match the JAXB property names, or creating the context fails.
 */
@XmlRootElement(name = "USSDBillerInfoRequest")
@XmlType(propOrder = { "billerCode", "amount", "phoneNumber", "requestorId", "requestId" })
public class USSDBillerInfoRequest {
	// All five fields default to "", so unset ones marshal as empty elements.
	private String billerCode = "";
	private String amount = "";
	private String phoneNumber = "";
	private String requestorId = "";
	private String requestId = "";

	public String getBillerCode() {
		return billerCode;
	}

	@XmlElement(name = "BillerCode")
	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public String getAmount() {
		return amount;
	}

	@XmlElement(name = "Amount")
	public void setAmount(String amount) {
		this.amount = amount;
	}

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
}
