<%@ page contentType="text/html" %>
<HTML>
<HEAD><TITLE>Page counter</TITLE></HEAD>
<BODY>
<H1>Page counter</H1>
<P>This page has been visited <jsp:include page="/Counter/CounterServlet" flush="true"/> times.</P>
</BODY>
</HTML>
