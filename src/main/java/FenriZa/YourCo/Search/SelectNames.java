/*
 * Servlet that, on GET or POST, creates three beans (names, jobs and departments) and stores all
 * three in the request. It fills each with the same four connection settings from init parameters
 * and executes them in that order. It then forwards to the page from getPageNameFromRequest. A
 * NoDataException from any execute sends the request to the page named by that exception's
 * parameter, and any other failure goes to handleError. An exception in one bean skips the beans
 * after it.
 */
package FenriZa.YourCo.Search;

import com.ibm.servlet.PageListServlet;
import com.ibm.webtools.runtime.NoDataException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SelectNames extends PageListServlet implements java.io.Serializable {
	
    public void doGet(HttpServletRequest req, HttpServletResponse res)  {
        performTask(req, res);
    }
    public void doPost(HttpServletRequest req, HttpServletResponse res) {
        performTask(req, res);
    }
    /**
     * Request value first (only the first of repeated values), then init parameter, then the
     * mandatory check, then defaultValue. The default is reached only for optional parameters,
     * because a missing mandatory one has already thrown.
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
            SelectNamesDBBean selectNames = (SelectNamesDBBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Search.SelectNamesDBBean");
            SelectJobsDBBean selectJobs = (SelectJobsDBBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Search.SelectJobsDBBean");
            SelectDeptsDBBean selectDepts = (SelectDeptsDBBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Search.SelectDeptsDBBean");
			// All three attributes are set before any query runs, so each bean is in the request
			// whichever execute stops the sequence.
			setRequestAttribute("selectNamesDBBean", selectNames, req);
			setRequestAttribute("selectJobsDBBean", selectJobs, req);
			setRequestAttribute("selectDeptsDBBean", selectDepts, req);
            // input property values
            selectNames.setUserID(getParameter(req, "userID", false, true, true, null));
            selectNames.setPassword(getParameter(req, "password", false, true, false, null));
            selectNames.setURL(getParameter(req, "URL", false, true, true, null));
            selectNames.setDriver(getParameter(req, "driver", false, true, true, null));
            // Runs first, so an exception here means neither the job nor the department query is
            // attempted.
            selectNames.execute();
            // input property values
            selectJobs.setUserID(getParameter(req, "userID", false, true, true, null));
            selectJobs.setPassword(getParameter(req, "password", false, true, false, null));
            selectJobs.setURL(getParameter(req, "URL", false, true, true, null));
            selectJobs.setDriver(getParameter(req, "driver", false, true, true, null));
            selectJobs.execute();
            // input property values
            selectDepts.setUserID(getParameter(req, "userID", false, true, true, null));
            selectDepts.setPassword(getParameter(req, "password", false, true, false, null));
            selectDepts.setURL(getParameter(req, "URL", false, true, true, null));
            selectDepts.setDriver(getParameter(req, "driver", false, true, true, null));
            // Runs last; only when it returns does the request reach the forward below.
            selectDepts.execute();
            String pageName = getPageNameFromRequest(req);
            callPage(pageName, req, res);
        } catch (NoDataException nde) {
            try {
                // Shared by all three beans: the page comes from the request, then init
                // parameters, then the exception's class name. If that forward fails, the
                // NoDataException is passed to handleError.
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
