/*
 * Handles a form submission by copying eight required fields into a new FormBean kept in the HTTP
 * session under formBean, then forwarding to the page the request names. GET and POST share
 * performTask, which sends any failure, including a missing field, to handleError instead of the
 * page.
 */
package FenriZa.Form;

import com.ibm.servlet.PageListServlet;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class FormServlet extends PageListServlet implements Serializable {
	public void doGet(HttpServletRequest req, HttpServletResponse res) {
		performTask(req, res);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res) {
		performTask(req, res);
	}

	/**
	 * Looks a value up in order: the request (when inline), then the servlet init parameters (when
	 * inInit); a required value missing from both throws, otherwise defaultValue fills in.
	 */
	public String getParameter(HttpServletRequest request, String parameterName, boolean inline, 
				boolean inInit, boolean required, String defaultValue) throws Exception {
		String[] parameterStringArray = null;
		String parameterString = null;
	
		if (inline) {
			parameterStringArray = request.getParameterValues(parameterName);
			if (parameterStringArray != null) {
				// Only the first value of a repeated parameter is kept, so zip=1&zip=2 yields 1.
				parameterString = parameterStringArray[0];
			}
		}
		if (inInit && parameterString == null) {
			parameterString = getServletConfig().getInitParameter(parameterName);
		}
		if (required && parameterString == null) {
			throw new Exception("Parameter" + parameterName + "was not specified.");	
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
		HttpSession session        = null;
		FormBean bean = null;

		try {
			session = request.getSession(true);
			bean = (FormBean)Beans.instantiate(this.getClass().getClassLoader(), "FenriZa.Form.FormBean") ;
			// The bean is stored before any field is set, so a missing field leaves a partly
			// filled bean in the session.
			session.putValue("formBean", bean);
			// Each field is required with a null default, so the first missing one throws and
			// skips the rest.
			bean.setFirstname(this.getParameter(request, "firstname", true, true, true, null));
			bean.setLastname(this.getParameter(request, "lastname", true, true, true, null));
			bean.setStreet(this.getParameter(request, "street", true, true, true, null));
			bean.setCity(this.getParameter(request, "city", true, true, true, null));
			bean.setState(this.getParameter(request, "state", true, true, true, null));
			bean.setZip(this.getParameter(request, "zip", true, true, true, null));
			bean.setPhone(this.getParameter(request, "phone", true, true, true, null));
			bean.setEmail(this.getParameter(request, "email", true, true, true, null));

			callPage(getPageNameFromRequest(request), request, response);	
		}
		catch (Exception e) {
			handleError(request, response, e);
		}
	}
}
