package FenriZa.Counter;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMConnMgr;
import com.ibm.servlet.connmgr.IBMConnMgrException;
import com.ibm.servlet.connmgr.IBMConnMgrUtil;
import com.ibm.servlet.connmgr.IBMConnPoolSpec;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.ibm.servlet.connmgr.IBMJdbcConnSpec;

import java.io.IOException;

/**
 * Bean that looks up the COUNTER row for one request URL and exposes its URL and HITS columns by
 * row index.
 */
public class CounterQueryBean
{

  protected String userID;
  protected String password;
  protected String URL;
  protected String driver;
  /**
   * URL is expected to match at most one row; the servlet reads only row 0.
   */
  protected String SQLString = "SELECT wsdemo.COUNTER.URL, wsdemo.COUNTER.HITS FROM wsdemo.COUNTER WHERE ( ( wsdemo.COUNTER.URL = ? ) )";
  protected String requestURL; 

  protected IBMConnMgr connectionManager = null;
  protected IBMJdbcConn ibmJdbcConn = null;
  protected SelectStatement sqlStatement = null;
  protected SelectResult result = null;
  protected DatabaseConnection connBean = null;


  public CounterQueryBean(){}



  public String getUserID(){ return userID; }
  public void setUserID(String id){ userID = id; }



  public void setPassword(String pwd){  	password = pwd; }



  public String getURL(){ return URL; }
  public void setURL(String get_URL){ URL = get_URL; }



  public String getDriver(){ return driver; }
  public void setDriver(String driverClass){ driver = driverClass; }



  public String getSQLString(){ return SQLString; }



  public String getRequestURL(){ return requestURL; }
  public void setRequestURL(String get_requestURL){ requestURL = get_requestURL; }



  /**
   * The result is held until closeResultSet is called, and the caller must call it to free the
   * result.
   */
  public void execute() throws DataException, IOException, IBMConnMgrException
  {
    initialize();
    try {

      //Set parameter values and execute statement.
      sqlStatement.setParameter("requestURL", getRequestURL());


      //Execute the sql statement.
      sqlStatement.execute();

      //Get result set.
      result = sqlStatement.getResult();
    } catch (DataException e) {
      closeResultSet();
      throw e;
    }

  }



  /**
   * The local ibmJdbcConn hides the field, but getPooledConnection still sets the field that
   * closeResultSet releases.
   */
  protected void initialize() throws DataException, IOException, IBMConnMgrException
  {
    //Get IBM JDBC connection from IBM connection manager.
    IBMJdbcConn ibmJdbcConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);

    //Create a connection bean using the jdbcConnection.
    connBean = new DatabaseConnection(ibmJdbcConn.getJdbcConnection());
    //Abort if no connection.
    if( connBean == null )
      return;

    sqlStatement = new SelectStatement();
    sqlStatement.setConnection(connBean);

    //Create new statement meta data object to store table information.
    StatementMetaData metaData = sqlStatement.getMetaData();


    //Set the SQL string for the statement.
    metaData.setSQL(getSQLString());


    //For autoCommit, set the table using the table name.
    metaData.addTable("wsdemo.COUNTER");

    //Add column information to the result set.
    metaData.addColumn("WSDEMO_COUNTER_URL", String.class, java.sql.Types.VARCHAR);
    // The order of the addColumn calls sets the column numbers: URL is 1 and HITS is 2, matching
    // the constants below.
    metaData.addColumn("WSDEMO_COUNTER_HITS", Integer.class, java.sql.Types.NUMERIC);

