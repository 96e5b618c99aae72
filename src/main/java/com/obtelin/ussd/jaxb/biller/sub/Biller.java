/*
 * One entry of a CategoryList: a code paired with a display name. Both start as "", so a Biller
 * element that lacks either reads as an empty string.
 */
package com.obtelin.ussd.jaxb.biller.sub;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "billerCode", "billerName" })
public class Biller {
	private String billerCode = "";
	private String billerName = "";

	public String getBillerCode() {
		return billerCode;
	}

	@XmlElement(name = "BillerCode")
	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public String getBillerName() {
		return billerName;
	}

	@XmlElement(name = "BillerName")
	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}
}
