/*
 * JAXB root element for a bill payment request. It holds the biller, amount, phone number,
 * requestor and request ids, institution, account, PIN and validation reference as text, then
 * customer and payment item lists. The propOrder fixes the order of elements when marshalling, and
 * JAXB rejects the class if a mapped property is left out of it, so a new getter and setter pair
 * must also be added there.
 */
package com.obtelin.ussd.jaxb.payment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CustomerInformation and PaymentInformation start as empty instances, so a request without them
 * reads as one with no items.
 */
@XmlRootElement(name = "USSDBillPaymentRequest")
@XmlType(propOrder = { "billerCode", "amount", "phoneNumber", "requestorId", "requestId", "financialInstitution", "custAccountNumber", "customerPIN", "validationRef", "custInfo", "paymentInfo" })
public class USSDBillPaymentRequest {
	// Every text field starts as an empty string, so an element missing from the incoming XML
	// reads back as empty text, not null.
	private String billerCode = "";
	// Amount stays text here; storeUSSDPaymentRequest passes it as given to the fee, net amount
	// and comma-free formatting helpers.
	private String amount = "";
	private String phoneNumber = "";
	private String requestorId = "";
	private String requestId = "";
	// storeUSSDPaymentRequest stores this value and also uses it to build the new session id,
	// together with the biller's institution code.
	private String financialInstitution = "";
	private String custAccountNumber = "";
	// The PIN is a plain text property like the others; storeUSSDPaymentRequest does not write it
	// to ussd_payment.
	private String customerPIN = "";
	// Written to ussd_payment.validation_ref when storeUSSDPaymentRequest stores the payment.
	private String validationRef = "";
	private CustomerInformation custInfo = new CustomerInformation();
	private PaymentInformation paymentInfo = new PaymentInformation();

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

	public String getFinancialInstitution() {
		return financialInstitution;
	}

	@XmlElement(name = "FinancialInstitution")
	public void setFinancialInstitution(String financialInstitution) {
		this.financialInstitution = financialInstitution;
	}

	public String getCustAccountNumber() {
		return custAccountNumber;
	}

	@XmlElement(name = "CustAccountNumber")
	public void setCustAccountNumber(String custAccountNumber) {
		this.custAccountNumber = custAccountNumber;
	}

	public String getCustomerPIN() {
		return customerPIN;
	}

	@XmlElement(name = "CustomerPIN")
	public void setCustomerPIN(String customerPIN) {
		this.customerPIN = customerPIN;
	}

	public String getValidationRef() {
		return validationRef;
	}

	@XmlElement(name = "ValidationRef")
	public void setValidationRef(String validationRef) {
		this.validationRef = validationRef;
	}

	public CustomerInformation getCustInfo() {
		return custInfo;
	}

	// If this setter is given null, getCustInfo returns null instead of the empty instance the
	// field starts with.
	@XmlElement(name = "CustomerInformation")
	public void setCustInfo(CustomerInformation custInfo) {
		this.custInfo = custInfo;
	}

	public PaymentInformation getPaymentInfo() {
		return paymentInfo;
	}

	@XmlElement(name = "PaymentInformation")
	public void setPaymentInfo(PaymentInformation paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
}
