<%@ page contentType="text/html" isErrorPage="true" %>
<% Throwable error = (Throwable) request.getAttribute("javax.servlet.error.exception"); %>
<HTML>
<HEAD><TITLE>Error</TITLE></HEAD>
<BODY>
<H1>An error occurred</H1>
<P><%= error == null ? "Unknown error" : error.getMessage() %></P>
</BODY>
</HTML>
