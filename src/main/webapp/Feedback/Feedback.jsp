<%@ page contentType="text/html" %>
<jsp:useBean id="feedbackQuery" class="FenriZa.Feedback.FeedbackQueryBean" scope="request"/>
<HTML>
<HEAD><TITLE>Feedback</TITLE></HEAD>
<BODY>
<H1>Thank you for your feedback</H1>
<TABLE border="1">
<TR><TH>Name</TH><TH>E-mail</TH><TH>Subject</TH><TH>Comments</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
%>
<TR><TD><%= feedbackQuery.getWSDEMO_FEEDBACK_NAME(i) %></TD><TD><%= feedbackQuery.getWSDEMO_FEEDBACK_EMAIL(i) %></TD><TD><%= feedbackQuery.getWSDEMO_FEEDBACK_SUBJECT(i) %></TD><TD><%= feedbackQuery.getWSDEMO_FEEDBACK_COMMENTS(i) %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
feedbackQuery.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
