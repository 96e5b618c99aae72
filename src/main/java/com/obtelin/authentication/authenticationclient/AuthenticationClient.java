/*
 * Three overloads named authenticate differ only in their request and response types, and each
 * hands its request to one generic post helper. The helper turns the request into JSON with Gson,
 * sends it through a new HTTP client, and maps the reply body back onto the class the overload
 * asked for. No state is kept between calls, so the methods may be called in any order, and I/O
 * failures reach the caller as IOException.
 */
package com.obtelin.authentication.authenticationclient;

import com.google.gson.Gson;
import com.obtelin.merchantpay.dto.AuthenticationRequest;
import com.obtelin.merchantpay.dto.AuthenticationResponse;
import com.obtelin.merchantpay.dto.RegistrationRequest;
import com.obtelin.merchantpay.dto.RegistrationResponse;
import com.obtelin.merchantpay.dto.RegistrationStatusRequest;
import com.obtelin.merchantpay.dto.RegistrationStatusResponse;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Client of the bank's authentication, registration and registration-status servers: each request
 * is posted as JSON to the URL given, and the bank's JSON answer is read into the response.
 */
public class AuthenticationClient {

    public AuthenticationResponse authenticate(AuthenticationRequest request, String url) throws IOException {
        return post(request, url, AuthenticationResponse.class);
    }

    public RegistrationResponse authenticate(RegistrationRequest request, String url) throws IOException {
        return post(request, url, RegistrationResponse.class);
    }

    public RegistrationStatusResponse authenticate(RegistrationStatusRequest request, String url) throws IOException {
        return post(request, url, RegistrationStatusResponse.class);
    }

    /**
     * Creates a fresh Gson and a fresh default client on every call. Try-with-resources closes the
     * client when the block ends, so the reply body is read in full inside the block.
     */
    private <T> T post(Object request, String url, Class<T> responseType) throws IOException {
        Gson gson = new Gson();
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(gson.toJson(request), ContentType.APPLICATION_JSON));
            // Gson fills only the fields present in the JSON. Any field the answer lacks keeps the
            // default set by the response class, so a missing code stays "".
            return gson.fromJson(EntityUtils.toString(httpClient.execute(post).getEntity()), responseType);
        }
    }

}
