package com.talnevo.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;

import org.junit.Test;

/**
 * The shared client reads String replies as plain text and models through Gson, from the server
 * that its setting names.
 */
public class ApiClientTest extends ServerTest {

    @Test
    public void oneClientReadsTextAndModelsFromTheSetServer() throws Exception {
        // Every call returns the same instance.
        assertSame(ApiClient.getClient(), ApiClient.getClient());
        assertEquals(System.getProperty("api.base.url"), ApiClient.getClient().baseUrl().toString());
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Compared as a String: the scalars converter passes the body through as text instead of
        // giving it to Gson.
        assertEquals("2", apiService.getUserId("dev-2").execute().body());
        // Films is the second category in the test data.
        assertEquals("Films", apiService.getCategories3().execute().body().get(1).getTitle());
    }
}
