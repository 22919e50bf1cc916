/*
 * Servlet that handles GET and POST the same way: it checks the HTTP session for a SessionBean,
 * then fills a SelectLinksDBBean with database settings from the servlet init parameters and with
 * the session's employee number, and runs it. The bean is placed on the request before it runs, so
 * the page chosen from the request can read it. Requests without a SessionBean go to the
 * NotLoggedIn page, a NoDataException leads to a configurable page, and any other failure goes to
 * handleError.
 */
package FenriZa.YourCo.Employee;

import FenriZa.YourCo.Login.SessionBean;

import com.ibm.servlet.PageListServlet;
import com.ibm.webtools.runtime.NoDataException;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SelectLinks
	extends PageListServlet
implements Serializable {
	public void doGet(
		HttpServletRequest request,
		HttpServletResponse response) {
		performTask(request, response);
	}
	public void doPost(
		HttpServletRequest request,
		HttpServletResponse response) {
		performTask(request, response);
	}
	/**
	 * Looks the parameter up in the request, then in the servlet init
	 * parameters, and falls back to the default value.
	 */
	public String getParameter(
		HttpServletRequest request,
		String name,
		boolean doRequest,
		boolean doInit,
		boolean required,
		String defaultValue)
		throws Exception {

		String value = null;

		if (doRequest) {
			// When the parameter repeats, only its first value is used.
			String[] values = request.getParameterValues(name);
			if (values != null)
				value = values[0];
		}
		if (doInit && (value == null)) {
			value = getServletConfig().getInitParameter(name);
		}
		// The required check runs before the default is applied, so a default value never prevents
		// this exception.
		if (required && (value == null)) {
			throw new Exception(
				"Parameter " + name + " was not specified.");
		}
		if (value == null) {
			value = defaultValue;
		}

		return value;
	}
	public void performTask(
		HttpServletRequest request,
		HttpServletResponse response) {
		try {
			HttpSession session = request.getSession(true);

			SessionBean sessionBean = null;
			sessionBean = (SessionBean) session.getValue("sessionBean");
			if (sessionBean != null) {
				SelectLinksDBBean selectLinksDBBean =
					(SelectLinksDBBean) Beans
						.instantiate(
							getClass().getClassLoader(),
							"FenriZa.YourCo.Employee.SelectLinksDBBean");
				setRequestAttribute(
					"selectLinksDBBean",
					selectLinksDBBean,
					request);

				// userID, URL and driver are read only from init parameters and are required, so a
				// missing one throws and reaches handleError through the final catch.
				selectLinksDBBean.setUserID(
					getParameter(
						request,
						"userID",
						false,
						true,
						true,
						null));
				// password is optional and stays null when it is not configured.
				selectLinksDBBean.setPassword(
					getParameter(
						request,
						"password",
						false,
						true,
						false,
						null));
				selectLinksDBBean.setURL(
					getParameter(
						request,
						"URL",
						false,
						true,
						true,
						null));
				selectLinksDBBean.setDriver(
					getParameter(
						request,
						"driver",
						false,
						true,
						true,
						null));
				selectLinksDBBean.setEmpno(sessionBean.getEmpno());
				selectLinksDBBean.execute();
				callPage(getPageNameFromRequest(request), request, response);
				return;
			} else {
				callPage("NotLoggedIn", request, response);
				return;
			}
		}
		catch (NoDataException noDataException) {
			try {
				// The page name is looked up under the exception's class name, first in the
				// request and then in the init parameters, and defaults to that same name.
				callPageNamed(
					getParameter(
						request,
						"com.ibm.webtools.runtime.NoDataException",
						true,
						true,
						false,
						"com.ibm.webtools.runtime.NoDataException"),
					request,
					response);
			} catch (Throwable t) {
				// If forwarding to that page fails, the original NoDataException is reported
				// instead of the forwarding error.
				handleError(request, response, noDataException);
			}
		}
		catch (Throwable t) {
			handleError(request, response, t);
		}
	}
}
