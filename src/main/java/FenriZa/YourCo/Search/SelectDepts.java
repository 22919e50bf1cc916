/*
 * Servlet that, on GET or POST, creates a SelectDeptsDBBean and stores it in the request as
 * "selectDeptsDBBean". It fills the bean's connection settings from servlet init parameters, runs
 * its query, and forwards to the page that getPageNameFromRequest picks. An empty result is sent
 * to the page named by the NoDataException parameter. Any other failure goes to handleError.
 */
package FenriZa.YourCo.Search;

import com.ibm.servlet.PageListServlet;
import com.ibm.webtools.runtime.NoDataException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SelectDepts extends PageListServlet implements java.io.Serializable {
	
    public void doGet(HttpServletRequest req, HttpServletResponse res)  {
        performTask(req, res);
    }
    public void doPost(HttpServletRequest req, HttpServletResponse res) {
        performTask(req, res);
    }
    /**
     * Checks the request first and keeps only the first value of a repeated parameter. Next it
     * tries the init parameter, then applies the mandatory check, and only after that uses
     * defaultValue. So a mandatory parameter never gets the default: a missing userID throws
     * rather than returning null.
     */
    public String getParameter(HttpServletRequest req, String name, boolean fromReq, boolean fromInit, boolean mandatory, String defaultValue) throws Exception {
        String value = null;
        if (fromReq) {
            String[] values = req.getParameterValues(name);
            if (values != null)
               value = values[0];
        }
        if (fromInit)
            if (value == null)
                value = getServletConfig().getInitParameter(name);
        if (mandatory)
            if (value == null)
                throw new Exception("Parameter " + name + " was not specified.");
		if (value == null) value = defaultValue;
        return value;
    }
    public void performTask(HttpServletRequest req, HttpServletResponse res) {
        try {
            SelectDeptsDBBean selectDepts = (SelectDeptsDBBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Search.SelectDeptsDBBean");
			// The bean is stored before execute runs, so it is already a request attribute
			// whatever execute does.
			setRequestAttribute("selectDeptsDBBean", selectDepts, req);
            // input property values
            selectDepts.setUserID(getParameter(req, "userID", false, true, true, null));
            selectDepts.setPassword(getParameter(req, "password", false, true, false, null));
            selectDepts.setURL(getParameter(req, "URL", false, true, true, null));
            selectDepts.setDriver(getParameter(req, "driver", false, true, true, null));
            selectDepts.execute();
            String pageName = getPageNameFromRequest(req);
            callPage(pageName, req, res);
        } catch (NoDataException nde) {
            try {
                // A request parameter wins over the init parameter here, and if neither exists the
                // exception's class name becomes the page name. If this forward fails, the
                // original NoDataException is what gets reported.
                String pageName = getParameter(req, "com.ibm.webtools.runtime.NoDataException", true, true, false, "com.ibm.webtools.runtime.NoDataException");
                callPageNamed(pageName, req, res);
            } catch (Throwable e) {
                handleError(req, res, nde);
            }
        } catch (Throwable e) {
            handleError(req, res, e);
        }
    }
}
