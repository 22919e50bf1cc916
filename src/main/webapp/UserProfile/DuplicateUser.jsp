<%@ page contentType="text/html" %>
<HTML>
<HEAD><TITLE>User name taken</TITLE></HEAD>
<BODY>
<H1>That user name is taken</H1>
<P><A href="/UserProfile/UserProfile.html">Choose another user name</A></P>
</BODY>
</HTML>
