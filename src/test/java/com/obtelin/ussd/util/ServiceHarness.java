package com.obtelin.ussd.util;

import com.obtelin.standin.StandIns;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Starts, once for all tests, the test database from the shipped schema, the stand-ins and the
 * service as main does; then sends requests as a caller does: encrypted, in a SOAP call.
 */
public class ServiceHarness {

    static final String PORT = "18080";
    private static boolean started;

    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        ServerConfig.LoadConfigParam();
        SecuredData secured = new SecuredData();
        secured.setKey();
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://" + ServerConfig.DBIp() + "/?allowMultiQueries=true",
                ServerConfig.DBUsername(), secured.decrypt(ServerConfig.DBPassword()))) {
            String db = ServerConfig.DBName();
            conn.createStatement().execute("DROP DATABASE IF EXISTS " + db + "; CREATE DATABASE " + db + "; USE " + db + ";\n"
                    + new String(Files.readAllBytes(Paths.get("src/main/resources/ussd-schema.sql"))));
        }
        StandIns.main(new String[0]);
        USSDProcessor.main(new String[] { PORT });
        started = true;
    }

    /** Sends the request XML to the web method and returns the decrypted reply ("" for none). */
    static String call(String method, String xml) throws Exception {
        String body = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:u=\"http://util.ussd.obtelin.com/\"><s:Body><u:"
                + method + "><arg0>" + new SSMCrytpoClass().encrypt(ServerConfig.CPAYNIBSSPublic(), xml) + "</arg0></u:" + method + "></s:Body></s:Envelope>";
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + PORT + "/NIBSSUSSDPayment/USSDOperations"))
                .header("Content-Type", "text/xml").POST(HttpRequest.BodyPublishers.ofString(body)).build();
        String reply = tag(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body(), "return");
        return reply.isEmpty() ? "" : new SSMCrytpoClass().decrypt("XXX", reply);
    }

    /** An XML element from name and value pairs; a value that starts with "<" goes in as XML. */
    static String xml(String root, String... pairs) {
        StringBuilder xml = new StringBuilder("<" + root + ">");
        for (int i = 0; i < pairs.length; i += 2) {
            xml.append("<").append(pairs[i]).append(">").append(pairs[i + 1]).append("</").append(pairs[i]).append(">");
        }
        return xml.append("</").append(root).append(">").toString();
    }

    /** Item elements from title and value pairs. */
    static String items(String... pairs) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            items.append(xml("Item", "Title", pairs[i], "Value", pairs[i + 1]));
        }
        return items.toString();
    }

    /** The text of the first element of that name, or "". */
    static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        return start < 0 ? "" : xml.substring(start + name.length() + 2, xml.indexOf("</" + name + ">", start));
    }

}
