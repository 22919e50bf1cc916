package FenriZa.YourCo.Meeting;

import com.ibm.servlet.PageListServlet;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that fills a ByDayDBBean from request and init parameters, runs it and forwards to the
 * page named in the request.
 */
public class ByDay extends PageListServlet implements Serializable {
    public void doGet(HttpServletRequest request, HttpServletResponse response) {
        performTask(request, response);
    }
    public void doPost(HttpServletRequest request, HttpServletResponse response) {
        performTask(request, response);
    }
    /**
     * Get a parameter value: the request parms (if useRequestParms), then the init parms (if
     * useInitParms), then the default value; a required parm that is missing throws.
     */
    public String getParameter(HttpServletRequest request, String parmName, boolean useRequestParms, boolean useInitParms, boolean required, String defaultValue) throws Exception {
        String value = null;
        String[] values = null;

        if (useRequestParms) {
            values = request.getParameterValues(parmName);
            if (values != null) {
                // Only the first value of a repeated parameter is used.
                value = values[0];
            }
        }

        // Init parameters are read only when the request gave nothing. An empty request value is
        // not null, so it is kept.
        if (useInitParms && (value == null)) {
            value = getServletConfig().getInitParameter(parmName);
        }

        // A required parameter never falls back to defaultValue. Its absence throws instead.
        if (required && value == null) {
            throw new Exception("Parameter "+parmName+" was not specified.");
        } else if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    public void performTask(HttpServletRequest request, HttpServletResponse response) {
		 try {
		     ByDayDBBean byDayDBBean = null;

            // The bean is stored before it is filled or run, so the page and handleError both see
            // this same object.
            byDayDBBean = (ByDayDBBean)Beans.instantiate(this.getClass().getClassLoader(),"FenriZa.YourCo.Meeting.ByDayDBBean");
            setRequestAttribute("byDayDBBean", byDayDBBean, request);
		    // Connection settings come only from init parameters, so a request cannot change them.
		    // day is read from the request first.
		    byDayDBBean.setUserID(getParameter(request, "userID", false, true, true, null));
		    byDayDBBean.setPassword(getParameter(request, "password", false, true, false, null));
		    byDayDBBean.setURL(getParameter(request, "URL", false, true, true, null));
		    byDayDBBean.setDriver(getParameter(request, "driver", false, true, true, null));
		    byDayDBBean.setDay(getParameter(request, "day", true, true, true, null));

            byDayDBBean.execute();
			callPage (getPageNameFromRequest(request),request, response);
		 } catch (Throwable th) {
		    handleError(request, response, th);
		 }
    }
}
