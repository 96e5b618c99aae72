/*
 * JAXB binding for a list of plain text entries, each written as its own Item element in list
 * order; the list starts empty rather than null.
 */
package com.obtelin.ussd.jaxb.biller.sub;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "item" })
public class ListItem {
	private ArrayList<String> item = new ArrayList<>();

	public ArrayList<String> getItem() {
		return item;
	}

	@XmlElement(name = "Item")
	public void setItem(ArrayList<String> item) {
		this.item = item;
	}
}
