<%@ page contentType="text/html" %>
<jsp:useBean id="addJobDBBean" type="FenriZa.YourCo.Jobs.AddJobDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Job posted</TITLE></HEAD>
<BODY>
<H1>The job <%= addJobDBBean.getPosition() %> (grade <%= addJobDBBean.getGrade() %>) was posted on <%= addJobDBBean.getDate() %>.</H1>
<% addJobDBBean.closeResultSet(); %>
<P><A href="/YourCo/Jobs/AllJobs">All jobs</A></P>
</BODY>
</HTML>
