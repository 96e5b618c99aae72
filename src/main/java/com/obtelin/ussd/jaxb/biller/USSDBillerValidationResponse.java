/*
 * JAXB root element for a biller validation response, bound through getter and setter pairs whose
 * setters carry the element names. All string properties start as "", so unset values are written
 * as empty elements. The additional information list starts as null and is left out of the XML
 * until it is set.
 */
package com.obtelin.ussd.jaxb.biller;

import com.obtelin.ussd.jaxb.biller.sub.AdditionalInformation;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "USSDBillerValidationResponse")
@XmlType(propOrder = { "billerCode", "amount", "phoneNumber", "requestorId", "requestId", "responseCode",
		"customerName", "validationRef", "additionalInformation"})
public class USSDBillerValidationResponse {
	private String billerCode = "";
	// Kept as plain text, so no numeric format or check is applied in either direction.
	private String amount = "";
	private String phoneNumber = "";
	private String requestorId = "";
	private String requestId = "";
	private String responseCode = "";
	private String customerName = "";
	private String validationRef = "";
	// Bound through its public getter and setter rather than as a field. Each list item is written
	// as a repeated AdditionalInformation element, and a null list writes nothing.
	ArrayList<AdditionalInformation> additionalInformation;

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

	public String getCustomerName() {
		return customerName;
	}

	@XmlElement(name = "CustomerName")
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getValidationRef() {
		return validationRef;
	}

	@XmlElement(name = "ValidationRef")
	public void setValidationRef(String validationRef) {
		this.validationRef = validationRef;
	}

	public ArrayList<AdditionalInformation> getAdditionalInformation() {
		return additionalInformation;
	}

	@XmlElement(name = "AdditionalInformation")
	public void setAdditionalInformation(ArrayList<AdditionalInformation> additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

}
