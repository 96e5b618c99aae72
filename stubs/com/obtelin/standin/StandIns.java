/*
 * Runs local HTTP servers and one socket server that answer the service's outgoing calls from
 * stubs/standin-data.properties and the request itself, so the service can run on one machine.
 * Each HTTP server binds to the host, port and path of the matching URL in ussd.properties. URLs
 * that share a port share one server, with one context per path. An answer of null is sent as a
 * 404, and a thrown exception as a 500 with an empty body. Registration and paid mandates change
 * the accounts loaded from the account.* keys in place, so pass codes, registration flags and
 * balances carry over between requests for the life of the JVM; validated sessions are kept the
 * same way. The NIP listener binds port "30" plus BankNIPTransaction.NIP_PORT (3040) on
 * CPAYHostIP(). It answers one XML message per connection, one connection at a time, on a single
 * thread.
 */
package com.obtelin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtelin.ussd.nip.BankNIPTransaction;
import com.obtelin.ussd.util.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-ins for the outside servers that the service talks to, so that it can be tried and tested
 * on one machine: the BVN short-code server, ICAD (HTTPS, with the key store of the JVM), the
 * bank's authentication, registration and registration-status servers, eBillsPay, and the NIP
 * bank client. Each listens where the service's settings point, and answers from
 * stubs/standin-data.properties and the request; what it doesn't know gets a failing code.
 */
public class StandIns {

    static final String OK = "00", UNKNOWN = "07", WRONG = "55", NOT_ENROLLED = "25", NO_FUNDS = "51", FORMAT_ERROR = "30";
    static final int BVN = 0, BANK = 1, NAME = 2, PASS_CODE = 3, DOB = 4, REGISTERED = 5, BALANCE = 6;

    static final Properties data = new Properties();
    /** Account number to BVN, bank, name, pass code, DOB, registered (Y/N), balance. */
    static final Map<String, String[]> accounts = new TreeMap<>();
    /** The sessions that eBillsPay validated, with the request that it validated. */
    public static final Map<String, String> ebillsSessions = new ConcurrentHashMap<>();
    /** The HTTP servers, by port. */
    public static final Map<Integer, HttpServer> servers = new HashMap<>();
    public static ServerSocket nip;

    interface Answer {
        /** The answer's body, or null for a 404. */
        String apply(HttpExchange exchange, String body) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        try (FileReader in = new FileReader("stubs/standin-data.properties")) {
            data.load(in);
        }
        for (String name : data.stringPropertyNames()) {
            if (name.startsWith("account.")) {
                accounts.put(name.substring("account.".length()), data.getProperty(name).split(","));
            }
        }
        ServerConfig.LoadConfigParam();
        serve(ServerConfig.BVNShortCodeURL(), StandIns::bvn);
        serve(ServerConfig.hostICADURL(), StandIns::icad);
        serve(ServerConfig.USSDBankAuthURL(), StandIns::authenticate);
        serve(ServerConfig.USSDRegistrationURL(), StandIns::register);
        serve(ServerConfig.USSDRegVerificationURL(), StandIns::registrationStatus);
        startEBills();
        startNIP();
        System.out.println("Stand-ins started");
    }

