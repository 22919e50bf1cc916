<%@ page contentType="text/html" %>
<jsp:useBean id="formBean" class="FenriZa.Form.FormBean" scope="session"/>
<HTML>
<HEAD><TITLE>Your address</TITLE></HEAD>
<BODY>
<H1>Your address</H1>
<P><jsp:getProperty name="formBean" property="firstname"/> <jsp:getProperty name="formBean" property="lastname"/><BR>
<jsp:getProperty name="formBean" property="street"/><BR>
<jsp:getProperty name="formBean" property="city"/>, <jsp:getProperty name="formBean" property="state"/> <jsp:getProperty name="formBean" property="zip"/><BR>
Phone: <jsp:getProperty name="formBean" property="phone"/><BR>
E-mail: <jsp:getProperty name="formBean" property="email"/></P>
</BODY>
</HTML>
