/*
 * JAXB root for the biller list: RequestorId, RequestId and ResponseCode, then repeated Category
 * elements. Each Category carries a name and a CategoryList of Biller entries.
 */
package com.obtelin.ussd.jaxb.biller;

import com.obtelin.ussd.jaxb.biller.sub.Category;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "USSDBillerListResponse")
@XmlType(propOrder = { "requestorId", "requestId", "responseCode", "category" })
public class USSDBillerListResponse {
	private String requestorId = "";
	private String requestId = "";
	private String responseCode = "";
	// Starts empty, so an answer with no Category elements gives an empty list rather than null.
	// Each Category element adds one entry, in document order.
	private ArrayList<Category> category = new ArrayList<>();

	public String getRequestorId() {
		return requestorId;
	}

	@XmlElement(name = "RequestorId")
	public void setRequestorId(String requestorId) {
		this.requestorId = requestorId;
	}

	public String getRequestId() {
		return requestId;
	}

	@XmlElement(name = "RequestId")
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getResponseCode() {
		return responseCode;
	}

	@XmlElement(name = "ResponseCode")
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public ArrayList<Category> getCategory() {
		return category;
	}

	@XmlElement(name = "Category")
	public void setCategory(ArrayList<Category> category) {
		this.category = category;
	}
}
