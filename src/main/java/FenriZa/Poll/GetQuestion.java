/*
 * Looks up a poll question by pollId through a GetQuestionDBBean and forwards to the page the
 * request names, which reads the bean from the request attribute getQuestionDBBean. GET and POST
 * share performTask. An empty result goes to a separate page chosen by parameter; any other
 * failure goes to handleError.
 */
package FenriZa.Poll;

import com.ibm.servlet.PageListServlet;
import com.ibm.webtools.runtime.NoDataException;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetQuestion extends PageListServlet implements Serializable {
	public void doGet(HttpServletRequest req, HttpServletResponse res) {
		performTask(req, res);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res) {
		performTask(req, res);
	}

	public String getParameter(HttpServletRequest request, String parameterName, boolean inline, 
				boolean inInit, boolean required, String defaultValue) throws Exception {
		String[] parameterStringArray = null;
		String parameterString = null;
	
		if (inline) {
			parameterStringArray = request.getParameterValues(parameterName);
			if (parameterStringArray != null) {
				parameterString = parameterStringArray[0];
			}
		}
		if (inInit && parameterString == null) {
			parameterString = getServletConfig().getInitParameter(parameterName);
		}
		if (required && parameterString == null) {
			throw new Exception("Parameter " + parameterName + " was not specified.");	
		}
		if (parameterString == null) {
			parameterString = defaultValue;
		}
		return parameterString;
	}

	/** 
	  * Implements this servlet's doGet and doPost methods.
	  */
	public void performTask(HttpServletRequest request, HttpServletResponse response) {
		GetQuestionDBBean bean = null;

		try {
			bean = (GetQuestionDBBean)Beans.instantiate(this.getClass().getClassLoader(), "FenriZa.Poll.GetQuestionDBBean") ;
			// The bean is attached before execute so the forwarded page can read the result rows
			// left open in it.
			this.setRequestAttribute("getQuestionDBBean", bean, request);
			// With inline false, connection settings come only from init parameters; password
			// alone is optional and may stay null, while pollId may also come from the request.
			bean.setUserID(this.getParameter(request, "userID", false, true, true, null));
			bean.setPassword(this.getParameter(request, "password", false, true, false, null));
			bean.setURL(this.getParameter(request, "URL", false, true, true, null));
			bean.setDriver(this.getParameter(request, "driver", false, true, true, null));
			bean.setPollId(this.getParameter(request, "pollId", true, true, true, null));

			bean.execute();
			callPage(getPageNameFromRequest(request), request, response);
			return;
		}
		catch (NoDataException x) {
			try {
				// The no-data page name is looked up under this key, falling back to the key
				// itself when no parameter sets it.
				callPageNamed(this.getParameter(request, "com.ibm.webtools.runtime.NoDataException", true, true, false, "com.ibm.webtools.runtime.NoDataException"), request, response);
				return;
			}
			catch (Throwable t) {}
			handleError(request, response, x);
			return;
		}
		catch (Throwable x) {
			handleError(request, response, x);
		}
	}
}
