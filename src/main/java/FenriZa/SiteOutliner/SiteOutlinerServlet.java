/*
 * Runs SiteOutliner in the server process for each GET and reports start and finish times as an
 * HTML page. It passes the request's depth, debug mode, the web application's real root path and
 * an http URL made from the local host address. The outline file goes into that root directory,
 * and progress and debug lines go to System.err, not to the response.
 */
package FenriZa.SiteOutliner;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SiteOutlinerServlet extends HttpServlet {
    public void init(ServletConfig config) throws ServletException
    {
        // Lets HttpServlet keep the config, which doGet reads through getServletConfig.
        super.init(config);
        return;
    }

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
    	throws ServletException, IOException
    {
        String errorMessage = null;

        resp.setContentType("text/html");
        PrintWriter out = resp.getWriter();
		out.println("<html><head><title>IBM Site Outliner Output</title></head><body bgcolor=\"navy\" text=\"lime\"><bgsound src=\"/IBMWebAS/samples/SiteOutliner/built.wav\" loop=\"1\">");
        
        String[] params = new String[5];
        params[0] = "-depth";
        String[] depth = req.getParameterValues("depth");
        // Only the first depth value is used; a non-numeric one makes parseArgs throw
        // NumberFormatException, whose message is printed below.
        params[1] = depth == null ? "10" : depth[0];
        params[2] = "-debug";
        // getRealPath returns null when the context cannot be mapped to a directory, hence the
        // fallback.
        params[3] = getServletConfig().getServletContext().getRealPath("/");
        if (params[3] == null) params[3] = "/www/html";
        InetAddress host = InetAddress.getLocalHost();
        params[4] = "http://" + host.getHostAddress();
        Date now = new Date();
        // params[1] comes from the request, so it is escaped before being written into the page.
        out.println("<p>" + now + ":  Building site outline for " + params[4] + " starting from " + params[3] + ", scan depth = " + escapeHtml(params[1]) + "...<p><pre>");
        try {
        	SiteOutliner.main(params);
        } catch (Exception e) {
        	errorMessage = e.getMessage();
        	// A null message stays null through escapeHtml and is printed as null.
        	out.println(escapeHtml(errorMessage));
        	// Returns without writing the closing pre, body and html tags.
        	return;
        }
		Date later = new Date();
        out.println("</pre><p>" + later + ":  ...Finished building site outline.");
        out.println("</body></html>");
    }

    // escape text taken from the request before writing it into the page
    private static String escapeHtml(String text)
    {
        // Null passes through unchanged so callers can print it directly.
        if (text == null) return null;
        StringBuffer sb = new StringBuffer();
        // Each special character becomes its entity and others are copied, so 3<b> becomes
        // 3&lt;b&gt;.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else if (c == '&') sb.append("&amp;");
            else if (c == '"') sb.append("&quot;");
            else if (c == '\'') sb.append("&#39;");
            else sb.append(c);
        }
        return sb.toString();
    }
}
