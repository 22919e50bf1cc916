package FenriZa.YourCo.Survey;

import FenriZa.YourCo.Login.SessionBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
Servlets are programs running in a server environment, typically a
Web server. They are used to extend the functions of a server for a
specific application. You develop servlets that call your JavaBeans
to do the work. This one calls the database access bean.
*/

public class SurveyResults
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
      try
      {
       // Only a user who has logged in has a session bean; anyone else
       // is passed to the error handling.
    HttpSession mySession = request.getSession(true);
          SessionBean mySessionBean = null;
          // getSession(true) creates a session when none exists. A first-time visitor therefore
          // gets a fresh session with no sessionBean and takes the error path.
          mySessionBean = (SessionBean) mySession.getValue("sessionBean");
    if(mySessionBean != null){

         // Instantiate the database bean.
         SurveyResultsDBBean bean = null;
         // The bean is stored as a request attribute before its properties are set. It is the same
         // object, so the page sees the values set afterwards.
         bean = (SurveyResultsDBBean)java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Survey.SurveyResultsDBBean");
 
               // Supply the database bean to PageList for use on JSP page.
               setRequestAttribute("surveyResultsDBBean", bean, request);  

               // Set the connection properties of the bean from servlet init parameters
               // and the survey id from request or servlet init parameters.
               bean.setUserID(getParameter(request, "userID", false, true, true, null));
               // Connection settings come only from init parameters, and password may stay null.
               bean.setPassword(getParameter(request, "password", false, true, false, null));
               bean.setURL(getParameter(request, "URL", false, true, true, null));
               bean.setDriver(getParameter(request, "driver", false, true, true, null));
               // survey_id is taken from the request or, failing that, an init parameter, and it
               // is required. The user id comes from the session bean, never from the request.
               bean.setSurvey_id(getParameter(request, "survey_id", true, true, true, null));

          // Get the login information
          bean.setUser_id(mySessionBean.getEmpno());

          // Get the survey information from the request.
          bean.setQ1(getParameter(request, "q1", true, true, true, null));
          // Every answer is required. A missing one throws before execute runs.
          bean.setQ2(getParameter(request, "q2", true, true, true, null));
          bean.setQ3(getParameter(request, "q3", true, true, true, null));
          bean.setQ4(getParameter(request, "q4", true, true, true, null));
          bean.setQ5(getParameter(request, "q5", true, true, true, null));

               // Run the query; its connection goes back to the pool whether or not it succeeds.
               try {
                 bean.execute();
               } finally {
                 // An exception from execute still reaches handleError after this block runs.
                 bean.closeResultSet();
               }

         // Handle the transition to the next page and pass useful info.
         callPage( getPageNameFromRequest(request), request, response);
    }
    else {
      // Thrown so that a missing login goes through the same handleError path as any other
      // failure.
      throw new Exception("No session bean - this user has not logged in yet");
    }
      }
      catch (Throwable t)
      {
         // Handle the error.
         handleError(request, response, t);
      }
    }
}
