/*
 * Drives the biller list, biller information, payment notification and bill payment web methods
 * through ServiceHarness: xml() builds each request, call() sends it and tag() reads fields from
 * the reply. Alongside these, it calls USSDProcessor's customer-information check and
 * UtilityClass's fee arithmetic directly. The tests share one service and one database, which are
 * started once for the whole run.
 */
package com.obtelin.ussd.util;

import static com.obtelin.ussd.util.ServiceHarness.call;
import static com.obtelin.ussd.util.ServiceHarness.tag;
import static com.obtelin.ussd.util.ServiceHarness.xml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Biller list, biller information and payment notification, and the checks that they rest on.
 */
public class BillerJobsTest {

    /**
     * ServiceHarness.start() is synchronized and returns at once after its first run, so each test
     * class can call it and only the first one loads the database, StandIns and the service.
     */
    @BeforeClass
    public static void start() throws Exception {
        ServiceHarness.start();
    }

    /**
     * Phone, requestor REQ001 and request id I1 are fixed, so a test changes only the biller code
     * or the amount; an empty amount is how refusal is tested.
     */
    private static String billerInfo(String billerCode, String amount) {
        return xml("USSDBillerInfoRequest", "BillerCode", billerCode, "Amount", amount, "PhoneNumber", "08030000001",
                "RequestorId", "REQ001", "RequestId", "I1");
    }

    /**
     * Session S1 and merchant B001 are fixed; the tests vary only the requestor (REQ001 or NOBODY)
     * and the amount.
     */
    private static String notification(String requestorId, String amount) {
        return xml("PaymentRequest", "SessionId", "S1", "RequestorId", requestorId, "PhoneNumber", "08030000001",
                "MerchantCode", "B001", "Amount", amount);
    }

    @Test
    public void billerListGivesEveryCategoryWithItsBillers() throws Exception {
        String reply = call("billerListRequest", xml("USSDBillerListRequest", "RequestorId", "REQ002", "RequestId", "L1"));
        assertEquals("00", tag(reply, "ResponseCode"));
        // The literal pins the order as well as the content: Utilities comes first and lists B001
        // before B003, while B002 sits under Cable TV.
        assertTrue(reply, reply.contains("<Category><CategoryName>Utilities</CategoryName><CategoryList><Biller><BillerCode>B001</BillerCode>"
                + "<BillerName>City Power</BillerName></Biller><Biller><BillerCode>B003</BillerCode>"));
        assertTrue(reply, reply.contains("<CategoryName>Cable TV</CategoryName><CategoryList><Biller><BillerCode>B002</BillerCode>"));

        // With an empty RequestId the reply is code 30. The endsWith check proves that the
        // response element holds only the echoed requestor, the empty request id and the code,
        // with no categories.
        reply = call("billerListRequest", xml("USSDBillerListRequest", "RequestorId", "REQ001", "RequestId", ""));
        assertTrue(reply, reply.endsWith("<USSDBillerListResponse><RequestorId>REQ001</RequestorId><RequestId></RequestId>"
                + "<ResponseCode>30</ResponseCode></USSDBillerListResponse>"));
    }

    @Test
    public void billerInformationGivesAccountAndScreens() throws Exception {
        String reply = call("billerInfoRequest", billerInfo("B002", "500"));
        assertEquals("00", tag(reply, "ResponseCode"));
        assertEquals("StarView TV", tag(reply, "BillerName"));
        // A TEXT screen gives its MaxLength and writes an empty ListItem as <ListItem/>, while the
        // LIST screen on the next line leaves MaxLength empty and lists its items.
        assertTrue(reply, reply.contains("<Screen><Step>1</Step><FormDetails><Title>SmartCard</Title><Type>TEXT</Type><MaxLength>10</MaxLength><ListItem/>"));
        assertTrue(reply, reply.contains("<Title>Bouquet</Title><Type>LIST</Type><MaxLength></MaxLength><ListItem><Item>Basic</Item><Item>Premium</Item></ListItem>"));
        assertTrue(reply, reply.contains("<Account><BankCode>044</BankCode><AccountNumber>2345678901</AccountNumber><AccountName>STARVIEW TV LTD</AccountName></Account>"));

        // An unknown biller code gives 30 rather than an empty biller.
        assertEquals("30", tag(call("billerInfoRequest", billerInfo("B404", "500")), "ResponseCode"));
    }

