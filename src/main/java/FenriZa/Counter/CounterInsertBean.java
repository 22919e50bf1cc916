package FenriZa.Counter;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SQLStatement;
import com.ibm.db.SelectResult;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMConnMgr;
import com.ibm.servlet.connmgr.IBMConnMgrException;
import com.ibm.servlet.connmgr.IBMConnMgrUtil;
import com.ibm.servlet.connmgr.IBMConnPoolSpec;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.ibm.servlet.connmgr.IBMJdbcConnSpec;

import java.io.IOException;

/**
 * Bean that inserts a new COUNTER row for a request URL with HITS set to 1, using a connection
 * from the WebSphere connection manager.
 */
public class CounterInsertBean
{

  protected String userID;
  protected String password;
  protected String URL;
  protected String driver;
  /**
   * Only the URL is a parameter; the starting hit count of 1 is fixed in the SQL.
   */
  protected String SQLString = "INSERT INTO wsdemo.COUNTER ( URL, HITS ) VALUES ( ?, 1 )";
  protected String requestURL; 
  protected int numAffectedRows;

  protected IBMConnMgr connectionManager = null;
  protected IBMJdbcConn ibmJdbcConn = null;
  protected SQLStatement sqlStatement = null;
  protected SelectResult result = null;
  protected DatabaseConnection connBean = null;


  public CounterInsertBean(){}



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



  public int getNumAffectedRows(){ return numAffectedRows; }



  /**
   * initialize must run first, because it creates sqlStatement and declares the requestURL
   * parameter that is bound here.
   */
  public void execute() throws DataException, IOException, IBMConnMgrException
  {
    initialize();
    try {

      //Set parameter values and execute statement.
      sqlStatement.setParameter("requestURL", getRequestURL());


      //Execute the sql statement.
      sqlStatement.execute();
      // Expected to be 1 when the row is inserted.
      numAffectedRows = sqlStatement.getNumAffectedRows();
    } catch (DataException e) {
      closeResultSet();
      throw e;
    }
  }



  /**
   * The connection is stored in a local variable that hides the field, but getPooledConnection
   * still sets the ibmJdbcConn field that closeResultSet releases.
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

    sqlStatement = new SQLStatement();
    sqlStatement.setConnection(connBean);

    //Create new statement meta data object to store table information.
    StatementMetaData metaData = sqlStatement.getMetaData();


    //Set the SQL string for the statement.
    metaData.setSQL(getSQLString());


    //For autoCommit, set the table using the table name.
    metaData.addTable("wsdemo.COUNTER");

    //Add any required parameter.
    metaData.addParameter("requestURL", String.class, java.sql.Types.VARCHAR);
  }



  /**
   * Row numbers are zero-based for callers and one-based in SelectResult; for example, row 0 reads
   * cached row 1.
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
   * Safe to call more than once, since each resource is set to null after it is closed.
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
      // Detaching the statement before release keeps it from using a connection that has gone back
      // to the pool.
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


  protected void finalize() throws java.lang.Throwable
  {
    closeResultSet();
  }



  /**
   * Creates a pool with default settings on first use, named after the database URL, so every bean
   * using the same URL shares one pool.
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

    // Passed to the connection spec as its replace mode, with true as the value.
    boolean replace_mode = true;
    //Create a connection spec.
    IBMJdbcConnSpec jdbcConnSpec = new IBMJdbcConnSpec(poolName, replace_mode,
                                             driver, url, userid, password);

    // Get reference to connection manager.
    IBMConnMgr ibmConnMgr = IBMConnMgrUtil.getIBMConnMgr();
    // Kept in a field only for reference; it is never used again in this class.
    connectionManager = ibmConnMgr;

    // Get IBMJdbcConn from the pool.
    ibmJdbcConn = (IBMJdbcConn) ibmConnMgr.getIBMConnection(jdbcConnSpec, "CounterInsertBean");

    return ibmJdbcConn;
  } 
}
