package FenriZa.Database;

import com.ibm.servlet.PageListServlet;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet used to create the database.
 */
public class CreateDatabaseServlet extends PageListServlet implements Serializable
{

 


/**
 * @param req javax.servlet.http.HttpServletRequest
 * @param resp javax.servlet.http.HttpServletResponse
 */
public void doGet(HttpServletRequest req, HttpServletResponse resp)
{
	performTask(req, resp);
}
    
    
/**
 * @param req javax.servlet.http.HttpServletRequest
 * @param resp javax.servlet.http.HttpServletResponse
 */
public void doPost(HttpServletRequest req, HttpServletResponse resp)
{
 
	performTask(req, resp);
}
       
/** 
 * Method used to get the following values:
 *   - request parameter value
 *   - init parameter value
 *   - default value
 *
 * @param req an HttpServletRequest
 * @param name a name of the parameter
 * @param defGetFromRequest a flag indicating whether or not to get the parameter from the
 *        HttpServletRequest object
 * @param defGetFromInitParam a flag indicating whether or not to get the parameter
 *        from init parameters
 * @param defRequired a flag indicating whether or not the parameter is required
 * @param defValue a default value for the parameter to use if the value is not found
 *        in the request or from the init parameters; this may be null             
 * 
 *
 * @exception Exception a value was not provided and no default
 */
public String getParameter(HttpServletRequest req, 
                           String name, 
                           boolean defGetFromRequest,
                           boolean defGetFromInitParam,
                           boolean defRequired,
                           String  defValue) throws Exception {

	String              szResponse = null;
	String[]            rgszParameters = null;

	// attempt to obtain "name" from requests parameters
	if ( defGetFromRequest == true ) {
		rgszParameters = req.getParameterValues(name);
		if ( rgszParameters != null ) {
			// Only the first of repeated values is used.
			szResponse = rgszParameters[0];
		} 
	}

	// attempt to obtain "name" from the init parameters
	if ( defGetFromInitParam == true && szResponse == null ) {
		szResponse = getServletConfig().getInitParameter(name);
	} 

	// see if the parameter is required
	if ( defRequired == true && szResponse == null ) {
		throw new Exception("Parameter" + name + "was not specified.");
	} 

	// if we got nothing from the request and nothing from init params, use the default
	if ( szResponse == null ) {
		szResponse = defValue;
	} 
	return szResponse;
}
/**
 * Creates the database from the request parameters and then
 * calls the page named in the request.
 *
 * @param req javax.servlet.http.HttpServletRequest
 * @param resp javax.servlet.http.HttpServletResponse
 */
public void performTask(HttpServletRequest req, HttpServletResponse resp)
{

	try
	{
  	CreateDatabaseBean createDatabaseBean = null;

		createDatabaseBean = (CreateDatabaseBean) Beans.instantiate(this.getClass().getClassLoader(), "FenriZa.Database.CreateDatabaseBean");
		// The bean is placed on the request before any step that can throw, so its error text is
		// reachable on the error path too.
		setRequestAttribute("createDatabaseBean", createDatabaseBean, req);
		// All five values are required. A missing one throws before createDatabase, so the
		// database is not touched.
		createDatabaseBean.setUserid(getParameter(req, "userid", true, true, true, null));
		createDatabaseBean.setPassword(getParameter(req, "password", true, true, true, null));
		createDatabaseBean.setDriver(getParameter(req, "driver", true, true, true, null));
		createDatabaseBean.setUrl(getParameter(req, "url", true, true, true, null));
		createDatabaseBean.setQuestion(getParameter(req, "question", true, true, true, null));
		createDatabaseBean.createDatabase();		
		// The page is called only on success. Any exception, including a missing parameter, goes
		// to handleError.
		callPage(getPageNameFromRequest(req), req, resp);
	}
	catch (Exception e)
	{
    e.printStackTrace ();
	  
		handleError(req, resp, e);
	}
}
}
