package FenriZa.YourCo.Survey;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
Servlets are programs running in a server environment, typically a
Web server. They are used to extend the functions of a server for a
specific application. You develop servlets that call your JavaBeans
to do the work. This one calls the database access bean.
*/

public class AllSubmitted
  extends com.ibm.servlet.PageListServlet  implements java.io.Serializable
{

  /**
   * Handle the HTTP GET method by performing the same action as
   * the HTTP POST method.
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
  {
    performTask(request, response);
  }

  /**
   * Handle the HTTP POST method by performing the same action as
   * the HTTP GET method.
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
  {
    performTask(request, response);
  }

  /**
   * Retrieve a named parameter from the servlet's configuration or request parameter
   * list.
   * @param request HttpServletRequest
   * @param name String
   * @param doRequestParms boolean
   * @param doServletParms boolean
   * @param required boolean
   * @param defaultValue String
   * @return The value of the field named by name parameter
   */
  public String getParameter(HttpServletRequest request, String name,
      boolean doRequestParms, boolean doServletParms, boolean required, String defaultValue)
        throws Exception
  {
     // Lookup order is the request parameter, then the servlet init parameter, then the default. A
     // later source is tried only while the value is still null, and only the first value of a
     // repeated request parameter is used.
     Object targetParm = null;
     String targetParmName = null;
     String[] parmStrings;

     // Get first occurrence value of the parameter from the parameter list
     // Do not reset value of targetParm if parm search fails
     if( doRequestParms && (parmStrings = request.getParameterValues(name)) != null )
        targetParm = parmStrings[0];

     // Get the parameter from the servlet context
     // Do not reset value of targetParm if parm search fails
     if( doServletParms && (targetParm == null) )
        targetParm = getServletConfig().getInitParameter( name );

     // If parameter must have a value, throw an exception
     if( required && targetParm == null )
        throw new Exception( "Parameter " + name + " was not specified." );

     // If we cannot find the parameter value yet, use the default value
     if( targetParm == null )
       targetParm = defaultValue;

     // Every source yields a String or null, so the cast cannot fail.
     targetParmName = (String) targetParm;
     return targetParmName;
  }

  /**
   * This method performs the actions required by the servlet for
   * both HTTP GET and POST methods.
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   */
   public void performTask(HttpServletRequest request, HttpServletResponse response)
   {
      // Any Throwable, including a missing required parameter or a database error, goes to
      // handleError. On success the result set and pooled connection stay open after execute, so
      // the page can read rows through the bean.
      try
      {
         // Instantiate the database bean.
         AllSubmittedDBBean bean = null;
         // The bean is stored as a request attribute before its properties are set. It is the same
         // object, so the page sees the values set afterwards.
         bean = (AllSubmittedDBBean)java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Survey.AllSubmittedDBBean");
 
               // Supply the database bean to PageList for use on JSP page.
               setRequestAttribute("allSubmittedDBBean", bean, request);  

               // Set the properties of the bean from servlet init parameters.
               bean.setUserID(getParameter(request, "userID", false, true, true, null));
               // Connection settings come only from init parameters because request parameters are
               // not consulted. password is optional and may stay null, while a missing userID,
               // URL or driver throws.
               bean.setPassword(getParameter(request, "password", false, true, false, null));
               bean.setURL(getParameter(request, "URL", false, true, true, null));
               bean.setDriver(getParameter(request, "driver", false, true, true, null));

               // Run the query.
               bean.execute();

         // Handle the transition to the next page and pass useful info.
         callPage( getPageNameFromRequest(request), request, response);
      }
      catch (Throwable t)
      {
         // Handle the error.
         handleError(request, response, t);
      }
    }
}
