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
		String firstName = byNameDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i);
		String day = byNameDBBean.getWSDEMO_RESERVATION_DAY(i);
		String time = byNameDBBean.getWSDEMO_RESERVATION_TIME(i);
		String room = byNameDBBean.getWSDEMO_RESERVATION_ROOM_ID(i);
%>
<TR><TD><%= firstName %></TD><TD><%= day %></TD><TD><%= time %></TD><TD><%= room %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
byNameDBBean.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
