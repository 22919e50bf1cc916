/*
 * Posts and queries jobs, fills and runs the staff search forms, and reads and books meeting
 * rooms, all through HTTP via WebApp. The database is built once for the class, so jobs added by
 * one test remain for the others. Each test gets its own browser from a field, and only the
 * reservation test logs in; every other request here runs without a login.
 */
package FenriZa.YourCo;

import static FenriZa.WebApp.assertContains;
import static FenriZa.WebApp.assertNoEmptyLastEntry;
import static FenriZa.WebApp.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import FenriZa.WebApp;

import java.sql.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs, staff search and meeting rooms, through HTTP as a browser runs them. */
public class OfficeTest {

	/**
	 * JUnit 4 makes a new instance of the class for each test method, so every test starts with a
	 * browser that has no session.
	 */
	private final WebApp browser = new WebApp();

	@BeforeClass
	public static void createDatabase() throws Exception {
		WebApp.createDatabase();
	}

	@Test
	public void postedJobsAreListedWithTodaysDate() throws Exception {
		// Department codes come back as names in the listing: C01 as INFORMATION CENTER and E21 as
		// SOFTWARE SUPPORT.
		assertContains("The job Tester (grade 11) was posted", browser.post("/YourCo/Jobs/AddJob", "position", "Tester", "grade", "11", "description", "Tests the intranet", "dept", "C01"));
		browser.post("/YourCo/Jobs/AddJob", "position", "Writer", "grade", "9", "description", "Writes manuals", "dept", "E21");
		assertContains("Parameter description was not specified.", browser.post("/YourCo/Jobs/AddJob", "position", "Clerk", "grade", "3", "dept", "E21"));
		// java.sql.Date.toString gives yyyy-mm-dd, the same form the listing uses for the posting
		// date.
		String today = new Date(System.currentTimeMillis()).toString();
		String page = browser.get("/YourCo/Jobs/AllJobs");
		// These two rows exist before the test starts; the jobs posted here follow them.
		assertContains("2026-11-02 Programmer 12 MANUFACTURING SYSTEMS 2026-11-16 Analyst 14 PLANNING", page);
		assertContains(today + " Tester 11 INFORMATION CENTER " + today + " Writer 9 SOFTWARE SUPPORT", page);
		assertFalse(page, text(page).contains("Clerk"));
		assertNoEmptyLastEntry(page);
	}

	@Test
	public void jobQueryFindsPositionAndGrade() throws Exception {
		// Position and grade must both match: Analyst with grade 14 finds a row, while Analyst
		// with grade 12 finds none.
		String page = browser.post("/YourCo/Jobs/JobQuery", "job_position", "Analyst", "job_grade", "14");
		assertContains("2026-11-16 Analyst 14 PLANNING", page);
		assertFalse(page, text(page).contains("Programmer"));
		assertNoEmptyLastEntry(page);
		assertContains("No data was found.", browser.post("/YourCo/Jobs/JobQuery", "job_position", "Analyst", "job_grade", "12"));
		WebApp.assertReleasesConnections(() -> browser.post("/YourCo/Jobs/JobQuery", "job_position", "Analyst", "job_grade", "12"));
		assertContains("Parameter job_grade was not specified.", browser.post("/YourCo/Jobs/JobQuery", "job_position", "Analyst"));
	}

	@Test
	public void searchFormsAreFilledFromTheDatabase() throws Exception {
		String page = browser.get("/YourCo/Search/SelectNames");
		// The option lists hold last names, job titles and department names from the database, and
		// each of the three forms posts to its own search servlet.
		assertTrue(page, page.contains("<OPTION>PARKER</OPTION>") && page.contains("<OPTION>DESIGNER</OPTION>") && page.contains("<OPTION>PLANNING</OPTION>"));
		assertTrue(page, page.contains("action=\"/YourCo/Search/ByName\"") && page.contains("action=\"/YourCo/Search/ByJob\"") && page.contains("action=\"/YourCo/Search/ByDept\""));
		assertNoEmptyLastEntry(page);
		assertContains("By job DESIGNER FIELDREP MANAGER PRES", browser.get("/YourCo/Search/SelectJobs"));
		assertContains("By department INFORMATION CENTER MANUFACTURING SYSTEMS PLANNING", browser.get("/YourCo/Search/SelectDepts"));
		WebApp.assertReleasesConnections(() -> browser.get("/YourCo/Search/SelectNames"));
	}

