<%@ page contentType="text/html" %>
<HTML>
<HEAD><TITLE>Survey</TITLE></HEAD>
<BODY>
<H1>Thank you, your answers were stored.</H1>
<P><A href="/Survey/AllSubmitted">See all answers</A></P>
</BODY>
</HTML>
