package FenriZa.YourCo.Employee;

import FenriZa.YourCo.Login.SessionBean;

import com.ibm.servlet.PageListServlet;

import java.beans.Beans;
import java.io.Serializable;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Iterates through the request parameters to see which of the link
 * check boxes are checked and stores them as the user's preferences.
 * Also updates the user's stock and quote packages.
 */


public class InsertPreferences extends PageListServlet implements Serializable {

    public void doGet (
        HttpServletRequest  request,
        HttpServletResponse response)
    {
        performTask(request, response);
    }

    public void doPost (
        HttpServletRequest  request,
        HttpServletResponse response)
    {
        performTask(request, response);
    }

	
	

	/**
	 * getParameter method
	 * 
	 * Retrieve the value of a specified parameter from where the user indicates.
	 * 
	 * @param HttpServletRequest  request
	 * @param String key   		Property name with which to locate the property.
	 * @param boolean request   True if the search should be of the request parameters.
	 * @param boolean init      True if the search should be of the init parameters.
	 * @param boolean required  True if not finding this value constitutes an error.
	 * @param String defaultVal If not required, substitute this value.
	 *
	 * @return The requested parameter from its source (or default).
	 * @exception Exception If the value is required but was not specified.
	 */
	public String getParameter
		(HttpServletRequest request, String key, boolean fromRequest, boolean init, boolean required, String defaultVal) throws Exception {
		String result = null;
		String[] resultArray = null;

		if (fromRequest) {
			resultArray = request.getParameterValues(key);
			if (resultArray != null)
				result = resultArray[0];
		}
		if (init && result == null)
			result = getServletConfig().getInitParameter(key);
		if (required && result == null)
			throw new Exception("Parameter " + key + " was not specified.");
		else if (result == null) {
			result = defaultVal;
		}
		return result;
	}


	
    /**
     * Order matters: all stored links are deleted first, then one row is inserted per checked box,
     * then stock and quote are written once. Deleting after inserting would wipe the new choices.
     */
    public void performTask (
        HttpServletRequest  request,
        HttpServletResponse response)
    {

		 try {
 	
            HttpSession session = request.getSession(true);
			DeletePreferencesDBBean deletePreferencesDBBean=null;
			InsertPreferencesDBBean insertPreferencesDBBean=null;
			SessionBean sessionBean= (SessionBean)session.getValue("sessionBean");
			
			UpdateUserDBBean updateUserDBBean=null;
									
			// Without a session bean, an exception goes to handleError instead of a page being
			// called.
			if (sessionBean != null)
			{				
										
				/* ** Init calls to bean property setters ** */
				//Set up deletePreferencesDBBean					
				deletePreferencesDBBean = (DeletePreferencesDBBean)Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Employee.DeletePreferencesDBBean");			
								
				//Set up insertPreferencesDBBean									
				insertPreferencesDBBean = (InsertPreferencesDBBean)Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Employee.InsertPreferencesDBBean");
				updateUserDBBean = (UpdateUserDBBean)Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Employee.UpdateUserDBBean");
				//set up as an attribute 			
				setRequestAttribute("insertPreferencesDBBean", insertPreferencesDBBean, request);	
				setRequestAttribute("updateUserDBBean", updateUserDBBean, request);

				String userID   = getParameter (request, "userID", false, true, true, null);
				// Here the password is required, unlike in Center.
				String password = getParameter (request, "password", false, true, true, null); 
				String URL      = getParameter (request, "URL", false, true, true, null);
				String driver   = getParameter (request, "driver", false, true, true, null);
				// empno comes from the session bean, never from the request.
				String empno    = sessionBean.getEmpno();

			
				deletePreferencesDBBean.setUserID(userID);
				deletePreferencesDBBean.setPassword(password);
				deletePreferencesDBBean.setURL(URL);
				deletePreferencesDBBean.setDriver(driver);
				deletePreferencesDBBean.setEmpno(empno);
		
						
				deletePreferencesDBBean.execute();
				// Released at once so that the next bean can take its own pooled connection.
				deletePreferencesDBBean.closeResultSet();


					
				insertPreferencesDBBean.setUserID(userID);
				insertPreferencesDBBean.setPassword(password);
				insertPreferencesDBBean.setURL(URL);
				insertPreferencesDBBean.setDriver(driver);
				insertPreferencesDBBean.setEmpno(empno);
						
				updateUserDBBean.setUserID(userID);
				updateUserDBBean.setPassword(password);
				updateUserDBBean.setURL(URL);
				updateUserDBBean.setDriver(driver);
				updateUserDBBean.setEmpno(empno);
						
				
					
				/*  Checks to see which boxes have been checked i.e. which links the user
				 *  wants to enable they have already been deleted out of the database
				 *  the preferences are then inserted according to what has been checked on.
				 */
				Enumeration eNames = request.getParameterNames();
		                
				// Parameter order is up to the container, so links are inserted in no fixed order.
				// Every name other than stock and quote is stored as a LINK_NAME, so any other
				// field the form posts becomes a link too.
				while ( eNames.hasMoreElements() ) {
					String ParamName = (String) eNames.nextElement();
					// the below 2 checks are to get the stock quote code etc
					if (ParamName.equals("stock")) {
						//need to get parameter properly for the update
						String choice  =getParameter (request, "stock", true, true, true, null); 
						updateUserDBBean.setStock(choice);
						// parseInt throws NumberFormatException on a non-numeric value, which
						// reaches handleError after the delete and any earlier inserts have run.
						// The session bean changes before the database update runs.
						sessionBean.setStock( Integer.parseInt(choice));
					}
					else if (ParamName.equals("quote")) {
						  String choice   = getParameter (request, "quote", true, true, true, null);
						  updateUserDBBean.setQuote(choice);
						  sessionBean.setQuote( Integer.parseInt(choice));
					}
					// end of stock pkg checks
					else {
						String ParamValue = request.getParameter(ParamName);
						if (ParamValue == null) {
							//if the param is null drill down to the next one.
							//done because want to check on each of the links at the moment not
							//just one parameter
						}
						else {
							// One INSERT per checked box. The connection is released after each so
							// the next execute can take a new one.
							insertPreferencesDBBean.setLink(ParamName);
							
							insertPreferencesDBBean.execute();					
							insertPreferencesDBBean.closeResultSet();
						}
					}
				}  
				
				// Runs even when neither stock nor quote was posted, with whatever the bean then
				// holds.
				updateUserDBBean.execute();					
				updateUserDBBean.closeResultSet();

				// The next page is the one named in the request.
				callPage(getPageNameFromRequest(request),request, response);
			
				return;
		}
		else {
			throw new Exception("No session bean - this user has not logged in yet");
		}// end of session bean  check
		}
		catch (Throwable e) {
			handleError(request, response, e);
		}
    }
}
