/*
 * Holds a success flag that starts false, plus a reference and a session id that both start as
 * empty strings, each read and set through its own accessor pair.
 */
package com.obtelin.ussd.util;

public class USSDStorageResponse {
    
    private boolean status = false;
    private String ussdRef = "";
    private String ussdSessionId = "";

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getUssdRef() {
        return ussdRef;
    }

    public void setUssdRef(String ussdRef) {
        this.ussdRef = ussdRef;
    }

    public String getUssdSessionId() {
        return ussdSessionId;
    }

    public void setUssdSessionId(String ussdSessionId) {
        this.ussdSessionId = ussdSessionId;
    }

}
