/*
 * Stand-in for the TLS of the https hosts the app writes out in full (part of the backend stand-in). Those come
 * through the proxy setting as a proxy CONNECT: the server's listening socket answers it 200 and hands the tunnel
 * to MockWebServer as TLS, with a certificate for the requested host signed by a CA made at run time (no key is
 * kept anywhere), so the request inside is served by the same handlers as a full-host http URL. Any other
 * connection is handed on as it came. Only the start's and the tests' JVM trusts CA (AppEnvironment).
 */
package com.velmerio.keeprunning.server;

import java.io.ByteArrayInputStream;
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
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

public final class TlsTunnel extends ServerSocketFactory {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis());
    private static final KeyPair CA_KEYS = keyPair();
    private static final KeyPair HOST_KEYS = keyPair();
    /** The stand-in's CA, made at run time; the certificates of the hosts are signed by it. */
    public static final X509Certificate CA = certificate("KeepRunning stand-in CA", CA_KEYS.getPublic());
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

    /** TLS server side for one host: its certificate, signed by CA. */
    private static SSLSocketFactory serverFor(String host) {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry(host, HOST_KEYS.getPrivate(), PASSWORD, new Certificate[]{certificate(host, HOST_KEYS.getPublic()), CA});
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("TLS for " + host, e);
        }
    }

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A certificate signed by the CA's key: the CA's own (a CA, named name) or a host's (for that DNS name). */
    private static X509Certificate certificate(String name, PublicKey key) {
        try {
            boolean ca = key == CA_KEYS.getPublic();
            long now = System.currentTimeMillis();
            AlgorithmIdentifier ecdsa = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
            V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
            tbs.setSerialNumber(new ASN1Integer(SERIAL.incrementAndGet()));
            tbs.setIssuer(new X500Name("CN=KeepRunning stand-in CA"));
            tbs.setSubject(new X500Name("CN=" + name));
            tbs.setStartDate(new Time(new Date(now - 86_400_000L)));
            tbs.setEndDate(new Time(new Date(now + 365 * 86_400_000L)));
            tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getEncoded()));
            tbs.setSignature(ecdsa);
            ExtensionsGenerator extensions = new ExtensionsGenerator();
            if (ca) {
                extensions.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            } else {
                extensions.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, name)));
            }
            tbs.setExtensions(extensions.generate());
            TBSCertificate body = tbs.generateTBSCertificate();
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(CA_KEYS.getPrivate());
            signature.update(body.getEncoded(ASN1Encoding.DER));
            byte[] der = new DERSequence(new ASN1Encodable[]{body, ecdsa, new DERBitString(signature.sign())}).getEncoded(ASN1Encoding.DER);
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        } catch (Exception e) {
            throw new IllegalStateException("certificate for " + name, e);
        }
    }
}
