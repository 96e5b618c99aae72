/*
 * Holds the Screen entries and then the single Account of a biller-details answer.
 */
package com.obtelin.ussd.jaxb.biller.sub;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "screen", "account" })
public class BillerInformation {
	// Repeated Screen elements fill this list in order. With none, it stays empty.
	private ArrayList<Screen> screen = new ArrayList<>();
	// Has no default, so it is null when the Account element is absent.
	private Account account;

	public ArrayList<Screen> getScreen() {
		return screen;
	}

	@XmlElement(name = "Screen")
	public void setScreen(ArrayList<Screen> screen) {
		this.screen = screen;
	}

	public Account getAccount() {
		return account;
	}

	@XmlElement(name = "Account")
	public void setAccount(Account account) {
		this.account = account;
	}
}
