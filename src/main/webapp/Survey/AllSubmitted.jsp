<%@ page contentType="text/html" %>
<jsp:useBean id="allSubmittedDBBean" class="FenriZa.Survey.AllSubmittedDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Survey answers</TITLE></HEAD>
<BODY>
<H1>Answers to survey 1000</H1>
<TABLE border="1">
<TR><TH>User</TH><TH>1</TH><TH>2</TH><TH>3</TH><TH>4</TH><TH>5</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
		String userId = allSubmittedDBBean.getWSDEMO_SURVEY_USER_ID(i).trim();
		String q1 = allSubmittedDBBean.getWSDEMO_SURVEY_Q1(i);
		String q2 = allSubmittedDBBean.getWSDEMO_SURVEY_Q2(i);
		Integer q3 = allSubmittedDBBean.getWSDEMO_SURVEY_Q3(i);
		Integer q4 = allSubmittedDBBean.getWSDEMO_SURVEY_Q4(i);
		String q5 = allSubmittedDBBean.getWSDEMO_SURVEY_Q5(i);
%>
<TR><TD><%= userId %></TD><TD><%= q1 %></TD><TD><%= q2 %></TD><TD><%= q3 %></TD><TD><%= q4 %></TD><TD><%= q5 %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
allSubmittedDBBean.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
