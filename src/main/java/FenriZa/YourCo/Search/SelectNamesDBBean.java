package FenriZa.YourCo.Search;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMConnMgr;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.ibm.webtools.runtime.NoDataException;

import java.io.IOException;

/**
 * Loads the distinct employee last names in sorted order and serves them by 0-based row. A caller
 * runs execute, reads rows, then calls closeResultSet to return the pooled connection.
 */
public class SelectNamesDBBean {
  /**
   * LASTNAME is the only column in the SELECT list, so it is result column 1; result columns are
   * 1-based.
   */
  private static final int WSDEMO_EMPLOYEE_LASTNAME_COLUMN = 1;
  protected String driver;
  protected String password;
  protected String SQLString = "SELECT DISTINCT wsdemo.EMPLOYEE.LASTNAME FROM wsdemo.EMPLOYEE ORDER BY wsdemo.EMPLOYEE.LASTNAME";
  protected String URL;
  protected String userID;
  protected IBMConnMgr connectionManager;
  protected IBMJdbcConn ibmJdbcConn;
  protected SelectStatement sqlStatement;
  protected SelectResult result;
  protected DatabaseConnection connBean;

  // *************************************************************
  // Wrapper Methods
  // *************************************************************


  public java.lang.String getWSDEMO_EMPLOYEE_LASTNAME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException{
  // The cast to String matches the String.class type given for this column in initialize.
  return (java.lang.String) valueAtColumnRow(WSDEMO_EMPLOYEE_LASTNAME_COLUMN, row);
  }

  /**
   *    Returns the driver.
   */
  public String getDriver() {
    return driver;
  }

  /**
   *    Sets the driver.
   */
  public void setDriver(String driver) {
    this.driver = driver;
  }

  /**
   *    Sets the password.
   */
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   *    Returns the sQLString.
   */
  public String getSQLString() {
    return SQLString;
  }

  /**
   *    Returns the uRL.
   */
  public String getURL() {
    return URL;
  }

  /**
   *    Sets the uRL.
   */
  public void setURL(String url) {
    URL = url;
  }

  /**
   *    Returns the userID.
   */
  public String getUserID() {
    return userID;
  }

  /**
   *    Sets the userID.
   */
  public void setUserID(String userID) {
    this.userID = userID;
  }

  // *************************************************************
  // SQL Execution Methods
  // *************************************************************

  public void execute() throws DataException, IOException, com.ibm.servlet.connmgr.IBMConnMgrException, com.ibm.webtools.runtime.NoDataException{
    // initialize must run first because it opens the connection and creates the statement executed
    // next.
    initialize();
    sqlStatement.execute();
    result = sqlStatement.getResult();
    // Moving to the first row separates an empty result from a filled one while execute is still
    // running.
    try{
      result.firstRow();
    }catch(DataException e) {
        // Only error code 214 becomes a NoDataException; any other DataException is rethrown
        // unchanged. Both paths release the result set and connection before throwing, because the
        // caller gets no result to close.
        if (e.getErrorCode() == 214){
          closeResultSet();
          NoDataException f = new NoDataException("Result Set Empty");
          f.fillInStackTrace();
          throw f;
        }
        else {
          closeResultSet();
          throw e;
        }
    }
  }

  /**
   *    Obtains a pooled connection and prepares the select statement
   *    and its metadata.
   */
  protected void initialize() throws DataException, IOException, com.ibm.servlet.connmgr.IBMConnMgrException
  {
    // password is read from the field because the class has no getter for it.
    ibmJdbcConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);

    connBean = new DatabaseConnection(ibmJdbcConn.getJdbcConnection());

    if (connBean == null) return;

      sqlStatement = new SelectStatement();

    sqlStatement.setConnection(connBean);

    StatementMetaData meta = sqlStatement.getMetaData();

