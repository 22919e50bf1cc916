package FenriZa.YourCo.Meeting;

import com.ibm.servlet.PageListServlet;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that fills a ByRoomDBBean from request and init parameters, runs it and forwards to the
 * page named in the request.
 */
public class ByRoom extends PageListServlet implements Serializable {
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
            // A repeated parameter contributes only its first value.
            values = request.getParameterValues(parmName);
            if (values != null) {
                value = values[0];
            }
        }
			
        // if no value, get the init parm
        if (useInitParms && (value == null)) {
            value = getServletConfig().getInitParameter(parmName);
        }
			
        // Missing and required throws; defaultValue applies only when the parameter is optional.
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
		     ByRoomDBBean byRoomDBBean = null;

            byRoomDBBean = (ByRoomDBBean)Beans.instantiate(this.getClass().getClassLoader(),"FenriZa.YourCo.Meeting.ByRoomDBBean");
            // Registered before the setters run so the error handler and page can reach it under
            // this name.
            setRequestAttribute("byRoomDBBean", byRoomDBBean, request);          		       
		    // Connection settings are read only from init parameters; only the password is
		    // optional.
		    byRoomDBBean.setUserID(getParameter(request, "userID", false, true, true, null));
		    byRoomDBBean.setPassword(getParameter(request, "password", false, true, false, null));
		    byRoomDBBean.setURL(getParameter(request, "URL", false, true, true, null));
		    byRoomDBBean.setDriver(getParameter(request, "driver", false, true, true, null));
		    // The room may come from the request, with an init parameter as fallback.
		    byRoomDBBean.setRoom(getParameter(request, "room", true, true, true, null));

            byRoomDBBean.execute();
			callPage (getPageNameFromRequest(request),request, response);
		 } catch (Throwable th) {
		    // All failures go to the error handler, so doGet and doPost never throw.
		    handleError(request, response, th);
		 }
    }
}
