<%@ page contentType="text/html" %>
<jsp:useBean id="selectNamesDBBean" type="FenriZa.YourCo.Search.SelectNamesDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Staff search</TITLE></HEAD>
<BODY>
<H1>Staff search</H1>
<H2>By last name</H2>
<FORM method="post" action="/YourCo/Search/ByName">
<SELECT name="lastName">
<%
try {
	for (int i = 0; ; i++) {
		String lastName = selectNamesDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i);
%>
<OPTION><%= lastName %></OPTION>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
selectNamesDBBean.closeResultSet();
%>
</SELECT>
<INPUT type="submit" value="Search">
</FORM>
<jsp:include page="/YourCo/Search/SelectJobs.jsp"/>
<jsp:include page="/YourCo/Search/SelectDepts.jsp"/>
</BODY>
</HTML>
