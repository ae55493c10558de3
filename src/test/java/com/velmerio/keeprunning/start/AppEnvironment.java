package com.velmerio.keeprunning.start;

import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.TlsTunnel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's settings, made before the app starts: the backend stand-in on 127.0.0.1, the app's base URLs
 * (ServerUrl's non-final fields) pointed at it, and the JVM's proxy pointed at it for hosts the code writes
 * out in full, so that no run or test reaches another address.
 */
public final class AppEnvironment {
    private static boolean caTrusted;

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
        trustStandInCa();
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

    /**
     * The Application posts a task that runs a nested Looper.loop() on the main thread (its crash guard,
     * installRtcNetworkReceiverCrashGuard). Under Robolectric the host itself drives the main looper, so such a
     * loop would never return: that one task is taken off the queue before the looper first runs.
     */
    public static void dropNestedMainLoop() throws Exception {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        Field next = Message.class.getDeclaredField("next");
        next.setAccessible(true);
        List<Message> guards = new ArrayList<>();
        for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
            Runnable r = m.getCallback();
            if (r != null && r.getClass().getEnclosingMethod() != null
                    && "installRtcNetworkReceiverCrashGuard".equals(r.getClass().getEnclosingMethod().getName())) {
                guards.add(m);
            }
        }
        Method remove = MessageQueue.class.getDeclaredMethod("removeMessages", Handler.class, Runnable.class, Object.class);
        remove.setAccessible(true);
        for (Message m : guards) {
            remove.invoke(queue, m.getTarget(), m.getCallback(), null);
        }
    }

    /**
     * Compose runs its recompositions and frames through one process-wide dispatcher bound to the main thread's
     * Choreographer. Between tests the host clears the main queue, so a frame or dispatch the last test had asked
     * for is dropped while its "scheduled" marks stay set, and no later test would get a frame. The marks are
     * cleared before each test.
     */
    public static void wakeCompose() throws Exception {
        Class<?> ui = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher");
        Object companion = ui.getField("Companion").get(null);
        kotlin.coroutines.CoroutineContext main =
                (kotlin.coroutines.CoroutineContext) companion.getClass().getMethod("getMain").invoke(companion);
        Object dispatcher = main.get(kotlin.coroutines.ContinuationInterceptor.Key);
        for (String mark : new String[]{"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
            Field f = ui.getDeclaredField(mark);
            f.setAccessible(true);
            f.setBoolean(dispatcher, false);
        }
        Field choreographer = ui.getDeclaredField("choreographer");
        choreographer.setAccessible(true);
        Field frameScheduled = android.view.Choreographer.class.getDeclaredField("mFrameScheduled");
        frameScheduled.setAccessible(true);
        frameScheduled.setBoolean(choreographer.get(dispatcher), false);
    }

    /** The phone's media store, with a few pictures in its camera folder (MediaStoreProvider). */
    public static void installMediaStore() {
        MediaStoreProvider.install(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * https hosts come to the stand-in as proxy CONNECTs and get certificates from its CA (TlsTunnel): this JVM's
     * default trust store is made to hold that CA only (OkHttp, HttpsURLConnection and Conscrypt read it).
     */
    private static void trustStandInCa() throws Exception {
        if (caTrusted) {
            return;
        }
        caTrusted = true;
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in-ca", TlsTunnel.CA);
        File file = File.createTempFile("stand-in-ca", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
    }

    private static void set(Class<?> c, String name, String value) throws Exception {
        Field f = c.getField(name);
        f.set(null, value);
    }
}
