package com.velmerio.keeprunning.start;

import com.velmerio.keeprunning.server.BackendServer;

import java.lang.reflect.Field;

/**
 * The host's settings, made before the app starts: the backend stand-in on 127.0.0.1, the app's base URLs
 * (ServerUrl's non-final fields) pointed at it, and the JVM's proxy pointed at it for hosts the code writes
 * out in full, so that no run or test reaches another address.
 */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static BackendServer prepare() throws Exception {
        BackendServer server = BackendServer.shared();
        server.store.reset();
        String port = String.valueOf(server.port());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "localhost|127.*");
        try {
            Class<?> urls = Class.forName("com.velmerio.keeprunning.app.ServerUrl");
            set(urls, "BASE_URL", server.baseUrl());
            set(urls, "BASE_URL_WS", server.baseWsUrl());
            set(urls, "BASE_URL_SEARCH", "http://" + server.hostAndPort());
        } catch (ClassNotFoundException e) {
            System.out.println("[start] ServerUrl is still out of the build");
        }
        return server;
    }

    private static void set(Class<?> c, String name, String value) throws Exception {
        Field f = c.getField(name);
        f.set(null, value);
    }
}
