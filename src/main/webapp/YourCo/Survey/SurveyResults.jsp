<%@ page contentType="text/html" %>
<HTML>
<HEAD><TITLE>Intranet survey</TITLE></HEAD>
<BODY>
<H1>Thank you, your answers were stored.</H1>
<P><A href="/YourCo/Survey/AllSubmitted">See all answers</A></P>
</BODY>
</HTML>
