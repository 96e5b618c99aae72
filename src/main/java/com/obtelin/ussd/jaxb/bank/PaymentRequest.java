/*
 * JAXB root for a payment request: five text elements in a fixed order, SessionId, RequestorId,
 * PhoneNumber, MerchantCode and Amount.
 */
package com.obtelin.ussd.jaxb.bank;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PaymentRequest")
@XmlType(propOrder = { "sessionId", "requestorId", "phoneNumber", "merchantCode", "amount" })
public class PaymentRequest {
	// All fields start as "", so an unset one marshals as an empty element.
	private String sessionId = "";
	private String requestorId = "";
	private String phoneNumber = "";
	private String merchantCode = "";
	// Amount is text, so its format, such as decimal places, is up to the caller and is sent as
	// given.
	private String amount = "";

	public String getSessionId() {
		return sessionId;
	}

	@XmlElement(name = "SessionId")
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getRequestorId() {
		return requestorId;
	}

	@XmlElement(name = "RequestorId")
	public void setRequestorId(String requestorId) {
		this.requestorId = requestorId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	@XmlElement(name = "PhoneNumber")
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	@XmlElement(name = "MerchantCode")
	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public String getAmount() {
		return amount;
	}

	@XmlElement(name = "Amount")
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
