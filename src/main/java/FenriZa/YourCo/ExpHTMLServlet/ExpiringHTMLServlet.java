package FenriZa.YourCo.ExpHTMLServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExpiringHTMLServlet
    extends com.ibm.servlet.PageListServlet
    implements java.io.Serializable
{
        /**
         * This method checks to see if morning or afternoon
         * and calls a page accordingly.
         * @param myRequest javax.servlet.http.HttpServletRequest
         * @param myResponse javax.servlet.http.HttpServletResponse
         */
    public void performTask(HttpServletRequest myRequest, HttpServletResponse myResponse)
         {
    // Any exception, including a missing page name from getParameter, goes to handleError and is
    // not thrown out of doGet or doPost.
    try {

java.util.Calendar now = java.util.Calendar.getInstance();
// HOUR_OF_DAY runs 0 to 23 in the server's default time zone, so 11:59 takes the before page and
// 12:00 the after page.
if (now.get (java.util.Calendar.HOUR_OF_DAY) < 12) {
// The parameter name is also the default value. With nothing in the request or the init
// parameters, the page named "beforeDatePage" is called.
callPageNamed(getParameter (myRequest, "beforeDatePage", true, true, false,
"beforeDatePage"), myRequest, myResponse);
}
else {
callPageNamed(getParameter (myRequest, "afterDatePage", true, true, false,
"afterDatePage"), myRequest, myResponse);
}
}
catch (Exception e) {
handleError (myRequest, myResponse, e);
}
}
         
         /**
         * Utility to get a parameter from an http request.
         * @param req the HttpServletRequest handed in to the doXXX method.
         * @param name the name of the parameter to retrieve
         * @param allowRequest true if parameters from the request are allowed
         * @param allowInitParam true if parameters from this servlets init parameters
         * are allowed.
         * @param mandatory true if this parameter must be found or otherwise
         * an exception will be raised
         * @param defVal the value to return if no parameter by the name "name" is
         * found.
         */
public String getParameter(HttpServletRequest req,
    String name,
    boolean allowRequest,
    boolean allowInitParam,
    boolean mandatory,
    String defVal) throws Exception
{
    // A request value wins over an init parameter. When a name is repeated in the request, only
    // its first value is used.
    String result = null;

    if (allowRequest)
    {
        String temp[] = req.getParameterValues(name);
        if (temp != null)
            result = temp[0];
    }
    if (allowInitParam && result == null)
        result = getServletConfig().getInitParameter(name);
    // mandatory takes precedence over defVal, so the default is returned only for an optional
    // parameter.
    if (mandatory && result == null)
        throw new Exception (name + " parameter was not specified.");
    else if (result == null)
        result = defVal;

    return result;
}

/**
 * This method is invoked by HTTP GET requests.
 * It just directly calls performTask
 * @param myRequest javax.servlet.http.HttpServletRequest
 * @param myResponse javax.servlet.http.HttpServletResponse
 */
public void doGet
    (
     HttpServletRequest myRequest,
     HttpServletResponse myResponse
     )
     {
    performTask (myRequest, myResponse);
}

/**
 * This method is invoked by HTTP POST requests.
 * It just directly calls performTask
 * @param myRequest javax.servlet.http.HttpServletRequest
 * @param myResponse javax.servlet.http.HttpServletResponse
 */
public void doPost
    (
     HttpServletRequest myRequest,
     HttpServletResponse myResponse
     )
     {
    performTask (myRequest, myResponse);
}
}
