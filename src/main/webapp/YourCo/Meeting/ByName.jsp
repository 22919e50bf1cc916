<%@ page contentType="text/html" %>
<jsp:useBean id="byNameDBBean" type="FenriZa.YourCo.Meeting.ByNameDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Reservations</TITLE></HEAD>
<BODY>
<H1>Reservations of <%= byNameDBBean.getLastName() %></H1>
<TABLE border="1">
<TR><TH>Name</TH><TH>Day</TH><TH>Time</TH><TH>Room</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
%>
<TR><TD><%= byNameDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i) %></TD><TD><%= byNameDBBean.getWSDEMO_RESERVATION_DAY(i) %></TD><TD><%= byNameDBBean.getWSDEMO_RESERVATION_TIME(i) %></TD><TD><%= byNameDBBean.getWSDEMO_RESERVATION_ROOM_ID(i) %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
byNameDBBean.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
