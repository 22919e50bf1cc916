package FenriZa.Survey;

import java.beans.Beans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that runs the survey listing query and forwards to the page named in the request. The
 * bean is stored as a request attribute so that page can read the rows.
 */
public class AllSubmitted extends com.ibm.servlet.PageListServlet implements java.io.Serializable{

  public void doGet(HttpServletRequest request, HttpServletResponse response) {
    performTask(request, response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) {
    performTask(request, response);
  }

  /**
   * Gets the specified parameter from the http servlet request or the servlet config object.
   * @return java.lang.String, value of the parameter to be returned
   * @param request HttpServletRequest, the current request
   * @param parameterName String, the name of the parameter
   * @param searchRequest boolean, true if the request should be searched
   * @param searchServletConfig boolean, true if the servlet config object should be searched
   * @param required boolean, true if the parameter is required
   * @param requestDefaultValue java.lang.String, value to use if the parameter is not specified.
   * @exception java.lang.Exception Thrown if the parameter was not specified.
   */
  public java.lang.String getParameter(HttpServletRequest request, java.lang.String parameterName, boolean searchRequest, boolean searchServletConfig, boolean required, java.lang.String requestDefaultValue) throws java.lang.Exception {
    java.lang.String[] values = null;
    java.lang.String result = null;
    
    if (searchRequest){
      values = request.getParameterValues(parameterName);
      if(values != null)
        result = values[0];
    }
    
    // Config init parameters are read only when the request gave no value, so with both searches
    // on, the request wins.
    if(searchServletConfig && (result == null))
      result = getServletConfig().getInitParameter(parameterName);
    
    // A required parameter fails here even when a default is given, so the default only applies to
    // optional parameters.
    if (required && (result == null))
      throw new java.lang.Exception("Parameter " + parameterName + " was not specified.");
    
    if(result == null)
      result =  requestDefaultValue;
    
    return result;
  }

  public void performTask(HttpServletRequest request, HttpServletResponse response) {
    FenriZa.Survey.AllSubmittedDBBean allSubmittedDBBean = null;
    
    try {
      allSubmittedDBBean = (FenriZa.Survey.AllSubmittedDBBean) Beans.instantiate(getClass().getClassLoader(), "FenriZa.Survey.AllSubmittedDBBean");
      // The bean is attached before it is filled, so an error page reached through handleError can
      // still find it.
      setRequestAttribute("allSubmittedDBBean", allSubmittedDBBean, request);
      // The connection settings come only from servlet config, never the request. The password is
      // the one optional setting and may stay null.
      allSubmittedDBBean.setUserID(getParameter(request, "userID", false, true, true, null));
      allSubmittedDBBean.setPassword(getParameter(request, "password", false, true, false, null));
      allSubmittedDBBean.setURL(getParameter(request, "URL", false, true, true, null));
      allSubmittedDBBean.setDriver(getParameter(request, "driver", false, true, true, null));
      allSubmittedDBBean.execute();
      callPage(getPageNameFromRequest(request), request, response);
    }
    catch (java.lang.Throwable throwable) {
      // Any failure, including a missing required init parameter, goes to handleError instead of
      // propagating out of doGet or doPost.
      handleError(request, response, throwable);
    }
  }
}
