package FenriZa.YourCo.Jobs;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that loads JobQueryDBBean from init and request parameters, runs its query and forwards
 * to a page. GET and POST are handled alike.
 */
public class JobQuery extends com.ibm.servlet.PageListServlet implements java.io.Serializable {
public void doGet(HttpServletRequest req, HttpServletResponse resp) {
	performTask(req,resp);
}
public void doPost(HttpServletRequest req, HttpServletResponse resp) {
	performTask(req,resp);
}
/**
 * This method returns the value of the named parameter.
 *
 * @param req - the service request parameters
 * @param name - the parameter name
 * @param loadParam - set to true if the value is loaded from the request object, otherwise set to false
 * @param initParam - set to true if the value is loaded from the servlet init parameters
 * @param required - set to true if a value must be returned
 * @param def - the default parameter value
 * @exception Exception - if a value is required but is not found
 */
public String getParameter(HttpServletRequest req, String name, boolean loadParam, boolean initParam, boolean required, String def) throws Exception {

	String value = null;

	// Lookup order is request, then init parameter, then the required check, then def. A required
	// name never falls back to def, and only the first of repeated request values is used.
	if (loadParam) {
		String[] values = req.getParameterValues(name);
		if (values != null) {
			value =  values[0]; 
		} //if the array is null, value is still null
	}

	if (initParam && value == null) {
		ServletConfig servletConfig = getServletConfig();  
		value = servletConfig.getInitParameter(name);
	}

	if (required && value == null) {
		throw (new Exception ("Parameter " + name + " was not specified."));
	}

	//if the value is still null, assign it to the default
	if (value == null)
		 value = def;

	return value;
}
/**
 * performTask - process the servlet request, create the bean, and call a page to render the response 
 *
 * @param request - the request object
 * @param response - the response object
 */
public void performTask(HttpServletRequest request, HttpServletResponse response) {
try {
	Class cl = getClass();
	ClassLoader loader = cl.getClassLoader();

	// The bean is stored in the request before its properties are loaded, so it is there even if a
	// later step throws.
	JobQueryDBBean jobQueryDBBean = (JobQueryDBBean) java.beans.Beans.instantiate(loader, "FenriZa.YourCo.Jobs.JobQueryDBBean");
	//put the DBBean into the request object for future use on the page
	setRequestAttribute("jobQueryDBBean",jobQueryDBBean,request);
 	
		//Load databean properties from request or init parameters
		jobQueryDBBean.setUserID(getParameter(request, "userID", false,  true,  true, null));
		// Password is optional and may reach the bean as null. The other connection settings are
		// read only from init parameters.
		jobQueryDBBean.setPassword(getParameter(request, "password", false,  true,  false, null));
		jobQueryDBBean.setURL(getParameter(request, "URL", false,  true,  true, null));
		jobQueryDBBean.setDriver(getParameter(request, "driver", false,  true,  true, null));
		jobQueryDBBean.setJob_position(getParameter(request, "job_position", true,  true,  true, null));
		jobQueryDBBean.setJob_grade(getParameter(request, "job_grade", true,  true,  true, null));
		//Execute SQL
		jobQueryDBBean.execute();

		//If no rows were retrieved, go to the no-data page instead.
		try {
			// Reading row 0 throws ArrayIndexOutOfBoundsException when the query returned no rows,
			// which routes to the no-data page.
			jobQueryDBBean.getWSDEMO_JOBS_POST_DATE(0);
		} catch (ArrayIndexOutOfBoundsException e) {
			//if there is no first row, there is no data; signal the exception
			jobQueryDBBean.closeResultSet();
			throw new com.ibm.webtools.runtime.NoDataException();
		} 

		
		//Goto main page
		callPage(getPageNameFromRequest(request),request, response);
	} catch (com.ibm.webtools.runtime.NoDataException ne) {
    		//Goto nodata exception page
		try {
    			callPage("com.ibm.webtools.runtime.NoDataException",request, response);
		} catch (Throwable th) {
	 		// If the no-data page itself fails, the original NoDataException is reported, not the
	 		// page failure.
	 		handleError(request,response,ne);
		}
	} catch (Throwable th) {
		//send the info to the error page
		handleError(request,response,th);
	}

} 
}
