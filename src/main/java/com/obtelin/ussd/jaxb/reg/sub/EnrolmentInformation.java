/*
 * JAXB binding for the enrolment screens in a registration answer, written as one Screen element
 * per ScreenReg in list order; the list starts empty.
 */
package com.obtelin.ussd.jaxb.reg.sub;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "screen" })
public class EnrolmentInformation {
	private ArrayList<ScreenReg> screen = new ArrayList<>();

	public ArrayList<ScreenReg> getScreen() {
		return screen;
	}

	@XmlElement(name = "Screen")
	public void setScreen(ArrayList<ScreenReg> screen) {
		this.screen = screen;
	}
}
