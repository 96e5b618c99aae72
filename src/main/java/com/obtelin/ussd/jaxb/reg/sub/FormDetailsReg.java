/*
 * JAXB binding for the form shown on one registration screen, written as Title, Type, MaxLength,
 * then an optional ListItem. The text fields start empty, so missing elements unmarshal to empty
 * text.
 */
package com.obtelin.ussd.jaxb.reg.sub;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "title", "type", "maxLength", "listItem" })
public class FormDetailsReg {
	private String title = "";
	private String type = "";
	// MaxLength is kept as text, so unmarshalling never checks it as a number or range.
	private String maxLength = "";
	// Starts null, so the ListItem element is written only once a list has been set.
	private ListItemReg listItem;

	public String getTitle() {
		return title;
	}

	@XmlElement(name = "Title")
	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	@XmlElement(name = "Type")
	public void setType(String type) {
		this.type = type;
	}

	public String getMaxLength() {
		return maxLength;
	}

	@XmlElement(name = "MaxLength")
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public ListItemReg getListItem() {
		return listItem;
	}

	@XmlElement(name = "ListItem")
	public void setListItem(ListItemReg listItem) {
		this.listItem = listItem;
	}
}