    @Test
    public void paymentNotificationIsAnsweredAndAnEmptyAmountRefused() throws Exception {
        String reply = call("paymentNotificationRequest", notification("REQ001", "100"));
        assertEquals("00", tag(reply, "ResponseCode"));

        // With an empty amount the notification is refused with 30, but the PaymentResponse still
        // echoes the session id S1.
        reply = call("paymentNotificationRequest", notification("REQ001", ""));
        assertTrue(reply, reply.contains("<PaymentResponse><SessionId>S1</SessionId>"));
        assertEquals("30", tag(reply, "ResponseCode"));
    }

    @Test
    public void unknownRequestorsAndEmptyFieldsAreRefused() throws Exception {
        // Each call differs from an accepted one in a single field: an unknown requestor, an empty
        // amount, or an empty RequestId. The last case is checked directly on
        // isCustomerInfoRequestValid with an empty TransType.
        assertEquals("30", tag(call("billerListRequest", xml("USSDBillerListRequest", "RequestorId", "NOBODY", "RequestId", "L2")), "ResponseCode"));
        assertEquals("30", tag(call("paymentNotificationRequest", notification("NOBODY", "100")), "ResponseCode"));
        assertEquals("30", tag(call("billerInfoRequest", billerInfo("B001", "")), "ResponseCode"));
        assertEquals("30", tag(call("billerPaymentRequest", xml("USSDBillPaymentRequest", "BillerCode", "B001", "Amount", "100",
                "PhoneNumber", "08030000001", "RequestorId", "REQ001", "RequestId", "")), "ResponseCode"));
        assertFalse(new USSDProcessor().isCustomerInfoRequestValid(xml("USSDCustomerInfoRequest", "PhoneNumber", "08030000001",
                "TransType", "", "RequestorId", "REQ001", "RequestId", "C1")));
    }

    @Test
    public void feeTypesKeepBetweenFloorAndCap() {
        UtilityClass util = new UtilityClass();
        // With NO_FEE and a floor of 0 the fee is 0 whatever the rate; the next line shows that a
        // floor of 5 still lifts it to 5.
        assertEquals(0.0, util.getTxnFee(new TransactionFee(USSDConstantValues.NO_FEE, 0.5, 0, 100), "1000"), 0);
        assertEquals(5.0, util.getTxnFee(new TransactionFee(USSDConstantValues.NO_FEE, 0.5, 5, 100), "1000"), 0);
        // For the percent type, 0.005 × 3000 = 15 lies between the floor of 10 and the cap of 100;
        // 0.005 × 50000 = 250 is cut to 100, and 0.005 × 200 = 1 is raised to 10.
        assertEquals(15.0, util.getTxnFee(new TransactionFee(USSDConstantValues.TXN_FEE_PERCENT, 0.005, 10, 100), "3000"), 0);
        assertEquals(100.0, util.getTxnFee(new TransactionFee(USSDConstantValues.TXN_FEE_PERCENT, 0.005, 10, 100), "50000"), 0);
        assertEquals(10.0, util.getTxnFee(new TransactionFee(USSDConstantValues.TXN_FEE_PERCENT, 0.005, 10, 100), "200"), 0);
        // A flat fee of 50 is charged as it stands, whatever the amount; getNetAmount takes the
        // fee from the string amount, so 1000 − 10 = 990. A delta of 0 requires exact values.
        assertEquals(50.0, util.getTxnFee(new TransactionFee(USSDConstantValues.TXN_FEE_FLAT, 50, 0, 100), "200"), 0);
        assertEquals(990.0, util.getNetAmount(10, "1000"), 0);
    }

}
