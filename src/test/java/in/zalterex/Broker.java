package in.zalterex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

/**
 * Debian's mosquitto on 127.0.0.1 with TLS on the cloud port 8885 and the hub port 1883, as the
 * app connects (always ssl://), with a self-signed certificate made here that this JVM trusts.
 */
public final class Broker {

    private final Process process;

    private Broker(Process process) {
        this.process = process;
    }

    public static Broker start() throws Exception {
        File dir = Files.createTempDirectory("broker").toFile();
        File key = new File(dir, "key.pem");
        File cert = new File(dir, "cert.pem");
        // -nodes leaves the key unencrypted, so mosquitto reads it without a passphrase.
        run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key.getPath(),
                "-out", cert.getPath(), "-days", "2", "-subj", "/CN=127.0.0.1");
        // As root, mosquitto drops to its own user, which must read the key.
        for (File f : new File[] {dir, key, cert}) {
            f.setReadable(true, false);
            // Everyone may read the files, but only the folder is made executable, so it can be
            // entered while the files stay non-executable.
            f.setExecutable(f.isDirectory(), false);
        }
        File conf = new File(dir, "mosquitto.conf");
        // allow_anonymous lets clients connect without credentials; both listeners share the one
        // certificate and key.
        StringBuilder text = new StringBuilder("allow_anonymous true\n");
        for (int port : new int[] {8885, 1883}) {
            text.append("listener ").append(port).append(" 127.0.0.1\n")
                    .append("certfile ").append(cert.getPath()).append('\n')
                    .append("keyfile ").append(key.getPath()).append('\n');
        }
        Files.write(conf.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Process process = new ProcessBuilder("mosquitto", "-c", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "mosquitto.log")).start();

        KeyStore trust = KeyStore.getInstance("PKCS12");
        // Loading with null creates an empty key store, which receives only the broker's
        // certificate.
        trust.load(null, null);
        try (InputStream in = new FileInputStream(cert)) {
            trust.setCertificateEntry("broker", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File store = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(store)) {
            trust.store(out, "changeit".toCharArray());
        }
        // The default trust store is read when the default SSLContext is first made, so these
        // properties take effect only if no TLS connection was made earlier in this JVM. From then
        // on, only the broker's certificate is trusted by default.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("zalterex.mqtt.host", "127.0.0.1");

        // Polls for up to ten seconds, with a 200 ms connect timeout and 50 ms pauses, and fails
        // early if mosquitto has exited. Only port 8885 is probed.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 8885), 200);
                break;
            } catch (Exception e) {
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("mosquitto did not start; see " + dir + "/mosquitto.log", e);
                }
                Thread.sleep(50);
            }
        }
        return new Broker(process);
    }

    public void stop() throws InterruptedException {
        process.destroy();
        // Waiting for exit frees the ports before another start can try to bind them.
        process.waitFor();
    }

    private static void run(String... command) throws Exception {
        // The tool's output is discarded; only the exit code decides success.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }
}