    meta.setSQL( getSQLString() );
    meta.addTable( "wsdemo.EMPLOYEE" );
    meta.addColumn( "WSDEMO_EMPLOYEE_LASTNAME",  String.class, java.sql.Types.VARCHAR);

  }

  /**
   *    Returns the value at the column.
   *    @param columnIndex The index to the column in the result.
   *    @param rowIndex    The 0-based index to the row in the result.
   *    @return java.lang.Object
   */
  private Object valueAtColumnRow( int columnIndex, int rowIndex ) throws ArrayIndexOutOfBoundsException
  {
    // Row 0 maps to cached row 1. With 10 rows in the cache, valid rows are 0 to 9.
    Object value = null;

    // adjust row for 0-based java ranges to 1-based SQL ranges
    rowIndex++;

    // result is null before execute and after closeResultSet, so reads at those times fail with
    // this exception.
    if( result == null ) throw new ArrayIndexOutOfBoundsException("Result set is empty.");

    // Rows beyond the local cache are out of bounds
    if( rowIndex > result.getNumRowsInCache())
    {
      throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
    }

    // Otherwise, move to the correct row in the Result Set cache (ie. result)
    else
    {
        try
        {
           result.setCurrentRow( rowIndex );
        }
        catch( Exception setCurRowException )
        {
           System.out.println( "Error occurred in com.ibm.db.SelectResult.setCurrentRow" );
           setCurRowException.printStackTrace();
        }
    }
    // Get the value of the column
    try
    {
       // If reading the column fails, the error is printed and null is returned instead of an
       // exception.
       value = result.getColumnValue( columnIndex );
    }
    catch( Exception getColException )
    {
       System.out.println( "Error occurred in com.ibm.db.SelectResult.getColumnValue" );
       getColException.printStackTrace();
    }
    return value;
  }

  /**
   *    Close the result set cache.
   */
  public void closeResultSet()
  {
    // Close the result set
    try
    {
        // Each release step has its own try, so a failure while closing the result still lets the
        // connection go back to the pool.
        if( result != null )
        {
            result.close();
            // Nulling the fields makes a second call do nothing, such as the call from finalize.
            result = null;
        }
    }
    catch( Exception resultCloseException )
    {
       System.out.println( "Error occurred in com.ibm.db.SelectResult.close" );
       resultCloseException.printStackTrace();
    }
    // Release the connection back to the connection manager
    try
    {
        if( ibmJdbcConn != null )
        {
            // The statement is detached before the connection is released, so it no longer refers
            // to a pooled connection.
            sqlStatement.setConnection( null );
            ibmJdbcConn.releaseIBMConnection();
            ibmJdbcConn = null;
        }
    }
    catch( Exception connCloseException )
    {
       System.out.println( "Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection" );
       connCloseException.printStackTrace();
    }
  }

  /**
   *    Called by the garbage collector on an object when garbage collection
   *    determines that there are no more references to the object.
   */
  protected void finalize() throws Throwable
    {
        // Releases whatever an unclosed bean still holds. closeResultSet does nothing when called
        // after an earlier close.
        closeResultSet();
    }

  // *************************************************************
  // Utils Methods
  // *************************************************************

  /**
   *    Returns a connection from the connection manager based upon the
   *    input JDBC information.
   *    @return IBMJdbcConn
   */
  protected IBMJdbcConn getPooledConnection( String Driver,
                                           String URL,
                                           String userID,
                                           String password )
                             throws com.ibm.servlet.connmgr.IBMConnMgrException,
                                    java.io.IOException
  {
    // The pool name comes from the URL, so all beans using the same URL share one pool.
    String Name = null;

    // see if we have a pool - create one if not
    Name = com.ibm.servlet.connmgr.IBMConnMgrUtil.urlToPoolName( URL );

    // getPoolProperties is used only as an existence probe, and its return value is ignored.
    try
    {
      // an exception here means no pool with this name exists yet
      com.ibm.servlet.connmgr.IBMConnMgrUtil.getPoolProperties( Name );
    }
    catch( com.ibm.servlet.connmgr.IBMConnMgrException ce )
    {
      // A new pool of type JDBC is registered under the URL-derived name before the first
      // connection is requested from it.
      com.ibm.servlet.connmgr.IBMConnPoolSpec jdbcSpec = new com.ibm.servlet.connmgr.IBMConnPoolSpec( Name, "JDBC" );
      com.ibm.servlet.connmgr.IBMConnMgrUtil.addPoolProperties( jdbcSpec );
    }

    // Get the connection (Name must not be null)
    return getPooledConnection( Name, Driver, URL, userID, password );
  }


  /**
   *    Returns an IBMJdbcConn object from a pool for the passed DBMS vendor.
   */
  protected IBMJdbcConn getPooledConnection( String Name,
                                           String Driver,
                                           String URL,
                                           String userID,
                                           String password )
                             throws com.ibm.servlet.connmgr.IBMConnMgrException
  {
        IBMJdbcConn ibmJdbcConn = null;
        com.ibm.servlet.connmgr.IBMJdbcConnSpec connSpec = new com.ibm.servlet.connmgr.IBMJdbcConnSpec( Name,
                                                                                                         true,
                                                                              Driver,
                                                                                                         URL,
                                                                             userID,
                                                                             password );
        // The manager is kept in a field as well as used for this request.
        this.connectionManager = com.ibm.servlet.connmgr.IBMConnMgrUtil.getIBMConnMgr();

        // Get the connection
        ibmJdbcConn = (IBMJdbcConn)connectionManager.getIBMConnection( connSpec, "Query10DBBean");

        return ibmJdbcConn;
    }

}
