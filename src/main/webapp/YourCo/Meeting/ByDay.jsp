<%@ page contentType="text/html" import="java.net.URLEncoder" %>
<jsp:useBean id="byDayDBBean" type="FenriZa.YourCo.Meeting.ByDayDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Day schedule</TITLE></HEAD>
<BODY>
<H1>Schedule of <%= byDayDBBean.getDay() %></H1>
<TABLE border="1">
<TR><TH>Time</TH><TH>Room</TH><TH>Reserved by</TH></TR>
<%
try {
	for (int i = 0; ; i++) {
		String time = byDayDBBean.getWSDEMO_RESERVATION_TIME(i);
		String room = byDayDBBean.getWSDEMO_RESERVATION_ROOM_ID(i);
		String lastName = byDayDBBean.getWSDEMO_EMPLOYEE_LASTNAME(i);
%>
<TR><TD><%= time %></TD><TD><%= room %></TD><TD>
<% if (lastName == null) { %><A href="/YourCo/Meeting/Schedule?room=<%= URLEncoder.encode(room, "UTF-8") %>&amp;day=<%= URLEncoder.encode(byDayDBBean.getDay(), "UTF-8") %>&amp;time=<%= URLEncoder.encode(time, "UTF-8") %>">Reserve</A>
<% } else { %><%= byDayDBBean.getWSDEMO_EMPLOYEE_FIRSTNME(i) %> <%= lastName %><% } %></TD></TR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
byDayDBBean.closeResultSet();
%>
</TABLE>
</BODY>
</HTML>
