package FenriZa.YourCo.Login;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet that checks username and passwd through LoginDBBean and, on a match, stores the user's
 * details in the session as sessionBean.
 */
public class Login extends com.ibm.servlet.PageListServlet implements java.io.Serializable {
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
 * performTask - process the servlet request, create the beans, and call a page to render the response 
 *
 * @param request - the request object
 * @param response - the response object
 */
public void performTask(HttpServletRequest request, HttpServletResponse response) {
try {
	//Create and/or retrieve the HTTP session
	HttpSession session = request.getSession(true);

	Class cl = getClass();
	ClassLoader loader = cl.getClassLoader();

	LoginDBBean currentWSDEMOUSER = (LoginDBBean) java.beans.Beans.instantiate(loader, "FenriZa.YourCo.Login.LoginDBBean");
	SessionBean sessionBean = (SessionBean) java.beans.Beans.instantiate(loader, "FenriZa.YourCo.Login.SessionBean");
	
		//Load databean properties from request or init parameters
		currentWSDEMOUSER.setUserID(getParameter(request, "userID", false,  true,  true, null));
		// Password is optional. Username and passwd are required and come from the request,
		// falling back to init parameters.
		currentWSDEMOUSER.setPassword(getParameter(request, "password", false,  true,  false, null));
		currentWSDEMOUSER.setURL(getParameter(request, "URL", false,  true,  true, null));
		currentWSDEMOUSER.setDriver(getParameter(request, "driver", false,  true,  true, null));
		currentWSDEMOUSER.setUsername(getParameter(request, "username", true,  true,  true, null));
		currentWSDEMOUSER.setPasswd(getParameter(request, "passwd", true,  true,  true, null));
		//Execute SQL
		currentWSDEMOUSER.execute();

		//Send a session attribute for any SQL columns that were potentially
		//retrieved from an SQL row.  If no rows were retrieved, don't set
		//the session attribute but go directly to the page.
		try {
			// Probe for a first row. With no matching user it throws
			// ArrayIndexOutOfBoundsException and the catch below calls the NoData page, so
			// sessionBean is not stored.
			currentWSDEMOUSER.getWSDEMO_USER_EMPNO(0);

			sessionBean.setEmpno(currentWSDEMOUSER.getWSDEMO_USER_EMPNO(0));
			sessionBean.setFirstName(currentWSDEMOUSER.getWSDEMO_EMPLOYEE_FIRSTNME(0));
			sessionBean.setLastName(currentWSDEMOUSER.getWSDEMO_EMPLOYEE_LASTNAME(0));
			sessionBean.setQuote(currentWSDEMOUSER.getWSDEMO_USER_QUOTE(0));
			sessionBean.setStock(currentWSDEMOUSER.getWSDEMO_USER_STOCK(0));
			sessionBean.setManager(currentWSDEMOUSER.getWSDEMO_USER_MANAGER(0));
			// sessionBean goes into the session only after all of its fields are set from row 0.
			session.putValue("sessionBean",sessionBean);
			// The result and the pooled connection are released before the page call.
			currentWSDEMOUSER.closeResultSet();
			
			//Goto main page
			callPage(getPageNameFromRequest(request),request, response);
		} catch (ArrayIndexOutOfBoundsException e) {
			currentWSDEMOUSER.closeResultSet();
			{callPage("NoData",request, response);}	
		}
	} catch (Throwable th) {
		//send the info to the error page
		handleError(request,response,th);
	}

} 
}
