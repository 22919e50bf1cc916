<%@ page contentType="text/html" %>
<jsp:useBean id="jobQueryDBBean" type="FenriZa.YourCo.Jobs.JobQueryDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Jobs found</TITLE></HEAD>
<BODY>
<H1>Jobs found</H1>
<TABLE border="1">
<TR><TH>Posted</TH><TH>Position</TH><TH>Grade</TH><TH>Department</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
		java.sql.Date postDate = jobQueryDBBean.getWSDEMO_JOBS_POST_DATE(i);
		String position = jobQueryDBBean.getWSDEMO_JOBS_POSITION(i);
		String grade = jobQueryDBBean.getWSDEMO_JOBS_GRADE(i);
		String deptName = jobQueryDBBean.getWSDEMO_DEPARTMENT_DEPTNAME(i);
%>
<TR><TD><%= postDate %></TD><TD><%= position %></TD><TD><%= grade %></TD><TD><%= deptName %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
jobQueryDBBean.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
