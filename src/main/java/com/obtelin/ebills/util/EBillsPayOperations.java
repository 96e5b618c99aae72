package com.obtelin.ebills.util;

import com.obtelin.ussd.util.ServerConfig;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Client of eBillsPay for the CustomerInformationValidationRequest messages.
 */
public class EBillsPayOperations {

    /**
     * Sends the request XML to eBillsPay and returns its XML answer, or "" when there is none.
     */
    public String billerValidation(String xmlRequest) {
        String response = "";
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            ServerConfig.LoadConfigParam();
            HttpPost post = new HttpPost(ServerConfig.eBillsValidationURL());
            post.setEntity(new StringEntity(xmlRequest, ContentType.APPLICATION_XML));
            response = EntityUtils.toString(httpClient.execute(post).getEntity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
