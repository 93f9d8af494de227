package example.server;

import com.google.common.util.concurrent.MoreExecutors;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the stand-in for www.server.example, points the JVM's HTTP proxy at it and runs AsyncTasks in place. */
public class StandInRule extends ExternalResource {

	public StandInServer server;
	private final TemporaryFolder data = new TemporaryFolder();

	@Override
	protected void before() throws Throwable {
		data.create();
		server = new StandInServer(0, data.getRoot());
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		data.delete();
	}
}
