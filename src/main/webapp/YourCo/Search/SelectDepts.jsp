<%@ page contentType="text/html" %>
<jsp:useBean id="selectDeptsDBBean" type="FenriZa.YourCo.Search.SelectDeptsDBBean" scope="request"/>
<H2>By department</H2>
<FORM method="post" action="/YourCo/Search/ByDept">
<SELECT name="dept">
<%
try {
	for (int i = 0; ; i++) {
		String deptName = selectDeptsDBBean.getWSDEMO_DEPARTMENT_DEPTNAME(i);
%>
<OPTION><%= deptName %></OPTION>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
selectDeptsDBBean.closeResultSet();
%>
</SELECT>
<INPUT type="submit" value="Search">
</FORM>
