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
%>
<TR><TD><%= allJobsDBBean.getWSDEMO_JOBS_POST_DATE(i) %></TD><TD><%= allJobsDBBean.getWSDEMO_JOBS_POSITION(i) %></TD><TD><%= allJobsDBBean.getWSDEMO_JOBS_GRADE(i) %></TD><TD><%= allJobsDBBean.getWSDEMO_DEPARTMENT_DEPTNAME(i) %></TD></TR>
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
