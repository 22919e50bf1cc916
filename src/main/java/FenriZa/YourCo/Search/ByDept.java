package FenriZa.YourCo.Search;

import com.ibm.servlet.PageListServlet;
import com.ibm.webtools.runtime.NoDataException;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that fills a ByDeptDBBean, runs its department query and forwards to the page named in
 * the request. The bean is stored as request attribute "byDeptDBBean" before execute so the target
 * page can read its rows.
 */
public class ByDept extends PageListServlet implements Serializable {

	/**
	 * This method corresponds to the HttpServlet doGet method.
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp) {
		performTask(req, resp);
	}

	/**
	 * This method corresponds to the HttpServlet doPost method.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp) {
		performTask(req, resp);
	}
	
	/*
	 * Obtains the parameter value given the parameter name.
	 * If the parameter name cannot be found and the value is required, an Exception is thrown.
	 */
	public String getParameter(HttpServletRequest req, String parameterName, boolean checkReqData,  boolean checkInitParms, boolean required, String defaultValue) throws Exception {
		// Lookup order is request value, then servlet init parameter, then defaultValue. When a
		// name is repeated in the request, only the first value is used. A required name with no
		// value throws even if defaultValue is set.
		String parameterValue = null;
		String [] paramVals   = null;
		if (checkReqData) {
			paramVals = req.getParameterValues(parameterName);
			if (paramVals != null) {
				parameterValue = paramVals[0];
			}	
		}
		if (checkInitParms && (parameterValue == null)) {
			parameterValue = getServletConfig().getInitParameter(parameterName);
		}
		if (required && (parameterValue == null)) {
			throw new Exception("Parameter " + parameterName + " was not specified."); 
		}
		if ( parameterValue == null ) parameterValue = defaultValue;
	return parameterValue;
}

	/*
	 * The following method wraps the servlet work, and is called by doGet and doPost.
	 */

	public void performTask(HttpServletRequest req, HttpServletResponse resp) 
	{
		try{ 
			
			ByDeptDBBean byDeptDBBean = null;
				byDeptDBBean = (ByDeptDBBean)Beans.instantiate(this.getClass().getClassLoader(),"FenriZa.YourCo.Search.ByDeptDBBean");
			PageListServlet.setRequestAttribute("byDeptDBBean", byDeptDBBean, req);
			// checkReqData is false for the connection settings, so they come only from init
			// parameters and cannot be supplied by the request. Only dept is read from the
			// request.
			byDeptDBBean.setUserID(getParameter(req,"userID",false,true,true,null));
			byDeptDBBean.setPassword(getParameter(req,"password",false,true,false,null));
			byDeptDBBean.setURL(getParameter(req,"URL",false,true,true,null));
			byDeptDBBean.setDriver(getParameter(req,"driver",false,true,true,null));
			byDeptDBBean.setDept(getParameter(req,"dept",true,true,true,null));

			byDeptDBBean.execute();
			callPage(getPageNameFromRequest(req), req, resp);
		}
		catch(NoDataException nodata) { 
			// The page for an empty result comes from the request or init parameters, falling back
			// to the exception class name. If forwarding there fails, the original NoDataException
			// goes to handleError.
			try { String nodataPage = getParameter(req,"com.ibm.webtools.runtime.NoDataException",true,true,false,"com.ibm.webtools.runtime.NoDataException");
			callPageNamed(nodataPage, req, resp);
			}
			catch(Throwable e2) { handleError(req, resp, nodata); }
		}
		catch(Throwable e) { handleError(req, resp, e); }
	}
}
