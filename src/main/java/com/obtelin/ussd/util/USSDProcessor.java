/*
 * Handles encrypted USSD requests for six operations: biller listing, biller details, biller
 * validation, bill payment, customer information and customer registration status. Each protected
 * process method follows the same steps. It decrypts the incoming string, parses the XML with JAXB
 * and runs the matching is...Valid check. It then builds a response through a format method,
 * through remote calls, or as a FORMAT_ERROR echo of the request's own fields, and finally
 * marshals and encrypts it. Validation and payment are linked: the session id from
 * eBillsPayV2PaymentValidation goes back to the caller as the validation reference, and a later
 * payment request brings it back as the session id for authentication and the last-step
 * notification. Exceptions are printed, not thrown, so a process method whose work throws before
 * marshalling returns the empty string.
 */
package com.obtelin.ussd.util;

import com.obtelin.authentication.authenticationclient.AuthenticationClient;
import com.obtelin.ebills.jaxb.validation.req.CustomerInformationValidationRequest;
import com.obtelin.ebills.jaxb.validation.req.Header;
import com.obtelin.ebills.jaxb.validation.req.Record;
import com.obtelin.ebills.jaxb.validation.resp.CustomerInformationValidationResponse;
import com.obtelin.ebills.util.EBillsPayOperations;
import com.obtelin.jaxb.nip.BankNIPNEResponse;
import com.obtelin.merchantpay.dto.AuthenticationRequest;
import com.obtelin.merchantpay.dto.AuthenticationResponse;
import com.obtelin.merchantpay.dto.RegistrationRequest;
import com.obtelin.merchantpay.dto.RegistrationResponse;
import com.obtelin.merchantpay.dto.RegistrationStatusRequest;
import com.obtelin.merchantpay.dto.RegistrationStatusResponse;
import com.obtelin.ussd.auth.jaxb.USSDAuthParam;
import com.obtelin.ussd.auth.jaxb.USSDAuthResponse;
import com.obtelin.ussd.jaxb.bank.PaymentRequest;
import com.obtelin.ussd.jaxb.bank.PaymentResponse;
import com.obtelin.ussd.jaxb.biller.USSDBillerInfoRequest;
import com.obtelin.ussd.jaxb.biller.USSDBillerInfoResponse;
import com.obtelin.ussd.jaxb.biller.USSDBillerListRequest;
import com.obtelin.ussd.jaxb.biller.USSDBillerListResponse;
import com.obtelin.ussd.jaxb.biller.USSDBillerValidationRequest;
import com.obtelin.ussd.jaxb.biller.USSDBillerValidationResponse;
import com.obtelin.ussd.jaxb.biller.sub.Account;
import com.obtelin.ussd.jaxb.biller.sub.AdditionalInformation;
import com.obtelin.ussd.jaxb.biller.sub.Biller;
import com.obtelin.ussd.jaxb.biller.sub.Category;
import com.obtelin.ussd.jaxb.biller.sub.CategoryList;
import com.obtelin.ussd.jaxb.biller.sub.FormDetails;
import com.obtelin.ussd.jaxb.biller.sub.ListItem;
import com.obtelin.ussd.jaxb.biller.sub.Screen;
import com.obtelin.ussd.jaxb.payment.Item;
import com.obtelin.ussd.jaxb.payment.PaymentInformation;
import com.obtelin.ussd.jaxb.payment.USSDBillPaymentRequest;
import com.obtelin.ussd.jaxb.payment.USSDBillPaymentResponse;
import com.obtelin.ussd.jaxb.reg.USSDCustomerInfoRequest;
import com.obtelin.ussd.jaxb.reg.USSDCustomerInfoResponse;
import com.obtelin.ussd.jaxb.reg.USSDRegistrationStatusRequest;
import com.obtelin.ussd.jaxb.reg.USSDRegistrationStatusResponse;
import com.obtelin.ussd.jaxb.reg.sub.EnrolmentInformation;
import com.obtelin.ussd.jaxb.reg.sub.FormDetailsReg;
import com.obtelin.ussd.jaxb.reg.sub.ListItemReg;
import com.obtelin.ussd.jaxb.reg.sub.ScreenReg;
import com.obtelin.ussd.nip.BankNIPTransaction;
import com.obtelin.ussd.obj.FormParameters;
import com.obtelin.ussd.obj.ProductList;
import com.nibssplc.ussd.ebillspay.api.dto.request.ValidationRequest;
import com.nibssplc.ussd.ebillspay.api.dto.request.helper.ValidationRecord;
import com.nibssplc.ussd.ebillspay.api.dto.request.helper.ValidationRequestHeader;
import com.nibssplc.ussd.ebillspay.api.dto.response.ValidationResponse;
import com.nibssplc.ussd.ebillspay.api.util.EBillsPayServiceUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Keeps no per-request state: each process method creates its own crypto object, clients and
 * request objects, so the only state shared between calls is the two helpers below.
 */
public class USSDProcessor {

    /**
     * Database helper shared by every method. It answers merchant and requestor existence checks
     * and returns stored biller information, validation and registration parameters, product lists
     * and categories. It also stores validation results and payment requests.
     */
    DatabaseRequest dbRequest = null;
    /**
     * Conversion helper used to generate source session ids and to turn institution codes into the
     * bank codes sent to the name enquiry, authentication, registration and validation calls.
     */
    UtilityClass util = null;

    /**
     * Both helpers are created here, before any method runs, so no method checks them for null;
     * reassigning either field later changes the data source for every subsequent call on this
     * instance.
     */
    public USSDProcessor() {
        this.dbRequest = new DatabaseRequest();
        this.util = new UtilityClass();
    }

