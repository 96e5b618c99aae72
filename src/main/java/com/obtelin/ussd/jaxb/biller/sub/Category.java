/*
 * A named group of billers in a biller-list answer.
 */
package com.obtelin.ussd.jaxb.biller.sub;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "categoryName", "categoryList" })
public class Category {
	private String categoryName = "";
	// Has no default: a Category element without a CategoryList leaves this null, so code walking
	// from categories to billers must check it.
	private CategoryList categoryList;

	public String getCategoryName() {
		return categoryName;
	}

	@XmlElement(name = "CategoryName")
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public CategoryList getCategoryList() {
		return categoryList;
	}

	@XmlElement(name = "CategoryList")
	public void setCategoryList(CategoryList categoryList) {
		this.categoryList = categoryList;
	}
}