    //Add any required parameter.
    metaData.addParameter("requestURL", String.class, java.sql.Types.VARCHAR);
  }




  private static final int WSDEMO_COUNTER_URL_COLUMN = 1;

  /**
   * Throws ArrayIndexOutOfBoundsException when no row exists at this index; the servlet relies on
   * that to detect a URL it has not seen.
   */
  public String getWSDEMO_COUNTER_URL(int row) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException
  {
    return (String)valueAtColumnRow(WSDEMO_COUNTER_URL_COLUMN, row);
  }


  private static final int WSDEMO_COUNTER_HITS_COLUMN = 2;

  public Integer getWSDEMO_COUNTER_HITS(int row) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException
  {
    return (Integer)valueAtColumnRow(WSDEMO_COUNTER_HITS_COLUMN, row);
  }

  
  /**
   * Callers pass zero-based rows; the value is shifted to SelectResult's one-based rows, so row 0
   * is valid only when at least one row is cached.
   */
  private Object valueAtColumnRow(int column, int row) throws java.lang.ArrayIndexOutOfBoundsException
  {

    row = row + 1;
    if( result == null ) {
      throw new java.lang.ArrayIndexOutOfBoundsException("Result set is empty.");
    }
    else if( row > result.getNumRowsInCache() ){
      throw new java.lang.ArrayIndexOutOfBoundsException("Row is out of bounds.");
    }

    //Set the row in the result set.
    try {
      // A failure here is only logged, and the read below then uses whatever row is current.
      result.setCurrentRow(row);
    }
    catch (Exception ex) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
      ex.printStackTrace();
    }

    //Get the value at column in the result set.
    try {
      return result.getColumnValue(column);
    }
    catch (Exception ex) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
      ex.printStackTrace();
      return null;
    }
  }



  /**
   * Can be called repeatedly; the result is set to null so a second call skips closing it.
   */
  public void closeResultSet()
  {
    try {
      if(result != null)
      {
        result.close();
        result = null;
      }
    }
    catch (Exception ex)
    {
      System.out.println("Error occurred in com.ibm.db.SelectResult.close");
      ex.printStackTrace();
    }


    try {
      if(ibmJdbcConn == null)
        return;
      sqlStatement.setConnection(null);
      ibmJdbcConn.releaseIBMConnection();
      ibmJdbcConn = null;
    }
    catch (Exception ex)
    {
      System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
      ex.printStackTrace();
    }


  }


  /**
   * A last attempt at cleanup when the bean is collected; explicit calls to closeResultSet are
   * still needed for timely release.
   */
  protected void finalize() throws java.lang.Throwable
  {
    closeResultSet();
  }



  /**
   * Builds the pool name from the URL and registers a default JDBC pool only when
   * getPoolProperties reports that none exists.
   */
  protected IBMJdbcConn getPooledConnection(String driver, String url, String userid, String password) throws IBMConnMgrException, IOException
  {


    //Set pool name to same name as the datasource.
    String poolName = IBMConnMgrUtil.urlToPoolName(url);

    //See if pool already exists.
    try {
      //If pool exists then this method returns pool properties.
      //If pool has not been created it throws an IBMConnMgrException.
      IBMConnMgrUtil.getPoolProperties(poolName);
    }
    catch (IBMConnMgrException ex) {
      //Create a connection pool with default parms.
      IBMConnMgrUtil.addPoolProperties(new IBMConnPoolSpec(poolName, "JDBC"));
    }
    //Get the Connection
    return getPooledConnection(poolName, driver, url, userid, password);
  }



  protected IBMJdbcConn getPooledConnection(String poolName, String driver, String url, String userid, String password) throws IBMConnMgrException
  {

    boolean replace_mode = true;
    //Create a connection spec.
    IBMJdbcConnSpec jdbcConnSpec = new IBMJdbcConnSpec(poolName, replace_mode,
                                             driver, url, userid, password);

    // Get reference to connection manager.
    IBMConnMgr ibmConnMgr = IBMConnMgrUtil.getIBMConnMgr();
    connectionManager = ibmConnMgr;

    // Get IBMJdbcConn from the pool.
    ibmJdbcConn = (IBMJdbcConn) ibmConnMgr.getIBMConnection(jdbcConnSpec, "CounterQueryBean");

    return ibmJdbcConn;
  } 
}
