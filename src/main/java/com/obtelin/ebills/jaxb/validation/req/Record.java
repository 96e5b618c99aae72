/*
 * One Title and Value pair of a validation request, written in that order. Both start as "", so an
 * unset one appears as an empty element.
 */
package com.obtelin.ebills.jaxb.validation.req;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "title", "value" })
public class Record {
	private String title = "";
	private String value = "";

	public String getTitle() {
		return title;
	}

	@XmlElement(name = "Title")
	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	@XmlElement(name = "Value")
	public void setValue(String value) {
		this.value = value;
	}
}
