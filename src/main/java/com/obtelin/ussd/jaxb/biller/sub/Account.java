/*
 * JAXB type for the account inside BillerInformation: BankCode, AccountNumber and AccountName, in
 * that order.
 */
package com.obtelin.ussd.jaxb.biller.sub;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "bankCode", "accountNumber", "accountName" })
public class Account {
	// Empty defaults mean that a missing element reads as "" and not null, so callers can show or
	// compare these values without a null check.
	private String bankCode = "";
	private String accountNumber = "";
	private String accountName = "";

	public String getBankCode() {
		return bankCode;
	}

	@XmlElement(name = "BankCode")
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	@XmlElement(name = "AccountNumber")
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	@XmlElement(name = "AccountName")
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
}
