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
		String firstName = byDeptDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i);
		String lastName = byDeptDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i);
		String phone = byDeptDBBean.getWSDEMO_EMPLOYEE_PHONENO(i);
		String job = byDeptDBBean.getWSDEMO_EMPLOYEE_JOB(i);
		String deptName = byDeptDBBean.getWSDEMO_DEPARTMENT_DEPTNAME(i);
		java.sql.Date hireDate = byDeptDBBean.getWSDEMO_EMPLOYEE_HIREDATE(i);
		java.math.BigDecimal salary = byDeptDBBean.getWSDEMO_EMPLOYEE_SALARY(i);
%>
<TR><TD><%= firstName %> <%= lastName %></TD><TD><%= phone %></TD><TD><%= job %></TD><TD><%= deptName %></TD><TD><%= hireDate %></TD><TD><%= salary %></TD></TR>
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
