package FenriZa.UserProfile;

import com.ibm.servlet.PageListServlet;
import com.ibm.websphere.userprofile.UserProfile;
import com.ibm.websphere.userprofile.UserProfileCreateException;
import com.ibm.websphere.userprofile.UserProfileManager;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserProfileServlet extends PageListServlet implements Serializable {

    /**
     * GET and POST take the same path, so the form may post either way.
     */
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
		// Request parameters win over init parameters, and only the first value of a repeated
		// parameter is used. An empty string is not null, so it counts as present.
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
			throw new Exception("Parameter" + key + "was not specified.");
		else if (result == null) {
			result = defaultVal;
		}
		return result;
	}
	
	
    public void performTask (
        HttpServletRequest  request,
        HttpServletResponse response)
    {
        /*
         * Dont need to do anything with sending to the next servlet or page
		 * this is done in the PAGELIST servlet
		 */
			
        try {
            HttpSession session = request.getSession(true);
						
			//Need to get the user name to identify the user
            UserProfileManager upm = UserProfileManager.getUserProfileManager();
			UserProfile up = null; //this will be the new or existing user profile

			//get the user name
            String userName = getParameter (request, "username", true, true, true, null);
			
			// Read before the profile is added so that the duplicate branch below can replace it.
			String nextPage = getPageNameFromRequest(request);
			
			/* try to add the new user name
			 */
			try {
            	// A missing username has already gone to handleError by here, so no profile is
            	// created without a name. The duplicate catch must stay before the generic one, or
            	// a taken name would reach removeUserProfile and delete the existing owner's
            	// profile.
            	up = upm.addUserProfile(userName);
				//short cutcode so all fields are required.
				up.setFirstName(getParameter (request, "firstname", true, true, true, null));
				up.setSurName(getParameter (request, "lastname", true, true, true, null));
				up.setAddress1(getParameter (request, "address", true, true, true, null));
				up.setDayPhone(getParameter (request, "phone", true, true, true, null));
				up.setCity(getParameter (request, "city", true, true, true, null));
				up.setStateOrProvince(getParameter (request, "state", true, true, true, null));
				up.setPostalCode(getParameter (request, "zipcode", true, true, true, null));
				up.setEmail(getParameter (request, "email", true, true, true, null));
				
			} catch(UserProfileCreateException upc){
				//the user already exists: its profile stays with its owner
				up = null;
				nextPage = "DuplicateUserPage"; //next page to be called
			} catch(Exception missing){
				//a required field is missing: the name stays free for the next try
				upm.removeUserProfile(userName);
				// Rethrown so handleError reports the missing field; the half-filled profile has
				// already been removed.
				throw missing;
			}
						
			//set up session object
			if (up != null)
				session.putValue("userProfile", up);
			
			// A duplicate skips the session step and goes to DuplicateUserPage. A new user goes to
			// the requested page with userProfile in the session.
			callPage(nextPage, request, response);
			
            return;
        }
        catch (Exception e) {
            handleError(request, response, e);
        }
    }
}
