package FenriZa.ExpHTMLServlet;

import com.ibm.servlet.PageListServlet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet class is an example of how the PageListServlet class can be used.
 * The purpose of this servlet is for displaying of a any given HTML/JSP page before
 * and after a given deadline date.  The dates and HTML/JSP pages are given
 * as servlet parameters.  This servlet can also be used as sample code
 * for any page listed servlet within the IBM(R) WebSphere(R) Application Server.
 * This sample will show how you can overide the
 * PageListServlet default behavior and display your own predefined message pages.
 * 
 */
public class ExpiringHTMLServlet extends PageListServlet implements Serializable {

/**
 * Picks the page by comparing the server's current time with a deadline taken from five
 * parameters. All five are required, so a missing or non-numeric value ends in handleError.
 */
public void performTask(HttpServletRequest req, HttpServletResponse resp) {

	try {
		// Fallback page names, used when neither the request nor an init parameter names a page.
		String beforeDatePage = "beforeDatePage";
		String afterDatePage = "afterDatePage";
		int year,month,day,hour,minute;
		year  =  Integer.valueOf(getParameter(req, "year", true, true, true, null)).intValue();
		month =  Integer.valueOf(getParameter(req, "month", true, true, true, null)).intValue();
		day   =  Integer.valueOf(getParameter(req, "day", true, true, true, null)).intValue();
		hour  =  Integer.valueOf(getParameter(req, "hour", true, true, true, null)).intValue();
		minute = Integer.valueOf(getParameter(req, "minute", true, true, true, null)).intValue();

		//
		// Set cache parameters on the response so the browser does not cache any results displayed by this servlet.
		resp.setHeader("Cache-Control", "no-Cache");
		resp.setHeader("Pragma", "No-cache");
		// An Expires date of 0 is the epoch, so the response is already stale when it arrives.
		resp.setDateHeader ("Expires", 0);

		//
		// Create a calendar object representing the date you will want to start displaying the after date page.
		Calendar now = java.util.Calendar.getInstance();
		// GregorianCalendar months start at 0, so the 1–12 parameter is shifted down, e.g.
		// month=12 becomes 11 (December). The deadline is taken in the server's default time zone.
		Calendar deadline = new GregorianCalendar(year,(month-1),day,hour,minute);

		//
		// Now that we have all of the parameters, compare the current time to the desired display cut-off time.
		if (now.before(deadline))
	 		callPageNamed(getParameter(req, "beforeDatePage", true, true, false, beforeDatePage), req, resp);
		else
	 		callPageNamed(getParameter(req, "afterDatePage", true, true, false, afterDatePage), req, resp);

	} catch (Exception e) {
		handleError(req, resp, e);
	}
}


/**
 *
 * This method wraps the PageListServlet getParameter() method. It allows the caller to specify whether the value
 * is required or not. If a required parameter is not specified, an exception is thrown.
 *
 * @return java.lang.String - The value of the specified servlet parameter
 * 
 */

public String getParameter(
	HttpServletRequest req,
	String name,
	boolean supportQueryString,
	boolean supportInitParameter,
	boolean required,
	String defaultValue

	) throws Exception {

		// A request value takes precedence over an init parameter, and only the first of any
		// repeated query values is used. The default applies only when the value is not required.
		String[] ar = null;
		String result = null;

		if (supportQueryString)
			ar = req.getParameterValues(name);
		if (ar != null)
			result = ar[0];
		if ((supportInitParameter) && (result == null))
			result = this.getServletConfig().getInitParameter(name);
		if ((required) && (result == null))
			throw new Exception(name + " parameter was not specified.");
  		if (result == null)
  			result = defaultValue;

		return result;

}

/**
 *
 * Method to process the GET HTTP request.
 *
 * @param args HttpServletRequest req
 * @param args HttpServletResponse res
 * 
 */
public void doGet(HttpServletRequest req, HttpServletResponse res) {
    performTask(req, res);
}

/**
 *
 * Method to process the POST HTTP request.
 *
 * @param args HttpServletRequest req
 * @param args HttpServletResponse res
 * 
 */
public void doPost(HttpServletRequest req, HttpServletResponse res) {
     performTask(req, res);
}
}
