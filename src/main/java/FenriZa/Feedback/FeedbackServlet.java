package FenriZa.Feedback;

import com.ibm.servlet.PageListServlet;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet class is an example of how the PageListServlet class can be used.
 * The purpose of this servlet is for displaying of a any given HTML/JSP page table.
 * The servlet can also be used as sample code
 * for any page listed servlet within the IBM(R) WebSphere(R) Application Server.
 * This sample will show how you can overide the
 * PageListServlet default behavior and display your own predefined message pages.
 * 
 */

public class FeedbackServlet extends PageListServlet implements Serializable {

/**
 * Method to process the GET HTTP request.
 *
 * @param args HttpServletRequest req.
 * @param args HttpServletResponse res.
 *
 * 
 */
public void doGet(HttpServletRequest req, HttpServletResponse res) {
    // GET and POST are handled identically.
    performTask(req, res);
}

/**
 * Method to process the POST HTTP request.
 *
 * @param args HttpServletRequest req.
 * @param args HttpServletResponse res.
 *
 * 
 */
public void doPost(HttpServletRequest req, HttpServletResponse res) {
     performTask(req, res);
}

  /**
   * Wraps the PageListServlet getParameter() method. It allows the caller to specify whether the value
   * is required or not. If a required parameter is not specified, an exception is thrown.
   * @param req HttpServleyRequest
   * @param name String
   * @param supportQueryString boolean
   * @param supportInitParameter boolean
   * @param required boolean
   * @param defaultValue String
   * @return String The value of the specified servlet parameter.
   * 
   * @exception Exception Throws Exception on paramter get error.
   */

public String getParameter(
	HttpServletRequest req,
	String name,
	boolean supportQueryString,
	boolean supportInitParameter,
	boolean required,
	String defaultValue

	) throws Exception {

		// Lookup order is the query string first (when allowed), then the servlet init parameter,
		// then defaultValue. A required value found in neither source throws.
		String[] ar = null;
		String result = null;

		if (supportQueryString)
			ar = req.getParameterValues(name);
		if (ar != null)
			result = ar[0];
		if ((supportInitParameter) && (result == null))
			result = this.getServletConfig().getInitParameter(name);
		if ((required) && (result == null))
			throw new Exception("Parameter" + name + "was not specified.");
  		if (result == null)
  			result = defaultValue;

		return result;

}


/**
 * This method contains the main processing logic of the servlet. 
 *
 * @param args HttpServletRequest req.
 * @param args HttpServletResponse res.
 *
 * 
 */
public void performTask(HttpServletRequest req, HttpServletResponse resp) {

	try {

    /**
     * Setup variables to hold the name of the pages to display as well as get/set the 
     * required servlet input parameters.  The getParameter method allows to specify if 
     * the field is a RequiredParameter or Optional one. If this is a RequiredParameter 
     * and it is null then an Exception will be thrown. 
     *
     **/

   	    String userID = getParameter(req, "userID", true, true, true, null);
 	    // userID and password may come from the request or from init parameters.
 	    String password = getParameter(req, "password", true, true, true, null);
 	    // URL and driver are read only from init parameters, because query-string lookup is off,
 	    // so a request cannot choose the database.
 	    String URL = getParameter(req, "URL", false, true, true, null);
 	    String driver = getParameter(req, "driver", false, true, true, null);
		String name = getParameter(req, "name", true, true, true, null);
		String email = getParameter(req, "email", true, true, true, null);
		String subject = getParameter(req, "subject", true, true, true, null);
		String comments = getParameter(req, "comments", true, true, true, null);

    	/**
    	 * Create the two beans in question.  Chnage the getClass().getClassLoader() to the following
    	 * if you are having classloader issues when running with a class: 
    	 * java.lang.ClassLoader.getSystemClassLoader()
    	 */
       	FeedbackUpdateBean feedbackUpdate = (FenriZa.Feedback.FeedbackUpdateBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "FenriZa.Feedback.FeedbackUpdateBean");
       	// Beans.instantiate loads the class by name through this servlet's class loader.
       	FeedbackQueryBean feedbackQuery = (FenriZa.Feedback.FeedbackQueryBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "FenriZa.Feedback.FeedbackQueryBean");
       	
       	/**
    	 * Set these beans as request attributes so that the page can reference the bean objects directly. 
    	 */
       	setRequestAttribute("feedbackUpdate", feedbackUpdate, req);
       	// The page called at the end reads both beans under these attribute names.
       	setRequestAttribute("feedbackQuery", feedbackQuery, req);

       	/**
    	 * Configure the FeedbackUpdateBean by setting application specific settings.  This bean is
    	 * doing an update.
    	 */
		feedbackUpdate.setUserID(userID);
		feedbackUpdate.setPassword(password);
		feedbackUpdate.setURL(URL);
		feedbackUpdate.setDriver(driver);
		feedbackUpdate.setName(name);
		feedbackUpdate.setEmail(email);
		feedbackUpdate.setSubject(subject);
		feedbackUpdate.setComments(comments);
		// The update runs and its resources are released before the query runs, so the listing is
		// read after the update.
		feedbackUpdate.execute();
       	feedbackUpdate.closeResultSet();
       	/**
    	 * Configure the FeedbackQueryBean by setting application specific settings.  This bean is
    	 * doing a query.
    	 */


		feedbackQuery.setUserID(getParameter(req, "userID", true, true, true, null));
		// Read again with the same rules as above, so these are the same values.
		feedbackQuery.setPassword(getParameter(req, "password", true, true, true, null));
		feedbackQuery.setURL(getParameter(req, "URL", false, true, true, null));
		feedbackQuery.setDriver(getParameter(req, "driver", false, true, true, null));
		// The query bean is not closed here. Its result and connection stay open so the page can
		// read the rows.
		feedbackQuery.execute();
		
        // The target page name comes from the request, as resolved by PageListServlet.
        callPage(getPageNameFromRequest(req), req, resp);

	} catch (Exception e) {
		// Any failure, including a missing required parameter, is passed to handleError.
		handleError(req, resp, e);
	}
}
}
