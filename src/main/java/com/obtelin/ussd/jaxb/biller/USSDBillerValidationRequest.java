/*
 * JAXB root for a biller validation request: the same five leading text elements as
 * USSDBillerInfoRequest, followed by a PaymentInformation element whose content comes from that
 * nested type.
 */
package com.obtelin.ussd.jaxb.biller;

import com.obtelin.ussd.jaxb.biller.sub.PaymentInformation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * PaymentInformation starts as an empty instance, so a request without it reads as one with no
 * items.
 */
@XmlRootElement(name = "USSDBillerValidationRequest")
@XmlType(propOrder = { "billerCode", "amount", "phoneNumber", "requestorId", "requestId", "paymentInformation" })
public class USSDBillerValidationRequest {
	// The text fields default to "", so unset ones are sent as empty elements.
	private String billerCode = "";
	private String amount = "";
	private String phoneNumber = "";
	private String requestorId = "";
	private String requestId = "";
	// Because this is non-null, marshalling emits a PaymentInformation element unless a caller has
	// set null through the setter.
	private PaymentInformation paymentInformation = new PaymentInformation();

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

	public PaymentInformation getPaymentInformation() {
		return paymentInformation;
	}

	// Passing null here drops the element when marshalling and makes getPaymentInformation return
	// null, which loses the empty-instance default.
	@XmlElement(name = "PaymentInformation")
	public void setPaymentInformation(PaymentInformation paymentInformation) {
		this.paymentInformation = paymentInformation;
	}
}
