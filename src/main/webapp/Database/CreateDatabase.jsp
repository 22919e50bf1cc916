<%@ page contentType="text/html" %>
<jsp:useBean id="createDatabaseBean" class="FenriZa.Database.CreateDatabaseBean" scope="request"/>
<HTML>
<HEAD><TITLE>Database created</TITLE></HEAD>
<BODY>
<H1>The sample database was created.</H1>
<P><%= createDatabaseBean.getError() %></P>
</BODY>
</HTML>
