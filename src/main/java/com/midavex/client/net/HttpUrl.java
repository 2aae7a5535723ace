package com.midavex.client.net;

/**
 * Server addresses. The base URL can be pointed elsewhere (e.g. a local server) with the system
 * property midavex.base.url; it must end with "/".
 */
public class HttpUrl {
    public static class BaseURL {
        public static String baseUrl = System.getProperty("midavex.base.url", "https://api.midavex.example/");
    }
}
