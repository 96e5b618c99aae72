/*
 * JAXB binding for one screen, written as Step then FormDetails in that order. Step starts as an
 * empty string, while formDetails starts null, so its element is left out when marshalling until
 * one is set.
 */
package com.obtelin.ussd.jaxb.biller.sub;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "step", "formDetails" })
public class Screen {
	private String step = "";
	private FormDetails formDetails;

	public String getStep() {
		return step;
	}

	@XmlElement(name = "Step")
	public void setStep(String step) {
		this.step = step;
	}

	public FormDetails getFormDetails() {
		return formDetails;
	}

	@XmlElement(name = "FormDetails")
	public void setFormDetails(FormDetails formDetails) {
		this.formDetails = formDetails;
	}
}
