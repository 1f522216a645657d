/*
 * Stand-in for the maker's update server (https://updates.example/update/<synth code>), which
 * cannot be had. It answers every /update/ request with the JSON file it is given, read anew for
 * each request, over HTTPS on the loopback's port 443 with a self-signed key that the JDK's keytool
 * makes at its start. Beside that key it writes, into the folder it is given, what a run needs to
 * reach it without any change of the program's address:
 *   hosts            -Djdk.net.hosts.file=<folder>/hosts (updates.example on the loopback)
 *   truststore.p12   -Djavax.net.ssl.trustStore=<folder>/truststore.p12
 *                    -Djavax.net.ssl.trustStorePassword=changeit
 * Usage: java updateserver.UpdateServer <json file> <folder>; port 443 needs root.
 */
package updateserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer {

	public static final String HOST = "updates.example";

	private static final String PASSWORD = "changeit";

	private UpdateServer() {
	}

	public static void main(String[] args) throws Exception {
		Path folder = Paths.get(args[1]).toAbsolutePath();
		start(Paths.get(args[0]).toAbsolutePath(), folder);
		System.out.println("Serving " + args[0] + " at https://" + HOST + "/update/; run with -Djdk.net.hosts.file="
				+ folder.resolve("hosts") + " -Djavax.net.ssl.trustStore=" + folder.resolve("truststore.p12")
				+ " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
	}

	/**
	 * Makes the key, the trust store and the hosts file in the folder, and starts serving.
	 */
	public static HttpsServer start(Path json, Path folder) throws Exception {
		Files.createDirectories(folder);
		Path key = folder.resolve("server.p12");
		Path certificate = folder.resolve("server.cer");
		Path trustStore = folder.resolve("truststore.p12");
		Files.deleteIfExists(key);
		Files.deleteIfExists(trustStore);
		keytool("-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-validity", "2", "-dname", "CN=" + HOST, "-ext",
				"SAN=dns:" + HOST, "-keystore", key.toString());
		keytool("-exportcert", "-alias", HOST, "-keystore", key.toString(), "-file", certificate.toString());
		keytool("-importcert", "-noprompt", "-alias", HOST, "-file", certificate.toString(), "-keystore",
				trustStore.toString());
		InetAddress loopback = InetAddress.getLoopbackAddress();
		Files.write(folder.resolve("hosts"), (loopback.getHostAddress() + " " + HOST + "\n").getBytes(StandardCharsets.US_ASCII));

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(key.toFile())) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/update/", exchange -> {
			System.out.println("Update server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
			byte[] body = Files.readAllBytes(json);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static void keytool(String... args) throws Exception {
		String[] command = new String[args.length + 5];
		command[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
		System.arraycopy(args, 0, command, 1, args.length);
		System.arraycopy(new String[] { "-storetype", "PKCS12", "-storepass", PASSWORD }, 0, command, args.length + 1, 4);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (process.waitFor() != 0) {
			throw new IllegalStateException("keytool " + args[0] + " failed: " + output);
		}
	}
}
