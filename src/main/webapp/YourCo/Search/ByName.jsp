<%@ page contentType="text/html" %>
<jsp:useBean id="byNameDBBean" type="FenriZa.YourCo.Search.ByNameDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Staff found</TITLE></HEAD>
<BODY>
<H1>Staff found</H1>
<TABLE border="1">
<TR><TH>Name</TH><TH>Phone</TH><TH>Job</TH><TH>Department</TH><TH>Hired</TH><TH>Salary</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
		String firstName = byNameDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i);
		String lastName = byNameDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i);
		String phone = byNameDBBean.getWSDEMO_EMPLOYEE_PHONENO(i);
		String job = byNameDBBean.getWSDEMO_EMPLOYEE_JOB(i);
		String deptName = byNameDBBean.getWSDEMO_DEPARTMENT_DEPTNAME(i);
		java.sql.Date hireDate = byNameDBBean.getWSDEMO_EMPLOYEE_HIREDATE(i);
		java.math.BigDecimal salary = byNameDBBean.getWSDEMO_EMPLOYEE_SALARY(i);
%>
<TR><TD><%= firstName %> <%= lastName %></TD><TD><%= phone %></TD><TD><%= job %></TD><TD><%= deptName %></TD><TD><%= hireDate %></TD><TD><%= salary %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
byNameDBBean.closeResultSet();
%>
</TABLE>
<P><A href="/YourCo/Search/SelectNames">New search</A></P>
</BODY>
</HTML>
