/*
 * JAXB binding for one registration screen, written as Step then FormDetails. Step starts empty,
 * while formDetails starts null and is left out when marshalling until set.
 */
package com.obtelin.ussd.jaxb.reg.sub;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "step", "formDetails" })
public class ScreenReg {
	private String step = "";
	private FormDetailsReg formDetails;

	public String getStep() {
		return step;
	}

	@XmlElement(name = "Step")
	public void setStep(String step) {
		this.step = step;
	}

	public FormDetailsReg getFormDetails() {
		return formDetails;
	}

	@XmlElement(name = "FormDetails")
	public void setFormDetails(FormDetailsReg formDetails) {
		this.formDetails = formDetails;
	}
}
