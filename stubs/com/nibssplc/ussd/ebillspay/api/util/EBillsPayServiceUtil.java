package com.nibssplc.ussd.ebillspay.api.util;

import com.nibssplc.ussd.ebillspay.api.dto.response.ValidationResponse;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for NIBSS's eBillsPay client library, which no registry serves: the client that posts a
 * validation request to eBillsPay at the URL given and reads its answer.
 */
public class EBillsPayServiceUtil {

    private final String url;

    public EBillsPayServiceUtil(String url) {
        this.url = url;
    }

    /**
     * Posts the ValidationRequest XML for the institution; a request that gets no readable answer
     * returns a response with an empty code.
     */
    public ValidationResponse doValidation(String institutionCode, String xmlRequest) {
        ValidationResponse response = new ValidationResponse();
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(url);
            post.setHeader("InstitutionCode", institutionCode);
            post.setEntity(new StringEntity(xmlRequest, ContentType.APPLICATION_XML));
            String answer = EntityUtils.toString(httpClient.execute(post).getEntity());
            response = JAXB.unmarshal(new StringReader(answer), ValidationResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
