<%@ page contentType="text/html" %>
<jsp:useBean id="byJobDBBean" type="FenriZa.YourCo.Search.ByJobDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Staff found</TITLE></HEAD>
<BODY>
<H1>Staff found</H1>
<TABLE border="1">
<TR><TH>Name</TH><TH>Phone</TH><TH>Job</TH><TH>Department</TH><TH>Hired</TH><TH>Salary</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
%>
<TR><TD><%= byJobDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i) %> <%= byJobDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i) %></TD><TD><%= byJobDBBean.getWSDEMO_EMPLOYEE_PHONENO(i) %></TD><TD><%= byJobDBBean.getWSDEMO_EMPLOYEE_JOB(i) %></TD><TD><%= byJobDBBean.getWSDEMO_DEPARTMENT_DEPTNAME(i) %></TD><TD><%= byJobDBBean.getWSDEMO_EMPLOYEE_HIREDATE(i) %></TD><TD><%= byJobDBBean.getWSDEMO_EMPLOYEE_SALARY(i) %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
byJobDBBean.closeResultSet();
%>
</TABLE>
<P><A href="/YourCo/Search/SelectNames">New search</A></P>
</BODY>
</HTML>
