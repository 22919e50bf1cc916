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
		String name = feedbackQuery.getWSDEMO_FEEDBACK_NAME(i);
		String email = feedbackQuery.getWSDEMO_FEEDBACK_EMAIL(i);
		String subject = feedbackQuery.getWSDEMO_FEEDBACK_SUBJECT(i);
		String comments = feedbackQuery.getWSDEMO_FEEDBACK_COMMENTS(i);
%>
<TR><TD><%= name %></TD><TD><%= email %></TD><TD><%= subject %></TD><TD><%= comments %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
feedbackQuery.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
