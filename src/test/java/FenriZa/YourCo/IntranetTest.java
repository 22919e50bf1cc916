/*
 * Drives the intranet's servlets over HTTP through WebApp, on a database that
 * WebApp.createDatabase builds once before any test of the class runs. Each WebApp instance acts
 * as one browser, so a login made through it holds only for the requests sent through that same
 * instance. The tests share that database, so anything one test writes, such as poll votes or link
 * choices, stays in place for the tests after it.
 */
package FenriZa.YourCo;

import static FenriZa.WebApp.assertContains;
import static FenriZa.WebApp.assertNoEmptyLastEntry;
import static FenriZa.WebApp.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import FenriZa.WebApp;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** The intranet from its login form on, one browser session per employee. */
public class IntranetTest {

	@BeforeClass
	public static void createDatabase() throws Exception {
		WebApp.createDatabase();
	}

	/**
	 * Checks the text that WebApp.text takes from the page, not the raw markup, and passes the
	 * whole page as the failure message so a failure shows what came back.
	 */
	private static void assertLacks(String unexpected, String page) {
		assertFalse(page, text(page).contains(unexpected));
	}

	/**
	 * Every account these tests use has its own id as its password, as the failed and successful
	 * logins of chaas show; the returned browser carries the login for later requests.
	 */
	private static WebApp login(String user) throws Exception {
		WebApp browser = new WebApp();
		browser.post("/YourCo/Login/Login", "username", user, "passwd", user);
		return browser;
	}

	@Test
	public void loginGreetsTheEmployeeByName() throws Exception {
		WebApp browser = new WebApp();
		assertContains("Login failed", browser.post("/YourCo/Login/Login", "username", "chaas", "passwd", "wrong"));
		// Asked right after the failed login, so it proves a wrong password leaves the browser
		// without a session.
		assertContains("Please log in.", browser.get("/YourCo/Employee/Center"));
		assertContains("Welcome, CHRISTINE HAAS", browser.post("/YourCo/Login/Login", "username", "chaas", "passwd", "chaas"));
		assertContains("Hello, CHRISTINE HAAS", browser.get("/YourCo/Employee/Center"));
		// Checks the failing path of a login, not the successful one.
		WebApp.assertReleasesConnections(() -> browser.post("/YourCo/Login/Login", "username", "chaas", "passwd", "wrong"));
	}

	@Test
	public void personalPageShowsTheEmployeesLinksAndChoices() throws Exception {
		String page = login("chaas").get("/YourCo/Employee/Center");
		assertContains("Services: Travel Desk News: Company News", page);
		assertContains("Quote of the day", page);
		assertContains("Stock quote:", page);
		assertContains("Do you like the new intranet? Yes No", page);
		assertNoEmptyLastEntry(page);

		// skwan chose other links and no stock quote, so the same page must leave out what chaas
		// sees.
		page = login("skwan").get("/YourCo/Employee/Center");
		assertContains("News: Company News News: Weather", page);
		assertLacks("Travel Desk", page);
		assertContains("Quote of the day", page);
		assertLacks("Stock quote:", page);
	}

	@Test
	public void choosingLinksReplacesTheEmployeesLinksAndChoices() throws Exception {
		assertContains("Please log in.", new WebApp().get("/YourCo/Employee/SelectLinks"));
		WebApp browser = login("badamson");
		String page = browser.get("/YourCo/Employee/Center");
		assertLacks("Company News", page);
		assertContains("Stock quote:", page);
		// Before any change the Weather box comes back without "checked".
		assertTrue(page, browser.get("/YourCo/Employee/SelectLinks").contains("name=\"Weather\" value=\"on\">"));

		// Checked links are sent as fields valued "on", and quote 1 with stock 0 turns the quote
		// on and the stock quote off. Company News is left out, so the page must drop it, which
		// shows the choices are replaced and not merged.
		page = browser.post("/YourCo/Employee/InsertPreferences", "Weather", "on", "Cafeteria Menu", "on", "quote", "1", "stock", "0");
		assertContains("Services: Cafeteria Menu News: Weather", page);
		assertContains("Quote of the day", page);
		assertLacks("Stock quote:", page);
		page = browser.get("/YourCo/Employee/SelectLinks");
		assertTrue(page, page.contains("name=\"Weather\" value=\"on\" checked>"));
		assertTrue(page, page.contains("name=\"Company News\" value=\"on\">"));
		assertTrue(page, page.contains("name=\"quote\" value=\"1\" checked>"));
		// A fresh login sees the new choices too, so they are stored in the database and not only
		// in the session.
		assertContains("Services: Cafeteria Menu News: Weather", login("badamson").get("/YourCo/Employee/Center"));
	}