    private static void serve(String url, Answer answer) throws Exception {
        URI uri = new URI(url);
        HttpServer server = servers.get(uri.getPort());
        if (server == null) {
            InetSocketAddress address = new InetSocketAddress(uri.getHost(), uri.getPort());
            if ("https".equals(uri.getScheme())) {
                HttpsServer httpsServer = HttpsServer.create(address, 0);
                httpsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
                server = httpsServer;
            } else {
                server = HttpServer.create(address, 0);
            }
            server.start();
            servers.put(uri.getPort(), server);
        }
        server.createContext(uri.getPath(), exchange -> {
            int status = 500;
            String body = "";
            try {
                body = answer.apply(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                status = body == null ? 404 : 200;
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** BVN short code: the BVN of ?phoneNumber=. */
    static String bvn(HttpExchange exchange, String body) {
        String query = exchange.getRequestURI().getQuery();
        return data.getProperty("phone." + query.substring(query.indexOf('=') + 1));
    }

    /** ICAD: for each {bvn, bankCode} asked, the accounts linked to the BVN (at that bank, if given). */
    static String icad(HttpExchange exchange, String body) {
        if (!ServerConfig.apiKey().equals(exchange.getRequestHeaders().getFirst("apiKey"))
                || !ServerConfig.apiCode().equals(exchange.getRequestHeaders().getFirst("apiCode"))) {
            return null;
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
            String bvn = text(element.getAsJsonObject(), "bvn");
            String bankCode = text(element.getAsJsonObject(), "bankCode");
            accounts.forEach((number, account) -> {
                if (account[BVN].equals(bvn) && (bankCode.isEmpty() || account[BANK].equals(bankCode))) {
                    answer.add(icadAccount(OK, account[BANK], number));
                }
            });
        }
        if (answer.size() == 0) {
            answer.add(icadAccount(UNKNOWN, "", ""));
        }
        return answer.toString();
    }

    private static JsonObject icadAccount(String status, String bankCode, String accountNumber) {
        JsonObject account = new JsonObject();
        account.addProperty("status", status);
        account.addProperty("bankCode", bankCode);
        account.addProperty("accountNumber", accountNumber);
        return account;
    }

    /** The bank's authentication: the pass code of a registered account. */
    static String authenticate(HttpExchange exchange, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String[] account = accounts.get(text(request, "accountNumber"));
        if (account == null) {
            return responseCode(UNKNOWN);
        }
        if (!"Y".equals(account[REGISTERED])) {
            return responseCode(NOT_ENROLLED);
        }
        return responseCode(account[PASS_CODE].equals(text(request, "passCode")) ? OK : WRONG);
    }

    /** The bank's registration: with the account's DOB, the account takes the new pass code. */
    static String register(HttpExchange exchange, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String[] account = accounts.get(text(request, "accountNumber"));
        JsonObject param = request.getAsJsonObject("params").getAsJsonObject("param");
        if (account == null) {
            return responseCode(UNKNOWN);
        }
        if (!"DOB".equals(text(param, "name")) || !account[DOB].equals(text(param, "value"))) {
            return responseCode(WRONG);
        }
        account[PASS_CODE] = text(request, "passcode");
        account[REGISTERED] = "Y";
        return responseCode(OK);
    }

    static String registrationStatus(HttpExchange exchange, String body) {
        String[] account = accounts.get(text(JsonParser.parseString(body).getAsJsonObject(), "accountNumber"));
        return responseCode(account == null ? UNKNOWN : "Y".equals(account[REGISTERED]) ? OK : NOT_ENROLLED);
    }

    private static String responseCode(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", code);
        return answer.toString();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    /**
     * eBillsPay: a ValidationRequest passes for a known biller id whose records (and Amount) are
     * all filled, and opens a session; a CustomerInformationValidationRequest (the last-step
     * notification) passes for a session that was validated.
     */
    static String ebills(HttpExchange exchange, String body) throws Exception {
        Element root = parse(body);
        if (root.getTagName().equals("ValidationRequest")) {
            String required = data.getProperty("ebills." + text(root, "billerId"));
            Set<String> records = new HashSet<>();
            NodeList recordList = root.getElementsByTagName("validationRecord");
            for (int i = 0; i < recordList.getLength(); i++) {
                Element record = (Element) recordList.item(i);
                if (!text(record, "value").isEmpty()) {
                    records.add(text(record, "name"));
                }
            }
            String code = required == null ? UNKNOWN : records.containsAll(Arrays.asList((required + ",Amount").split(","))) ? OK : WRONG;
            String sessionId = "";
            if (code.equals(OK)) {
                sessionId = "EB" + System.nanoTime();
                ebillsSessions.put(sessionId, body);
            }
            return "<ValidationResponse><validationHeader><sessionId>" + sessionId + "</sessionId><responseCode>" + code
                    + "</responseCode></validationHeader></ValidationResponse>";
        }
        String sessionId = text(root, "SessionId");
        return "<CustomerInformationValidationResponse><SessionId>" + sessionId + "</SessionId><ResponseCode>"
                + (ebillsSessions.containsKey(sessionId) ? OK : UNKNOWN) + "</ResponseCode></CustomerInformationValidationResponse>";
    }

    public static void startEBills() throws Exception {
        serve(ServerConfig.eBillsValidationURL(), StandIns::ebills);
    }

    /** The NIP bank client, on the socket that BankClientConnection opens for BankNIPTransaction. */
    public static void startNIP() throws Exception {
        ServerSocket server = new ServerSocket(Integer.parseInt("30" + BankNIPTransaction.NIP_PORT), 50,
                InetAddress.getByName(ServerConfig.CPAYHostIP()));
        nip = server;
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    socket.getOutputStream().write(nipAnswer(socket.getInputStream()).getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads one message, up to the end of its XML, and answers a name enquiry with the account's
     * name, a mandate with 00 when it has all its required elements and the debit account holds
     * the amount (which it then pays).
     */
    private static String nipAnswer(InputStream in) throws Exception {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        Element root = null;
        while (root == null) {
            int read = in.read(buffer);
            if (read < 0) {
                return "";
            }
            message.write(buffer, 0, read);
            try {
                root = parse(message.toString(StandardCharsets.UTF_8));
            } catch (org.xml.sax.SAXException incomplete) {
                // read on
            }
        }
        if (root.getTagName().equals("NESingleRequest")) {
            String[] account = accounts.get(text(root, "AccountNumber"));
            return "<NESingleResponse><AccountName>" + (account == null ? "" : account[NAME]) + "</AccountName><ResponseCode>"
                    + (account == null ? UNKNOWN : OK) + "</ResponseCode></NESingleResponse>";
        }
        boolean complete = true;
        for (String required : new String[] { "SessionID", "DestinationInstitutionCode", "ChannelCode", "Amount", "DebitAccountName",
                "DebitAccountNumber" }) {
            complete &= !text(root, required).isEmpty();
        }
        String[] account = accounts.get(text(root, "DebitAccountNumber"));
        String code = complete ? UNKNOWN : FORMAT_ERROR;
        if (complete && account != null) {
            BigDecimal balance = new BigDecimal(account[BALANCE]);
            BigDecimal amount = new BigDecimal(text(root, "Amount"));
            code = balance.compareTo(amount) < 0 ? NO_FUNDS : OK;
            if (code.equals(OK)) {
                account[BALANCE] = balance.subtract(amount).toPlainString();
            }
        }
        return "<MandateAdviceResponse><ResponseCode>" + code + "</ResponseCode></MandateAdviceResponse>";
    }

    private static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    private static String text(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

}
