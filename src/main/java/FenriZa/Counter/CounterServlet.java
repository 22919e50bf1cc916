package FenriZa.Counter;

import com.ibm.servlet.PageListServlet;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that counts hits for each request URI in the COUNTER table, updating the row if it
 * exists and inserting it otherwise, then writes the new count.
 */
public class CounterServlet extends PageListServlet implements Serializable
{

  public CounterServlet() {
    super();    
  }


	public void doGet( HttpServletRequest request, HttpServletResponse response )
	{
		this.performTask( request, response );
	}



	public void doPost( HttpServletRequest request, HttpServletResponse response )
	{
		this.performTask( request, response );
	}




  /**
   * Lookup order is the request first, then the servlet init parameters, then an exception or the
   * default; only the first value of a repeated request parameter is used.
   */
  public String getParameter(HttpServletRequest request, String parameterName, boolean checkRequest, boolean checkConfig, boolean throwException, String defaultValue) throws Exception
  {
    String parmValue = null;

    if( checkRequest == true )
    {
      String[] parameterValues = request.getParameterValues(parameterName);

      if( parameterValues != null )
        parmValue = parameterValues[0];
    }
    if( (checkConfig == true) && (parmValue == null) )
      parmValue = getServletConfig().getInitParameter(parameterName);

    if( (throwException == true) && (parmValue == null))
    {
      // The message has no spaces around the name, so it reads, for example, "ParameteruserIDwas
      // not specified."
      throw new Exception( "Parameter" + parameterName + "was not specified.");
    }
    if( parmValue == null )
    {
      parmValue = defaultValue;
    }
    return parmValue;
  }




  // One hit at a time, so two requests for a page neither lose a hit nor both insert its row.
  public synchronized void performTask( HttpServletRequest request, HttpServletResponse response )
  {

    try {
      //Get servlet parameters.  Boolean values represent parameter lookup order.
      String userID = getParameter(request, "userID", false,  true,  true, null);
      // Credentials come only from init parameters, so a client cannot supply them in the request.
      String password = getParameter(request, "password", false,  true,  true, null);
      String URL = getParameter(request, "URL", false,  true,  true, null);
      String driver = getParameter(request, "driver", false,  true,  true, null);

      //Get the request URL.
      String requestURL = request.getRequestURI();

      //Initialize a new bean.
      int numHits = 0;
      CounterQueryBean bean = null;
      bean = (CounterQueryBean)java.beans.Beans.instantiate(
      this.getClass().getClassLoader(), "FenriZa.Counter.CounterQueryBean");

      //set bean property values for various access credentials.
      bean.setUserID(userID);
      bean.setPassword(password);
      bean.setURL(URL);
      bean.setDriver(driver);

      //set the request URL
      bean.setRequestURL(requestURL);

      // Runs the select; whether a row came back decides below between update and insert.
      bean.execute();
      //try to increment the number of hits and update the database.
      //if exception is caught, then need to insert a new record.
      try {
        //Get the number of hits and add 1.
        numHits = bean.getWSDEMO_COUNTER_HITS(0);
        // For example, a stored count of 41 is written back as 42.
        numHits++;

        // The query connection is closed before the update opens its own.
        bean.closeResultSet();

        //Initialize a new update bean.
        CounterUpdateBean updateBean = null;
        updateBean = (CounterUpdateBean)java.beans.Beans.instantiate(
        this.getClass().getClassLoader(), "FenriZa.Counter.CounterUpdateBean");

        //set bean property values for various access credentials.
        updateBean.setUserID(userID);
        updateBean.setPassword(password);
        updateBean.setURL(URL);
        updateBean.setDriver(driver);

        //set the request URL
        updateBean.setRequestURL(requestURL);

        //Update the appropriate record.
        updateBean.setHits(String.valueOf(numHits));
        updateBean.execute();
        updateBean.closeResultSet();

      }
      //if an exception is caught, then insert a new record.
      catch (ArrayIndexOutOfBoundsException ex)
      {
        //No row for this page: give back the query's connection.
        bean.closeResultSet();

        //Set the number of hits to 1.
        numHits = 1;

        //Initialize a new insert bean.
        CounterInsertBean insertBean = null;
        insertBean = (CounterInsertBean)java.beans.Beans.instantiate(
        this.getClass().getClassLoader(), "FenriZa.Counter.CounterInsertBean");


        //set bean property values for various access credentials.
        insertBean.setUserID(userID);
        insertBean.setPassword(password);
        insertBean.setURL(URL);
        insertBean.setDriver(driver);

        //set the request URL and then perform the insert,
        //which stores a hit count of 1.
        insertBean.setRequestURL(requestURL);
        insertBean.execute();
        insertBean.closeResultSet();
      }

      //Set response content type to html.
      response.setContentType("text/html");
      java.io.PrintWriter out = response.getWriter();
      // Only the bare count is written, although the content type is HTML.
      out.println(numHits);

    }
    catch (Exception ex)
    {
      System.out.println(ex.getMessage());
      // Left to the PageListServlet parent, which handles the error page.
      this.handleError(request, response, ex);
    }
  }
}
