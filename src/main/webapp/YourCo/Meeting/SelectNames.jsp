<%@ page contentType="text/html" %>
<jsp:useBean id="selectNamesDBBean" type="FenriZa.YourCo.Meeting.SelectNamesDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Reservations by name</TITLE></HEAD>
<BODY>
<H1>Reservations by name</H1>
<FORM method="post" action="/YourCo/Meeting/ByName">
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
<INPUT type="submit" value="Show">
</FORM>
</BODY>
</HTML>
