<%@ page contentType="text/html" %>
<jsp:useBean id="userProfile" type="com.ibm.websphere.userprofile.UserProfile" scope="session"/>
<HTML>
<HEAD><TITLE>User profile</TITLE></HEAD>
<BODY>
<H1>Profile of <%= userProfile.getUserName() %></H1>
<P><%= userProfile.getFirstName() %> <%= userProfile.getSurName() %><BR>
<%= userProfile.getAddress1() %><BR>
<%= userProfile.getCity() %>, <%= userProfile.getStateOrProvince() %> <%= userProfile.getPostalCode() %><BR>
Phone: <%= userProfile.getDayPhone() %><BR>
E-mail: <%= userProfile.getEmail() %></P>
</BODY>
</HTML>
