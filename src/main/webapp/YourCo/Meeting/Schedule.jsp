<%@ page contentType="text/html" import="java.net.URLEncoder" %>
<jsp:useBean id="scheduleDBBean" type="FenriZa.YourCo.Meeting.ScheduleDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Room reserved</TITLE></HEAD>
<BODY>
<H1>Room <%= scheduleDBBean.getRoom() %> is reserved for you on <%= scheduleDBBean.getDay() %> at <%= scheduleDBBean.getTime() %>.</H1>
<% scheduleDBBean.closeResultSet(); %>
<P><A href="/YourCo/Meeting/ByRoom?room=<%= URLEncoder.encode(scheduleDBBean.getRoom(), "UTF-8") %>">Schedule of the room</A> |
<A href="/YourCo/Meeting/ByDay?day=<%= URLEncoder.encode(scheduleDBBean.getDay(), "UTF-8") %>">Schedule of the day</A></P>
</BODY>
</HTML>
