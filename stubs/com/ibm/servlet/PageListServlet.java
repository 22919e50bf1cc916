// Stand-in for the application server's page-list servlet base class: the servlet's pages are its
// init parameters named "page.NAME", valued with the page's path in the web application.
package com.ibm.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageListServlet extends HttpServlet
{
	public static void setRequestAttribute(String name, Object value, HttpServletRequest req)
	{
		req.setAttribute(name, value);
	}

	public String getPageNameFromRequest(HttpServletRequest req)
	{
		return req.getParameter("page");
	}

	public void callPage(String name, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		callPageNamed(name, req, resp);
	}

	public void callPageNamed(String name, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		String pageName = name == null ? "default" : name;
		String path = getServletConfig().getInitParameter("page." + pageName);
		if (path == null)
			throw new ServletException("No page named " + pageName + " for " + getServletName());
		RequestDispatcher dispatcher = req.getRequestDispatcher(path);
		if (dispatcher == null)
			throw new ServletException("Page " + path + " cannot be reached");
		dispatcher.forward(req, resp);
	}

	public void callDefaultPage(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		callPageNamed("default", req, resp);
	}

	public void handleError(HttpServletRequest req, HttpServletResponse resp, Throwable throwable)
	{
		try {
			req.setAttribute("javax.servlet.error.exception", throwable);
			String path = getServletConfig().getInitParameter("page.error");
			if (path != null) {
				req.getRequestDispatcher(path).forward(req, resp);
				return;
			}
			resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(throwable));
		} catch (Exception e) {
			log("Error page failed for " + throwable, e);
		}
	}
}
