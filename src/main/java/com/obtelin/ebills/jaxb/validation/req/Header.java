/*
 * JAXB type for the header of a validation request. propOrder fixes the element order on the wire,
 * and the XmlElement on each setter names the element for its property.
 */
package com.obtelin.ebills.jaxb.validation.req;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each propOrder name must match a property JAXB derives from the getters and setters. A rename
 * that skips this list makes JAXB fail when the context is created.
 */
@XmlType(propOrder = { "sessionId", "billerId", "sourceInstitutionCode", "payerName", "payerAccountNumber", "channelCode", "numberOfRecords", "step" })
public class Header {
	// Every field starts as "", so an unset value marshals as an empty element instead of being
	// dropped, as a null would be.
	private String sessionId = "";
	private String billerId = "";
	private String sourceInstitutionCode = "";
	private String payerName = "";
	private String payerAccountNumber = "";
	private String channelCode = "";
	// Held as text, not a number. No code in this class ties it to the size of the request's
	// Record list, so the caller must set it to match.
	private String numberOfRecords = "";
	private String step = "";

	public String getSessionId() {
		return sessionId;
	}

	@XmlElement(name = "SessionId")
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getBillerId() {
		return billerId;
	}

	@XmlElement(name = "BillerId")
	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public String getSourceInstitutionCode() {
		return sourceInstitutionCode;
	}

	@XmlElement(name = "SourceInstitutionCode")
	public void setSourceInstitutionCode(String sourceInstitutionCode) {
		this.sourceInstitutionCode = sourceInstitutionCode;
	}

	public String getPayerName() {
		return payerName;
	}

	@XmlElement(name = "PayerName")
	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getPayerAccountNumber() {
		return payerAccountNumber;
	}

	@XmlElement(name = "PayerAccountNumber")
	public void setPayerAccountNumber(String payerAccountNumber) {
		this.payerAccountNumber = payerAccountNumber;
	}

	public String getChannelCode() {
		return channelCode;
	}

	@XmlElement(name = "ChannelCode")
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getNumberOfRecords() {
		return numberOfRecords;
	}

	@XmlElement(name = "NumberOfRecords")
	public void setNumberOfRecords(String numberOfRecords) {
		this.numberOfRecords = numberOfRecords;
	}

	public String getStep() {
		return step;
	}

	@XmlElement(name = "Step")
	public void setStep(String step) {
		this.step = step;
	}
}
