package FenriZa.YourCo.Meeting;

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
 * This is a bean representing the query. Bean properties include:
 * Host variables - use get and set methods.
 */
public class ScheduleDBBean
{
    protected String day;
    protected String driver;
    protected int numAffectedRows;
    protected String password;
    protected String room;
    /**
     * The statement updates every reservation that matches the room, day and time, and writes the
     * user into RESERVED_BY. If no row matches, nothing changes and numAffectedRows is zero.
     */
    protected String SQLString = "UPDATE wsdemo.RESERVATION SET RESERVED_BY = ? WHERE ( ( wsdemo.RESERVATION.ROOM_ID = ? ) AND ( wsdemo.RESERVATION.DAY = ? ) AND ( wsdemo.RESERVATION.TIME = ? ) )";
    protected String time;
    protected String URL;
    protected String user;
    protected String userID;
    protected IBMConnMgr connectionManager;
    protected IBMJdbcConn ibmJdbcConn;
    /**
     * An update has no result set, so result is never set in this class and valueAtColumnRow
     * always reports an empty result.
     */
    protected SQLStatement sqlStatement;
    protected SelectResult result;
    protected DatabaseConnection connBean;

  /**
   * This is a getting method for day.
   * @return java.lang.String
   */
  public String getDay()
  {
    return day;
  }

  /**
   * This is a setting method for day.
   * @param v java.lang.String
   */
  public void setDay(String v)
  {
    this.day = v;
  }

  /**
   * This is a getting method for driver.
   * @return java.lang.String
   */
  public String getDriver()
  {
    return driver;
  }

  /**
   * This is a setting method for driver.
   * @param v java.lang.String
   */
  public void setDriver(String v)
  {
    this.driver = v;
  }

  /**
   * This is a getting method for numAffectedRows.
   * @return int
   */
  public int getNumAffectedRows()
  {
    return numAffectedRows;
  }

  /**
   * This is a setting for password.
   * @param v java.lang.String
   */
  public void setPassword(String v)
  {
    this.password = v;
  }

  /**
   * This is a getting method for room.
   * @return java.lang.String
   */
  public String getRoom()
  {
    return room;
  }

  /**
   * This is a setting method for room.
   * @param v java.lang.String
   */
  public void setRoom(String v)
  {
    this.room = v;
  }

  /**
   * This is a getting method for SQLString.
   * @return java.lang.String
   */
  public String getSQLString()
  {
    return this.SQLString;
  }

  /**
   * This is a getting method for time.
   * @return java.lang.String
   */
  public String getTime()
  {
    return time;
  }

  /**
   * This is a setting method for time.
   * @param v java.lang.String
   */
  public void setTime(String v)
  {
    this.time = v;
  }

  /**
   * This is a getting method for URL.
   * @return java.lang.String
   */
  public String getURL()
  {
    return URL;
  }

  /**
   * This is a setting method for URL.
   * @param v java.lang.String
   */
  public void setURL(String v)
  {
    this.URL = v;
  }

  /**
   * This is a getting method for user.
   * @return java.lang.String
   */
  public String getUser()
  {
    return user;
  }

  /**
   * This is a setting method for user.
   * @param v java.lang.String
   */
  public void setUser(String v)
  {
    this.user = v;
  }

  /**
   * This is a getting method for userID.
   * @return java.lang.String
   */
  public String getUserID()
  {
    return userID;
  }

  /**
   * This is a setting method for userID.
   * @param v java.lang.String
   */
  public void setUserID(String v)
  {
    this.userID = v;
  }

  /**
   * Executes the SQL statement for this studio component.
   */
  public void execute() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException
  {
      // Parameters are bound by name, so the order of these calls does not matter; initialize must
      // still come first to register them.
      initialize();
    sqlStatement.setParameter("day", getDay());
    sqlStatement.setParameter("room", getRoom());
    sqlStatement.setParameter("time", getTime());
    sqlStatement.setParameter("user", getUser());
    sqlStatement.execute();
    // A count of zero means no reservation row matched the room, day and time.
    this.numAffectedRows = this.sqlStatement.getNumAffectedRows();
  }

