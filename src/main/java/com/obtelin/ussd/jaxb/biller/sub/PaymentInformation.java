/*
 * JAXB binding that wraps a list of payment-package Item title and value pairs, written as one
 * Item element per entry in list order, starting empty.
 */
package com.obtelin.ussd.jaxb.biller.sub;

import com.obtelin.ussd.jaxb.payment.Item;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "item" })
public class PaymentInformation {
	private ArrayList<Item> item = new ArrayList<>();

	public ArrayList<Item> getItem() {
		return item;
	}

	@XmlElement(name = "Item")
	public void setItem(ArrayList<Item> item) {
		this.item = item;
	}
}
