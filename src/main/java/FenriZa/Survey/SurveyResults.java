package FenriZa.Survey;

import java.beans.Beans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that inserts one survey answer set from the request and then forwards to the page named
 * in the request.
 */
public class SurveyResults extends com.ibm.servlet.PageListServlet implements java.io.Serializable{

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
    
    // Config init parameters are used only when the request had no value; with both searches on,
    // the request value wins.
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
    FenriZa.Survey.SurveyResultsDBBean surveyResultsDBBean = null;
    
    try {
      surveyResultsDBBean = (FenriZa.Survey.SurveyResultsDBBean) Beans.instantiate(getClass().getClassLoader(), "FenriZa.Survey.SurveyResultsDBBean");
      setRequestAttribute("surveyResultsDBBean", surveyResultsDBBean, request);
      // Connection settings are read only from servlet config. The password may stay null.
      surveyResultsDBBean.setUserID(getParameter(request, "userID", false, true, true, null));
      surveyResultsDBBean.setPassword(getParameter(request, "password", false, true, false, null));
      surveyResultsDBBean.setURL(getParameter(request, "URL", false, true, true, null));
      surveyResultsDBBean.setDriver(getParameter(request, "driver", false, true, true, null));
      // Survey fields may come from the request or, when absent there, from config. All of them
      // are required, so a missing answer aborts before any insert.
      surveyResultsDBBean.setSurvey_id(getParameter(request, "survey_id", true, true, true, null));
      surveyResultsDBBean.setUser_id(getParameter(request, "user_id", true, true, true, null));
      surveyResultsDBBean.setQ1(getParameter(request, "q1", true, true, true, null));
      surveyResultsDBBean.setQ2(getParameter(request, "q2", true, true, true, null));
      surveyResultsDBBean.setQ3(getParameter(request, "q3", true, true, true, null));
      surveyResultsDBBean.setQ4(getParameter(request, "q4", true, true, true, null));
      surveyResultsDBBean.setQ5(getParameter(request, "q5", true, true, true, null));
      // The insert's connection goes back to the pool whether or not it succeeds.
      try {
        surveyResultsDBBean.execute();
      } finally {
        surveyResultsDBBean.closeResultSet();
      }
      callPage(getPageNameFromRequest(request), request, response);
    }
    catch (java.lang.Throwable throwable) {
      // Failures, including a non-numeric q3, q4 or survey_id thrown later in execute, all go to
      // handleError.
      handleError(request, response, throwable);
    }
  }
}
