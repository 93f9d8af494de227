package example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's server www.server.example (UpdateMail, ChangeMail, SendMail,
 * MainActivity.getTextFromServer). It does the work on this machine, keeping plain files in its
 * data folder: gallerylockbg/register.php stores the device by its android id (devices/),
 * gallerylockhindroid/updatemail.php changes a registered device's e-mail, and
 * gallerylockhindroid/sendmail.php appends the mail to outbox.txt. All parameters come Base64
 * encoded; the first line of an answer is "200" on success. The app's URLs stay as they are: set
 * the JVM's http.proxyHost/http.proxyPort to 127.0.0.1 and this server's port.
 *
 * Start: java -cp target/classes example.server.StandInServer [port] [data folder]
 */
public class StandInServer {

	private final HttpServer server;
	private final File devices;
	private final File outbox;

	public StandInServer(int port, File dataDir) throws IOException {
		devices = new File(dataDir, "devices");
		devices.mkdirs();
		outbox = new File(dataDir, "outbox.txt");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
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
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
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

	// Decodes the Base64 query parameters and writes the answer; a bad request gets 400 and "0".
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
								new String(Base64.getDecoder().decode(pair.substring(eq + 1)), StandardCharsets.UTF_8));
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
		System.out.println("Stand-in for www.server.example on 127.0.0.1:" + port + ", data in " + data.getAbsolutePath());
	}
}
