package example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's server www.server.example (UpdateMail, ChangeMail, SendMail,
 * MainActivity.getTextFromServer). It does the work on this machine, keeping plain files in its
 * data folder: gallerylockbg/register.php stores the device by its android id (devices/),
 * gallerylockhindroid/updatemail.php changes a registered device's e-mail, and
 * gallerylockhindroid/sendmail.php appends the mail to outbox.txt. All parameters come Base64
 * encoded, then escaped for the query string; the first line of an answer is "200" on success.
 * The app's https URLs stay as they are: this server's port is a proxy that tunnels CONNECT
 * www.server.example:443 to its HTTPS side, so set the JVM's https.proxyHost/https.proxyPort to
 * 127.0.0.1 and this port, and trust its certificate for www.server.example, made once by keytool
 * into server.p12 in the data folder (password "stand-in"; getSSLContext() trusts it).
 *
 * Start: java -cp target/classes example.server.StandInServer [port] [data folder]
 */
public class StandInServer {

	private final HttpsServer server;
	private final ServerSocket proxy;
	private final SSLContext ssl;
	private final File devices;
	private final File outbox;

	public StandInServer(int port, File dataDir) throws IOException {
		devices = new File(dataDir, "devices");
		devices.mkdirs();
		outbox = new File(dataDir, "outbox.txt");
		ssl = sslContext(new File(dataDir, "server.p12"));
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		server.createContext("/gallerylockbg/register.php", new Handler() {
			@Override
			String answer(Map<String, String> p) throws IOException {
				Properties device = new Properties();
				device.putAll(p);
				save(p.get("androidid"), device);
				return "200";
			}
		});
		server.createContext("/gallerylockhindroid/updatemail.php", new Handler() {
			@Override
			String answer(Map<String, String> p) throws IOException {
				Properties device = getDevice(p.get("androidid"));
				if (device == null) {
					return "404\nUnknown device";
				}
				device.setProperty("emailid", p.get("newemailid"));
				save(p.get("androidid"), device);
				return "200";
			}
		});
		server.createContext("/gallerylockhindroid/sendmail.php", new Handler() {
			@Override
			String answer(Map<String, String> p) throws IOException {
				Writer out = new FileWriter(outbox, StandardCharsets.UTF_8, true);
				out.write("To: " + p.get("to") + "\nSubject: " + p.get("subject") + "\nApp: " + p.get("appname")
						+ "\n\n" + p.get("desc") + "\n.\n");
				out.close();
				return "200";
			}
		});
	}

	public void start() {
		server.start();
		daemon(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket client = proxy.accept();
						daemon(new Runnable() {
							@Override
							public void run() {
								tunnel(client);
							}
						});
					}
				} catch (IOException closed) {
					// stop() closed the proxy
				}
			}
		});
	}

	public void stop() {
		close(proxy);
		server.stop(0);
	}

	public int getPort() {
		return proxy.getLocalPort();
	}

	public SSLContext getSSLContext() {
		return ssl;
	}

	public File getOutbox() {
		return outbox;
	}

	// The stored fields of a registered device (the register.php parameter names), or null.
	public synchronized Properties getDevice(String androidId) throws IOException {
		File file = deviceFile(androidId);
		if (!file.exists()) {
			return null;
		}
		Properties device = new Properties();
		InputStream in = new FileInputStream(file);
		device.load(in);
		in.close();
		return device;
	}

	private synchronized void save(String androidId, Properties device) throws IOException {
		OutputStream out = new FileOutputStream(deviceFile(androidId));
		device.store(out, "www.server.example stand-in: device");
		out.close();
	}

	private File deviceFile(String androidId) throws IOException {
		return new File(devices, URLEncoder.encode(androidId, "UTF-8") + ".properties");
	}

	private static final char[] PASSWORD = "stand-in".toCharArray();

	// A key and certificate for www.server.example, made by keytool on first use.
	private static SSLContext sslContext(File keys) throws IOException {
		try {
			if (!keys.exists()) {
				Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
						"-keyalg", "EC", "-alias", "server", "-dname", "CN=www.server.example",
						"-ext", "SAN=dns:www.server.example", "-validity", "3650", "-storetype", "PKCS12",
						"-keystore", keys.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(keys);
			store.load(in, PASSWORD);
			in.close();
			KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			km.init(store, PASSWORD);
			TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tm.init(store);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
			return context;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	private static void daemon(Runnable job) {
		Thread thread = new Thread(job);
		thread.setDaemon(true);
		thread.start();
	}

	// Answers a CONNECT to www.server.example:443 and pipes the connection to the HTTPS side.
	private void tunnel(final Socket client) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			int c;
			while (!head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0) {
				head.append((char) c);
			}
			if (!head.toString().startsWith("CONNECT www.server.example:443 ")) {
				client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				client.close();
				return;
			}
			final Socket target = new Socket("127.0.0.1", server.getAddress().getPort());
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(new Runnable() {
				@Override
				public void run() {
					pipe(target, client);
				}
			});
			pipe(client, target);
		} catch (IOException e) {
			close(client);
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) >= 0; ) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// one side closed
		}
		close(from);
		close(to);
	}

	private static void close(Closeable socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	// Decodes the escaped Base64 query parameters and writes the answer; a bad request gets 400 and "0".
	private abstract class Handler implements HttpHandler {

		abstract String answer(Map<String, String> params) throws IOException;

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			int status = 200;
			String body;
			try {
				Map<String, String> params = new HashMap<String, String>();
				String query = exchange.getRequestURI().getRawQuery();
				for (String pair : (query == null ? "" : query).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						params.put(pair.substring(0, eq),
								new String(Base64.getDecoder().decode(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")), StandardCharsets.UTF_8));
					}
				}
				synchronized (StandInServer.this) {
					body = answer(params);
				}
			} catch (RuntimeException e) {
				status = 400;
				body = "0";
			}
			byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "data");
		new StandInServer(port, data).start();
		System.out.println("Stand-in for www.server.example: proxy on 127.0.0.1:" + port + ", data and server.p12 in "
				+ data.getAbsolutePath());
	}
}
