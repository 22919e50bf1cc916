<%@ page contentType="text/html" %>
<jsp:useBean id="selectBean" class="FenriZa.Select.SelectBean" scope="request"/>
<HTML>
<HEAD><TITLE>Your options</TITLE></HEAD>
<BODY>
<H1>You chose</H1>
<OL>
<% for (int i = 0; i < 5; i++) { %>
<LI><%= selectBean.getOption(i) %></LI>
<% } %>
</OL>
</BODY>
</HTML>
