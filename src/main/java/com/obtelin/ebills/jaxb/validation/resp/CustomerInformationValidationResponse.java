/*
 * JAXB root for the validation answer, read as SessionId followed by ResponseCode.
 */
package com.obtelin.ebills.jaxb.validation.resp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "CustomerInformationValidationResponse")
@XmlType(propOrder = { "sessionId", "responseCode" })
public class CustomerInformationValidationResponse {
	// Both fields start as "", so an answer that lacks an element leaves that property as an empty
	// string rather than null.
	private String sessionId = "";
	private String responseCode = "";

	public String getSessionId() {
		return sessionId;
	}

	@XmlElement(name = "SessionId")
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getResponseCode() {
		return responseCode;
	}

	@XmlElement(name = "ResponseCode")
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
}
