/*
 * JAXB root element for the reply to a customer information request. It echoes the request's
 * fields and adds a response code and a nested customer information block. Binding goes through
 * the getter and setter pairs, with the element names on the setters. The string fields start as
 * "", and the nested block starts as an empty object, so a new instance already marshals every
 * element.
 */
package com.obtelin.ussd.jaxb.reg;

import com.obtelin.ussd.jaxb.reg.sub.CustomerInformation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "USSDCustomerInfoResponse")
@XmlType(propOrder = { "phoneNumber", "transType", "financialInstitution", "requestorId", "requestId", "responseCode",
		"customerInfo" })
public class USSDCustomerInfoResponse {
	private String phoneNumber = "";
	private String transType = "";
	private String requestorId = "";
	private String requestId = "";
	private String responseCode = "";
	private String financialInstitution = "";
	// Created eagerly so that getCustomerInfo returns non-null on a new instance; setting it to
	// null drops the element from the XML.
	private CustomerInformation customerInfo = new CustomerInformation();

	public String getTransType() {
		return transType;
	}

	@XmlElement(name = "TransType")
	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getResponseCode() {
		return responseCode;
	}

	@XmlElement(name = "ResponseCode")
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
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

	public CustomerInformation getCustomerInfo() {
		return customerInfo;
	}

	// The element name differs from the property name: customerInfo is written as
	// CustomerInformation.
	@XmlElement(name = "CustomerInformation")
	public void setCustomerInfo(CustomerInformation customerInfo) {
		this.customerInfo = customerInfo;
	}

	public String getFinancialInstitution() {
		return financialInstitution;
	}

	@XmlElement(name = "FinancialInstitution")
	public void setFinancialInstitution(String financialInstitution) {
		this.financialInstitution = financialInstitution;
	}

}
