/*
 * JAXB root element for a biller list request, holding a requestor id and a request id in that
 * order. The annotations sit on the setters, so JAXB binds through the getter and setter pairs.
 * Both fields start as "", so a new instance writes empty elements rather than leaving them out.
 */
package com.obtelin.ussd.jaxb.biller;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "USSDBillerListRequest")
@XmlType(propOrder = { "requestorId", "requestId" })
public class USSDBillerListRequest {
	private String requestorId = "";
	private String requestId = "";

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
}
