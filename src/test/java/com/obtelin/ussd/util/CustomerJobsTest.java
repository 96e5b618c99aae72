/*
 * Drives customerInfoRequest and customerRegistrationRequest through ServiceHarness, always for
 * institution 070 and requestor REQ001. It checks the banks and masked accounts listed for a
 * phone, and the answer to a masked account given for registration. One test also counts the
 * established TCP connections to the ICAD port after a call, reading /proc/net, so it needs a
 * Linux host.
 */
package com.obtelin.ussd.util;

import static com.obtelin.ussd.util.ServiceHarness.call;
import static com.obtelin.ussd.util.ServiceHarness.tag;
import static com.obtelin.ussd.util.ServiceHarness.xml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Customer information and registration status, through the BVN short code, ICAD and the bank.
 */
public class CustomerJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        ServiceHarness.start();
    }

    /**
     * As these tests use it, TransType 1 asks for the bank list and 2 for the account screens.
     */
    private static String customerInfo(String phoneNumber, String transType) throws Exception {
        return call("customerInfoRequest", xml("USSDCustomerInfoRequest", "PhoneNumber", phoneNumber, "TransType", transType,
                "FinancialInstitution", "070", "RequestorId", "REQ001", "RequestId", "C1"));
    }

    private static String registrationStatus(String phoneNumber, String account) throws Exception {
        return call("customerRegistrationRequest", xml("USSDRegistrationStatusRequest", "PhoneNumber", phoneNumber,
                "RequestorId", "REQ001", "RequestId", "G1", "AcctNumber", account, "FinancialInstitution", "070"));
    }

    @Test
    public void bankListGivesTheMaskedAccountsOfEachWhitelistedBankOnce() throws Exception {
        String reply = customerInfo("08030000001", "1");
        assertEquals("00", tag(reply, "ResponseCode"));
        // 999 is not whitelisted; 070, with two accounts, is listed once.
        assertTrue(reply, reply.contains("<Screen><Step>1</Step><FormDetails><Title>BANK_LIST</Title><Type>LIST</Type><MaxLength></MaxLength>"
                + "<ListItem><Item>044::044***567</Item><Item>070::070***789</Item><Item>070::070***123</Item></ListItem>"));
        // After the reply, no established connection to the ICAD port may remain, so the service
        // has to close each connection it opens there.
        assertEquals(0, openConnections(URI.create(ServerConfig.hostICADURL()).getPort()));
    }

    /** The established TCP connections of this machine to the port. */
    private static int openConnections(int port) throws Exception {
        // Both the IPv4 and IPv6 tables are read; each line after the trim splits into slot, local
        // address, remote address and state.
        int count = 0;
        for (String file : new String[] { "/proc/net/tcp", "/proc/net/tcp6" }) {
            for (String line : Files.readAllLines(Paths.get(file))) {
                String[] fields = line.trim().split("\\s+");
                // The remote address ends in a colon and the port as four uppercase hex digits
                // (8080 gives ":1F90"), and state 01 is an established connection. The header line
                // has "st" in that column, so it never counts.
                count += fields[2].endsWith(String.format(":%04X", port)) && fields[3].equals("01") ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void accountListGivesTheBanksScreensWithTheMaskedAccounts() throws Exception {
        String reply = customerInfo("08030000001", "2");
        assertEquals("00", tag(reply, "ResponseCode"));
        // Unlike the bank list, the ACCOUNT_NUMBER screen holds only the accounts of the requested
        // institution 070, and step 3 asks for a four-character PIN.
        assertTrue(reply, reply.contains("<Title>ACCOUNT_NUMBER</Title><Type>LIST</Type><MaxLength></MaxLength>"
                + "<ListItem><Item>070::070***789</Item><Item>070::070***123</Item></ListItem>"));
        assertTrue(reply, reply.contains("<Screen><Step>3</Step><FormDetails><Title>PASS_CODE</Title><Type>PIN</Type><MaxLength>4</MaxLength><ListItem/>"));

        // An empty phone number is refused with 30.
        assertEquals("30", tag(customerInfo("", "2"), "ResponseCode"));
    }

    @Test
    public void anUnknownPhoneHasNoAccounts() throws Exception {
        // An unknown phone is not an error: the reply is 00 with an empty list.
        String reply = customerInfo("08039999999", "1");
        assertEquals("00", tag(reply, "ResponseCode"));
        assertTrue(reply, reply.contains("<ListItem/>"));
    }

    @Test
    public void registrationStatusResolvesTheMaskedAccount() throws Exception {
        // The masked account is matched back to the phone's account: 070***789 for phone ...001
        // gives 00.
        assertEquals("00", tag(registrationStatus("08030000001", "070***789"), "ResponseCode"));

        // A phone whose account is not yet enrolled gets 04 and an enrolment screen that starts
        // with DOB.
        String reply = registrationStatus("08030000002", "070***543");
        assertEquals("04", tag(reply, "ResponseCode"));
        assertTrue(reply, reply.contains("<EnrolmentInformation><Screen><Step>1</Step><FormDetails><Title>DOB</Title>"));

        // An empty account number gives 30.
        assertEquals("30", tag(registrationStatus("08030000001", ""), "ResponseCode"));
    }

}
