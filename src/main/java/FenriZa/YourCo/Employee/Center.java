package FenriZa.YourCo.Employee;

import FenriZa.YourCo.Login.SessionBean;
import FenriZa.YourCo.Poll.GetQuestionDBBean;

import com.ibm.servlet.PageListServlet;
import com.ibm.webtools.runtime.NoDataException;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Entry page after login. It sends sessions without a sessionBean to Login, then picks the page by
 * whether the user has preferred links and whether a poll is waiting in the session.
 */
public class Center extends PageListServlet implements Serializable {

    public void doGet (
        HttpServletRequest  request,
        HttpServletResponse response)
    {
        performTask(request, response);
    } // end doGet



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

		// Request values win over init values, and only the first of a repeated parameter is kept.
		// A missing required key throws.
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
	

    public void performTask (
        HttpServletRequest  request,
        HttpServletResponse response)
    {

		try {
	
	            HttpSession session = request.getSession(true);
				
			PreferredLinksDBBean preferredLinksDBBean=null;
			SessionBean sessionBean= (SessionBean)session.getValue("sessionBean");
			GetQuestionDBBean getQuestionDBBean=null;
							
			//flags whether jsp or default page is called
			boolean done = false;

			//Set the headers so that clients would not cache the page..

			response.setHeader("Pragma","No-cache");
			// Expires 0 is the epoch, so the page is stale at once. With no-cache, the back button
			// asks again and passes the session check again.
			response.setHeader("Cache-Control","no-cache");
			response.setDateHeader("Expires",0);
			/*
			 *  Used for session authorisation
			 * if a user after clicking back returns to the welcome page they will be sent to the login jsp
			 */ 
			if(sessionBean == null){
				// Without the return, the code below would run with a null sessionBean.
				callPage("Login",request, response);
				return;
			}

			/* ** Init calls to bean property setters ** */
			//Set up preferredLinksDBBean
					
			preferredLinksDBBean = (PreferredLinksDBBean)Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Employee.PreferredLinksDBBean");
			//set up as an attribute 			
			setRequestAttribute("preferredLinksDBBean", preferredLinksDBBean, request);	
					
			//Set up getQuestionDBBean
					
			getQuestionDBBean =  (GetQuestionDBBean)Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Poll.GetQuestionDBBean");
			//set up as an attribute 			
			setRequestAttribute("getQuestionDBBean", getQuestionDBBean, request);	

			
		
		
			// ** Calls to getString getParameter or findValue go here **
			preferredLinksDBBean.setUserID(getParameter(request, "userID", false, true, true, null));
			// Connection settings come from init parameters only, so request values cannot change
			// them. Only the password may be absent, and it is then null.
			preferredLinksDBBean.setPassword(getParameter(request, "password", false, true, false, null));
			preferredLinksDBBean.setURL(getParameter(request, "URL", false, true, true, null));
			preferredLinksDBBean.setDriver(getParameter(request, "driver", false, true, true, null));
			// The employee number comes from the logged-in session, not from the request.
			preferredLinksDBBean.setEmpno(sessionBean.getEmpno());
			getQuestionDBBean.setUserID(getParameter(request, "userID", false, true, true, null));
			getQuestionDBBean.setPassword(getParameter(request, "password", false, true, false, null));
			getQuestionDBBean.setURL(getParameter(request, "URL", false, true, true, null));
			getQuestionDBBean.setDriver(getParameter(request, "driver", false, true, true, null));		
			// pollID is read from the request first, with init parameters as fallback.
			getQuestionDBBean.setPollId(getParameter(request, "pollID", true, true, true, null));
						
						
			
			
			// Both beans are already request attributes, so the page called below can read their
			// results. A NoDataException from anywhere in this try goes to the handler at the end.
			getQuestionDBBean.execute();					
			preferredLinksDBBean.execute(); 
					
				
				// Outcomes: no links with a poll goes to GenericPoll, no links to Generic, links
				// with a poll to Poll, and links alone to the default page.
				try {
					// throws if the user has no preferred links
					preferredLinksDBBean.getWSDEMO_LINKS_CATEGORY(0);				
				}catch(ArrayIndexOutOfBoundsException e){
					if (session.getValue("pollUpdateBean") != null) {
						callPage("GenericPoll",request, response);
					}
					else {
						callPage("Generic",request, response);
					}
				done = true;
				}
					// done stops a second callPage after the no-links branch has answered.
					if (done) return;
				
				if (session.getValue("pollUpdateBean") != null) {
					callPage("Poll",request, response);
				}
				else {
					callDefaultPage(request, response);
				}
			return;
			
		} // end try
		catch (NoDataException nde){

			try {
				// The target page is named by a parameter keyed with the exception's class name.
				// With neither a request nor an init value, it falls back to that class name
				// itself.
				callPageNamed(getParameter(request, "com.ibm.webtools.runtime.NoDataException", true, true, false, "com.ibm.webtools.runtime.NoDataException"),request, response);
				return;
			} catch (Throwable e) {
				handleError(request, response, e);
			}
		}
		catch (Throwable e) {
			handleError(request, response, e);
		}
    }
}
