/*
 * JAXB binding that holds the customer's Item title and value pairs, each written as one Item
 * element in list order; the list starts empty rather than null.
 */
package com.obtelin.ussd.jaxb.payment;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "item" })
public class CustomerInformation {
	private ArrayList<Item> item = new ArrayList<>();

	public ArrayList<Item> getItem() {
		return item;
	}

	@XmlElement(name = "Item")
	public void setItem(ArrayList<Item> item) {
		this.item = item;
	}
}
