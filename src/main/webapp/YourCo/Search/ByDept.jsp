<%@ page contentType="text/html" %>
<jsp:useBean id="byDeptDBBean" type="FenriZa.YourCo.Search.ByDeptDBBean" scope="request"/>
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
<TR><TD><%= byDeptDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i) %> <%= byDeptDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i) %></TD><TD><%= byDeptDBBean.getWSDEMO_EMPLOYEE_PHONENO(i) %></TD><TD><%= byDeptDBBean.getWSDEMO_EMPLOYEE_JOB(i) %></TD><TD><%= byDeptDBBean.getWSDEMO_DEPARTMENT_DEPTNAME(i) %></TD><TD><%= byDeptDBBean.getWSDEMO_EMPLOYEE_HIREDATE(i) %></TD><TD><%= byDeptDBBean.getWSDEMO_EMPLOYEE_SALARY(i) %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
byDeptDBBean.closeResultSet();
%>
</TABLE>
<P><A href="/YourCo/Search/SelectNames">New search</A></P>
</BODY>
</HTML>
