<%@ page contentType="text/html" %>
<jsp:useBean id="allSubmittedDBBean" type="FenriZa.YourCo.Survey.AllSubmittedDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Survey answers</TITLE></HEAD>
<BODY>
<H1>Survey answers</H1>
<TABLE border="1">
<TR><TH>Name</TH><TH>1</TH><TH>2</TH><TH>3</TH><TH>4</TH><TH>5</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
		String firstName = allSubmittedDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i);
		String lastName = allSubmittedDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i);
		String q1 = allSubmittedDBBean.getWSDEMO_SURVEY_Q1(i);
		String q2 = allSubmittedDBBean.getWSDEMO_SURVEY_Q2(i);
		Integer q3 = allSubmittedDBBean.getWSDEMO_SURVEY_Q3(i);
		Integer q4 = allSubmittedDBBean.getWSDEMO_SURVEY_Q4(i);
		String q5 = allSubmittedDBBean.getWSDEMO_SURVEY_Q5(i);
%>
<TR><TD><%= firstName %> <%= lastName %></TD><TD><%= q1 %></TD><TD><%= q2 %></TD><TD><%= q3 %></TD><TD><%= q4 %></TD><TD><%= q5 %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
allSubmittedDBBean.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
