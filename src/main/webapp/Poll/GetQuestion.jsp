<%@ page contentType="text/html" %>
<jsp:useBean id="getQuestionDBBean" class="FenriZa.Poll.GetQuestionDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Poll</TITLE></HEAD>
<BODY>
<H1>Poll</H1>
<FORM method="post" action="/Poll/PollServlet">
<P><%= getQuestionDBBean.getWSDEMO_POLL_QUESTION(0) %></P>
<INPUT type="hidden" name="pollId" value="<%= getQuestionDBBean.getPollId() %>">
<INPUT type="radio" name="vote" value="yes" checked> Yes
<INPUT type="radio" name="vote" value="no"> No<BR>
<INPUT type="submit" value="Vote">
</FORM>
<% getQuestionDBBean.closeResultSet(); %>
</BODY>
</HTML>
