<%@ page contentType="text/html" %>
<jsp:useBean id="sessionBean" type="FenriZa.YourCo.Login.SessionBean" scope="session"/>
<jsp:useBean id="preferredLinksDBBean" type="FenriZa.YourCo.Employee.PreferredLinksDBBean" scope="request"/>
<jsp:useBean id="getQuestionDBBean" type="FenriZa.YourCo.Poll.GetQuestionDBBean" scope="request"/>
<jsp:useBean id="quoteBean" class="FenriZa.Quote.QuoteBean"/>
<jsp:useBean id="stockBean" class="FenriZa.YourCo.Stock.StockBean"/>
<HTML>
<HEAD><TITLE>Your page</TITLE></HEAD>
<BODY>
<H1>Hello, <%= sessionBean.getFirstName() %> <%= sessionBean.getLastName() %></H1>
<H2>Your links</H2>
<UL>
<%
try {
	for (int i = 0; ; i++) {
		String category = preferredLinksDBBean.getWSDEMO_LINKS_CATEGORY(i);
		String url = preferredLinksDBBean.getWSDEMO_LINKS_URL(i);
		String name = preferredLinksDBBean.getWSDEMO_LINKS_LINK_NAME(i);
%>
<LI><%= category %>: <A href="<%= url %>"><%= name %></A></LI>
<%
	}
} catch (ArrayIndexOutOfBoundsException end) {
}
preferredLinksDBBean.closeResultSet();
%>
</UL>
<P><A href="/YourCo/Employee/SelectLinks">Choose your links</A></P>
<% if (sessionBean.getQuote() != 0) { %>
<H2>Quote of the day</H2>
<P>"<%= quoteBean.getQuote() %>" (<%= quoteBean.getAuthor() %>)</P>
<% } %>
<% if (sessionBean.getStock() != 0) { %>
<H2>YourCo stock</H2>
<P>Stock quote: <%= stockBean.getStockQuote() %> <%= stockBean.getStockNumerator() %>/<%= stockBean.getStockDenominator() %>, change <%= stockBean.getStockChange() %></P>
<% } %>
<H2>Poll</H2>
<P><%= getQuestionDBBean.getWSDEMO_POLL_QUESTION(0) %></P>
<% if ("results".equals(request.getParameter("poll"))) { %>
<jsp:useBean id="pollUpdateBean" type="FenriZa.YourCo.Poll.PollUpdateBean" scope="session"/>
<P>Poll results: Yes <%= pollUpdateBean.getYesVote() %>, No <%= pollUpdateBean.getNoVote() %></P>
<% } else { %>
<FORM method="post" action="/YourCo/Poll/PollServlet">
<INPUT type="hidden" name="pollId" value="<%= getQuestionDBBean.getPollId() %>">
<INPUT type="radio" name="vote" value="yes" checked> Yes
<INPUT type="radio" name="vote" value="no"> No
<INPUT type="submit" value="Vote">
</FORM>
<% } %>
<% getQuestionDBBean.closeResultSet(); %>
</BODY>
</HTML>
