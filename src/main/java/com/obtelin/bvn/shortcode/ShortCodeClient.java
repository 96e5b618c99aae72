package com.obtelin.bvn.shortcode;

import com.obtelin.ussd.util.ServerConfig;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Client of the BVN short-code server, which knows the BVN linked to a phone number.
 */
public class ShortCodeClient {

    /**
     * Returns the BVN linked to the phone number, or "" when the server knows none or can't be
     * reached.
     */
    public String connect2Host(String phoneNumber) {
        String bvn = "";
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            ServerConfig.LoadConfigParam();
            HttpGet get = new HttpGet(new URIBuilder(ServerConfig.BVNShortCodeURL()).addParameter("phoneNumber", phoneNumber).build());
            HttpResponse response = httpClient.execute(get);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                bvn = EntityUtils.toString(response.getEntity()).trim();
            }
            System.out.println("BVN found for phone number::" + !bvn.isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bvn;
    }

}
