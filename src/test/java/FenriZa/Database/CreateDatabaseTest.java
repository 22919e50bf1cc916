/*
 * Checks database creation through the web form. The first test creates the database with a custom
 * poll question, checks that it is stored, changes a vote count and empties EMPLOYEE, then runs
 * creation again with defaults and expects the sample data restored. The second test posts a
 * driver class name that does not exist and expects the error page.
 */
package FenriZa.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import FenriZa.WebApp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class CreateDatabaseTest {

	/**
	 * Returns the first column of the first row as an int; the query must return at least one row.
	 */
	private static int count(Connection connection, String sql) throws Exception {
		ResultSet rs = connection.createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void createsTheDatabaseAndResetsItOnTheNextRun() throws Exception {
		String page = WebApp.createDatabase("question", "Is the canteen open late?");
		assertTrue(page, page.contains("The sample database was created."));
		Connection connection = DriverManager.getConnection("jdbc:db2:SAMPLE", "wsdemo", "wsdemo");
		try {
			ResultSet poll = connection.createStatement().executeQuery("select QUESTION, YES, NO from wsdemo.POLL where POLL_ID = 1");
			assertTrue(poll.next());
			assertEquals("Is the canteen open late?", poll.getString(1));
			// Both changes give the second run something to undo, so the later checks show the
			// data was rebuilt rather than left as it was.
			connection.createStatement().executeUpdate("update wsdemo.POLL set YES = 7 where POLL_ID = 1");
			connection.createStatement().executeUpdate("delete from wsdemo.EMPLOYEE");

			page = WebApp.createDatabase();
			assertTrue(page, page.contains("The sample database was created."));
			assertEquals(0, count(connection, "select YES from wsdemo.POLL where POLL_ID = 1"));
			// Eight employees and zero yes-votes are the values a fresh creation produces; each
			// listed table must also be non-empty again.
			assertEquals(8, count(connection, "select count(*) from wsdemo.EMPLOYEE"));
			for (String table : new String[] { "DEPARTMENT", "JOBS", "DAY", "RESERVATION", "USERS", "LINKS", "PREFERENCES" })
				assertTrue(table, count(connection, "select count(*) from wsdemo." + table) > 0);
		} finally {
			connection.close();
		}
	}

	@Test
	public void aDriverThatDoesNotExistEndsOnTheErrorPage() throws Exception {
		String page = WebApp.createDatabase("driver", "no.such.Driver");
		assertTrue(page, page.contains("Unable to load database driver"));
	}
}
