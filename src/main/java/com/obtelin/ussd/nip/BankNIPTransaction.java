package com.obtelin.ussd.nip;

import com.obtelin.jaxb.nip.BankNIPNEResponse;
import com.obtelin.jaxb.nip.MandateAdviceRequest;
import com.obtelin.ussd.util.BankClientConnection;
import com.obtelin.ussd.util.BillerInformation;
import com.obtelin.ussd.util.DatabaseRequest;
import com.obtelin.ussd.util.USSDConstantValues;
import com.obtelin.ussd.util.USSDNIPResponse;
import com.obtelin.ussd.util.UtilityClass;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.Socket;

import javax.xml.bind.JAXB;

/**
 * The NIP transactions sent to the bank client at CPAYHostIP(): name enquiries and the transfer
 * of a stored payment.
 */
public class BankNIPTransaction extends BankClientConnection {

    /** The bank client listens on "30" followed by this. */
    public static final String NIP_PORT = "40";

    UtilityClass util = new UtilityClass();
    DatabaseRequest dbRequest = new DatabaseRequest();

    /**
     * Asks the account's bank for its name. An enquiry that gets no answer returns a response with
     * an empty name and code.
     */
    public BankNIPNEResponse doNameEnquiry(String sessionId, String accountNumber, String bankCode) {
        BankNIPNEResponse response = new BankNIPNEResponse();
        String request = "<NESingleRequest><SessionID>" + sessionId + "</SessionID><DestinationInstitutionCode>" + bankCode
                + "</DestinationInstitutionCode><ChannelCode>" + USSDConstantValues.CHANNEL_CODE + "</ChannelCode><AccountNumber>"
                + accountNumber + "</AccountNumber></NESingleRequest>";
        try {
            response = JAXB.unmarshal(new StringReader(exchange(request)), BankNIPNEResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Reads the stored payment back and sends its mandate: the customer's account, under the name
     * that its bank gives, is debited with the amount for the biller's account, BVN and KYC level.
     * The answer's code is also stored with the payment; a transfer that gets no answer has an
     * empty code.
     */
    public USSDNIPResponse initiateNIPTransaction(String ussdRef) {
        USSDNIPResponse response = new USSDNIPResponse();
        try {
            for (String[] row : dbRequest.query("SELECT ussd_session_id, amount, cust_account_number, financial_institution, biller_code "
                    + "FROM ussd_payment WHERE ussd_ref = ?", ussdRef)) {
                BillerInformation biller = dbRequest.fetchBillerInformation(row[4]);
                MandateAdviceRequest mandate = new MandateAdviceRequest();
                mandate.setSessionId(row[0]);
                mandate.setAmount(new BigDecimal(row[1]));
                mandate.setDebitAccountName(doNameEnquiry(row[0], row[2], util.getNewBankCode(row[3])).getAccountName());
                mandate.setDebitAccountNumber(row[2]);
                mandate.setDestinationInsitutionCode(util.getNewBankCode(biller.getInstitutionCode()));
                mandate.setBeneficiaryAccountName(biller.getAcctName());
                mandate.setBeneficiaryAccountNumber(biller.getAcctNumber());
                mandate.setBeneficiaryBVN(biller.getBvn());
                mandate.setBeneficiaryKycLevel(Integer.parseInt(biller.getKyc()));
                mandate.setChannelCode(USSDConstantValues.CHANNEL_CODE);
                mandate.setMandateReferenceNumber(ussdRef);

                StringWriter request = new StringWriter();
                JAXB.marshal(mandate, request);
                response = JAXB.unmarshal(new StringReader(exchange(request.toString())), USSDNIPResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbRequest.update("UPDATE ussd_payment SET nip_response_code = ? WHERE ussd_ref = ?", response.getResponseCode(), ussdRef);
        return response;
    }

    private String exchange(String request) throws Exception {
        try (Socket socket = openSocket(NIP_PORT)) {
            return writeToAndReadFromSocket(socket, request);
        }
    }

}
