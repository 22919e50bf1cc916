<%@ page contentType="text/html" %>
<jsp:useBean id="sessionBean" type="FenriZa.YourCo.Login.SessionBean" scope="session"/>
<jsp:useBean id="selectLinksDBBean" type="FenriZa.YourCo.Employee.SelectLinksDBBean" scope="request"/>
<HTML>
<HEAD><TITLE>Choose your links</TITLE></HEAD>
<BODY>
<H1>Choose your links</H1>
<FORM method="post" action="/YourCo/Employee/InsertPreferences">
<%
// a link has a row for each employee who chose it; the rows of one link follow each other
String shown = null;
try {
	for (int i = 0; ; i++) {
		String name = selectLinksDBBean.getWSDEMO_LINKS_LINK_NAME(i);
		if (name.equals(shown))
			continue;
		shown = name;
		boolean chosen = false;
		for (int j = i; !chosen; j++) {
			try {
				if (!name.equals(selectLinksDBBean.getWSDEMO_LINKS_LINK_NAME(j)))
					break;
				chosen = sessionBean.getEmpno().equals(selectLinksDBBean.getWSDEMO_PREFERENCES_EMPNO(j));
			} catch (ArrayIndexOutOfBoundsException last) {
				break;
			}
		}
%>
<INPUT type="checkbox" name="<%= name %>" value="on"<%= chosen ? " checked" : "" %>> <%= selectLinksDBBean.getWSDEMO_LINKS_CATEGORY(i) %>: <%= name %><BR>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
selectLinksDBBean.closeResultSet();
%>
<P>Quote of the day:
<INPUT type="radio" name="quote" value="1"<%= sessionBean.getQuote() != 0 ? " checked" : "" %>> on
<INPUT type="radio" name="quote" value="0"<%= sessionBean.getQuote() == 0 ? " checked" : "" %>> off<BR>
Stock quote:
<INPUT type="radio" name="stock" value="1"<%= sessionBean.getStock() != 0 ? " checked" : "" %>> on
<INPUT type="radio" name="stock" value="0"<%= sessionBean.getStock() == 0 ? " checked" : "" %>> off</P>
<INPUT type="submit" value="Save">
</FORM>
</BODY>
</HTML>
