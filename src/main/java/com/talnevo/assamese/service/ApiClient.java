package com.talnevo.assamese.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the one Retrofit that every request shares. The server's address is the system property
 * api.base.url, which defaults to a server on this machine.
 */
public class ApiClient {

    public static final String BASE_URL = "http://127.0.0.1:8080/";
    /**
     * Built on the first getClient call and kept for the life of the process. Setting api.base.url
     * after that has no effect.
     */
    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads cannot each build their own client.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // The scalars converter comes first so that String replies are read as plain text;
            // every other type goes to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", BASE_URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
