/*
 * Drives each sample servlet over HTTP through WebApp, on a database created once for the whole
 * class. JUnit builds a new test object for each method, so browser is a fresh session for every
 * test, and a second user is simulated by another WebApp. Pages are compared as folded text,
 * missing parameters must produce the servlet's error text, and the connection checks run a job
 * three times and compare the connections held out of the pool. Counts such as the poll totals
 * assume that one creation and the steps earlier in the same method.
 */
package FenriZa;

import static FenriZa.WebApp.assertContains;
import static FenriZa.WebApp.assertNoEmptyLastEntry;
import static FenriZa.WebApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The sample servlets, through HTTP as a browser runs them. */
public class SamplesTest {

	private final WebApp browser = new WebApp();

	@BeforeClass
	public static void createDatabase() throws Exception {
		WebApp.createDatabase();
	}

	@Test
	public void counterCountsHitsPerPage() throws Exception {
		// The JSP counts this session's repeated hits, 1 then 2, while the servlet URL has its own
		// counter starting at 1.
		assertContains("visited 1 times", browser.get("/Counter/Counter.jsp"));
		assertContains("visited 2 times", browser.get("/Counter/Counter.jsp"));
		assertEquals("1", browser.get("/Counter/CounterServlet").trim());
		// Each run deletes the servlet's counter row first, so the check covers the request path
		// that finds no row.
		WebApp.assertReleasesConnections(() -> {
			WebApp.update("delete from wsdemo.COUNTER where URL = '/Counter/CounterServlet'");
			browser.get("/Counter/CounterServlet");
		});
	}

	@Test
	public void feedbackIsStoredAndListed() throws Exception {
		browser.post("/Feedback/FeedbackServlet", "name", "Ann Lee", "email", "ann@example.org", "subject", "Menu", "comments", "More salads");
		String page = browser.post("/Feedback/FeedbackServlet", "name", "Bob Ray", "email", "bob@example.org", "subject", "Parking", "comments", "Too few spaces");
		assertContains("Ann Lee ann@example.org Menu More salads", page);
		assertContains("Bob Ray bob@example.org Parking Too few spaces", page);
		// The listing must not end in an empty option, list item or table row.
		assertNoEmptyLastEntry(page);
		// Leaving out comments must return the missing-parameter message exactly as the page
		// renders it.
		assertContains("Parametercommentswas not specified.", browser.post("/Feedback/FeedbackServlet", "name", "Cy", "email", "c@example.org", "subject", "x"));
	}

	@Test
	public void addressFormShowsTheSessionBean() throws Exception {
		String page = browser.post("/Form/FormServlet", "firstname", "Ann", "lastname", "Lee", "street", "1 Main St", "city", "Springfield",
			"state", "IL", "zip", "62701", "phone", "555-0100", "email", "ann@example.org");
		assertContains("Ann Lee 1 Main St Springfield, IL 62701 Phone: 555-0100 E-mail: ann@example.org", page);
		// Phone and email are missing too, yet the expected message names zip.
		assertContains("Parameterzipwas not specified.", browser.post("/Form/FormServlet", "firstname", "Ann", "lastname", "Lee", "street", "1 Main St", "city", "Springfield", "state", "IL"));
	}

	@Test
	public void pollShowsTheQuestionAndCountsVotes() throws Exception {
		String page = browser.get("/Poll/GetQuestion?pollId=1");
		assertContains("Do you like the new intranet?", page);
		assertTrue(page, page.contains("name=\"vote\" value=\"no\""));
		// No poll has id 99, so the page must show the no-data message.
		assertContains("No data was found.", browser.get("/Poll/GetQuestion?pollId=99"));

		// Yes: 1 No: 0 holds only for a freshly created poll with no votes.
		assertContains("Yes: 1 No: 0", browser.post("/Poll/PollServlet", "pollId", "1", "vote", "yes"));
		assertContains("Invalid or null selection", browser.post("/Poll/PollServlet", "pollId", "1", "vote", "maybe"));
		assertContains("Do you like the new intranet? Yes: 1 No: 1", browser.post("/Poll/PollServlet", "pollId", "1", "vote", "no"));

		// Eight browsers vote yes at the same time; from Yes 1 No 1, the next no-vote must show 1
		// + 8 = 9 and 1 + 1 = 2, so no concurrent vote may be lost.
		WebApp.runAtOnce(8, () -> new WebApp().post("/Poll/PollServlet", "pollId", "1", "vote", "yes"));
		assertContains("Yes: 9 No: 2", browser.post("/Poll/PollServlet", "pollId", "1", "vote", "no"));
		WebApp.assertReleasesConnections(() -> {
			// A non-numeric id, an invalid vote and a valid vote together form the job that must
			// return all its connections.
			browser.get("/Poll/GetQuestion?pollId=abc");
			browser.post("/Poll/PollServlet", "pollId", "1", "vote", "maybe");
			browser.post("/Poll/PollServlet", "pollId", "1", "vote", "yes");
		});
	}

