package FenriZa.YourCo.Meeting;

import com.ibm.servlet.PageListServlet;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that fills a ByNameDBBean from request and init parameters, runs it and forwards to the
 * page named in the request.
 */
public class ByName extends PageListServlet implements Serializable {
    public void doGet(HttpServletRequest request, HttpServletResponse response) {
        performTask(request, response);
    }
    public void doPost(HttpServletRequest request, HttpServletResponse response) {
        performTask(request, response);
    }
    /**
     * Get a parameter value
     * Parameters:
     * request      - HttpServletRequest uses parms of request if specified
     * parmName     - String, the name of the parameter to get
     * useRequestParms - boolean, if true, use request parms
     * useInitParms - boolean, if true, use init parms
     * required     - boolean, if true you will get an exception if value is null
     * defaultValue - String, value to use if required=false and this parm not specified
     * 
     * The order of precedence for parms is:
     *    1 - The request parms (if useRequestParms=true)
     *    2 - The init parms (if useInitParms=true)
     *    3 - The default value
     */
    public String getParameter(HttpServletRequest request, String parmName, boolean useRequestParms, boolean useInitParms, boolean required, String defaultValue) throws Exception {
        String value = null;
        String[] values = null;
			
        // get the request parm
        if (useRequestParms) {
            // Only the first value of a repeated parameter is used.
            values = request.getParameterValues(parmName);
            if (values != null) {
                value = values[0];
            }
        }
			
        // if no value, get the init parm
        if (useInitParms && (value == null)) {
            value = getServletConfig().getInitParameter(parmName);
        }
			
        // A required parameter missing from every enabled source throws, and defaultValue is
        // ignored.
        if (required && value == null) {
            throw new Exception("Parameter "+parmName+" was not specified.");
        } else if (value == null) {
            value = defaultValue;
        }
			
        return value;
    }
      
    public void performTask(HttpServletRequest request, HttpServletResponse response) {             
		 try {
		     // instantiate and initialize dbbean
		     ByNameDBBean byNameDBBean = null;

            byNameDBBean = (ByNameDBBean)Beans.instantiate(this.getClass().getClassLoader(),"FenriZa.YourCo.Meeting.ByNameDBBean");
            // Stored before it is filled so the page and the error handler can find the bean under
            // this attribute name.
            setRequestAttribute("byNameDBBean", byNameDBBean, request);          		       
		    // Connection settings come only from init parameters, never from the request; the
		    // password alone may be absent.
		    byNameDBBean.setUserID(getParameter(request, "userID", false, true, true, null));
		    byNameDBBean.setPassword(getParameter(request, "password", false, true, false, null));
		    byNameDBBean.setURL(getParameter(request, "URL", false, true, true, null));
		    byNameDBBean.setDriver(getParameter(request, "driver", false, true, true, null));
		    // The last name may come from the request or, failing that, from an init parameter.
		    byNameDBBean.setLastName(getParameter(request, "lastName", true, true, true, null));

            byNameDBBean.execute();
			callPage (getPageNameFromRequest(request),request, response);
		 } catch (Throwable th) {
		    // Every failure, including a missing parameter, is passed to the error page handler
		    // instead of being thrown.
		    handleError(request, response, th);
		 }
    }
}
