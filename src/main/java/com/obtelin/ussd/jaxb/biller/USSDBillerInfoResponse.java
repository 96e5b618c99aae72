/*
 * JAXB root for the biller-details answer. It repeats the request's five elements, then adds
 * ResponseCode, BillerName and a nested BillerInformation that holds Screen entries and one
 * Account.
 */
package com.obtelin.ussd.jaxb.biller;

import com.obtelin.ussd.jaxb.biller.sub.BillerInformation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "USSDBillerInfoResponse")
@XmlType(propOrder = { "billerCode", "amount", "phoneNumber", "requestorId", "requestId", "responseCode", "billerName", "billerInformation" })
public class USSDBillerInfoResponse {
	// The text fields default to "", so a missing element reads as an empty string and never as
	// null.
	private String billerCode = "";
	private String amount = "";
	private String phoneNumber = "";
	private String requestorId = "";
	private String requestId = "";
	private String responseCode = "";
	private String billerName = "";
	// Unlike the text fields, this has no default. When the answer lacks BillerInformation it
	// stays null, so callers must check it before reading the screens or the account.
	private BillerInformation billerInformation;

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

	public String getResponseCode() {
		return responseCode;
	}

	@XmlElement(name = "ResponseCode")
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getBillerName() {
		return billerName;
	}

	@XmlElement(name = "BillerName")
	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public BillerInformation getBillerInformation() {
		return billerInformation;
	}

	@XmlElement(name = "BillerInformation")
	public void setBillerInformation(BillerInformation billerInformation) {
		this.billerInformation = billerInformation;
	}
}
