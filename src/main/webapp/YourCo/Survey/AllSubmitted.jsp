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
%>
<TR><TD><%= allSubmittedDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i) %> <%= allSubmittedDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i) %></TD><TD><%= allSubmittedDBBean.getWSDEMO_SURVEY_Q1(i) %></TD><TD><%= allSubmittedDBBean.getWSDEMO_SURVEY_Q2(i) %></TD><TD><%= allSubmittedDBBean.getWSDEMO_SURVEY_Q3(i) %></TD><TD><%= allSubmittedDBBean.getWSDEMO_SURVEY_Q4(i) %></TD><TD><%= allSubmittedDBBean.getWSDEMO_SURVEY_Q5(i) %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
allSubmittedDBBean.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
