package FenriZa.YourCo.Jobs;

import java.text.DateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddJob
    extends com.ibm.servlet.PageListServlet
    implements java.io.Serializable
{
        /**
         * This method is invoked by HTTP GET requests.
         * It just directly calls performTask()
         * @param myRequest javax.servlet.http.HttpServletRequest
         * @param myResponse javax.servlet.http.HttpServletResponse
         */
    public void doGet
        (
         HttpServletRequest myRequest,
         HttpServletResponse myResponse
         )
         {
    performTask (myRequest, myResponse);
}

/**
 * This method is invoked by HTTP POST requests.
 * It just directly calls performTask().
 * @param myRequest javax.servlet.http.HttpServletRequest
 * @param myResponse javax.servlet.http.HttpServletResponse
 */
public void doPost
    (
     HttpServletRequest myRequest,
     HttpServletResponse myResponse
     )
     {
    performTask (myRequest, myResponse);
}

	/**
	 * Utility to get a parameter from an http request.
	 * @param req the HttpServletRequest handed in to the doXXX method.
	 * @param name the name of the parameter to retrieve
	 * @param allowRequest true if parameters from the request are allowed
	 * @param allowInitParam true if parameters from this servlets init parameters
	 *	are allowed.
	 * @param mandatory true if this parameter must be found or otherwise
	 *	an exception will be raised
	 * @param defVal the value to return if no parameter by the name "name" is
	 *	found.
	 */
	public String getParameter(HttpServletRequest req,
			String name,
			boolean allowRequest,
			boolean allowInitParam,
			boolean mandatory,
			String defVal) throws Exception
	{
		String result = null;
	
		// The request is checked first, then the init parameters. A mandatory name found in
		// neither throws, and an optional one yields defVal.
		if (allowRequest)
		{
			String temp[] = req.getParameterValues(name);
			if (temp != null)
				result = temp[0];
		}
		if (allowInitParam && result == null)
			result = getServletConfig().getInitParameter(name);
		if (mandatory && result == null)
			throw new Exception("Parameter " + name + " was not specified.");
		else if (result == null)
			result = defVal;
	
		return result;
	}
	/**
	 * This method extracts information from the HttpServletRequest, uses it to
	 * update a Bean of type AddJobDBBean, executes the Bean, and
	 * then calls a page.
	 * @param myRequest javax.servlet.http.HttpServletRequest
	 * @param myResponse javax.servlet.http.HttpServletResponse
	 */
	public void performTask(HttpServletRequest myRequest, HttpServletResponse myResponse)
	{
	  try {
	  
		AddJobDBBean myBean = null;
	
        // Beans.instantiate loads the bean by name through this servlet's class loader, so the
        // class must be visible to that loader.
        myBean = 
(AddJobDBBean) java.beans.Beans.instantiate (this.getClass().getClassLoader(), "FenriZa.YourCo.Jobs.AddJobDBBean");
		  // The bean is registered before it is filled and executed, so the called page finds it
		  // under "addJobDBBean".
		  setRequestAttribute ("addJobDBBean", myBean, myRequest);
          
	      // allowRequest is false here, so request values with these names are ignored. The
	      // password is optional and may reach the bean as null.
	      myBean.setUserID (getParameter (myRequest, "userID", false, true, true, null));
          myBean.setPassword (getParameter (myRequest, "password", false, true, false, null));
	      myBean.setURL (getParameter (myRequest, "URL", false, true, true, null));
	      myBean.setDriver (getParameter (myRequest, "driver", false, true, true, null));
          // The job fields may come from the request or fall back to init parameters. All are
          // mandatory, so a missing one throws before any connection is opened.
          myBean.setPosition (getParameter
(myRequest, "position", true, true, true, null));
            myBean.setGrade (getParameter (myRequest, "grade", true, true, true, null));
	      myBean.setDescription (getParameter (myRequest, "description", true, true, true, null));
	      myBean.setDept (getParameter (myRequest, "dept", true, true, true, null));
            java.util.Date currentDate = new java.util.Date();
            // Default-locale date style; AddJobDBBean.execute parses this text back with the same
            // format, so the two must stay in step.
            myBean.setDate (DateFormat.getDateInstance().format(currentDate));
		  myBean.execute();

		  // Reached only if the insert did not throw.
		  callPage(getPageNameFromRequest(myRequest), myRequest, myResponse);
	  }
	  catch (Throwable e) {
		 // Throwable is caught so that Errors, such as NoClassDefFoundError,
		 // also reach handleError.
		 handleError (myRequest, myResponse, e);
	  }
	}
}
