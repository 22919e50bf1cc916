package FenriZa;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Runs the web application from its own web.xml and pages in Jetty on a free port, with a Derby
 * home of its own under target/, and talks to it as a browser does: one instance is one browser,
 * keeping its session cookie.
 */
public class WebApp {

	private static Server server;
	private static String base;
	private final CookieManager cookies = new CookieManager();
	public int status;

	/**
	 * synchronized so that browsers starting on several threads still share one server.
	 */
	public static synchronized String base() throws Exception {
		if (server == null) {
			// This must be set before the server starts so Derby keeps its files under target/.
			System.setProperty("derby.system.home", new File("target/test-derby").getAbsolutePath());
			// Port 0 lets the system pick a free port, which is read back below.
			server = new Server(new java.net.InetSocketAddress("127.0.0.1", 0));
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			// Classes come from the test's own class path first, so the web application and
			// connectionsOut use the same connection manager.
			context.setParentLoaderPriority(true);
			context.setConfigurations(new Configuration[] { new AnnotationConfiguration(), new WebInfConfiguration(), new WebXmlConfiguration() });
			// Only the apache-jsp jars are scanned from the container, which keeps JSP support
			// without scanning every jar.
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
			context.setTempDirectory(new File("target/test-jetty"));
			server.setHandler(context);
			server.start();
			base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/** Creates the sample database through its form. */
	public static String createDatabase(String... params) throws Exception {
		// the servlet takes the first value of a name, so the given params come before the default
		String[] all = java.util.Arrays.copyOf(params, params.length + 2);
		all[params.length] = "question";
		all[params.length + 1] = "Do you like the new intranet?";
		return new WebApp().post("/Database/CreateDatabaseServlet", all);
	}

	/** A statement run on the sample database as the web application's user. */
	public static int update(String sql) throws Exception {
		java.sql.Connection connection = java.sql.DriverManager.getConnection("jdbc:db2:SAMPLE", "wsdemo", "wsdemo");
		try {
			return connection.createStatement().executeUpdate(sql);
		} finally {
			connection.close();
		}
	}

	/** A request, or a few, that a test runs again. */
	public interface Job {
		void run() throws Exception;
	}

	/** Runs the job that many times at once, as that many browsers would, and waits for all. */
	public static void runAtOnce(int times, final Job job) throws InterruptedException {
		Thread[] threads = new Thread[times];
		for (int i = 0; i < times; i++) {
			threads[i] = new Thread(() -> {
				try {
					job.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			threads[i].start();
		}
		for (Thread thread : threads)
			thread.join();
	}

	/**
	 * Fails when the job, run twice more after a first run, keeps more connections out of the
	 * pool than before: each connection it takes must go back.
	 */
	public static void assertReleasesConnections(Job job) throws Exception {
		// The first run is left out so that connections opened once and kept by the pool do not
		// count.
		job.run();
		int out = connectionsOut();
		job.run();
		job.run();
		int now = connectionsOut();
		org.junit.Assert.assertTrue("connections never given back: " + out + " out before, " + now + " after", now <= out);
	}

	/** Connections open on the sample database, less the ones free in the connection pool. */
	private static int connectionsOut() throws Exception {
		// The private "free" map holds each pool's idle connections and is read by reflection.
		java.lang.reflect.Field field = com.ibm.servlet.connmgr.IBMConnMgr.class.getDeclaredField("free");
		field.setAccessible(true);
		Map<?, ? extends java.util.Collection<?>> free = (Map<?, ? extends java.util.Collection<?>>) field.get(com.ibm.servlet.connmgr.IBMConnMgrUtil.getIBMConnMgr());
		int out = 0;
		synchronized (free) {
			for (java.util.Collection<?> pool : free.values())
				out -= pool.size();
		}
		java.sql.Connection connection = java.sql.DriverManager.getConnection("jdbc:db2:SAMPLE", "wsdemo", "wsdemo");
		try {
			// Every open transaction on the database counts. Subtracting the idle pooled
			// connections leaves those still held.
			java.sql.ResultSet count = connection.createStatement().executeQuery("select count(*) from SYSCS_DIAG.TRANSACTION_TABLE");
			count.next();
			return out + count.getInt(1);
		} finally {
			connection.close();
		}
	}

	public static void assertContains(String expected, String page) {
		org.junit.Assert.assertTrue(page, text(page).contains(expected));
	}

	/** Fails when a list on the pages ends in an empty drop-down choice, bullet or table row. */
	public static void assertNoEmptyLastEntry(String... pages) {
		for (String page : pages)
			org.junit.Assert.assertFalse(page, page.replaceAll("\\s", "").matches("(?s).*(<OPTION></SELECT>|<LI></UL>|<TR><TD></TABLE>).*"));
	}

	/** The page's text as a reader sees it: tags left out, white space folded. */
	public static String text(String page) {
		// Tags become a space, so "<b>Ann</b>Lee" reads "Ann Lee".
		return page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
	}

	public String get(String path) throws Exception {
		return request(path, null);
	}

	/** Posts name, value, name, value, ... as a form does. */
	public String post(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Names and values are URL-encoded as UTF-8. An odd number of params throws
		// ArrayIndexOutOfBoundsException at params[i + 1].
		for (int i = 0; i < params.length; i += 2)
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8")).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		return request(path, body.toString());
	}

	private String request(String path, String form) throws Exception {
		URI uri = new URI(base() + path);
		HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
		// Redirects are not followed, so status shows a 3xx and that response's cookies are kept.
		connection.setInstanceFollowRedirects(false);
		// Cookies are added by hand from this instance's own manager, so each WebApp is a separate
		// browser.
		for (Map.Entry<String, List<String>> header : cookies.get(uri, connection.getRequestProperties()).entrySet())
			for (String value : header.getValue())
				connection.addRequestProperty(header.getKey(), value);
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		status = connection.getResponseCode();
		cookies.put(uri, connection.getHeaderFields());
		// For a status of 400 or more the body comes from the error stream, which can be null and
		// then gives "".
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		return in == null ? "" : read(in);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end, and 0 never occurs with a 4096-byte buffer, so "> 0" ends
		// the loop.
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		in.close();
		return bytes.toString("UTF-8");
	}
}
