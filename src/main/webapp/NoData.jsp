<%@ page contentType="text/html" %>
<HTML>
<HEAD><TITLE>No data</TITLE></HEAD>
<BODY>
<H1>No data was found.</H1>
<P>Nothing matches what you asked for. <A href="javascript:history.back()">Go back</A> and try again.</P>
</BODY>
</HTML>
