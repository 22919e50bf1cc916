<%@ page contentType="text/html" %>
<jsp:useBean id="pollUpdateBean" type="FenriZa.YourCo.Poll.PollUpdateBean" scope="session"/>
<HTML>
<HEAD><TITLE>Poll results</TITLE></HEAD>
<BODY>
<H1>Thank you for voting</H1>
<P>Yes: <%= pollUpdateBean.getYesVote() %><BR>
No: <%= pollUpdateBean.getNoVote() %></P>
<P><A href="/YourCo/Employee/Center">Back to your page</A></P>
</BODY>
</HTML>
