/*
 * JAXB root for an eBills customer validation request: one Header, then Record elements, in that
 * order.
 */
package com.obtelin.ebills.jaxb.validation.req;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "CustomerInformationValidationRequest")
@XmlType(propOrder = { "header", "record" })
public class CustomerInformationValidationRequest {
	private Header header;
	// Starts empty, so marshalling without records emits no Record element. Each entry in the list
	// becomes its own Record element.
	private ArrayList<Record> record = new ArrayList<>();

	public Header getHeader() {
		return header;
	}

	@XmlElement(name = "Header")
	public void setHeader(Header header) {
		this.header = header;
	}

	public ArrayList<Record> getRecord() {
		return record;
	}

	@XmlElement(name = "Record")
	public void setRecord(ArrayList<Record> record) {
		this.record = record;
	}
}
