package com.obtelin.ussd.util;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService(name = "USSDOperations",
        serviceName = "USSDOperations",
        portName = "USSDOperationsPort",
        targetNamespace = "http://util.ussd.obtelin.com/")

public class USSDOperations extends AbstractWebService {

    public USSDOperations(final int port) {
        super("http://0.0.0.0:" + port + "/NIBSSUSSDPayment/USSDOperations");
    }

    /**
     * This Web Method request for Biller Information
     */
    @WebMethod
    public String billerInfoRequest(String xmlRequest) {
        USSDProcessor processor = new USSDProcessor();
        return processor.processBillerInfoRequest(xmlRequest);
    }

    /**
     * This Web Method request for Biller List based on Customer bank 
     */
    @WebMethod
    public String billerListRequest(String xmlRequest) {
        USSDProcessor processor = new USSDProcessor();
        return processor.processBillerListRequest(xmlRequest);
    }

    /**
     * This Web Method request for Validating Biller Account
     */
    @WebMethod
    public String billerValidationRequest(String xmlRequest) {
        USSDProcessor processor = new USSDProcessor();
        return processor.processBillerValidationRequest(xmlRequest);
    }

    /**
     * This Web Method request for Biller Payment
     */
    @WebMethod
    public String billerPaymentRequest(String xmlRequest) {
        USSDProcessor processor = new USSDProcessor();
        return processor.processBillerPaymentRequest(xmlRequest);
    }

    /**
     * This Web Method request for Customer Information
     */
    @WebMethod
    public String customerInfoRequest(String xmlRequest) {
        USSDProcessor processor = new USSDProcessor();
        return processor.processCustomerInfoRequest(xmlRequest);
    }

    /**
     * This Web Method request for Customer Registration
     */
    @WebMethod
    public String customerRegistrationRequest(String xmlRequest) {
        USSDProcessor processor = new USSDProcessor();
        return processor.processCustomerRegistrationRequest(xmlRequest);
    }

    /**
     * This Web Method request for Payment Notification
     */
    @WebMethod
    public String paymentNotificationRequest(String xmlRequest) {
        USSDProcessor processor = new USSDProcessor();
        return processor.processPaymentNotificationRequest(xmlRequest);
    }

}
