<%@ page contentType="text/html" %>
<jsp:useBean id="sessionBean" type="FenriZa.YourCo.Login.SessionBean" scope="session"/>
<HTML>
<HEAD><TITLE>Welcome</TITLE></HEAD>
<BODY>
<H1>Welcome, <%= sessionBean.getFirstName() %> <%= sessionBean.getLastName() %></H1>
<UL>
<LI><A href="/YourCo/Employee/Center">Your personal page</A></LI>
<LI><A href="/YourCo/Employee/SelectLinks">Choose your links</A></LI>
<LI><A href="/YourCo/Survey/Survey.html">Intranet survey</A></LI>
<LI><A href="/YourCo/Jobs/AllJobs">Open jobs</A></LI>
<LI><A href="/YourCo/Search/SelectNames">Staff search</A></LI>
<LI><A href="/YourCo/Meeting/Meeting.html">Meeting rooms</A></LI>
</UL>
</BODY>
</HTML>
