/*
 * Servlet that, in init, reads credentials, a schema owner, a data source name and page strings
 * from a resource bundle, then looks up a JDBC data source through JNDI. Each GET borrows a
 * connection, selects the first names of employees whose last name is PARKER from the owner's
 * Employee table, closes the connection, and writes an HTML page greeting each name. The
 * configuration sits in static fields shared by every request; init sets them and doGet only reads
 * them.
 */
package FenriZa.ConnPool;

import com.ibm.db2.jdbc.app.stdext.javax.sql.DataSource;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConnPoolTest extends HttpServlet 
{
	private static DataSource	ds = null;
	private static String	user = null;
	private static String	password = null;
	private static String 	owner = null;
	private static String	source = null;
	/**
	 * These defaults survive if the bundle lookup fails before reaching the keys that replace
	 * them.
	 */
	private static String	title = "Connection Pool Test";
	private static String	greeting = "Hello";
	private static String 	nobody = "Nobody named Parker";
 
	private static final String CONFIG_BUNDLE_NAME = "FenriZa.ConnPool.ConnPoolTestStrings";
	public ConnPoolTest()
	{
		super();
	}  
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);

		// Get properties defined in properties file.
  
		try
		{
			ResourceBundle config_bundle = ResourceBundle.getBundle(CONFIG_BUNDLE_NAME);
			user = config_bundle.getString("poolServlet.user");
			password = config_bundle.getString("poolServlet.password"); 
			owner = config_bundle.getString("poolServlet.owner");
  
			// A property value of "null" or empty becomes a real null, so getConnection receives
			// null credentials instead of that text.
			if (null!=user && (user.equals("null") || user.equals("")))
			{
				user = null;
			}
			if (null!=password && (password.equals("null") || password.equals("")))
			{
				password = null;
			}

			// A missing key makes getString throw, which skips every later key in this block,
			// source included; the catch only logs, so init still continues to the lookup.
			source = config_bundle.getString("poolServlet.source");
			title = config_bundle.getString("poolServlet.title");
			greeting = config_bundle.getString("poolServlet.greeting");
			nobody = config_bundle.getString("poolServlet.nobody");
		}
		catch (Exception e)
		{
			System.out.println("Properties file exception: " + e.getMessage());
		}  

		// Look up the data source  

		try 
		{  
			// Initialize the InitialContext
			Hashtable ht = new Hashtable();  
			ht.put(Context.INITIAL_CONTEXT_FACTORY ,"com.ibm.ejs.ns.jndi.CNInitialContextFactory");
			InitialContext ctx = new InitialContext(ht);
			// Lookup the DataSource name in the Name Space
			ds=(DataSource)ctx.lookup(source);			
		} 
		catch (Exception e) 
		{
			System.out.println("Naming service exception: " + e.getMessage());
		}
  
		return;
	}

	public void doGet(	
			HttpServletRequest req, 
			HttpServletResponse resp)
	{
		Connection conn = null;
		
		// Store the names that you get in a vector.
		Vector v = new Vector();
		
		try
		{ 
			// If init left ds or owner null, this line or the query throws, the catch logs it, and
			// the page shows the nobody text.
			conn = ds.getConnection(user,password);

			// Create statements.
			Statement SQLStat = conn.createStatement();
	        
			// Query the first names of everyone named Parker.
			ResultSet rs = SQLStat.executeQuery("Select FirstNme from " + owner.toUpperCase() + ".Employee " +
				"where LASTNAME = 'PARKER'");
	    
			// Load the vector with names.
			while (rs.next())
			{
				v.addElement(rs.getString(1)); 
			}
			SQLStat.close();
		}
		catch (Exception e)
		{
			System.out.println("Get connection, process, or close statement exception: " + e.getMessage());
		}
		finally 
		{
			// Closing in finally hands the connection back even when the query throws.
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (Exception e)
				{ 
					System.out.println("Close connection exception: " + e.getMessage());
				}
			}
		}  

		// Create the response
		resp.setContentType("text/html");
		// With no-cache headers and an Expires date of zero, the epoch, every request runs the
		// query again.
		resp.setHeader("Pragma", "no-cache");
		resp.setHeader("Cache-Control", "no-cache");
		resp.setDateHeader("Expires", 0);
		
		try 
		{
			ServletOutputStream out = resp.getOutputStream(); 
			out.println ("<HTML>");
			out.println ("<HEAD><TITLE>" + title + "</TITLE></HEAD>");
			out.println ("<BODY>"); 

			// An empty vector means either no matching rows or a failure above; both show the
			// nobody line.
			if (!v.isEmpty())
			{
				for (int i = 0; i < v.size(); i++)
				{
					// For rows ANN and BOB with greeting "Hello", this writes "Hello ANN Parker"
					// and then "Hello BOB Parker", in result order.
					out.println ("<H1>" + greeting + " " + v.elementAt(i) + " Parker" + "</H1>");
				}
			}
			else
			{
				out.println ("<H1>" + nobody + "</H1>");
			}
  
			out.println ("</BODY></HTML>"); 
			out.close();
		}
		catch (IOException e) 
		{
			System.out.println("HTML response: " + e.getMessage());  
		}
	}

}