	@Test
	public void selectListsTheFiveOptions() throws Exception {
		assertContains("Red Large Silk Two Post", browser.post("/Select/SelectServlet", "option1", "Red", "option2", "Large", "option3", "Silk", "option4", "Two", "option5", "Post"));
	}

	@Test
	public void surveyAnswersAreStoredAndListed() throws Exception {
		assertContains("your answers were stored", browser.post("/Survey/SurveyResults", "survey_id", "1000", "user_id", "ann", "q1", "Daily", "q2", "Useful", "q3", "4", "q4", "5", "q5", "More links"));
		browser.post("/Survey/SurveyResults", "survey_id", "1000", "user_id", "bob", "q1", "Weekly", "q2", "Not useful", "q3", "2", "q4", "1", "q5", "Faster pages");
		// Without q5 nothing is stored for cy, which the later listing confirms.
		assertContains("Parameter q5 was not specified.", browser.post("/Survey/SurveyResults", "survey_id", "1000", "user_id", "cy", "q1", "Daily", "q2", "Useful", "q3", "4", "q4", "5"));
		String page = browser.get("/Survey/AllSubmitted");
		assertContains("ann Daily Useful 4 5 More links", page);
		assertContains("bob Weekly Not useful 2 1 Faster pages", page);
		assertFalse(page, text(page).contains("cy "));
		assertNoEmptyLastEntry(page);
		// Uses survey 1001 and runs three times inside the connection check.
		WebApp.assertReleasesConnections(() -> browser.post("/Survey/SurveyResults", "survey_id", "1001", "user_id", "dee", "q1", "Daily", "q2", "Useful", "q3", "4", "q4", "5", "q5", "None"));
	}

	@Test
	public void userProfileIsCreatedOnceForAName() throws Exception {
		// Name and value pairs: index 1 holds the user name and index 3 the first name.
		String[] profile = { "username", "alee", "firstname", "Ann", "lastname", "Lee", "address", "1 Main St", "phone", "555-0100",
			"city", "Springfield", "state", "IL", "zipcode", "62701", "email", "ann@example.org" };
		assertContains("Profile of alee Ann Lee 1 Main St Springfield, IL 62701", browser.post("/UserProfile/UserProfileServlet", profile));
		profile[3] = "Bob";
		// A second browser reuses the name alee with another first name; the page must refuse it
		// and show none of Ann's stored details.
		String page = new WebApp().post("/UserProfile/UserProfileServlet", profile);
		assertContains("That user name is taken", page);
		assertFalse(page, text(page).contains("Ann") || text(page).contains("Springfield"));

		profile[1] = "blee";
		// The first 8 entries run from username through address, so phone is the first parameter
		// missing.
		String[] noPhone = java.util.Arrays.copyOf(profile, 8);
		assertContains("Parameterphonewas not specified.", browser.post("/UserProfile/UserProfileServlet", noPhone));
		assertContains("Profile of blee Bob Lee 1 Main St", browser.post("/UserProfile/UserProfileServlet", profile));
	}

	@Test
	public void expiringPageChangesAtItsDeadline() throws Exception {
		assertContains("The offer is still open.", browser.get("/ExpHTMLServlet/ExpiringHTMLServlet"));
		// A past year switches the page to expired; a non-numeric year shows the
		// NumberFormatException message from the number parse.
		assertContains("The offer has expired.", browser.get("/ExpHTMLServlet/ExpiringHTMLServlet?year=2020"));
		assertContains("For input string: \"soon\"", browser.get("/ExpHTMLServlet/ExpiringHTMLServlet?year=soon"));
	}

	@Test
	public void connectionPoolTestGreetsEveryParker() throws Exception {
		assertContains("Hello JOHN Parker", browser.get("/ConnPool/ConnPoolTest"));
		// Renaming every PARKER must change the greeting; finally restores the rows so later tests
		// still find them.
		WebApp.update("update wsdemo.EMPLOYEE set LASTNAME = 'PARKS' where LASTNAME = 'PARKER'");
		try {
			assertContains("Nobody named Parker", browser.get("/ConnPool/ConnPoolTest"));
		} finally {
			WebApp.update("update wsdemo.EMPLOYEE set LASTNAME = 'PARKER' where LASTNAME = 'PARKS'");
		}
	}
}
