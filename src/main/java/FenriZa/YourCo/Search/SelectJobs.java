/*
 * Servlet that, on GET or POST, creates a SelectJobsDBBean and stores it in the request as
 * "selectJobsDBBean". It sets the bean's connection settings from init parameters, executes it,
 * and forwards to the page from getPageNameFromRequest. A NoDataException is sent to the page
 * named by that exception's parameter. Every other failure goes to handleError.
 */
package FenriZa.YourCo.Search;

import com.ibm.servlet.PageListServlet;
import com.ibm.webtools.runtime.NoDataException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SelectJobs extends PageListServlet implements java.io.Serializable {
	
    public void doGet(HttpServletRequest req, HttpServletResponse res)  {
        performTask(req, res);
    }
    public void doPost(HttpServletRequest req, HttpServletResponse res) {
        performTask(req, res);
    }
    /**
     * Lookup order is request value (first of several), then init parameter, then the mandatory
     * check, then defaultValue. The default therefore only fills optional parameters; a mandatory
     * one that is absent throws.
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
            SelectJobsDBBean selectJobs = (SelectJobsDBBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Search.SelectJobsDBBean");
			setRequestAttribute("selectJobsDBBean", selectJobs, req);
            // input property values
            selectJobs.setUserID(getParameter(req, "userID", false, true, true, null));
            selectJobs.setPassword(getParameter(req, "password", false, true, false, null));
            selectJobs.setURL(getParameter(req, "URL", false, true, true, null));
            selectJobs.setDriver(getParameter(req, "driver", false, true, true, null));
            selectJobs.execute();
            String pageName = getPageNameFromRequest(req);
            callPage(pageName, req, res);
        } catch (NoDataException nde) {
            try {
                // The page name may come from the request or from init parameters, and defaults to
                // the exception's class name. If forwarding fails, handleError reports the
                // original NoDataException.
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
