<%@ page contentType="text/html" import="java.net.URLEncoder" %>
<jsp:useBean id="byRoomDBBean" type="FenriZa.YourCo.Meeting.ByRoomDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Room schedule</TITLE></HEAD>
<BODY>
<H1>Schedule of room <%= byRoomDBBean.getRoom() %></H1>
<TABLE border="1">
<TR><TH>Day</TH><TH>Time</TH><TH>Reserved by</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
		String day = byRoomDBBean.getWSDEMO_DAY_DAY(i);
		String time = byRoomDBBean.getWSDEMO_RESERVATION_TIME(i);
		String lastName = byRoomDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i);
%>
<TR><TD><%= day %></TD><TD><%= time %></TD><TD>
<% if (lastName == null) { %><A href="/YourCo/Meeting/Schedule?room=<%= URLEncoder.encode(byRoomDBBean.getRoom(), "UTF-8") %>&amp;day=<%= URLEncoder.encode(day, "UTF-8") %>&amp;time=<%= URLEncoder.encode(time, "UTF-8") %>">Reserve</A>
<% } else { %><%= byRoomDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i) %> <%= lastName %><% } %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
byRoomDBBean.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
