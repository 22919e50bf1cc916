<%@ page contentType="text/html" %>
<jsp:useBean id="allJobsDBBean" type="FenriZa.YourCo.Jobs.AllJobsDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>All jobs</TITLE></HEAD>
<BODY>
<H1>Open jobs</H1>
<TABLE border="1">
<TR><TH>Posted</TH><TH>Position</TH><TH>Grade</TH><TH>Department</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
		java.sql.Date postDate = allJobsDBBean.getWSDEMO_JOBS_POST_DATE(i);
		String position = allJobsDBBean.getWSDEMO_JOBS_POSITION(i);
		String grade = allJobsDBBean.getWSDEMO_JOBS_GRADE(i);
		String deptName = allJobsDBBean.getWSDEMO_DEPARTMENT_DEPTNAME(i);
%>
<TR><TD><%= postDate %></TD><TD><%= position %></TD><TD><%= grade %></TD><TD><%= deptName %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
allJobsDBBean.closeResultSet();
%>
</TABLE>
<P><A href="/YourCo/Jobs/AddJob.html">Post a job</A> | <A href="/YourCo/Jobs/JobQuery.html">Find a job</A></P>
</BODY>
</HTML>
