<%@ page contentType="text/html" %>
<jsp:useBean id="userProfile" type="com.ibm.websphere.userprofile.UserProfile" scope="session"/>
<HTML>
<HEAD><TITLE>User name taken</TITLE></HEAD>
<BODY>
<H1>The user name <%= userProfile.getUserName() %> is taken</H1>
<P>Its stored profile: <%= userProfile.getFirstName() %> <%= userProfile.getSurName() %>,
<%= userProfile.getCity() %>, <%= userProfile.getEmail() %></P>
<P><A href="/UserProfile/UserProfile.html">Choose another user name</A></P>
</BODY>
</HTML>
