/*
 * Holds a mandate advice request for XML binding through JAXB: session and routing codes, the
 * amount, and details of the debit and beneficiary parties. FIELD access means JAXB reads and
 * writes the fields directly, so the XML carries the stored strings and never goes through the
 * getters or setters. The KYC levels are kept as strings but read and written as ints, with 0
 * stored as an empty string. The BVN setters turn null into an empty string, and their getters
 * turn blank text back into null.
 */
package com.obtelin.jaxb.nip;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MandateAdviceRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class MandateAdviceRequest implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after the class is recompiled, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = -8203691104755664211L;

	/**
	 * These field annotations set the element names. The required flag shapes a generated schema;
	 * JAXB does not check it when marshalling or unmarshalling without a schema.
	 */
	@XmlElement(name = "SessionID", required = true)
	protected String sessionId;

	@XmlElement(name = "DestinationInstitutionCode", required = true)
	protected String destinationInsitutionCode;

	/**
	 * Being a primitive int, it is always written, and it stays 0 when the element is missing from
	 * the input.
	 */
	@XmlElement(name = "ChannelCode", required = true)
	protected int channelCode;

	@XmlElement(name = "MandateReferenceNumber")
	protected String mandateReferenceNumber;

	@XmlElement(name = "Amount", required = true)
	protected BigDecimal amount;

	@XmlElement(name = "DebitAccountName", required = true)
	protected String debitAccountName;

	@XmlElement(name = "DebitAccountNumber", required = true)
	protected String debitAccountNumber;

	/**
	 * Stored as text so that level 0 can go out as an empty element; the int accessors below
	 * convert in both directions.
	 */
	@XmlElement(name = "DebitKYCLevel")
	protected String debitKycLevel;

	@XmlElement(name = "DebitBankVerificationNumber")
	protected String debitBVN;

	@XmlElement(name = "BeneficiaryAccountName")
	protected String beneficiaryAccountName;

	@XmlElement(name = "BeneficiaryAccountNumber")
	protected String beneficiaryAccountNumber;

	@XmlElement(name = "BeneficiaryBankVerificationNumber")
	protected String beneficiaryBVN;

	@XmlElement(name = "BeneficiaryKYCLevel")
	protected String beneficiaryKycLevel;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getDestinationInsitutionCode() {
		return destinationInsitutionCode;
	}

	public void setDestinationInsitutionCode(String destinationInsitutionCode) {
		this.destinationInsitutionCode = destinationInsitutionCode;
	}

	public int getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(int channelCode) {
		this.channelCode = channelCode;
	}

	public String getMandateReferenceNumber() {
		return mandateReferenceNumber;
	}

	public void setMandateReferenceNumber(String mandateReferenceNumber) {
		this.mandateReferenceNumber = mandateReferenceNumber;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getDebitAccountName() {
		return debitAccountName;
	}

	public void setDebitAccountName(String debitAccountName) {
		this.debitAccountName = debitAccountName;
	}

	public String getDebitAccountNumber() {
		return debitAccountNumber;
	}

	public void setDebitAccountNumber(String debitAccountNumber) {
		this.debitAccountNumber = debitAccountNumber;
	}

	//converter
	public int getDebitKycLevel() {
		// Null or whitespace-only text gives 0. Any other text goes to Integer.parseInt untrimmed,
		// so " 2" or "A" throws NumberFormatException.
		if (null != debitKycLevel && !debitKycLevel.trim().isEmpty()){
			return Integer.parseInt(debitKycLevel);
		}
		return 0;
	}

	/*
	 * 0 is stored as an empty string
	 */
	public void setDebitKycLevel(int debitKycLevel) {
				
		// For example, 0 stores "", which the getter reads back as 0, and 3 stores "3". A negative
		// level such as -1 is stored as "-1".
		if (debitKycLevel == 0) {
			this.debitKycLevel = "";
		}else {
			this.debitKycLevel = Integer.toString(debitKycLevel);
		}
		
		
	}

	public String getDebitBVN() {
		// Blank text is reported as null to callers, while the field keeps "" for marshalling.
		return (null != debitBVN && !debitBVN.trim().isEmpty()) ? debitBVN : null;
	}

	public void setDebitBVN(String debitBVN) {
		// Null becomes "", so with FIELD access the element is written empty instead of being left
		// out.
		if(null == debitBVN) {
			this.debitBVN = "";
		}else {
			this.debitBVN = debitBVN;
		}
		
	}

	public String getBeneficiaryAccountName() {
		return beneficiaryAccountName;
	}

	public void setBeneficiaryAccountName(String beneficiaryAccountName) {
		this.beneficiaryAccountName = beneficiaryAccountName;
	}

	public String getBeneficiaryAccountNumber() {
		return beneficiaryAccountNumber;
	}

	public void setBeneficiaryAccountNumber(String beneficiaryAccountNumber) {
		this.beneficiaryAccountNumber = beneficiaryAccountNumber;
	}

	public String getBeneficiaryBVN() {
		// Same rule as the debit BVN: null for null, empty or whitespace-only text.
		return (null != beneficiaryBVN && !beneficiaryBVN.trim().isEmpty()) ? beneficiaryBVN : null;
	}

	public void setBeneficiaryBVN(String beneficiaryBVN) {
		// Reassigning the parameter lets the single store below handle both the null and non-null
		// cases.
		if(null == beneficiaryBVN) {
			beneficiaryBVN = "";
		}
		
		this.beneficiaryBVN = beneficiaryBVN;
	}

	public int getBeneficiaryKycLevel() {		
		// Mirrors the debit KYC getter: blank gives 0, and non-numeric or padded text throws
		// NumberFormatException.
		if (null != beneficiaryKycLevel && !beneficiaryKycLevel.trim().isEmpty()){
			return Integer.parseInt(beneficiaryKycLevel);
		}
		return 0;
	}

	public void setBeneficiaryKycLevel(int beneficiaryKycLevel) {				
		// Level 0 is stored as "" so that it reads back as 0.
		if (beneficiaryKycLevel == 0) {
			this.beneficiaryKycLevel = "";
		}else {
			this.beneficiaryKycLevel = Integer.toString(beneficiaryKycLevel);
		}
	}

}