    /**
     * Returns the encrypted biller information XML. A request that passes isBillerInfoRequestValid
     * gets the biller's screens and account. One that fails gets its own identifying fields back
     * with FORMAT_ERROR. The result is the empty string if decryption or parsing throws before
     * anything is marshalled.
     */
    protected String processBillerInfoRequest(String encRequest) {

        String response = "";
        String xmlRequest = "";
        USSDBillerInfoResponse billerInfoResponse;

        try {
            System.out.println("Request recieved:::" + encRequest);
            SSMCrytpoClass crypto = new SSMCrytpoClass();
            // Configuration is loaded before ServerConfig is read for the decryption argument;
            // every process method repeats this order.
            ServerConfig.LoadConfigParam();
            xmlRequest = crypto.decrypt(ServerConfig.CPAYNIBSSPublic(), encRequest);
            System.out.println("Request recieved:::" + xmlRequest);

            if (isBillerInfoRequestValid(xmlRequest)) {
                billerInfoResponse = formatBillerInfoResponse(xmlRequest);
                response = marshBillerInfoResponse(billerInfoResponse);
            } else {
                // The request is parsed a second time only to echo its fields. When the XML cannot
                // be parsed at all, the parser returns null, the first getter throws, and the
                // outer catch leaves the response empty.
                USSDBillerInfoRequest billerInfoReq = unmarshBillerInfoReq(xmlRequest);
                billerInfoResponse = new USSDBillerInfoResponse();

                billerInfoResponse.setBillerCode(billerInfoReq.getBillerCode());
                billerInfoResponse.setAmount(billerInfoReq.getAmount());
                billerInfoResponse.setPhoneNumber(billerInfoReq.getPhoneNumber());
                billerInfoResponse.setRequestorId(billerInfoReq.getRequestorId());
                billerInfoResponse.setRequestId(billerInfoReq.getRequestId());
                billerInfoResponse.setResponseCode(USSDConstantValues.FORMAT_ERROR);

                response = marshBillerInfoResponse(billerInfoResponse);
                System.out.println("Invalid XML Request:::" + xmlRequest);
            }

            System.out.println("Returned reponse:::" + response);

            // Encryption runs once after both branches, so valid and invalid responses leave in
            // the same encrypted form.
            response = crypto.encrypt("XXX", response);

            System.out.println("Returned reponse:::" + response);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Returns the encrypted category and biller listing; a request that fails
     * isBillerListRequestValid gets only its requestor id, request id and FORMAT_ERROR back.
     */
    protected String processBillerListRequest(String encRequest) {

        String response = "";
        String xmlRequest = "";
        USSDBillerListResponse billerListResponse;

        try {

            System.out.println("Request recieved:::" + encRequest);
            SSMCrytpoClass crypto = new SSMCrytpoClass();
            ServerConfig.LoadConfigParam();
            xmlRequest = crypto.decrypt(ServerConfig.CPAYNIBSSPublic(), encRequest);
            System.out.println("Request recieved:::" + xmlRequest);

            if (isBillerListRequestValid(xmlRequest)) {
                billerListResponse = formatBillerListResponse(xmlRequest);
                response = marshBillerListResponse(billerListResponse);
            } else {
                USSDBillerListRequest billerListReq = unmarshBillerListReq(xmlRequest);
                billerListResponse = new USSDBillerListResponse();

                billerListResponse.setRequestorId(billerListReq.getRequestorId());
                billerListResponse.setRequestId(billerListReq.getRequestId());
                billerListResponse.setResponseCode(USSDConstantValues.FORMAT_ERROR);

                response = marshBillerListResponse(billerListResponse);
                System.out.println("Invalid XML Request:::" + xmlRequest);
            }

            System.out.println("Returned reponse:::" + response);

            response = crypto.encrypt("XXX", response);

            System.out.println("Returned reponse:::" + response);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return response;
    }

    /**
     * Has three outcomes. A format failure echoes the request with FORMAT_ERROR. A remote
     * validation that does not return SUCCESS_RESPONSE_CODE echoes it with
     * PRODUCT_VALIDATION_ERROR. A successful one echoes it with the success code and the remote
     * session id as validationRef.
     */
    protected String processBillerValidationRequest(String encRequest) {

        String response = "";
        String xmlRequest = "";
        ValidationResponse validationResp;
        USSDBillerValidationResponse billerValResponse;

        try {
            System.out.println("Request recieved:::" + encRequest);
            SSMCrytpoClass crypto = new SSMCrytpoClass();
            ServerConfig.LoadConfigParam();
            xmlRequest = crypto.decrypt(ServerConfig.CPAYNIBSSPublic(), encRequest);
            System.out.println("Request recieved:::" + xmlRequest);

            if (isBillerValidationRequestValid(xmlRequest)) {
                // The V2 call parses the XML again itself and sends it to the remote validation
                // service; the header of its response carries both the result code checked next
                // and the session id used below.
                validationResp = eBillsPayV2PaymentValidation(xmlRequest);
                String responseCode = validationResp.getValidationHeader().getResponseCode();

                if (responseCode.equals(USSDConstantValues.SUCCESS_RESPONSE_CODE)) {
                    USSDBillerValidationRequest billerValReq = unmarshBillerValidationReq(xmlRequest);
                    billerValResponse = new USSDBillerValidationResponse();
                    BillerInformation info = dbRequest.fetchBillerInformation(billerValReq.getBillerCode());
                    System.out.println("info.isLastStepRequired():::" + info.isLastStepRequired());

                    // Results for billers that need a last step are not stored here; for those,
                    // processBillerPaymentRequest stores the last-step notification result through
                    // storeBillerValidationOnPayment once the transfer succeeds.
                    if (!info.isLastStepRequired()) {
                        dbRequest.storeBillerValidationEBillsPayV2(validationResp);
                    }
                    ArrayList<AdditionalInformation> arrAddInfo = new ArrayList<>();

                    billerValResponse.setBillerCode(billerValReq.getBillerCode());
                    billerValResponse.setAmount(billerValReq.getAmount());
                    billerValResponse.setPhoneNumber(billerValReq.getPhoneNumber());
                    billerValResponse.setRequestorId(billerValReq.getRequestorId());
                    billerValResponse.setRequestId(billerValReq.getRequestId());
                    billerValResponse.setResponseCode(USSDConstantValues.SUCCESS_RESPONSE_CODE);
                    // The session id generated inside eBillsPayV2PaymentValidation goes back as
                    // validationRef. A later payment request returns it, and
                    // processBillerPaymentRequest uses it as the session id for authentication,
                    // registration and the last-step notification.
                    billerValResponse.setValidationRef(validationResp.getValidationHeader().getSessionId());

                    dbRequest.fetchBillerValidationParametersReturned(billerValResponse.getBillerCode());
                    billerValResponse.setAdditionalInformation(arrAddInfo);

                    response = marshBillerValidationResponse(billerValResponse);
                } else {
                    // Any code other than SUCCESS_RESPONSE_CODE from the remote service is
                    // replaced by PRODUCT_VALIDATION_ERROR rather than passed through to the
                    // caller.
                    USSDBillerValidationRequest billerValReq = unmarshBillerValidationReq(xmlRequest);
                    billerValResponse = new USSDBillerValidationResponse();

                    billerValResponse.setBillerCode(billerValReq.getBillerCode());
                    billerValResponse.setAmount(billerValReq.getAmount());
                    billerValResponse.setPhoneNumber(billerValReq.getPhoneNumber());
                    billerValResponse.setRequestorId(billerValReq.getRequestorId());
                    billerValResponse.setRequestId(billerValReq.getRequestId());
                    billerValResponse.setResponseCode(USSDConstantValues.PRODUCT_VALIDATION_ERROR);

                    response = marshBillerValidationResponse(billerValResponse);
                    System.out.println("Biller validation failed:::" + xmlRequest);
                }

            } else {

                // Reached when isBillerValidationRequestValid fails, which includes an unknown
                // non-empty biller code, because that check throws and its catch reports the
                // request as invalid.
                USSDBillerValidationRequest billerValReq = unmarshBillerValidationReq(xmlRequest);
                billerValResponse = new USSDBillerValidationResponse();

                billerValResponse.setBillerCode(billerValReq.getBillerCode());
                billerValResponse.setAmount(billerValReq.getAmount());
                billerValResponse.setPhoneNumber(billerValReq.getPhoneNumber());
                billerValResponse.setRequestorId(billerValReq.getRequestorId());
                billerValResponse.setRequestId(billerValReq.getRequestId());
                billerValResponse.setResponseCode(USSDConstantValues.FORMAT_ERROR);

                response = marshBillerValidationResponse(billerValResponse);
                System.out.println("Invalid XML Request:::" + xmlRequest);
            }

            System.out.println("Returned reponse:::" + response);

            response = crypto.encrypt("XXX", response);

            System.out.println("Returned reponse:::" + response);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Turns a validated bill payment into a stored request and an initiated transfer. In order, it
     * resolves the masked account to a full one, reads PASS_CODE and DOB from the customer items
     * and runs a name enquiry. It then authenticates, registering first when DOB is present, and
     * sends the last-step notification if the biller needs one. It stores the request and starts
     * the transfer only when authentication returned SUCCESS_RESPONSE_CODE.
     */
    protected String processBillerPaymentRequest(String encRequest) {

        String response = "";
        String xmlRequest = "";
        USSDBillPaymentResponse billerPaymentResp;

        try {
            System.out.println("BillerPaymentRequest Request recieved:::" + encRequest);

            SSMCrytpoClass crypto = new SSMCrytpoClass();
            ServerConfig.LoadConfigParam();

            xmlRequest = crypto.decrypt(ServerConfig.CPAYNIBSSPublic(), encRequest);

            System.out.println("BillerPaymentRequest Request decrypted");

            if (isBillerPaymentRequestValid(xmlRequest)) {

                USSDBillPaymentRequest billerPaymentReq = unmarshBillerPaymentReq(xmlRequest);

                ICADRequestManager icad = new ICADRequestManager();
                BVNRequestManager bvnManager = new BVNRequestManager();
                // Fetches the customer's full account numbers at the requested institution, keyed
                // by the value fetchBVN returns for the phone number; the request carries a masked
                // account number that must be matched against these.
                ArrayList arrBankAcct = icad.connect2HostBVNAcctList(bvnManager.fetchBVN(billerPaymentReq.getPhoneNumber()), billerPaymentReq.getFinancialInstitution());
                String custAcctNumber = "";
                System.out.println("arrBankAcct.size():::" + arrBankAcct.size());
                for (int i = 0; i < arrBankAcct.size(); i++) {

                    String maskedAccountNo = icad.maskAcctNumber((String) arrBankAcct.get(i));
                    System.out.println("maskedAccountNo:::" + maskedAccountNo);
                    System.out.println("billerPaymentReq.getCustAccountNumber():::" + billerPaymentReq.getCustAccountNumber());
                    // Masks each full number and compares it with the masked number in the
                    // request; the first match replaces the request's value with the full number
                    // and ends the loop. Example: with accounts [A, B] where only
                    // maskAcctNumber(B) equals the request value, the second pass sets the request
                    // to B. With no match, the request keeps its masked value and every later call
                    // receives that value.
                    if (billerPaymentReq.getCustAccountNumber().equals(maskedAccountNo)) {
                        custAcctNumber = (String) arrBankAcct.get(i);
                        billerPaymentReq.setCustAccountNumber(custAcctNumber);
                        break;
                    }

                }

                com.obtelin.ussd.jaxb.payment.CustomerInformation custInfo = billerPaymentReq.getCustInfo();
                ArrayList<Item> arrItems = custInfo.getItem();
                Item custItems;

                String passCode = "";
                String dob = "";

                // Scans every customer item without stopping, so when PASS_CODE or DOB appears
                // more than once the last value wins. Titles are compared case-sensitively. An
                // absent item leaves the empty string, which later decides the pass code source
                // and whether registration runs.
                for (int i = 0; i < arrItems.size(); i++) {

                    custItems = arrItems.get(i);
                    if (custItems.getTitle().equals("PASS_CODE")) {
                        passCode = custItems.getValue();
                    }
                    if (custItems.getTitle().equals("DOB")) {
                        dob = custItems.getValue();
                    }
                }

                PaymentInformation paymentInfo = billerPaymentReq.getPaymentInfo();
                ArrayList<Item> paymentItems = paymentInfo.getItem();

                Item paymtItems;

                String custbank = "";
                for (int i = 0; i < arrItems.size(); i++) {

                    paymtItems = arrItems.get(i);
                    if (paymtItems.getTitle().equals("BANK_LIST")) {
                        custbank = USSDConstantValues.OBTELIN_CODE_PREFIX + paymtItems.getValue();
                        break;
                    }

                }
                // The name enquiry supplies the account name put into the authentication request;
                // its errors are printed and neResponseObj keeps its null value.
                BankNIPTransaction nipNe = new BankNIPTransaction();
                BankNIPNEResponse neResponseObj = null;
                try {
                    ServerConfig.LoadConfigParam();
                    // The name enquiry gets its own freshly generated session id, distinct from
                    // the validation reference used as the session id for authentication.
                    String neSession_id = util.generateSourceSessionID(ServerConfig.CPAYNIBSSPublic() + ServerConfig.CPAYNIBSSPublic());
                    neResponseObj = nipNe.doNameEnquiry(neSession_id, billerPaymentReq.getCustAccountNumber(), util.getNewBankCode(billerPaymentReq.getFinancialInstitution()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // All request and response objects are created before branching, so both branches
                // and the logging after them can read authResponse and regResponse even when the
                // matching remote call was skipped or threw.
                AuthenticationClient authClient = new AuthenticationClient();
                AuthenticationRequest authRequest = new AuthenticationRequest();
                AuthenticationResponse authResponse = new AuthenticationResponse();
                RegistrationRequest regRequest = new RegistrationRequest();
                RegistrationRequest.Params params = new RegistrationRequest.Params();
                RegistrationRequest.Params.Param param;
                RegistrationResponse regResponse = new RegistrationResponse();
                // With no DOB item the request goes straight to authentication; with one, the
                // registration call runs first, and authentication follows only if registration
                // returns SUCCESS_RESPONSE_CODE.
                if (dob.equals("")) {

                    // The validation reference returned by the earlier validation step becomes the
                    // session id, tying this authentication to that validation.
                    authRequest.setSessionID(billerPaymentReq.getValidationRef());
                    authRequest.setRequestorID(billerPaymentReq.getRequestorId());
                    authRequest.setPayerPhoneNumber(billerPaymentReq.getPhoneNumber());
                    // The validator only checks that the amount is non-empty. A non-numeric amount
                    // makes BigDecimal throw here, outside any inner try, so the whole request
                    // ends with an empty response. In the DOB branch the same conversion sits
                    // inside the try below, so there it only skips authentication.
                    authRequest.setAmount(new BigDecimal(billerPaymentReq.getAmount()));
                    authRequest.setAdditionalFIRequiredData("");
                    // The institution code is converted with getNewBankCode here, as in the name
                    // enquiry, so both calls receive the bank code in the same form.
                    authRequest.setFIInstitution(util.getNewBankCode(billerPaymentReq.getFinancialInstitution()));
                    authRequest.setAccountName(neResponseObj.getAccountName());
                    authRequest.setAccountNumber(billerPaymentReq.getCustAccountNumber());
                    authRequest.setProductCode("USSD");

                    // A non-empty PASS_CODE item takes precedence over the customer PIN field; the
                    // same rule is applied to registration and to the authentication that follows
                    // registration.
                    if (!passCode.equals("")) {
                        authRequest.setPassCode(passCode);
                    } else {
                        authRequest.setPassCode(billerPaymentReq.getCustomerPIN());

                    }
                    try {
                        // A thrown authentication error is printed, and authResponse keeps the
                        // object created above; the failure mapping below then reads that object's
                        // response code.
                        authResponse = authClient.authenticate(authRequest, ServerConfig.USSDBankAuthURL());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    regRequest.setAccountNumber(billerPaymentReq.getCustAccountNumber());
                    regRequest.setFinancialInstitutionCode(util.getNewBankCode(billerPaymentReq.getFinancialInstitution()));
                    param = new RegistrationRequest.Params.Param();
                    param.setName("DOB");
                    param.setValue(dob);
                    // The registration carries a single parameter, DOB, taken from the customer
                    // items.
                    params.setParam(param);

                    regRequest.setParams(params);

                    if (!passCode.equals("")) {
                        regRequest.setPasscode(passCode);
                    } else {
                        regRequest.setPasscode(billerPaymentReq.getCustomerPIN());

                    }

                    regRequest.setPayerPhoneNumber(billerPaymentReq.getPhoneNumber());
                    regRequest.setProductCode("USSD");
                    regRequest.setRequestorID(billerPaymentReq.getRequestorId());
                    regRequest.setSessionID(billerPaymentReq.getValidationRef());

                    try {
                        // Registration goes to USSDRegistrationURL and authentication to
                        // USSDBankAuthURL; an exception from registration skips authentication and
                        // leaves authResponse as it was created.
                        regResponse = authClient.authenticate(regRequest, ServerConfig.USSDRegistrationURL());
                        // A registration code other than SUCCESS_RESPONSE_CODE also skips
                        // authentication; regResponse's code is only logged, so the caller always
                        // sees the authentication response code.
                        if (USSDConstantValues.SUCCESS_RESPONSE_CODE.equals(regResponse.getResponseCode())) {
                            authRequest.setSessionID(billerPaymentReq.getValidationRef());
                            authRequest.setRequestorID(billerPaymentReq.getRequestorId());
                            authRequest.setPayerPhoneNumber(billerPaymentReq.getPhoneNumber());
                            authRequest.setAmount(new BigDecimal(billerPaymentReq.getAmount()));
                            authRequest.setAdditionalFIRequiredData("");
                            authRequest.setFIInstitution(util.getNewBankCode(billerPaymentReq.getFinancialInstitution()));
                            authRequest.setAccountName(neResponseObj.getAccountName());
                            authRequest.setAccountNumber(billerPaymentReq.getCustAccountNumber());
                            authRequest.setProductCode("USSD");

                            if (!passCode.equals("")) {
                                authRequest.setPassCode(passCode);
                            } else {
                                authRequest.setPassCode(billerPaymentReq.getCustomerPIN());

                            }
                            try {
                                authResponse = authClient.authenticate(authRequest, ServerConfig.USSDBankAuthURL());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Biller information is read from the store again here, to decide whether a
                // last-step notification is needed.
                BillerInformation info = dbRequest.fetchBillerInformation(billerPaymentReq.getBillerCode());
                CustomerInformationValidationResponse eBillsNotifyResponse = null;
                System.out.println("info.isLastStepRequired():::" + info.isLastStepRequired());

                // The notification is sent before the authentication result is checked, so it goes
                // out for authenticated and unauthenticated payments alike; it uses the validation
                // reference as its session id.
                if (info.isLastStepRequired()) {
                    eBillsNotifyResponse = eBillsPayPaymentNotification(xmlRequest);

                }

                // A null notification response is only logged and does not stop the payment.
                if (info.isLastStepRequired() & eBillsNotifyResponse == null) {
                    System.out.println("No response for notification to ebillsPay" + billerPaymentReq.getRequestId());

                }

                System.out.println("authResponse.getResponseCode():::" + authResponse.getResponseCode());
                System.out.println("regResponse.getResponseCode():::" + regResponse.getResponseCode());
                // From here the outcome depends on the authentication code alone; a successful
                // registration followed by a failed authentication still takes this failure
                // branch.
                if (!USSDConstantValues.SUCCESS_RESPONSE_CODE.equals(authResponse.getResponseCode())) {

                    System.out.println("Customer Authentication failed XML:::" + billerPaymentReq.getRequestId());

                    billerPaymentResp = new USSDBillPaymentResponse();

                    billerPaymentResp.setBillerCode(billerPaymentReq.getBillerCode());
                    billerPaymentResp.setAmount(billerPaymentReq.getAmount());
                    billerPaymentResp.setPhoneNumber(billerPaymentReq.getPhoneNumber());
                    billerPaymentResp.setRequestorId(billerPaymentReq.getRequestorId());
                    billerPaymentResp.setRequestId(billerPaymentReq.getRequestId());
                    billerPaymentResp.setFinancialInstitution(billerPaymentReq.getFinancialInstitution());

                    // A missing or empty authentication code becomes SYSTEM_MALFUNCTION; any other
                    // non-success code is passed to the caller unchanged.
                    String authCode = authResponse.getResponseCode();
                    if (authCode == null || authCode.equals("")) {
                        billerPaymentResp.setResponseCode(USSDConstantValues.SYSTEM_MALFUNCTION);
                    } else {
                        billerPaymentResp.setResponseCode(authCode);
                    }

                    response = marshBillerPaymentResponse(billerPaymentResp);
                } else {
                    System.out.println("Customer Authentication was successful XML:::" + billerPaymentReq.getRequestId());
                    // The request is stored together with the authentication result. The transfer
                    // starts only when storage reports success, and it uses the USSD reference
                    // that storage returns.
                    USSDStorageResponse dbResponse = dbRequest.storeUSSDPaymentRequest(billerPaymentReq, authResponse);

                    if (dbResponse.getStatus()) {
                        BankNIPTransaction nip = new BankNIPTransaction();
                        USSDNIPResponse nipResponse = nip.initiateNIPTransaction(dbResponse.getUssdRef());

                        billerPaymentResp = new USSDBillPaymentResponse();

                        billerPaymentResp.setBillerCode(billerPaymentReq.getBillerCode());
                        billerPaymentResp.setAmount(billerPaymentReq.getAmount());
                        billerPaymentResp.setPhoneNumber(billerPaymentReq.getPhoneNumber());
                        billerPaymentResp.setRequestorId(billerPaymentReq.getRequestorId());
                        billerPaymentResp.setRequestId(billerPaymentReq.getRequestId());
                        billerPaymentResp.setFinancialInstitution(billerPaymentReq.getFinancialInstitution());

                        // Maps the transfer code: empty becomes SYSTEM_MALFUNCTION;
                        // SUCCESS_RESPONSE_CODE is passed through after the last-step data is
                        // stored; any other code is passed through as is.
                        if (nipResponse.getResponseCode().equals("")) {
                            billerPaymentResp.setResponseCode(USSDConstantValues.SYSTEM_MALFUNCTION);
                        } else if (nipResponse.getResponseCode().equals(USSDConstantValues.SUCCESS_RESPONSE_CODE)) {
                            // For last-step billers, the notification response is stored against
                            // the stored session id and the USSD reference only after the transfer
                            // succeeds. This is the storage that processBillerValidationRequest
                            // skips for these billers.
                            if (info.isLastStepRequired()) {
                                dbRequest.storeBillerValidationOnPayment(dbResponse.getUssdSessionId(), eBillsNotifyResponse);
                                dbRequest.updateUSSDValidationTransaction(dbResponse.getUssdRef(), eBillsNotifyResponse);
                            }
                            billerPaymentResp.setResponseCode(nipResponse.getResponseCode());
                        } else {
                            billerPaymentResp.setResponseCode(nipResponse.getResponseCode());
                        }

                        response = marshBillerPaymentResponse(billerPaymentResp);
                    } else {

                        // A storage failure stops before any transfer and is reported as
                        // SYSTEM_MALFUNCTION.
                        System.out.println("Request could not be stored:::" + billerPaymentReq.getRequestId());

                        billerPaymentResp = new USSDBillPaymentResponse();

                        billerPaymentResp.setBillerCode(billerPaymentReq.getBillerCode());
                        billerPaymentResp.setAmount(billerPaymentReq.getAmount());
                        billerPaymentResp.setPhoneNumber(billerPaymentReq.getPhoneNumber());
                        billerPaymentResp.setRequestorId(billerPaymentReq.getRequestorId());
                        billerPaymentResp.setRequestId(billerPaymentReq.getRequestId());
                        billerPaymentResp.setFinancialInstitution(billerPaymentReq.getFinancialInstitution());
                        billerPaymentResp.setResponseCode(USSDConstantValues.SYSTEM_MALFUNCTION);

                        response = marshBillerPaymentResponse(billerPaymentResp);
                    }
                }
                
            } else {
                // An invalid request is parsed again to echo its fields with FORMAT_ERROR; an
                // unknown biller code lands here because the validator throws and catches for it.
                billerPaymentResp = new USSDBillPaymentResponse();
                USSDBillPaymentRequest billerPaymentReq = unmarshBillerPaymentReq(xmlRequest);

                billerPaymentResp.setBillerCode(billerPaymentReq.getBillerCode());
                billerPaymentResp.setAmount(billerPaymentReq.getAmount());
                billerPaymentResp.setPhoneNumber(billerPaymentReq.getPhoneNumber());
                billerPaymentResp.setRequestorId(billerPaymentReq.getRequestorId());
                billerPaymentResp.setRequestId(billerPaymentReq.getRequestId());
                billerPaymentResp.setFinancialInstitution(billerPaymentReq.getFinancialInstitution());
                billerPaymentResp.setResponseCode(USSDConstantValues.FORMAT_ERROR);

                response = marshBillerPaymentResponse(billerPaymentResp);
                System.out.println("Invalid XML Request:::" + billerPaymentReq.getRequestId());
            }

            System.out.println("Returned reponse:::" + response);

            response = crypto.encrypt("XXX", response);

            System.out.println("Returned reponse:::" + response);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    private CustomerInformationValidationResponse eBillsPayPaymentValidation(String xmlRequest) throws IOException {
        USSDBillerValidationRequest billerValidationReq = unmarshBillerValidationReq(xmlRequest);
        EBillsPayOperations eBills = new EBillsPayOperations();
        CustomerInformationValidationRequest validationReq = new CustomerInformationValidationRequest();
        BillerInformation info = dbRequest.fetchBillerInformation(billerValidationReq.getBillerCode());
        com.obtelin.ussd.jaxb.biller.sub.PaymentInformation paymentInfo = billerValidationReq.getPaymentInformation();
        ArrayList<Item> item = paymentInfo.getItem();

        String session_id = util.generateSourceSessionID(info.getInstitutionCode());

        Header header = new Header();
        header.setSessionId(session_id);
        header.setBillerId(info.geteBillsBillerId());
        header.setSourceInstitutionCode(info.getInstitutionCode());
        header.setPayerName(info.getAcctName());
        header.setPayerAccountNumber(info.getAcctNumber());
        header.setChannelCode(String.valueOf(USSDConstantValues.CHANNEL_CODE));
        header.setNumberOfRecords("" + item.size());
        header.setStep(info.getStepNo());

        Record record;
        ArrayList arrRecord = new ArrayList<>();

        for (int i = 0; i < item.size(); i++) {
            record = new Record();
            record.setTitle(item.get(i).getTitle());
            record.setValue(item.get(i).getValue());
            arrRecord.add(record);
        }

        validationReq.setHeader(header);
        validationReq.setRecord(arrRecord);
        String eBillsPaymentResponse = eBills.billerValidation(marshBillsPaymentValidation(validationReq));

        System.out.println("eBillsPayment Validation Response:::" + eBillsPaymentResponse);
        CustomerInformationValidationResponse validationResponse = unmarsheBillsPaymentResponse(eBillsPaymentResponse);
        return validationResponse;
    }

    /**
     * Builds and sends the eBillsPay V2 validation request for a biller validation XML. The
     * header's payer fields come from the biller's stored account, not the customer's. It uses a
     * freshly generated session id and the biller's step number. It sends one record per matched
     * item, an Amount record, then one with the default value of the first parameter of the type
     * checked below.
     */
    private ValidationResponse eBillsPayV2PaymentValidation(String xmlRequest) throws IOException {
        String strRequest = "";
        USSDBillerValidationRequest billerValidationReq = unmarshBillerValidationReq(xmlRequest);
        // The client is bound to the configured validation URL and used once, at the end, after
        // the request XML is built.
        EBillsPayServiceUtil eBillsUtil = new EBillsPayServiceUtil(ServerConfig.eBillsValidationURL());
        System.out.println("About sending request for validation: " + xmlRequest);
        BillerInformation info = dbRequest.fetchBillerInformation(billerValidationReq.getBillerCode());
        com.obtelin.ussd.jaxb.biller.sub.PaymentInformation paymentInfo = billerValidationReq.getPaymentInformation();
        ArrayList<Item> item = paymentInfo.getItem();

        // A new source session id is generated from the biller's institution code for every
        // validation; the caller returns the response header's session id as the validation
        // reference.
        String session_id = util.generateSourceSessionID(info.getInstitutionCode());
        ValidationRequest valReq = new ValidationRequest();
        ValidationRequestHeader valHeader = new ValidationRequestHeader();
        valHeader.setBillerId(info.geteBillsBillerId());
        valHeader.setBranchCode("");
        valHeader.setChannelCode(String.valueOf(USSDConstantValues.CHANNEL_CODE));
        // The institution code and the source bank code both derive from the biller's institution
        // code. A SUB_MERCHANT item later replaces the institution code, payer account and payer
        // name, but leaves the source bank code as set here.
        valHeader.setInstitutionCode(util.getNewBankCode(info.getInstitutionCode()));
        valHeader.setNextStep("");
        valHeader.setPayerAccountNumber(info.getAcctNumber());
        valHeader.setPayerName(info.getAcctName());
        valHeader.setSessionId(session_id);
        valHeader.setSourceBankCode(util.getThreeDigitBankCode(util.getNewBankCode(info.getInstitutionCode())));
        valHeader.setStep(info.getStepNo());

        ValidationRecord valRecord;
        // The array has one slot per incoming item plus one for Amount, and grows by a last one for
        // the parameter sent with its default value. Every item record in the loop below uses the
        // current item's own index i, so an item can only ever fill its own slot. Slots stay null
        // for items that match no stored parameter, or that match only a LIST parameter.
        ValidationRecord[] arrRecord = new ValidationRecord[item.size() + 1];
        // After the loop, size equals item.size(), and it stays 0 for an empty item list, which
        // puts Amount in slot 0; read ensures that at most one default-valued parameter is
        // appended across all items.
        int size = 0;
        boolean read = false;

        for (int i = 0; i < item.size(); i++) {
            //Fetch list retrived from database, this will further be used in matching or checking the parameters of the biller
            List list = dbRequest.fetchBillerValidationParameters(billerValidationReq.getBillerCode());
            //Check if Sub_Merchant is part of the parameter

            if (item.get(i).getTitle().equalsIgnoreCase("SUB_MERCHANT")) {
                System.out.println("Choosing another account for merchant code:::" + billerValidationReq.getBillerCode() + "::Sub Code::" + item.get(i).getValue());
                SubBillerInformation subInfo = dbRequest.fetchSubBillerInformation(billerValidationReq.getBillerCode(), item.get(i).getValue());

                valHeader.setPayerAccountNumber(subInfo.getAcctNumber());
                valHeader.setPayerName(subInfo.getAcctName());
                valHeader.setInstitutionCode(util.getNewBankCode(subInfo.getInstitutionCode()));
            }

            for (Object list1 : list) {

                ArrayList arr = (ArrayList) list1;
                FormParameters formParam = (FormParameters) arr.get(1);

                System.out.println("item.get(i).getTitle():::" + item.get(i).getTitle());
                System.out.println("formParam.getTitle():::" + formParam.getTitle());

                // Titles match case-insensitively. Every match overwrites the header's form id and
                // product id, so the last matching item and parameter pair decides the ids that
                // are sent.
                if (item.get(i).getTitle().equalsIgnoreCase(formParam.getTitle())) {
                    //check if the field(parameter) is a list(product list)
                    if (formParam.getType().equals("LIST")) {
                        System.out.println("PRODUCT_LIST:::LIST");
                        System.out.println("formParam.getListId():::" + formParam.getListId());
                        ProductList product = dbRequest.fetchSpecificProductList(formParam.getListId(), billerValidationReq.getBillerCode(), item.get(i).getValue());
                        valHeader.setFormId(product.getFormId());
                        valHeader.setProductId(product.getProductId());
                    } else {
                        //plain field: take the form and product ids from the parameter and record the value
                        System.out.println("ELSE-BLOCK:::FormParam.getListId():::" + formParam.getListId());
                        valHeader.setFormId(formParam.getFormId());
                        valHeader.setProductId(formParam.getProductId());

                        valRecord = new ValidationRecord();
                        valRecord.setName(item.get(i).getTitle());
                        valRecord.setValue(item.get(i).getValue());
                        arrRecord[i] = valRecord;
                    }

                } else if (formParam.getType().equals("OBTELIN")) {

                    //the first OBTELIN parameter is sent with its default value
                    if (!read) {
                        read = true;
                        valRecord = new ValidationRecord();
                        valRecord.setName(formParam.getTitle());
                        valRecord.setValue(formParam.getDefaultValue());
                        // The array grows by exactly one slot, and the default record takes the
                        // last index. Example: two items give an array of 3; growth makes it 4 and
                        // the default goes in slot 3. The items fill slots 0 and 1 and Amount
                        // fills slot 2, so the order is items, Amount, default.
                        arrRecord = Arrays.copyOf(arrRecord, item.size() + 2);
                        arrRecord[item.size() + 1] = valRecord;
                    }

                }

            }

            size = i + 1;
        }

        ValidationRecord valRecordAmt = new ValidationRecord();
        valRecordAmt.setName("Amount");
        valRecordAmt.setValue(billerValidationReq.getAmount());
        // After the loop, size holds item.size(), so the Amount record goes into the slot after
        // every item's own slot.
        arrRecord[size] = valRecordAmt;

        valReq.setValidationHeader(valHeader);
        valReq.setValidationRecord(arrRecord);

        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(ValidationRequest.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(valReq, sw);
            strRequest = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The marshalled request is sent with a fixed first argument; the parsed response is
        // returned, and the caller reads its header code and session id.
        ValidationResponse valResp = eBillsUtil.doValidation("999058", strRequest);

        System.out.println("eBillsPayment V2 Validation Response:::" + valResp.toString());
        return valResp;
    }

    /**
     * Sends the last-step notification for a payment, using the biller's last step number and
     * taking the session id from the payment request's validation reference. Every payment item is
     * copied as a title and value record in request order. The header's record count is the item
     * count as a string, for example "3" for three items. Returns null when the reply cannot be
     * parsed.
     */
    private CustomerInformationValidationResponse eBillsPayPaymentNotification(String xmlRequest) throws IOException {
        USSDBillPaymentRequest billerValidationReq = unmarshBillerPaymentReq(xmlRequest);
        EBillsPayOperations eBills = new EBillsPayOperations();
        CustomerInformationValidationRequest validationReq = new CustomerInformationValidationRequest();
        BillerInformation info = dbRequest.fetchBillerInformation(billerValidationReq.getBillerCode());
        PaymentInformation paymentInfo = billerValidationReq.getPaymentInfo();
        ArrayList<Item> item = paymentInfo.getItem();

        Header header = new Header();
        header.setSessionId(billerValidationReq.getValidationRef());
        header.setBillerId(info.geteBillsBillerId());
        header.setSourceInstitutionCode(info.getInstitutionCode());
        // The payer name and account in the header come from the biller's stored account, not from
        // the paying customer.
        header.setPayerName(info.getAcctName());
        header.setPayerAccountNumber(info.getAcctNumber());
        header.setChannelCode(String.valueOf(USSDConstantValues.CHANNEL_CODE));
        header.setNumberOfRecords("" + item.size());
        header.setStep(info.getLastStepNo());

        Record record;
        ArrayList arrRecord = new ArrayList<>();

        for (int i = 0; i < item.size(); i++) {
            record = new Record();
            record.setTitle(item.get(i).getTitle());
            record.setValue(item.get(i).getValue());
            arrRecord.add(record);
        }

        validationReq.setHeader(header);
        validationReq.setRecord(arrRecord);
        String eBillsPaymentResponse = eBills.billerValidation(marshBillsPaymentValidation(validationReq));

        System.out.println("eBillsPayment Validation Response:::" + eBillsPaymentResponse);
        CustomerInformationValidationResponse validationResponse = unmarsheBillsPaymentResponse(eBillsPaymentResponse);
        return validationResponse;
    }

    /**
     * Returns the encrypted customer information screens built by formatCustomerInfoResponse, or
     * an echo with FORMAT_ERROR for a request that fails isCustomerInfoRequestValid, including one
     * from an unknown requestor.
     */
    protected String processCustomerInfoRequest(String encRequest) {

        String response = "";
        String xmlRequest = "";
        USSDCustomerInfoResponse customerInfoResponse;

        try {
            System.out.println("Request recieved:::" + encRequest);
            SSMCrytpoClass crypto = new SSMCrytpoClass();
            ServerConfig.LoadConfigParam();
            xmlRequest = crypto.decrypt(ServerConfig.CPAYNIBSSPublic(), encRequest);
            System.out.println("Request recieved:::" + xmlRequest);

            if (isCustomerInfoRequestValid(xmlRequest)) {
                customerInfoResponse = formatCustomerInfoResponse(xmlRequest);
                response = marshCustomerInfoResponse(customerInfoResponse);
            } else {
                USSDCustomerInfoRequest customerInfoReq = unmarshCustomerInfoReq(xmlRequest);
                customerInfoResponse = new USSDCustomerInfoResponse();

                customerInfoResponse.setPhoneNumber(customerInfoReq.getPhoneNumber());
                customerInfoResponse.setTransType(customerInfoReq.getTransType());
                customerInfoResponse.setRequestorId(customerInfoReq.getRequestorId());
                customerInfoResponse.setRequestId(customerInfoReq.getRequestId());
                customerInfoResponse.setResponseCode(USSDConstantValues.FORMAT_ERROR);

                response = marshCustomerInfoResponse(customerInfoResponse);
                System.out.println("Invalid XML Request:::" + xmlRequest);
            }

            System.out.println("Returned reponse:::" + response);

            response = crypto.encrypt("XXX", response);

            System.out.println("Returned reponse:::" + response);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    protected String processPaymentNotificationRequest(String encRequest) {

        String response = "";
        String xmlRequest = "";
        USSDCustomerInfoResponse customerInfoResponse;

        try {
            System.out.println("Request recieved:::" + encRequest);
            SSMCrytpoClass crypto = new SSMCrytpoClass();
            ServerConfig.LoadConfigParam();
            xmlRequest = crypto.decrypt(ServerConfig.CPAYNIBSSPublic(), encRequest);
            System.out.println("Request recieved:::" + xmlRequest);

            if (isPaymentNotificationRequestValid(xmlRequest)) {
                customerInfoResponse = formatCustomerInfoResponse(xmlRequest);
                response = marshCustomerInfoResponse(customerInfoResponse);
            } else {
                // A request that fails isPaymentNotificationRequestValid gets a PaymentResponse
                // echoing session id, requestor id, phone number, merchant code and amount, with
                // FORMAT_ERROR.
                PaymentRequest paymtReq = unmarshPaymentNotificationReq(xmlRequest);
                PaymentResponse paymtResponse = new PaymentResponse();

                paymtResponse.setSessionId(paymtReq.getSessionId());
                paymtResponse.setRequestorId(paymtReq.getRequestorId());
                paymtResponse.setPhoneNumber(paymtReq.getPhoneNumber());
                paymtResponse.setMerchantCode(paymtReq.getMerchantCode());
                paymtResponse.setAmount(paymtReq.getAmount());
                paymtResponse.setResponseCode(USSDConstantValues.FORMAT_ERROR);

                response = marshPaymentResponse(paymtResponse);
                System.out.println("Invalid XML Request:::" + xmlRequest);
            }

            System.out.println("Returned reponse:::" + response);

            response = crypto.encrypt("XXX", response);

            System.out.println("Returned reponse:::" + response);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Checks whether the customer behind a masked account is enrolled. It resolves the masked
     * account to a full one as the payment flow does, runs a name enquiry for the account name,
     * and asks the registration verification service. API_CUST_NOT_ENROLLED becomes
     * USSD_CUST_NOT_ENROLLED with enrolment screens attached. Success is echoed with
     * SUCCESS_RESPONSE_CODE, and any other code is passed through.
     */
    protected String processCustomerRegistrationRequest(String encRequest) {

        String response = "";
        String xmlRequest = "";
        USSDRegistrationStatusResponse customerRegResponse;

        try {
            System.out.println("Request recieved  Reg:::" + encRequest);
            SSMCrytpoClass crypto = new SSMCrytpoClass();
            ServerConfig.LoadConfigParam();
            xmlRequest = crypto.decrypt(ServerConfig.CPAYNIBSSPublic(), encRequest);
            System.out.println("Request recieved  Reg:::" + xmlRequest);

            if (isCustomerRegRequestValid(xmlRequest)) {
                USSDRegistrationStatusRequest regRequest = unmarshCustomerRegRequest(xmlRequest);
                AuthenticationClient authClient = new AuthenticationClient();
                RegistrationStatusRequest regStatus = new RegistrationStatusRequest();
                RegistrationStatusResponse regResponse = new RegistrationStatusResponse();
                BankNIPTransaction nipNe = new BankNIPTransaction();
                BankNIPNEResponse neResponseObj = null;
                String neSession_id = "";

                ICADRequestManager icad = new ICADRequestManager();
                BVNRequestManager bvnManager = new BVNRequestManager();
                ArrayList arrBankAcct = icad.connect2HostBVNAcctList(bvnManager.fetchBVN(regRequest.getPhoneNumber()), regRequest.getFinancialInstitution());
                String custAcctNumber = "";
                System.out.println("arrBankAcct.size()  Reg:::" + arrBankAcct.size());
                for (int i = 0; i < arrBankAcct.size(); i++) {

                    String maskedAccountNo = icad.maskAcctNumber((String) arrBankAcct.get(i));
                    System.out.println("maskedAccountNo Reg:::" + maskedAccountNo);
                    System.out.println("regRequest.getAcctNumber  Reg:::" + regRequest.getAcctNumber());
                    if (regRequest.getAcctNumber().equals(maskedAccountNo)) {
                        custAcctNumber = (String) arrBankAcct.get(i);
                        regRequest.setAcctNumber(custAcctNumber);
                        break;
                    }

                }

                try {

                    ServerConfig.LoadConfigParam();
                    // The name enquiry session id is kept in neSession_id because the verification
                    // request below reuses it as its own session id.
                    neSession_id = util.generateSourceSessionID(ServerConfig.CPAYNIBSSPublic() + ServerConfig.CPAYNIBSSPublic());
                    neResponseObj = nipNe.doNameEnquiry(neSession_id, regRequest.getAcctNumber(), util.getNewBankCode(regRequest.getFinancialInstitution()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                regStatus.setAccountName(neResponseObj.getAccountName());
                // The verification receives the full account number when the masked one matched,
                // and otherwise the value from the request.
                regStatus.setAccountNumber(regRequest.getAcctNumber());
                regStatus.setFIInstitution(util.getNewBankCode(regRequest.getFinancialInstitution()));
                regStatus.setPayerPhoneNumber(regRequest.getPhoneNumber());
                regStatus.setProductCode("USSD");
                regStatus.setRequestorID(regRequest.getRequestorId());
                regStatus.setSessionID(neSession_id);

                try {
                    // A thrown verification error is printed, and regResponse keeps the object
                    // created above, whose code is then compared below.
                    regResponse = authClient.authenticate(regStatus, ServerConfig.USSDRegVerificationURL());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (regResponse.getResponseCode().equals(USSDConstantValues.API_CUST_NOT_ENROLLED)) {

                    // formatCustomerRegResponse parses the original XML, so the account number
                    // echoed is the one the caller sent, not the full number resolved above; the
                    // same holds for the two branches that follow.
                    customerRegResponse = formatCustomerRegResponse(xmlRequest, USSDConstantValues.USSD_CUST_NOT_ENROLLED);
                    response = marshCustomerRegResponse(customerRegResponse);
                } else if (regResponse.getResponseCode().equals(USSDConstantValues.SUCCESS_RESPONSE_CODE)) {

                    USSDRegistrationStatusRequest customerRegReq = unmarshCustomerRegRequest(xmlRequest);
                    customerRegResponse = new USSDRegistrationStatusResponse();

                    customerRegResponse.setPhoneNumber(customerRegReq.getPhoneNumber());
                    customerRegResponse.setRequestorId(customerRegReq.getRequestorId());
                    customerRegResponse.setRequestId(customerRegReq.getRequestId());
                    customerRegResponse.setAccountNumber(customerRegReq.getAcctNumber());
                    customerRegResponse.setFinancialInstitution(customerRegReq.getFinancialInstitution());
                    customerRegResponse.setResponseCode(USSDConstantValues.SUCCESS_RESPONSE_CODE);

                    response = marshCustomerRegResponse(customerRegResponse);

                } else {

                    USSDRegistrationStatusRequest customerRegReq = unmarshCustomerRegRequest(xmlRequest);
                    customerRegResponse = new USSDRegistrationStatusResponse();

                    customerRegResponse.setPhoneNumber(customerRegReq.getPhoneNumber());
                    customerRegResponse.setRequestorId(customerRegReq.getRequestorId());
                    customerRegResponse.setRequestId(customerRegReq.getRequestId());
                    customerRegResponse.setAccountNumber(customerRegReq.getAcctNumber());
                    customerRegResponse.setFinancialInstitution(customerRegReq.getFinancialInstitution());
                    customerRegResponse.setResponseCode(regResponse.getResponseCode());
                    response = marshCustomerRegResponse(customerRegResponse);

                }

            } else {
                USSDRegistrationStatusRequest customerRegReq = unmarshCustomerRegRequest(xmlRequest);
                customerRegResponse = new USSDRegistrationStatusResponse();

                customerRegResponse.setPhoneNumber(customerRegReq.getPhoneNumber());
                customerRegResponse.setRequestorId(customerRegReq.getRequestorId());
                customerRegResponse.setRequestId(customerRegReq.getRequestId());
                customerRegResponse.setAccountNumber(customerRegReq.getAcctNumber());
                customerRegResponse.setFinancialInstitution(customerRegReq.getFinancialInstitution());
                customerRegResponse.setResponseCode(USSDConstantValues.FORMAT_ERROR);
                response = marshCustomerRegResponse(customerRegResponse);
                System.out.println("Invalid XML Request:::" + xmlRequest);
            }

            System.out.println("Returned reponse:::" + response);

            response = crypto.encrypt("XXX", response);

            System.out.println("Returned reponse:::" + response);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Builds the biller information response: the biller's name and account from the store, and
     * one screen per stored validation parameter in the order returned. The success code is set
     * before the screens are built. An exception part way through therefore returns
     * SUCCESS_RESPONSE_CODE with no biller information, since that is attached only after the
     * loop.
     */
    protected USSDBillerInfoResponse formatBillerInfoResponse(String xmlRequest) {

        USSDBillerInfoResponse billerInfoResponse = new USSDBillerInfoResponse();
        com.obtelin.ussd.jaxb.biller.sub.BillerInformation billerInfo = new com.obtelin.ussd.jaxb.biller.sub.BillerInformation();
        Account acct = new Account();

        try {
            USSDBillerInfoRequest billerInfoReq = unmarshBillerInfoReq(xmlRequest);
            BillerInformation info = dbRequest.fetchBillerInformation(billerInfoReq.getBillerCode());

            billerInfoResponse.setBillerCode(billerInfoReq.getBillerCode());
            billerInfoResponse.setBillerName(info.getMerchantName());
            billerInfoResponse.setAmount(billerInfoReq.getAmount());
            billerInfoResponse.setPhoneNumber(billerInfoReq.getPhoneNumber());
            billerInfoResponse.setRequestorId(billerInfoReq.getRequestorId());
            billerInfoResponse.setRequestId(billerInfoReq.getRequestId());
            billerInfoResponse.setResponseCode(USSDConstantValues.SUCCESS_RESPONSE_CODE);

            acct.setBankCode(info.getInstitutionCode());
            acct.setAccountNumber(info.getAcctNumber());
            acct.setAccountName(info.getAcctName());

            List list = dbRequest.fetchBillerValidationParameters(billerInfoReq.getBillerCode());
            Screen screen;
            FormDetails form;
            ListItem item;
            ArrayList arrScreen = new ArrayList<Screen>();

            for (Object list1 : list) {

                screen = new Screen();
                form = new FormDetails();
                item = new ListItem();
                ArrayList arr = (ArrayList) list1;

                // Each entry is a two-element ArrayList holding the step as a String at index 0
                // and its FormParameters at index 1; the casts throw if the store returns another
                // shape.
                screen.setStep((String) arr.get(0));
                FormParameters formParam = (FormParameters) arr.get(1);
                form.setTitle(formParam.getTitle());
                form.setType(formParam.getType());
                form.setMaxLength(formParam.getMaxLength());

                // Only parameters with a non-empty list id get product entries; the others still
                // receive an empty ListItem, so every screen carries one.
                if (formParam.getListId() != null && !formParam.getListId().equals("")) {
                    ArrayList arrProduct = dbRequest.fetchProductList(formParam.getListId());
                    item.setItem(arrProduct);

                }

                form.setListItem(item);
                screen.setFormDetails(form);
                arrScreen.add(screen);

            }

            billerInfo.setScreen(arrScreen);
            billerInfo.setAccount(acct);

            billerInfoResponse.setBillerInformation(billerInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return billerInfoResponse;
    }

    /**
     * Lists each category returned by fetchBillerCategories, with its name and billers, in store
     * order; category codes are read as Strings.
     */
    protected USSDBillerListResponse formatBillerListResponse(String xmlRequest) {

        USSDBillerListResponse billerListResponse = new USSDBillerListResponse();
        Category category;
        CategoryList categoryList;

        try {
            USSDBillerListRequest billerListReq = unmarshBillerListReq(xmlRequest);
            billerListResponse.setRequestorId(billerListReq.getRequestorId());
            billerListResponse.setRequestId(billerListReq.getRequestId());
            billerListResponse.setResponseCode(USSDConstantValues.SUCCESS_RESPONSE_CODE);

            ArrayList arrCategory = dbRequest.fetchBillerCategories();
            ArrayList<Category> mainCategory = new ArrayList<>();

            for (int i = 0; i < arrCategory.size(); i++) {
                String catCode = (String) arrCategory.get(i);
                category = new Category();
                categoryList = new CategoryList();

                // Billers are fetched per category code, and the display name is looked up
                // separately for the same code.
                ArrayList<Biller> arrBiller = dbRequest.fetchBillerList(catCode);
                categoryList.setBiller(arrBiller);
                category.setCategoryName(dbRequest.getCategoryName(catCode));
                category.setCategoryList(categoryList);

                mainCategory.add(category);

            }

            billerListResponse.setCategory(mainCategory);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return billerListResponse;
    }

    /**
     * Builds customer information screens according to the transaction type. TRANSTYPE_BANK_LIST
     * gives a single LIST screen. TRANSTYPE_ACCOUNT_LIST gives one screen per stored registration
     * parameter of the institution. Any other type gives no screens but still carries
     * SUCCESS_RESPONSE_CODE.
     */
    protected USSDCustomerInfoResponse formatCustomerInfoResponse(String xmlRequest) {

        USSDCustomerInfoResponse customerInfoResponse = new USSDCustomerInfoResponse();
        com.obtelin.ussd.jaxb.reg.sub.CustomerInformation customerInfo = new com.obtelin.ussd.jaxb.reg.sub.CustomerInformation();

        try {
            USSDCustomerInfoRequest customerInfoReq = unmarshCustomerInfoReq(xmlRequest);

            customerInfoResponse.setPhoneNumber(customerInfoReq.getPhoneNumber());
            customerInfoResponse.setTransType(customerInfoReq.getTransType());
            customerInfoResponse.setFinancialInstitution(customerInfoReq.getFinancialInstitution());
            customerInfoResponse.setRequestorId(customerInfoReq.getRequestorId());
            customerInfoResponse.setRequestId(customerInfoReq.getRequestId());
            // The success code is set before the screens are built, so an exception while fetching
            // accounts returns the success code with no customer information, which is attached
            // only at the end.
            customerInfoResponse.setResponseCode(USSDConstantValues.SUCCESS_RESPONSE_CODE);

            ScreenReg screen;
            FormDetailsReg form;
            ListItemReg item;
            ArrayList arrScreen = new ArrayList<ScreenReg>();

            if (customerInfoReq.getTransType().equals(USSDConstantValues.TRANSTYPE_BANK_LIST)) {

                System.out.println("Forming Screens For Bank List");
                screen = new ScreenReg();
                form = new FormDetailsReg();
                item = new ListItemReg();

                screen.setStep("1");
                form.setTitle("BANK_LIST");
                form.setType("LIST");
                form.setMaxLength("");

                System.out.println("Forming Screens 1 " + screen.getStep());
                System.out.println("Forming Screens 2 " + form.getTitle());
                System.out.println("Forming Screens 3 " + form.getType());
                System.out.println("Forming Screens 4 " + form.getMaxLength());

                System.out.println("Fetching BankList from ICAD");

                ICADRequestManager icad = new ICADRequestManager();
                BVNRequestManager bvnManager = new BVNRequestManager();
                // The same XML is parsed as a USSDRegistrationStatusRequest here only to read the
                // phone number.
                USSDRegistrationStatusRequest regRequest = unmarshCustomerRegRequest(xmlRequest);
                ArrayList arrBanks = icad.connect2HostBVNBankUniqueList(bvnManager.fetchBVN(regRequest.getPhoneNumber()));
                ArrayList arrBankAcct;
                ArrayList<String> returnMaskedValues = new ArrayList<>();
                // Masked accounts from every bank in the unique bank list are joined in bank
                // order. Example: banks [b1, b2] holding two accounts and one account give three
                // masked values, with b1's two first. fetchBVN is called again for each bank.
                for (int i = 0; i < arrBanks.size(); i++) {

                    arrBankAcct = icad.connect2HostBVNAcctListMasked(bvnManager.fetchBVN(regRequest.getPhoneNumber()), (String) arrBanks.get(i));

                    for (int j = 0; j < arrBankAcct.size(); j++) {
                        returnMaskedValues.add((String) arrBankAcct.get(j));
                    }

                }

                // The items of the BANK_LIST screen are these masked account numbers, not bank
                // codes.
                item.setItem(returnMaskedValues);
                form.setListItem(item);

                screen.setFormDetails(form);
                arrScreen.add(screen);

            } else if (customerInfoReq.getTransType().equals(USSDConstantValues.TRANSTYPE_ACCOUNT_LIST)) {

                List list = dbRequest.fetchCustomerRegParameters(customerInfoReq.getFinancialInstitution());
                for (Object list1 : list) {

                    System.out.println("Forming Screens For Account List");
                    screen = new ScreenReg();
                    form = new FormDetailsReg();
                    item = new ListItemReg();

                    ArrayList arr = (ArrayList) list1;

                    screen.setStep((String) arr.get(0));
                    FormParameters formParam = (FormParameters) arr.get(1);
                    form.setTitle(formParam.getTitle());
                    form.setType(formParam.getType());
                    form.setMaxLength(formParam.getMaxLength());

                    System.out.println("Forming Screens 1 " + arr.get(0));
                    System.out.println("Forming Screens 2 " + formParam.getTitle());
                    System.out.println("Forming Screens 3 " + formParam.getType());
                    System.out.println("Forming Screens 4 " + formParam.getMaxLength());
                    System.out.println("Forming Screens 5 " + formParam.getListId());
                    // A parameter with a list id is filled with the customer's masked accounts at
                    // the requested institution; without one it keeps an empty item list.
                    if (formParam.getListId() != null && !formParam.getListId().equals("")) {
                        System.out.println("Inside  formParam.getListId()");
                        ICADRequestManager icad = new ICADRequestManager();
                        BVNRequestManager bvnManager = new BVNRequestManager();
                        USSDRegistrationStatusRequest regRequest = unmarshCustomerRegRequest(xmlRequest);
                        ArrayList arrProduct = icad.connect2HostBVNAcctListMasked(bvnManager.fetchBVN(regRequest.getPhoneNumber()), customerInfoReq.getFinancialInstitution());
                        item.setItem(arrProduct);
                    }

                    form.setListItem(item);
                    screen.setFormDetails(form);
                    arrScreen.add(screen);

                }

            }

            customerInfo.setScreen(arrScreen);
            customerInfoResponse.setCustomerInfo(customerInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return customerInfoResponse;
    }

    /**
     * Echoes the registration request with the response code chosen by the caller and attaches one
     * enrolment screen per stored enrolment parameter of the institution. Enrolment screens carry
     * an empty item list whatever list id the parameter has.
     */
    protected USSDRegistrationStatusResponse formatCustomerRegResponse(String xmlRequest, String response_code) {

        USSDRegistrationStatusResponse customerRegResponse = new USSDRegistrationStatusResponse();

        try {
            USSDRegistrationStatusRequest customerRegReq = unmarshCustomerRegRequest(xmlRequest);
            customerRegResponse.setPhoneNumber(customerRegReq.getPhoneNumber());
            customerRegResponse.setRequestorId(customerRegReq.getRequestorId());
            customerRegResponse.setRequestId(customerRegReq.getRequestId());
            customerRegResponse.setAccountNumber(customerRegReq.getAcctNumber());
            customerRegResponse.setFinancialInstitution(customerRegReq.getFinancialInstitution());
            customerRegResponse.setResponseCode(response_code);
            EnrolmentInformation enrol = new EnrolmentInformation();

            List list = dbRequest.fetchBankEnrolmentParameters(customerRegReq.getFinancialInstitution());
            ScreenReg screen;
            FormDetailsReg form;
            ListItemReg item;
            ArrayList arrScreen = new ArrayList<ScreenReg>();
            for (Object list1 : list) {

                System.out.println("Forming Screens For Account List");
                screen = new ScreenReg();
                form = new FormDetailsReg();
                item = new ListItemReg();

                ArrayList arr = (ArrayList) list1;

                screen.setStep((String) arr.get(0));
                FormParameters formParam = (FormParameters) arr.get(1);
                form.setTitle(formParam.getTitle());
                form.setType(formParam.getType());
                form.setMaxLength(formParam.getMaxLength());

                System.out.println("Forming Screens 1 " + arr.get(0));
                System.out.println("Forming Screens 2 " + formParam.getTitle());
                System.out.println("Forming Screens 3 " + formParam.getType());
                System.out.println("Forming Screens 4 " + formParam.getMaxLength());
                System.out.println("Forming Screens 5 " + formParam.getListId());
                form.setListItem(item);
                screen.setFormDetails(form);
                arrScreen.add(screen);

            }

            enrol.setScreen(arrScreen);
            customerRegResponse.setEnrolmentInfo(enrol);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return customerRegResponse;
    }

    /**
     * Parses the XML into a USSDBillerInfoRequest with a fresh JAXBContext on each call. On
     * failure it returns null instead of throwing, and the callers' getters then throw inside
     * their own try blocks.
     */
    private USSDBillerInfoRequest unmarshBillerInfoReq(String xmlRequest) {
        USSDBillerInfoRequest billerInfoReq = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(USSDBillerInfoRequest.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            // Unmarshalling with a declared type binds whatever root element is present to this
            // class, so the root element name is not checked; the other parse helpers behave the
            // same way.
            JAXBElement<USSDBillerInfoRequest> je = unmarshaller.unmarshal(streamSource, USSDBillerInfoRequest.class);
            billerInfoReq = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return billerInfoReq;
    }

    /**
     * Same pattern for biller validation requests. The validator, the process method and
     * eBillsPayV2PaymentValidation each parse the XML separately, so one validation call parses it
     * several times.
     */
    private USSDBillerValidationRequest unmarshBillerValidationReq(String xmlRequest) {
        USSDBillerValidationRequest billerValidationReq = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(USSDBillerValidationRequest.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            JAXBElement<USSDBillerValidationRequest> je = unmarshaller.unmarshal(streamSource, USSDBillerValidationRequest.class);
            billerValidationReq = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return billerValidationReq;
    }

    /**
     * Same pattern for biller list requests.
     */
    private USSDBillerListRequest unmarshBillerListReq(String xmlRequest) {

        USSDBillerListRequest billerListReq = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(USSDBillerListRequest.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            JAXBElement<USSDBillerListRequest> je = unmarshaller.unmarshal(streamSource, USSDBillerListRequest.class);
            billerListReq = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return billerListReq;
    }

    /**
     * Same pattern for bill payment requests; eBillsPayPaymentNotification also uses it to read
     * the validation reference and the payment items.
     */
    private USSDBillPaymentRequest unmarshBillerPaymentReq(String xmlRequest) {

        USSDBillPaymentRequest billerPaymentReq = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(USSDBillPaymentRequest.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            JAXBElement<USSDBillPaymentRequest> je = unmarshaller.unmarshal(streamSource, USSDBillPaymentRequest.class);
            billerPaymentReq = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return billerPaymentReq;
    }

    private USSDAuthResponse unmarshBankAuthInfoResponse(String xmlRequest) {
        USSDAuthResponse response = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(USSDAuthResponse.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            JAXBElement<USSDAuthResponse> je = unmarshaller.unmarshal(streamSource, USSDAuthResponse.class);
            response = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same pattern for customer information requests.
     */
    private USSDCustomerInfoRequest unmarshCustomerInfoReq(String xmlRequest) {

        USSDCustomerInfoRequest customerInfoReq = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(USSDCustomerInfoRequest.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            JAXBElement<USSDCustomerInfoRequest> je = unmarshaller.unmarshal(streamSource, USSDCustomerInfoRequest.class);
            customerInfoReq = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return customerInfoReq;
    }

    /**
     * Same pattern for payment notification requests.
     */
    private PaymentRequest unmarshPaymentNotificationReq(String xmlRequest) {

        PaymentRequest paymentNotificationReq = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(PaymentRequest.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            JAXBElement<PaymentRequest> je = unmarshaller.unmarshal(streamSource, PaymentRequest.class);
            paymentNotificationReq = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return paymentNotificationReq;
    }

    /**
     * Same pattern for registration status requests; formatCustomerInfoResponse also uses it to
     * read the phone number.
     */
    protected USSDRegistrationStatusRequest unmarshCustomerRegRequest(String xmlRequest) {

        USSDRegistrationStatusRequest customerRegReq = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(USSDRegistrationStatusRequest.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            JAXBElement<USSDRegistrationStatusRequest> je = unmarshaller.unmarshal(streamSource, USSDRegistrationStatusRequest.class);
            customerRegReq = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return customerRegReq;
    }

    /**
     * Parses the notification reply; a null return is what processBillerPaymentRequest logs as no
     * response.
     */
    protected CustomerInformationValidationResponse unmarsheBillsPaymentResponse(String xmlRequest) {
        CustomerInformationValidationResponse validationResp = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(CustomerInformationValidationResponse.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            StreamSource streamSource = new StreamSource(new StringReader(xmlRequest));

            JAXBElement<CustomerInformationValidationResponse> je = unmarshaller.unmarshal(streamSource, CustomerInformationValidationResponse.class);
            validationResp = je.getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return validationResp;
    }

    /**
     * Marshals with a fresh JAXBContext and logs the XML. If marshalling fails it returns the
     * empty string, which the caller then encrypts and returns like any other response.
     */
    private String marshBillerInfoResponse(USSDBillerInfoResponse billerInfoResponse) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(USSDBillerInfoResponse.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(billerInfoResponse, sw);
            System.out.println("BillerInfoResponse Response:::" + sw.toString());
            response = sw.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same pattern for biller validation responses.
     */
    private String marshBillerValidationResponse(USSDBillerValidationResponse billerValResponse) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(USSDBillerValidationResponse.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(billerValResponse, sw);
            System.out.println("USSDBillerValidationResponse Response:::" + sw.toString());
            response = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same pattern for biller list responses.
     */
    private String marshBillerListResponse(USSDBillerListResponse billerListResponse) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(USSDBillerListResponse.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(billerListResponse, sw);
            System.out.println("USSDBillerListResponse Response:::" + sw.toString());
            response = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    private String marshBankAuthInfoRequest(USSDAuthParam authParam) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(USSDAuthParam.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(authParam, sw);
            System.out.println("USSDAuthParam Request:::" + sw.toString());
            response = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same pattern for bill payment responses.
     */
    private String marshBillerPaymentResponse(USSDBillPaymentResponse billerPaymentResp) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(USSDBillPaymentResponse.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(billerPaymentResp, sw);
            System.out.println("USSDBillPaymentResponse Response:::" + sw.toString());
            response = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same pattern for customer information responses.
     */
    private String marshCustomerInfoResponse(USSDCustomerInfoResponse customerInfoResponse) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(USSDCustomerInfoResponse.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(customerInfoResponse, sw);
            System.out.println("USSDCustomerInfoResponse Response:::" + sw.toString());
            response = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same pattern for payment notification responses.
     */
    private String marshPaymentResponse(PaymentResponse notificationResponse) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(PaymentResponse.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(notificationResponse, sw);
            System.out.println("PaymentNotificationResponse Response:::" + sw.toString());
            response = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same pattern for registration status responses.
     */
    private String marshCustomerRegResponse(USSDRegistrationStatusResponse customerRegResponse) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(USSDRegistrationStatusResponse.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(customerRegResponse, sw);
            System.out.println("USSDRegistrationResponse Response:::" + sw.toString());
            response = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same pattern for the validation request built by eBillsPayPaymentNotification; its result
     * goes straight to billerValidation.
     */
    private String marshBillsPaymentValidation(CustomerInformationValidationRequest request) {
        String response = "";
        try {
            StringWriter sw = new StringWriter();
            JAXBContext jc = JAXBContext.newInstance(CustomerInformationValidationRequest.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(request, sw);
            System.out.println("CustomerInformationValidationRequest Request:::" + sw.toString());
            response = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * A non-empty biller code that is unknown throws IllegalArgumentException, which the catch
     * turns into false; an empty biller code skips that check. The field checks then stop at the
     * first failure, in the order amount, phone, requestor, unknown requestor, request id. A null
     * field or a failed parse throws and also yields false.
     */
    protected boolean isBillerInfoRequestValid(String xmlRequest) {
        boolean isXMLValid = true;

        try {
            USSDBillerInfoRequest billerInfoReq = unmarshBillerInfoReq(xmlRequest);
            //check for merchant...
            if (!billerInfoReq.getBillerCode().equals("")) {
                if (!dbRequest.doesMerchantExist(billerInfoReq.getBillerCode())) {
                    System.out.println("Merchant Code is empty/doesNotExist::::" + xmlRequest);
                    throw new IllegalArgumentException();
                }

            }

            if (billerInfoReq.getAmount().equals("")) {
                System.out.println("Amount is empty::" + xmlRequest);
                isXMLValid = false;
            } else if (billerInfoReq.getPhoneNumber().equals("")) {
                System.out.println("Phone Number is empty::" + xmlRequest);
                isXMLValid = false;
            } else if (billerInfoReq.getRequestorId().equals("")) {
                System.out.println("Requestor is empty::" + xmlRequest);
                isXMLValid = false;
            } else if (!billerInfoReq.getRequestorId().equals("")
                    && !dbRequest.doesRequestorExist(billerInfoReq.getRequestorId())) {
                System.out.println("Requestor is empty/doesNotExist::::" + xmlRequest);
                isXMLValid = false;
            } else if (billerInfoReq.getRequestId().equals("")) {
                System.out.println("Request Id is empty::" + xmlRequest);
                isXMLValid = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isXMLValid = false;
        }

        return isXMLValid;
    }

    /**
     * Follows the same rules as isBillerInfoRequestValid but without the amount check, so an empty
     * amount passes here.
     */
    protected boolean isBillerValidationRequestValid(String xmlRequest) {
        boolean isXMLValid = true;

        try {

            USSDBillerValidationRequest billerValidationReq = unmarshBillerValidationReq(xmlRequest);

            if (!billerValidationReq.getBillerCode().equals("")) {
                //check for merchant...
                if (!dbRequest.doesMerchantExist(billerValidationReq.getBillerCode())) {
                    System.out.println("Merchant Code is empty/doesNotExist::::" + xmlRequest);
                    throw new IllegalArgumentException();
                }

            }

            // The checks stop at the first failure, in the order phone, requestor, unknown
            // requestor, request id.
            if (billerValidationReq.getPhoneNumber().equals("")) {
                System.out.println("Phone Number is empty::" + xmlRequest);
                isXMLValid = false;
            } else if (billerValidationReq.getRequestorId().equals("")) {
                System.out.println("Requestor is empty::" + xmlRequest);
                isXMLValid = false;
            } else if (!billerValidationReq.getRequestorId().equals("")
                    && !dbRequest.doesRequestorExist(billerValidationReq.getRequestorId())) {
                System.out.println("Requestor is empty/doesNotExist::::" + xmlRequest);
                isXMLValid = false;
            } else if (billerValidationReq.getRequestId().equals("")) {
                System.out.println("Request Id is empty::" + xmlRequest);
                isXMLValid = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isXMLValid = false;
        }

        return isXMLValid;
    }

    /**
     * Checks only the requestor and the request id; no biller code is involved.
     */
    protected boolean isBillerListRequestValid(String xmlRequest) {
        boolean isXMLValid = true;

        try {
            USSDBillerListRequest billerListReq = unmarshBillerListReq(xmlRequest);

            if (billerListReq.getRequestorId().equals("")) {
                System.out.println("Requestor is empty::" + xmlRequest);
                isXMLValid = false;
            } else if (!billerListReq.getRequestorId().equals("")
                    && !dbRequest.doesRequestorExist(billerListReq.getRequestorId())) {
                System.out.println("Requestor is empty/doesNotExist::::" + xmlRequest);
                isXMLValid = false;
            } else if (billerListReq.getRequestId().equals("")) {
                System.out.println("Request Id is empty::" + xmlRequest);
                isXMLValid = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isXMLValid = false;
        }

        return isXMLValid;
    }

    /**
     * The requestor's existence is checked last, only after amount, phone, requestor id and
     * request id are all non-empty; an unknown requestor gives false there without throwing.
     */
    protected boolean isBillerPaymentRequestValid(String xmlRequest) {
        boolean isXMLValid = true;

        try {
            USSDBillPaymentRequest billerPaymentReq = unmarshBillerPaymentReq(xmlRequest);
            //check for merchant...
            if (!billerPaymentReq.getBillerCode().equals("")) {
                if (!dbRequest.doesMerchantExist(billerPaymentReq.getBillerCode())) {
                    System.out.println("Merchant Code is empty/doesNotExist::::" + billerPaymentReq.getRequestId());
                    throw new IllegalArgumentException();
                }
            }
            if (billerPaymentReq.getAmount().equals("")) {
                System.out.println("Amount is empty::" + billerPaymentReq.getRequestId());
                isXMLValid = false;
            } else if (billerPaymentReq.getPhoneNumber().equals("")) {
                System.out.println("PhoneNumber is empty::" + billerPaymentReq.getRequestId());
                isXMLValid = false;
            } else if (billerPaymentReq.getRequestorId().equals("")) {
                System.out.println("RequestorId is empty::" + billerPaymentReq.getRequestId());
                isXMLValid = false;
            } else if (billerPaymentReq.getRequestId().equals("")) {
                System.out.println("RequestId is empty::" + billerPaymentReq.getRequestorId());
                isXMLValid = false;
            } else {
                //check for Requestor
                if (!billerPaymentReq.getRequestorId().equals("")) {
                    if (!dbRequest.doesRequestorExist(billerPaymentReq.getRequestorId())) {
                        System.out.println("Requestor is empty/doesNotExist::::" + billerPaymentReq.getRequestId());
                        isXMLValid = false;
                    }

                }
            }

        } catch (Exception e) {

            e.printStackTrace();
            isXMLValid = false;
        }

        return isXMLValid;
    }

    /**
     * Here an unknown requestor throws before any emptiness check, so it yields false whatever the
     * other fields hold; an empty requestor id skips the lookup and then fails the later empty
     * check.
     */
    protected boolean isCustomerInfoRequestValid(String xmlRequest) {
        boolean isXMLValid = true;

        try {

            USSDCustomerInfoRequest customerInfoReq = unmarshCustomerInfoReq(xmlRequest);

            if (!customerInfoReq.getRequestorId().equals("")) {
                if (!dbRequest.doesRequestorExist(customerInfoReq.getRequestorId())) {
                    System.out.println("Requestor is empty/doesNotExist::::" + xmlRequest);
                    throw new IllegalArgumentException();
                }
            }

            if (customerInfoReq.getPhoneNumber().equals("")) {
                isXMLValid = false;
                System.out.println("Phone Number is empty::::" + xmlRequest);
            } else if (customerInfoReq.getTransType().equals("")) {
                isXMLValid = false;
                System.out.println("TransType is empty::::" + xmlRequest);
            } else if (customerInfoReq.getRequestorId().equals("")) {
                isXMLValid = false;
                System.out.println("RequestorId is empty::::" + xmlRequest);
            } else if (customerInfoReq.getRequestId().equals("")) {
                isXMLValid = false;
                System.out.println("RequestId is empty::::" + xmlRequest);
            }

        } catch (Exception e) {

            e.printStackTrace();
            isXMLValid = false;
        }

        return isXMLValid;
    }

    /**
     * Checks session id, phone, merchant code and amount, in that order; the request id is not
     * checked for this request type.
     */
    protected boolean isPaymentNotificationRequestValid(String xmlRequest) {
        boolean isXMLValid = true;

        try {
            PaymentRequest paymentReq = unmarshPaymentNotificationReq(xmlRequest);

            // An unknown requestor throws before the field checks and yields false; an empty
            // requestor id is accepted, since none of the later checks test it.
            if (!paymentReq.getRequestorId().equals("")) {

                if (!dbRequest.doesRequestorExist(paymentReq.getRequestorId())) {
                    System.out.println("Requestor is empty/doesNotExist::::" + xmlRequest);
                    throw new IllegalArgumentException();
                }

            }

            if (paymentReq.getSessionId().equals("")) {
                isXMLValid = false;
                System.out.println("SessionId is empty::::" + xmlRequest);
            } else if (paymentReq.getPhoneNumber().equals("")) {
                isXMLValid = false;
                System.out.println("Phone Number is empty::::" + xmlRequest);
            } else if (paymentReq.getMerchantCode().equals("")) {
                isXMLValid = false;
                System.out.println("MerchantCode is empty::::" + xmlRequest);
            } else if (paymentReq.getAmount().equals("")) {
                isXMLValid = false;
                System.out.println("Amount is empty::::" + xmlRequest);
            }

        } catch (Exception e) {

            e.printStackTrace();
            isXMLValid = false;
        }

        return isXMLValid;
    }

    /**
     * Adds the account number and the institution to the common checks; the account is the masked
     * value the caller sends, which processCustomerRegistrationRequest resolves later.
     */
    protected boolean isCustomerRegRequestValid(String xmlRequest) {
        boolean isXMLValid = true;

        try {

            USSDRegistrationStatusRequest regRequest = unmarshCustomerRegRequest(xmlRequest);
            if (!regRequest.getRequestorId().equals("")) {

                if (!dbRequest.doesRequestorExist(regRequest.getRequestorId())) {
                    System.out.println("Requestor is empty/doesNotExist::::" + xmlRequest);
                    throw new IllegalArgumentException();
                }

            }

            // The checks stop at the first empty field, in the order phone, requestor id, request
            // id, account number, institution.
            if (regRequest.getPhoneNumber().equals("")) {
                isXMLValid = false;
                System.out.println("Phone Number is empty::::" + xmlRequest);
            } else if (regRequest.getRequestorId().equals("")) {
                isXMLValid = false;
                System.out.println("Requestor Id is empty::::" + xmlRequest);
            } else if (regRequest.getRequestId().equals("")) {
                isXMLValid = false;
                System.out.println("Request Id is empty::::" + xmlRequest);
            } else if (regRequest.getAcctNumber().equals("")) {
                isXMLValid = false;
                System.out.println("User Account Name is empty::::" + xmlRequest);
            } else if (regRequest.getFinancialInstitution().equals("")) {
                isXMLValid = false;
                System.out.println("Bank code is empty::::" + xmlRequest);
            }

        } catch (Exception e) {

            e.printStackTrace();
            isXMLValid = false;
        }

        return isXMLValid;
    }

    /**
     * Publishes USSDOperations on the port given.
     */
    public static void main(String[] args) throws JAXBException {
        // args[0] must be an integer port; a missing or non-numeric argument throws before
        // anything is published.
        new USSDOperations(Integer.parseInt(args[0])).publish();
    }

}
