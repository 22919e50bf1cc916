<%@ page contentType="text/html" %>
<jsp:useBean id="selectJobsDBBean" type="FenriZa.YourCo.Search.SelectJobsDBBean" scope="request"/>
<H2>By job</H2>
<FORM method="post" action="/YourCo/Search/ByJob">
<SELECT name="job">
<%
try {
	for (int i = 0; ; i++) {
		String job = selectJobsDBBean.getWSDEMO_EMPLOYEE_JOB(i).trim();
%>
<OPTION><%= job %></OPTION>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
selectJobsDBBean.closeResultSet();
%>
</SELECT>
<INPUT type="submit" value="Search">
</FORM>
