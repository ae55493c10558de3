/*
 * Stand-in for the TLS of the https hosts the app writes out in full (part of the backend stand-in). Those come
 * through the proxy setting as a proxy CONNECT: the server's listening socket answers it 200 and hands the tunnel
 * to MockWebServer as TLS, with a certificate for the requested host signed by a CA made at run time (its key is
 * kept in this JVM's memory only), so the request inside is served by the same handlers as a full-host http URL. Any other
 * connection is handed on as it came. Only the start's and the tests' JVM trusts CA (AppEnvironment).
 */
package com.velmerio.keeprunning.server;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class TlsTunnel extends ServerSocketFactory {
    private static final HeldCertificate AUTHORITY = authority();
    /** The stand-in's CA, made at run time; the certificates of the hosts are signed by it. */
    public static final X509Certificate CA = AUTHORITY.certificate();
    private static final Map<String, SSLSocketFactory> HOSTS = new ConcurrentHashMap<>();

    @Override
    public ServerSocket createServerSocket() throws IOException {
        return new ServerSocket() {
            @Override
            public Socket accept() throws IOException {
                while (true) {
                    Connection connection = new Connection();
                    implAccept(connection);
                    try {
                        return connection.served();
                    } catch (IOException | RuntimeException e) {
                        BackendServer.log("tunnel failed: " + e);
                        connection.close();
                    }
                }
            }
        };
    }

    @Override
    public ServerSocket createServerSocket(int port) throws IOException {
        return createServerSocket(port, 50, null);
    }

    @Override
    public ServerSocket createServerSocket(int port, int backlog) throws IOException {
        return createServerSocket(port, backlog, null);
    }

    @Override
    public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
        ServerSocket socket = createServerSocket();
        socket.bind(new InetSocketAddress(address, port), backlog);
        return socket;
    }

    /** An accepted connection; the byte read ahead to tell a CONNECT is given back to the server. */
    private static final class Connection extends Socket {
        private PushbackInputStream in;

        @Override
        public synchronized InputStream getInputStream() throws IOException {
            if (in == null) {
                in = new PushbackInputStream(super.getInputStream());
            }
            return in;
        }

        /** For a CONNECT, answered here: the tunnel as TLS for the requested host. Else this connection. */
        Socket served() throws IOException {
            int first;
            setSoTimeout(500); // a client sends at once; one that doesn't is no CONNECT
            try {
                first = getInputStream().read();
            } catch (SocketTimeoutException e) {
                return this;
            } finally {
                setSoTimeout(0);
            }
            if (first != 'C') {
                if (first >= 0) {
                    in.unread(first);
                }
                return this;
            }
            StringBuilder head = new StringBuilder("C");
            while (head.indexOf("\r\n\r\n") < 0) {
                int c = in.read();
                if (c < 0) {
                    throw new EOFException("CONNECT cut short");
                }
                head.append((char) c);
            }
            String host = head.toString().split(" ")[1].replaceFirst(":\\d+$", "");
            BackendServer.log("CONNECT " + host);
            getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            getOutputStream().flush();
            SSLSocket tls = (SSLSocket) HOSTS.computeIfAbsent(host, TlsTunnel::serverFor).createSocket(this, host, getPort(), true);
            tls.setUseClientMode(false);
            return tls;
        }
    }

    /**
     * One CA for the whole JVM: each Robolectric sandbox (a test with native graphics has its own) loads this class
     * anew, but the JVM's trust store, read once, holds the CA of the first.
     */
    private static HeldCertificate authority() {
        String pem = System.getProperty("keeprunning.standin.ca");
        if (pem == null) {
            HeldCertificate made = new HeldCertificate.Builder().certificateAuthority(0)
                    .commonName("KeepRunning stand-in CA").build();
            pem = made.certificatePem() + made.privateKeyPkcs8Pem();
            System.setProperty("keeprunning.standin.ca", pem);
        }
        return HeldCertificate.decode(pem);
    }

    /** TLS server side for one host: its certificate, signed by the CA. */
    private static SSLSocketFactory serverFor(String host) {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(host).signedBy(AUTHORITY).build();
        return new HandshakeCertificates.Builder().heldCertificate(certificate, CA).build().sslSocketFactory();
    }
}
