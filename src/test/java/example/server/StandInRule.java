/*
 * A JUnit rule. Before each test it starts a StandInServer on a free port with a new temporary
 * data folder and changes three JVM-wide settings; after the test it undoes each of them. server
 * stays null until before() has run, so tests may read it only inside a test body.
 */
package example.server;

import com.google.common.util.concurrent.MoreExecutors;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** Runs the stand-in for www.server.example, points the JVM's HTTPS proxy at it, trusts its certificate and runs AsyncTasks in place. */
public class StandInRule extends ExternalResource {

	public StandInServer server;
	private final TemporaryFolder data = new TemporaryFolder();
	/**
	 * This is captured when the rule is constructed, before before() replaces the default, so
	 * after() can put the original factory back.
	 */
	private final SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();

	@Override
	protected void before() throws Throwable {
		data.create();
		// Port 0 lets the system choose a free port, which getPort() then reads back for the proxy
		// property.
		server = new StandInServer(0, data.getRoot());
		server.start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + server.getPort());
		HttpsURLConnection.setDefaultSSLSocketFactory(server.getSSLContext().getSocketFactory());
		// With a direct executor, AsyncTask background work runs on the calling thread, so a test
		// sees its results without waiting.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
		data.delete();
	}
}