	@Test
	public void pollVoteShowsTheResultsOnThePersonalPage() throws Exception {
		WebApp browser = login("jparker");
		// "maybe" is neither yes nor no, so it is refused even from a browser with no login.
		assertContains("Invalid or null selection", new WebApp().post("/YourCo/Poll/PollServlet", "pollId", "1", "vote", "maybe"));
		assertContains("Yes: 0 No: 1", browser.post("/YourCo/Poll/PollServlet", "pollId", "1", "vote", "no"));
		assertContains("Poll results: Yes 0, No 1", browser.get("/YourCo/Employee/Center"));
		// A fresh login of the same employee shows the question again, so having voted is kept in
		// the browser session.
		assertContains("Do you like the new intranet? Yes No", login("jparker").get("/YourCo/Employee/Center"));

		WebApp voter = login("chaas");
		assertContains("Invalid or null selection", voter.post("/YourCo/Poll/PollServlet", "pollId", "1", "vote", "maybe"));
		// A refused vote does not count as voting, so the question stays on the page.
		assertContains("Do you like the new intranet? Yes No", voter.get("/YourCo/Employee/Center"));
		// Eight browsers vote yes at the same time; Yes goes from 0 to 8 only if no vote is lost.
		// No then reads 2: jparker's earlier vote plus this one.
		WebApp.runAtOnce(8, () -> new WebApp().post("/YourCo/Poll/PollServlet", "pollId", "1", "vote", "yes"));
		assertContains("Yes: 8 No: 2", voter.post("/YourCo/Poll/PollServlet", "pollId", "1", "vote", "no"));
		WebApp.assertReleasesConnections(() -> {
			voter.post("/YourCo/Poll/PollServlet", "pollId", "1", "vote", "yes");
			// Poll 99 is voted on here too, so the connection check also covers a poll id the
			// earlier votes never used.
			voter.post("/YourCo/Poll/PollServlet", "pollId", "99", "vote", "yes");
		});
	}

	@Test
	public void surveyStoresTheAnswersUnderTheEmployee() throws Exception {
		// Name and value pairs, in the order the request sends them.
		String[] answers = { "survey_id", "1000", "q1", "Weekly", "q2", "Useful", "q3", "3", "q4", "2", "q5", "A staff directory" };
		assertContains("this user has not logged in yet", new WebApp().post("/YourCo/Survey/SurveyResults", answers));
		WebApp browser = login("jparker");
		// The first 10 entries are the five pairs from survey_id to q4, so q5 is the parameter
		// reported as missing.
		assertContains("Parameter q5 was not specified.", browser.post("/YourCo/Survey/SurveyResults", java.util.Arrays.copyOf(answers, 10)));
		assertContains("your answers were stored", browser.post("/YourCo/Survey/SurveyResults", answers));
		String page = browser.get("/YourCo/Survey/AllSubmitted");
		assertContains("JOHN PARKER Weekly Useful 3 2 A staff directory", page);
		// SALLY KWAN's answers are in the database before this test posts anything.
		assertContains("SALLY KWAN Daily Very useful 4 3", page);
		assertNoEmptyLastEntry(page);
		WebApp.assertReleasesConnections(() -> {
			browser.post("/YourCo/Survey/SurveyResults", answers);
			browser.get("/YourCo/Survey/AllSubmitted");
		});
	}

	@Test
	public void morningAndAfternoonPages() throws Exception {
		// Hours 0 to 11 expect the morning page and 12 to 23 the afternoon one; at 11:59 the test
		// expects "Good morning!", and at 12:00 it expects "Good afternoon!".
		String greeting = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "Good morning!" : "Good afternoon!";
		assertContains(greeting, new WebApp().get("/YourCo/ExpHTMLServlet/ExpiringHTMLServlet"));
	}
}
