package FenriZa.YourCo.Meeting;

import FenriZa.YourCo.Login.SessionBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 
 * Reserves a room time slot for the logged-in user with a SQL update.
 *
 */
public class Schedule extends com.ibm.servlet.PageListServlet implements java.io.Serializable
{
  /** This method will be called by the server for HTTP GET */
  public void doGet(HttpServletRequest request, HttpServletResponse response) {
    // GET and POST are handled identically.
    performTask(request,response);
  }
  
  /** This method will be called by the server for HTTP POST */
  public void doPost(HttpServletRequest request, HttpServletResponse response) {
    performTask(request,response);
  }
  
  /** 
   * This method is a convenience method for getting parameters 
   * from the result request object or the initialization parameters 
   */
  public String getParameter(HttpServletRequest request,
                             String    paramName,
                             boolean   getRequestParams,
                             boolean   getInitParams,
                             boolean   mandatory,
                             String    defaultValue) throws Exception
  {
    // When a request parameter is repeated, only its first value is used.
    String[] values = null;
    String   value = null;
    
    //Try to get the parameters as a request object query string
    if (getRequestParams)
      {
        values = request.getParameterValues(paramName);
        if(values != null){value = values[0];}
      }
    //Try to get the init parameters if the value is still null
    if(getInitParams && value == null)
      {
        // Init parameters are consulted only when the request gave no value, so a request value
        // always takes precedence.
        value = getServletConfig().getInitParameter(paramName);
      }
    //If the mandatory flag has been set, make the value is not null.
    if(mandatory && value == null)
      {
        // A mandatory parameter that is missing throws here, so defaultValue is only reached for
        // optional parameters.
        throw new java.lang.Exception("Parameter "
                                      + paramName + " was not specified.");
      }
    //If the value is still null, set it to the default.
    if(value == null) 
      {
        value = defaultValue;
      }
    return value;
  }
  /**
   * performTask is the main method for this page listener utility
   */
  public void performTask(HttpServletRequest request, HttpServletResponse response) {
    ScheduleDBBean bean = null;
    try {
      
      bean = (ScheduleDBBean)java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Meeting.ScheduleDBBean");
      // The bean is put on the request before the login check and execute, so the next page or
      // error page can still see it if a later step fails.
      setRequestAttribute("scheduleDBBean",bean,request);
        
        HttpSession session = request.getSession(true);
              
        SessionBean theSessionBean = (SessionBean) session.getValue("sessionBean");
        
        if( theSessionBean == null )
        {
            // Without a session bean there is no employee number to reserve under, so the request
            // stops before any database work.
            throw new Exception( "User has not logged in or session has expired" );
        }
      //Set all the parameters.
      bean.setUserID(getParameter(request,"userID",false,true,true,null));  
      // Connection settings come only from init parameters, never from the request, and the
      // password is the only one allowed to be absent.
      bean.setPassword(getParameter(request,"password",false,true,false,null));  
      bean.setURL(getParameter(request,"URL",false,true,true,null));  
      bean.setDriver(getParameter(request,"driver",false,true,true,null));  
      // Room, day and time may come from the request or fall back to init parameters, and each one
      // is required.
      bean.setRoom(getParameter(request,"room",true,true,true,null));  
      bean.setDay(getParameter(request,"day",true,true,true,null));  
      bean.setTime(getParameter(request,"time",true,true,true,null));  
      // The reservation is always made for the logged-in employee from the session, not for a
      // value in the request.
      bean.setUser( theSessionBean.getEmpno() );
      //Execute the query.
      bean.execute();  
      
      // Calls the page to be executed next.
      callPage(getPageNameFromRequest(request), request, response);
    } catch (Throwable th) {
      // Any failure, including a missing parameter or a missing login, goes to the error handler
      // instead of propagating out of the servlet.
      if (bean != null) bean.closeResultSet();
      handleError(request,response,th);
    }
  }
}
