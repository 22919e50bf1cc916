package FenriZa.YourCo.Meeting;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * Do a SQL select statement and show the results.
 *
 */
public class SelectNames extends com.ibm.servlet.PageListServlet implements java.io.Serializable {

  /** This method will be called by the server for HTTP GET */
  public void doGet(HttpServletRequest request, HttpServletResponse response) {
    // GET and POST both go through performTask.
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
                             String    defaultValue) throws Exception  {
    String[] values = null;
    String   value = null;
    
    //Try to get the parameters as a request object query string
    if (getRequestParams) {
      values = request.getParameterValues(paramName);
      // Only the first value of a repeated request parameter is used.
      if(values != null){value = values[0];}
    }
    //Try to get the init parameters if the value is still null
    if(getInitParams && value == null) {
      // Init parameters are read only when no request value was found.
      value = getServletConfig().getInitParameter(paramName);
    }
    //If the mandatory flag has been set, make the value is not null.
    if(mandatory && value == null) {
      // A missing mandatory parameter throws here, so the default applies only to optional ones.
      throw new java.lang.Exception("Parameter "
                                    + paramName + " was not specified.");
    }
    //If the value is still null, set it to the default.
    if(value == null) {
      value = defaultValue;
    }
    return value;
  }
  /**
   * performTask is the main method for this page listener utility
   */
  public void performTask(HttpServletRequest request, HttpServletResponse response) {
    SelectNamesDBBean bean = null;
    try {
      
      bean = (SelectNamesDBBean)java.beans.Beans.instantiate(getClass().getClassLoader(), "FenriZa.YourCo.Meeting.SelectNamesDBBean");
      // Make the bean available to the next page as a request attribute.
      setRequestAttribute("selectNamesDBBean",bean,request);    
      
      //Set all the parameters.
      bean.setUserID( getParameter(request,"userID",false,true,true,null) );  
      // All connection settings come from init parameters only, so request parameters cannot
      // change which database is used. The password alone may be absent.
      bean.setPassword( getParameter(request,"password",false,true,false,null) );  
      bean.setURL( getParameter(request,"URL",false,true,true,null) );  
      bean.setDriver( getParameter(request,"driver",false,true,true,null) );  
      
      //Execute the query.
      bean.execute();
        
      // Calls the page to be executed next.
      callPage(getPageNameFromRequest(request), request, response);
    } catch (Throwable th) {
      // Any error, including a missing parameter, is sent to the error handler, and no page is
      // called.
      if (bean != null) bean.closeResultSet();
      handleError(request,response,th);
    }
  }
}
