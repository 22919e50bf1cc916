<%@ page contentType="text/html" %>
<jsp:useBean id="pollQueryDBBean" class="FenriZa.Poll.PollQueryDBBean" scope="request"/>
<jsp:useBean id="pollUpdateBean" class="FenriZa.Poll.PollUpdateBean" scope="request"/>
<HTML>
<HEAD><TITLE>Poll results</TITLE></HEAD>
<BODY>
<H1>Thank you for voting</H1>
<P><%= pollQueryDBBean.getWSDEMO_POLL_QUESTION(0) %></P>
<P>Yes: <%= pollUpdateBean.getYesVote() %><BR>
No: <%= pollUpdateBean.getNoVote() %></P>
<% pollQueryDBBean.closeResultSet(); %>
</BODY>
</HTML>
