/*
 * Wraps the Biller elements of one Category. The list starts empty and gains one entry per Biller
 * element, in order.
 */
package com.obtelin.ussd.jaxb.biller.sub;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "biller" })
public class CategoryList {
	private ArrayList<Biller> biller = new ArrayList<>();

	public ArrayList<Biller> getBiller() {
		return biller;
	}

	@XmlElement(name = "Biller")
	public void setBiller(ArrayList<Biller> biller) {
		this.biller = biller;
	}
}
