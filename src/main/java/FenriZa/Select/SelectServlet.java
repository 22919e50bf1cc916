package FenriZa.Select;

import java.beans.Beans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SelectServlet extends com.ibm.servlet.PageListServlet 
                          implements java.io.Serializable
{

public void doGet(HttpServletRequest req, HttpServletResponse res)
  {
    // GET and POST are handled the same way.
    performTask(req, res);
  }
  
public void doPost(HttpServletRequest req, HttpServletResponse res)
  {
    performTask(req, res);
  }

/**
 * Lookup order is the request, then the servlet init parameter, then the required check, then the
 * default. With required true, a missing value throws, so the default is never used.
 */
public String getParameter( HttpServletRequest req, String name, 
                               boolean fromReq,
                               boolean fromConfig, 
                               boolean required, String defaultValue)
throws Exception
{
  String param = null;
  String[]paramVals = null;
  if ( fromReq )// get from the request
  {
          paramVals = req.getParameterValues(name);
        // When a name repeats in the request, only its first value is used.
        if ( paramVals != null )
                param = paramVals[0];
  }
   // also try to get the parameter from getInitParameter
   if ( fromConfig && (param == null) )
     param = getServletConfig().getInitParameter(name);
   // if still have nothing, and it is required, raise an exception
   if ( required && param == null )
     throw new Exception( "Parameter" + name + "was not specified." );
   // at this point if param is still null try the default if there is one
   if ( param == null )
     param = defaultValue;
   return param;
}

  public void performTask(HttpServletRequest req, HttpServletResponse res)
  {
    try
    {
       SelectBean selectBean = null;

       // Loaded by name through this servlet's class loader, so SelectBean must be visible to it.
       selectBean = (SelectBean)Beans.instantiate(this.getClass().getClassLoader(), "FenriZa.Select.SelectBean");

      // store the selectBean into the request as a bean
      com.ibm.servlet.PageListServlet.setRequestAttribute( "selectBean", selectBean, req );
      // All five options are required with no default. The first missing one throws and
      // handleError runs, after the bean was already stored in the request with only the earlier
      // options set.
      selectBean.setOption( 0, getParameter(req, "option1", true, true, true, null) );
      selectBean.setOption( 1, getParameter(req, "option2", true, true, true, null) );
      selectBean.setOption( 2, getParameter(req, "option3", true, true, true, null) );
      selectBean.setOption( 3, getParameter(req, "option4", true, true, true, null) );
      selectBean.setOption( 4, getParameter(req, "option5", true, true, true, null) );
      // pass control to PageListServlet to call the page named in the request
      callPage( getPageNameFromRequest(req), req, res );
    }
    catch ( Exception ex )
    {
      handleError(req, res, ex);
    }
  }
}
