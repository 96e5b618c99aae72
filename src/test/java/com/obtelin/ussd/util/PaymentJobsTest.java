/*
 * Drives billerValidationRequest and billerPaymentRequest through ServiceHarness and checks what
 * reached the outside. validated() fetches the XML that the eBillsPay server in StandIns received
 * under a ValidationRef, and stored() reads the payment's row from ussd_payment. Tests that stop
 * the NIP or eBillsPay server restart it in a finally block, so later tests in the run find both
 * servers up. Other tests change the JVM's default locale, or answer as the bank from a plain
 * ServerSocket.
 */
package com.obtelin.ussd.util;

import static com.obtelin.ussd.util.ServiceHarness.call;
import static com.obtelin.ussd.util.ServiceHarness.items;
import static com.obtelin.ussd.util.ServiceHarness.tag;
import static com.obtelin.ussd.util.ServiceHarness.xml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtelin.standin.StandIns;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Biller validation with eBillsPay, and bill payment through authentication, storage and the NIP
 * transfer.
 */
public class PaymentJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        ServiceHarness.start();
    }

    /**
     * The amount is fixed at 2000, which is why every expected record list ends with, or includes,
     * Amount 2000.
     */
    private static String validation(String billerCode, String phoneNumber, String paymentItems) throws Exception {
        return call("billerValidationRequest", xml("USSDBillerValidationRequest", "BillerCode", billerCode, "Amount", "2000",
                "PhoneNumber", phoneNumber, "RequestorId", "REQ001", "RequestId", "V1", "PaymentInformation", paymentItems));
    }

    /** The request that eBillsPay validated under the reply's reference. */
    private static String validated(String reply) {
        // The whole reply is the failure message, so a refused validation shows its code and
        // fields.
        assertEquals(reply, "00", tag(reply, "ResponseCode"));
        return StandIns.ebillsSessions.get(tag(reply, "ValidationRef"));
    }

    /**
     * Institution 070, amount 2000 and a SmartCard payment item are fixed; customerItems carries
     * the PASS_CODE and, for registration, the DOB.
     */
    private static String payment(String billerCode, String requestId, String phoneNumber, String account, String validationRef,
            String customerItems) throws Exception {
        return call("billerPaymentRequest", xml("USSDBillPaymentRequest", "BillerCode", billerCode, "Amount", "2000",
                "PhoneNumber", phoneNumber, "RequestorId", "REQ001", "RequestId", requestId, "FinancialInstitution", "070",
                "CustAccountNumber", account, "ValidationRef", validationRef, "CustomerInformation", customerItems,
                "PaymentInformation", items("SmartCard", "7012345678")));
    }

    /** The stored payment's fee, NIP code and linked validation session, "" when none was stored. */
    private static String stored(String requestId) {
        // Returns on the first row, joined as fee,code,session; when no row matches the loop never
        // runs and the result is "".
        for (String[] row : new DatabaseRequest().query("SELECT fee, nip_response_code, validation_session_id FROM ussd_payment WHERE request_id = ?", requestId)) {
            return String.join(",", row);
        }
        return "";
    }

    @Test
    public void validationSendsEveryRecordWithAmountLast() throws Exception {
        String sent = validated(validation("B001", "08030000001", items("MeterNumber", "12345678901")));
        // The customer's records are sent in their order, and Amount is appended after them as the
        // last record.
        assertTrue(sent, sent.contains("<validationRecord><name>MeterNumber</name><value>12345678901</value></validationRecord>"
                + "<validationRecord><name>Amount</name><value>2000</value></validationRecord></ValidationRequest>"));
        assertTrue(sent, sent.contains("<sourceBankCode>057</sourceBankCode>"));

        DatabaseRequest db = new DatabaseRequest();
        // This adds a VALIDATION form parameter with a default value for B003. The expected XML
        // below puts Channel=USSD after Amount. The finally block deletes the row, because every
        // test shares the database.
        db.update("INSERT INTO form_parameter (owner_code, purpose, step, title, type, default_value) VALUES ('B003', 'VALIDATION', '1', 'Channel', 'OBTELIN', 'USSD')");
        try {
            sent = validated(validation("B003", "08030000001", items("AccountRef", "AR12345")));
        } finally {
            db.update("DELETE FROM form_parameter WHERE title = 'Channel'");
        }
        assertTrue(sent, sent.contains("<validationRecord><name>AccountRef</name><value>AR12345</value></validationRecord>"
                + "<validationRecord><name>Amount</name><value>2000</value></validationRecord><validationRecord><name>Channel</name><value>USSD</value>"));

        // A title the biller does not define (Meter instead of MeterNumber) gives 98, while an
        // empty phone gives 30.
        assertEquals("98", tag(validation("B001", "08030000001", items("Meter", "12345678901")), "ResponseCode"));
        assertEquals("30", tag(validation("B001", "", items("MeterNumber", "12345678901")), "ResponseCode"));
    }

    @Test
    public void subMerchantAndListItemsShapeTheHeader() throws Exception {
        // Naming the SUB_MERCHANT EAST replaces the header's institution code, payer account and
        // payer name with the sub-merchant's.
        String sent = validated(validation("B001", "08030000001", items("MeterNumber", "12345678901", "SUB_MERCHANT", "EAST")));
        assertTrue(sent, sent.contains("<institutionCode>000001</institutionCode>"));
        assertTrue(sent, sent.contains("<payerAccountNumber>4567890123</payerAccountNumber><payerName>CITY POWER EAST</payerName>"));

        // The LIST choice Bouquet=Premium is sent as formId F22 and productId P22 in the header,
        // not as a validation record.
        sent = validated(validation("B002", "08030000001", items("SmartCard", "7012345678", "Bouquet", "Premium")));
        assertTrue(sent, sent.contains("<formId>F22</formId><productId>P22</productId>"));
        assertFalse(sent, sent.contains("Bouquet"));
    }

    @Test
    public void paymentWithPassCodeIsTransferredAndStored() throws Exception {
        // A correct pass code gives 00 and stores a fee of 10.00 with NIP code 00 and no
        // validation session. A wrong one gives 55 and stores nothing.
        assertEquals("00", tag(payment("B001", "P1", "08030000001", "070***789", "", items("PASS_CODE", "1234")), "ResponseCode"));
        assertEquals("10.00,00,", stored("P1"));

        assertEquals("55", tag(payment("B001", "P2", "08030000001", "070***789", "", items("PASS_CODE", "9999")), "ResponseCode"));
        assertEquals("", stored("P2"));

        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally. Under German formatting a
        // fee would read "10,00", yet the stored value must still be 10.00.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("00", tag(payment("B001", "P8", "08030000001", "070***789", "", items("PASS_CODE", "1234")), "ResponseCode"));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("10.00,00,", stored("P8"));
    }

    @Test
    public void paymentWithDateOfBirthRegistersFirst() throws Exception {
        String customer = items("DOB", "1979-11-02", "PASS_CODE", "4321");
        // A DOB in the customer items lets an unregistered phone and account register and pay in
        // one request; B003 stores a fee of 0.00.
        assertEquals("00", tag(payment("B003", "P3", "08030000003", "070***001", "", customer), "ResponseCode"));
        assertEquals("0.00,00,", stored("P3"));
    }

    @Test
    public void lastStepNotificationIsStoredWithThePayment() throws Exception {
        // The reference from a real validation is stored with the payment (B002 charges 50.00). A
        // matching ebills_validation row with code 00 must share the payment's USSD session.
        String reference = tag(validation("B002", "08030000001", items("SmartCard", "7012345678")), "ValidationRef");
        assertEquals("00", tag(payment("B002", "P4", "08030000001", "070***789", reference, items("PASS_CODE", "1234")), "ResponseCode"));
        assertEquals("50.00,00," + reference, stored("P4"));
        assertEquals(1, new DatabaseRequest().query("SELECT id FROM ebills_validation e JOIN ussd_payment p ON p.ussd_session_id = e.ussd_session_id "
                + "WHERE p.request_id = 'P4' AND e.session_id = ? AND e.response_code = '00'", reference).size());
    }

    @Test
    public void aTransferWithNoAnswerOrNoStorageGives96() throws Exception {
        // With the NIP server closed there is no transfer answer, so the payment gives 96.
        StandIns.nip.close();
        try {
            assertEquals("96", tag(payment("B001", "P5", "08030000001", "070***789", "", items("PASS_CODE", "1234")), "ResponseCode"));
        } finally {
            StandIns.startNIP();
        }
        // A request id too long for its column makes storage fail: the reply is 96 and no row
        // exists.
        String tooLong = "P6-that-is-longer-than-any-request-id-that-the-database-can-store";
        assertEquals("96", tag(payment("B001", tooLong, "08030000001", "070***789", "", items("PASS_CODE", "1234")), "ResponseCode"));
        assertEquals("", stored(tooLong));
    }

    @Test
    public void aBankReplyInSeveralSegmentsIsReadWhole() throws Exception {
        // Port 0 takes any free port. The thread reads the request, then writes the reply in two
        // segments 200 ms apart, so the client must keep reading until the closing tag instead of
        // returning the first segment.
        try (ServerSocket bank = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket socket = bank.accept(); OutputStream out = socket.getOutputStream()) {
                    socket.getInputStream().read(new byte[100]);
                    out.write("<NESingleResponse><AccountName>ADA".getBytes());
                    out.flush();
                    Thread.sleep(200);
                    out.write(" OBI</AccountName></NESingleResponse>".getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            assertEquals("<NESingleResponse><AccountName>ADA OBI</AccountName></NESingleResponse>",
                    new BankClientConnection().writeToAndReadFromSocket(new Socket("localhost", bank.getLocalPort()), "<NESingleRequest/>"));
        }
    }

    @Test
    public void anInstitutionMissingFromTheBankCodesHasNoCode() {
        // An institution absent from the bank code file gives "" for both the new code and the
        // three-digit code.
        assertEquals("", new UtilityClass().getNewBankCode("999"));
        assertEquals("", new UtilityClass().getThreeDigitBankCode("999999"));
    }

    @Test
    public void aLastStepThatEBillsPayDoesNotAnswerKeepsTheTransfer() throws Exception {
        // This removes and stops the eBillsPay server with no delay. Even though the last-step
        // call for reference EB0 gets no answer, the payment still gives 00 and is stored, but
        // with no validation session linked.
        StandIns.servers.remove(URI.create(ServerConfig.eBillsValidationURL()).getPort()).stop(0);
        try {
            assertEquals("00", tag(payment("B002", "P7", "08030000001", "070***789", "EB0", items("PASS_CODE", "1234")), "ResponseCode"));
        } finally {
            StandIns.startEBills();
        }
        assertEquals("50.00,00,", stored("P7"));
    }

}
