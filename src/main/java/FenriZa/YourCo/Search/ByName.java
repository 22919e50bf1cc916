/*
 * Servlet that answers GET and POST alike by running ByNameDBBean for a last name and forwarding
 * to a page, which can read the bean from the request attribute byNameDBBean. Connection settings
 * come only from servlet init parameters, the last name from the request first, and a query with
 * no rows forwards to a separately configured page.
 */
package FenriZa.YourCo.Search;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ByName extends com.ibm.servlet.PageListServlet implements java.io.Serializable{

      public void doGet(HttpServletRequest req, HttpServletResponse res) {
          performTask(req, res);
      }

      public void doPost(HttpServletRequest req, HttpServletResponse res) {
          performTask(req, res);
      }

      /**
       * Looks in the request (only when prefetch is set, taking the first of repeated values),
       * then in the init parameters (when init is set), then falls back to deflt; for example,
       * lastName=SMITH&lastName=JONES yields SMITH, and a required name found in neither place
       * throws.
       */
      public String getParameter( HttpServletRequest req, String name,
       boolean prefetch, boolean init, boolean required, String deflt ) throws Exception{
       	String result = null;

       	if(prefetch) {
       		String[] values = req.getParameterValues(name);
       		if(values != null) {
       			result = values[0];
       		}
       	}

       	if(init && result == null) {
       		result = getServletConfig().getInitParameter(name);
       	}

       	if(required && result == null) {
       		throw new Exception("Parameter " + name + " was not specified.");
       	}

       	if(result == null)
       		result = deflt;

       	return result;
     }


     public void performTask(HttpServletRequest req, HttpServletResponse res) {
       	try {
         	{
           		ByNameDBBean beanInstance = null;
           		beanInstance = (ByNameDBBean)java.beans.Beans.instantiate( this.getClass().getClassLoader(), "FenriZa.YourCo.Search.ByNameDBBean" );
           		// The attribute is set before the fields are filled, but it holds the same
           		// instance, so the page sees the bean after execute has run.
           		com.ibm.servlet.PageListServlet.setRequestAttribute("byNameDBBean",beanInstance,req);
           		beanInstance.setUserID(getParameter( req, "userID", false, true, true, null)  );
           		beanInstance.setPassword(getParameter( req, "password", false, true, false, null)  );
           		beanInstance.setURL(getParameter( req, "URL", false, true, true, null)  );
           		beanInstance.setDriver(getParameter( req, "driver", false, true, true, null)  );
           		beanInstance.setLastName(getParameter( req, "lastName", true, true, true, null)  );
           		beanInstance.execute();
          		
          	}
         	callPage(getPageNameFromRequest(req), req, res);
       	} catch(com.ibm.webtools.runtime.NoDataException e) {
       		try {
	   			callPageNamed( getParameter( req , "com.ibm.webtools.runtime.NoDataException" ,
				true , true , false , "com.ibm.webtools.runtime.NoDataException" ) , req , res );
       		} catch ( Throwable exc ) {
        		 handleError(req, res, e);
       		}
       	}catch(Throwable exc) {
          	handleError( req, res, exc );
       	}
     }
}