  /**
   * Initializes the SQLStatement for this studio component.
   */
  protected void initialize() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException
  {
    // A new pooled connection is taken on every call and stored in ibmJdbcConn; it is returned to
    // the pool only by closeResultSet or finalize.
    IBMJdbcConn cpConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
              
    connBean = new com.ibm.db.DatabaseConnection(cpConn.getJdbcConnection());
          
    // A constructor never yields null, so this early return is never taken.
    if(connBean == null)
        return;

    this.sqlStatement = new com.ibm.db.SQLStatement();
    sqlStatement.setConnection(connBean);
    
    StatementMetaData metaData = sqlStatement.getMetaData();
    
    metaData.setSQL(this.getSQLString());
    // Set the tables used by the query.
    metaData.addTable("wsdemo.RESERVATION" /** NAME */);
    // Set the parameters used by the query.
    metaData.addParameter("user" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
    metaData.addParameter("room" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
    metaData.addParameter("day" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
    metaData.addParameter("time" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
  }
  
  /**
   * Returns the value at the specified column and row from the corresponding beans cache.
   * @param column int
   * @param row int
   * @return java.lang.Object
   */
  private Object valueAtColumnRow(int column, int row)
      throws ArrayIndexOutOfBoundsException
  {
    // The user uses zero-based array indices but com.ibm.db classes use one-based resultset indices so convert.
    row += 1;
    
    if (this.result == null)
      throw new ArrayIndexOutOfBoundsException("Result set is empty.");
    
    // The row is one-based here, so a zero-based index equal to the number of cached rows is
    // rejected.
    if ((row) > this.result.getNumRowsInCache())
      throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
    
    try{
      this.result.setCurrentRow(row);
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
      e.printStackTrace();
    }
    
    try{
      return this.result.getColumnValue(column);
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Closes the underlying ResultSet and releases the
   * connection back into the connection pool
   */
  public void closeResultSet()
  {
    // Closing is done in two steps, each with its own try, so an error in the first step does not
    // stop the connection from being released.
    try{
      if(result != null) {                        
        result.close();
        result = null;
      }
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.close");
      e.printStackTrace();
    }
    
    try{
      if(this.ibmJdbcConn != null) {
        // With ibmJdbcConn set, sqlStatement was created in the same initialize call, so it is not
        // null here.
        this.sqlStatement.setConnection(null);
        ibmJdbcConn.releaseIBMConnection();
        this.ibmJdbcConn = null;
      }
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
      e.printStackTrace();
    }
  }

/**
 * Closes the result set and releases the connection when the bean is collected.
 */
protected void finalize () throws Throwable
{
  /*
   * Cleanup
   */
  this.closeResultSet();
}

protected IBMJdbcConn getPooledConnection(String driver, String url, String userID, String pswd)
      throws IBMConnMgrException, IOException
{    
    String poolName = null;
    
    // Pools are keyed by the database URL, so beans that share a URL share a pool.
    poolName = IBMConnMgrUtil.urlToPoolName(url);
    
    //try and get the pool, if it doesn't exist, create one.
    try {
        // The exception thrown for a missing pool is what triggers creating it.
        IBMConnMgrUtil.getPoolProperties(poolName);
    } catch (IBMConnMgrException ce) {        
        IBMConnMgrUtil.addPoolProperties(new IBMConnPoolSpec(poolName,"JDBC"));        
    }

    return getPooledConnection(poolName,driver,url,userID,pswd);
}

/**
 * getPooledConnection is a method which returns a pooled database connection
 */
protected IBMJdbcConn getPooledConnection(String connectionPoolName,String driverClassName,String databaseURL,String user,String pass) throws IBMConnMgrException
{
    IBMJdbcConnSpec cpConnSpec = null;
    
    cpConnSpec = new IBMJdbcConnSpec(
        connectionPoolName,        //Pool Name
        true,                // Auto commit is true
        driverClassName,    // driver class name
        databaseURL,        // url
        user,                // user name
        pass                // password
        );
    
    connectionManager = IBMConnMgrUtil.getIBMConnMgr();
    
    //Get the connection from the connection manager.
    ibmJdbcConn = (IBMJdbcConn)connectionManager.getIBMConnection(cpConnSpec, "Query6DBBean");
    
    return ibmJdbcConn;
}

}