	@Test
	public void staffSearchByNameJobAndDepartment() throws Exception {
		// All three searches run before any check, so each page is checked against its own
		// request.
		String[] pages = { browser.post("/YourCo/Search/ByName", "lastName", "PARKER"), browser.post("/YourCo/Search/ByJob", "job", "DESIGNER"), browser.post("/YourCo/Search/ByDept", "dept", "SOFTWARE SUPPORT") };
		assertContains("JOHN PARKER 4502 FIELDREP SOFTWARE SUPPORT 1980-05-30 23840.00", pages[0]);
		assertContains("BRUCE ADAMSON 4510 DESIGNER MANUFACTURING SYSTEMS 1972-02-12 25280.00 ELIZABETH PIANKA", pages[1]);
		assertContains("WILLIAM JONES 0942 FIELDREP SOFTWARE SUPPORT 1979-04-11 18270.00 JOHN PARKER", pages[2]);
		assertNoEmptyLastEntry(pages);
		// A value with no match gives a message instead of an empty table.
		assertContains("No data was found.", browser.post("/YourCo/Search/ByName", "lastName", "NOBODY"));
		assertContains("No data was found.", browser.post("/YourCo/Search/ByJob", "job", "PILOT"));
		assertContains("No data was found.", browser.post("/YourCo/Search/ByDept", "dept", "NOWHERE"));
	}

	@Test
	public void meetingNamesLeadToTheirReservations() throws Exception {
		String page = browser.get("/YourCo/Meeting/SelectNames");
		assertContains("ADAMSON KWAN PARKER", page);
		assertTrue(page, page.contains("action=\"/YourCo/Meeting/ByName\""));
		String reservations = browser.post("/YourCo/Meeting/ByName", "lastName", "KWAN");
		// Each reservation lists the first name, day, time and room.
		assertContains("SALLY Monday 09:00 101 SALLY Monday 10:00 102", reservations);
		assertNoEmptyLastEntry(page, reservations);
	}

	@Test
	public void schedulesListFreeAndTakenSlots() throws Exception {
		String room = browser.get("/YourCo/Meeting/ByRoom?room=102");
		// In a room schedule a free slot shows a Reserve link and a taken one shows the name of
		// its holder.
		assertContains("Monday 09:00 Reserve Monday 10:00 SALLY KWAN Wednesday 14:00 Reserve Friday 11:00 BRUCE ADAMSON", room);
		// The time in the link is URL-encoded, with ':' as %3A, and the '&' between parameters is
		// written as &amp; inside the HTML.
		assertTrue(room, room.contains("/YourCo/Meeting/Schedule?room=102&amp;day=Monday&amp;time=09%3A00"));
		String day = browser.get("/YourCo/Meeting/ByDay?day=Monday");
		// The day schedule lists time and room for every slot, free or taken.
		assertContains("09:00 101 SALLY KWAN 09:00 102 Reserve 10:00 101 Reserve 10:00 102 SALLY KWAN", day);
		assertContains("Parameter room was not specified.", browser.get("/YourCo/Meeting/ByRoom"));
	}

	@Test
	public void reservingAFreeSlotShowsTheNameInBothSchedules() throws Exception {
		// a slot that the other tests of this class do not look at
		assertContains("User has not logged in or session has expired", browser.get("/YourCo/Meeting/Schedule?room=101&day=Tuesday&time=09%3A00"));
		// This logs in through the test's own browser field, not the login helper, so the
		// reservation request below carries this session.
		browser.post("/YourCo/Login/Login", "username", "jparker", "passwd", "jparker");
		assertContains("Room 101 is reserved for you on Tuesday at 09:00.", browser.get("/YourCo/Meeting/Schedule?room=101&day=Tuesday&time=09%3A00"));
		// The new reservation must appear under the employee's full name in the room schedule.
		assertContains("Tuesday 09:00 JOHN PARKER Tuesday 10:00 JOHN PARKER", browser.get("/YourCo/Meeting/ByRoom?room=101"));
		assertContains("09:00 101 JOHN PARKER", browser.get("/YourCo/Meeting/ByDay?day=Tuesday"));
		assertContains("JOHN Tuesday 09:00 101 JOHN Tuesday 10:00 101", browser.post("/YourCo/Meeting/ByName", "lastName", "PARKER"));
	}
}
