/*
 * Queries the ICAD service over HTTPS with JSON bodies for the banks and accounts linked to a BVN.
 * Each public method wraps a BVNICADRequest in a one-element list, serializes it with Gson and
 * posts it through connect2Host. The reply then goes to one of three parsers: unique whitelisted
 * bank codes, masked account numbers prefixed with the bank code, or plain account numbers. Every
 * stage catches and prints its exceptions, so callers get an empty or partial list rather than an
 * exception.
 */
package com.obtelin.ussd.util;

import com.google.gson.Gson;
import com.obtelin.ussd.icad.BVNICADRequest;
import com.obtelin.ussd.icad.BVNICADResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

public class ICADRequestManager {

    /*
     This method takes the BVN as Argument and send as request to ICAD To 
     fetch Bank list.
     */
    public ArrayList connect2HostBVNBankUniqueList(String bvn) {
        // Stays empty unless both the call and the parse complete.
        ArrayList arrayBank = new ArrayList();
        String respString = "";
        try {
            System.out.println("Recieved BVN request::" + bvn);
            // Built with the BVN alone, unlike the account-list requests, which also pass a bank
            // code.
            BVNICADRequest bvnICADReq = new BVNICADRequest(bvn);

            List<BVNICADRequest> listDetail = new ArrayList<BVNICADRequest>();
            listDetail.add(bvnICADReq);
            Gson gson = new Gson();
            // Even a single request is sent as a JSON array, in the form [{...}].
            String _detailString = gson.toJson(listDetail);

            StringEntity postingString = new StringEntity(_detailString);//gson.tojson() converts your pojo to json
            System.out.println("Request to ICAD::" + _detailString);
            try {
                respString = connect2Host(postingString);
                arrayBank = parseBVNResponseBankList(respString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayBank;
    }

    /*
     This method takes the BVN  and Bank Code as Arguments and send as request to ICAD To 
     fetch Account list.
     */
    public ArrayList connect2HostBVNAcctListMasked(String bvn, String bankCode) {
        ArrayList arrayBank = new ArrayList();
        String respString = "";
        try {
            System.out.println("Recieved BVN request::" + bvn);
            BVNICADRequest bvnICADReq = new BVNICADRequest(bvn,bankCode);

            List<BVNICADRequest> listDetail = new ArrayList<BVNICADRequest>();
            listDetail.add(bvnICADReq);
            Gson gson = new Gson();
            String _detailString = gson.toJson(listDetail);

            StringEntity postingString = new StringEntity(_detailString);//gson.tojson() converts your pojo to json
            System.out.println("Request to ICAD::" + _detailString);
            try {
                respString = connect2Host(postingString);
                
                // bankCode is passed on so that each masked entry can be labelled with it.
                arrayBank = parseBVNResponseAcctListMasked(respString,bankCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayBank;
    }

    /*
     This method takes the BVN  and Bank Code as Arguments and send as request to ICAD To 
     fetch Account list.
     */
    public ArrayList connect2HostBVNAcctList(String bvn, String bankCode) {
        ArrayList arrayBank = new ArrayList();
        String respString = "";
        try {
            System.out.println("Recieved BVN request::" + bvn);
            BVNICADRequest bvnICADReq = new BVNICADRequest(bvn,bankCode);

            List<BVNICADRequest> listDetail = new ArrayList<BVNICADRequest>();
            listDetail.add(bvnICADReq);
            Gson gson = new Gson();
            String _detailString = gson.toJson(listDetail);

            StringEntity postingString = new StringEntity(_detailString);//gson.tojson() converts your pojo to json
            System.out.println("Request to ICAD::" + _detailString);
            try {
                respString = connect2Host(postingString);

                // Unlike the masked variant, this returns the raw account numbers with no bank
                // code attached.
                arrayBank = parseBVNResponseAcctList(respString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayBank;
    }

    /**
     * Posts the payload with apiKey and apiCode headers taken from ServerConfig, and returns the
     * first line of a 200 reply.
     */
    private String connect2Host(StringEntity payLoad) {
        String respString = "";
        ClientConnectionManager ccm = null;
        try {
            // The config is reloaded and a new connection manager is built on every call, so
            // nothing is reused between requests.
            ServerConfig.LoadConfigParam();
            String _url = ServerConfig.hostICADURL();

            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            SchemeRegistry registry = new SchemeRegistry();
            // Port 5035 is the scheme's default and is used only when the ICAD URL names no port.
            registry.register(new Scheme("https", 5035, sf));
            ccm = new PoolingClientConnectionManager(registry);

            DefaultHttpClient httpClient = new DefaultHttpClient(ccm);

            HttpPost post = new HttpPost(_url);
            post.setHeader("Content-type", "application/json");

            post.setHeader("apiKey", ServerConfig.apiKey());
            post.setHeader("apiCode", ServerConfig.apiCode());
            post.setEntity(payLoad); //send the payLoad to host
            HttpResponse response = httpClient.execute(post);

            StatusLine statusLine = response.getStatusLine();
            // Any status other than 200 leaves respString empty, so the parsers then return empty
            // lists.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                InputStream _stream = response.getEntity().getContent(); //get response stream  
                InputStreamReader reader = new InputStreamReader(_stream); //wrap the stream in a reader
                BufferedReader rd = new BufferedReader(reader);
                // Only the first line of the body is read, so the reply must be JSON on one line.
                respString = rd.readLine();
                
                System.out.println("Response status: "+statusLine.getStatusCode()+ " Response from ICAD::" + respString);

            } else { //if HTTPStatus is not OK
                String reason = statusLine.getReasonPhrase();
                System.out.println("Response status: "+statusLine.getStatusCode() +" Reason::"+reason);  
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // closes the connection and its response stream
            if (ccm != null) {
                ccm.shutdown();
            }
        }
        // Returns the first body line, or an empty string after a non-200 status or an exception.
        return respString;
    }

    //parse response for Bank List
    private ArrayList parseBVNResponseBankList(String jsonString) {
        ArrayList fiList = new ArrayList();
        try {
            Gson gson = new Gson();
            // An empty reply parses to null and a malformed one throws; both cases end in the
            // catch, which returns the list as it stands.
            BVNICADResponse[] bvnICADResponse = gson.fromJson(jsonString, BVNICADResponse[].class);
            ArrayList whiteList = whiteList();
            for (BVNICADResponse bvnICADResponse1 : bvnICADResponse) {

                // An entry is kept only if its status is the success code, its bank code is not
                // yet in the list and that code is whitelisted. For example, successful entries
                // for 057, 057 and 123 give [057].
                if (!jsonString.isEmpty() && bvnICADResponse1.getStatus().equals(USSDConstantValues.SUCCESS_RESPONSE_CODE) && !fiList.contains(bvnICADResponse1.getBankCode()) && whiteList.contains(bvnICADResponse1.getBankCode())) {
                    fiList.add(bvnICADResponse1.getBankCode());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fiList;
    }

    //parse response for account list, masking each account number
    private ArrayList parseBVNResponseAcctListMasked(String jsonString,String bankCode) {
        ArrayList acctList = new ArrayList();
        try {
            Gson gson = new Gson();
            BVNICADResponse[] bvnICADResponse = gson.fromJson(jsonString, BVNICADResponse[].class);

            for (BVNICADResponse bvnICADResponse1 : bvnICADResponse) {

                if (!jsonString.isEmpty() && bvnICADResponse1.getStatus().equals(USSDConstantValues.SUCCESS_RESPONSE_CODE)) {
                    // Each entry becomes bankCode::masked; for example, bank 057 with account
                    // 0123456789 gives 057::012***789.
                    acctList.add(bankCode+"::"+ maskAcctNumber(bvnICADResponse1.getAccountNumber()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return acctList;
    }

    //parse response for account list spread over the same bank
    private ArrayList parseBVNResponseAcctList(String jsonString) {
        ArrayList acctList = new ArrayList();
        try {
            Gson gson = new Gson();
            BVNICADResponse[] bvnICADResponse = gson.fromJson(jsonString, BVNICADResponse[].class);

            for (BVNICADResponse bvnICADResponse1 : bvnICADResponse) {

                if (!jsonString.isEmpty() && bvnICADResponse1.getStatus().equals(USSDConstantValues.SUCCESS_RESPONSE_CODE)) {
                    // Keeps the account numbers of successful entries in reply order, duplicates
                    // included.
                    acctList.add(bvnICADResponse1.getAccountNumber());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return acctList;
    }

    /**
     * Keeps characters 0-2 and 7 onward and puts three stars in place of the four characters 3-6,
     * so a ten-digit number comes back nine characters long.
     */
    protected String maskAcctNumber(String acctNumber) {
        String maskVal = "***";
        // Needs at least seven characters; a shorter value makes substring throw, and the calling
        // parser then returns only the entries added before it.
        acctNumber = acctNumber.substring(0, 3) + maskVal + acctNumber.substring(7);
        return acctNumber;
    }

    /**
     * Builds a new list of thirteen codes on each call. Matching uses String equality, so codes
     * need their leading zeros; for example, "70" does not match "070".
     */
    protected ArrayList whiteList() {
        ArrayList<String> arrList = new ArrayList<String>();

        arrList.add("070"); //fidelity
        arrList.add("063"); //diamond(access)
        arrList.add("232"); //sterling
        arrList.add("215");// unity BANK Plc
        arrList.add("035"); // wema
        arrList.add("057"); // Zenith
        arrList.add("050"); // Ecobank
        arrList.add("032"); // Unionb

        arrList.add("221"); // stanbic

        arrList.add("076"); // Polaris Bank Limited
        arrList.add("044"); //Access Bank
        arrList.add("030");
        arrList.add("023"); // Citibank Nigeria Limited


        return arrList;

    }

}
