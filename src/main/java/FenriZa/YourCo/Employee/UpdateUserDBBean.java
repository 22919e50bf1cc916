package FenriZa.YourCo.Employee;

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

/**
 * Update bean that sets QUOTE and STOCK for one EMPNO in wsdemo.USERS and records the affected row
 * count. The result-related members are kept but no result is produced by the update.
 */
public class UpdateUserDBBean 
{
    protected java.lang.String userID;
    protected java.lang.String password;
    protected java.lang.String URL;
    protected java.lang.String driver;
    /**
     * The parameter order is quote, stock, empno, matching the addParameter calls in initialize().
     */
    protected java.lang.String SQLString = "UPDATE wsdemo.USERS SET QUOTE = ?, STOCK = ? WHERE ( ( wsdemo.USERS.EMPNO = ? ) )";
    protected java.lang.String quote;
    protected java.lang.String stock;
    protected java.lang.String empno;
    /**
     * Stays 0 until execute() completes. It stays 0 after a successful run if no row has that
     * EMPNO.
     */
    protected int numAffectedRows;
    protected IBMConnMgr connectionManager;
    protected IBMJdbcConn ibmJdbcConn;
    protected SQLStatement sqlStatement;
    protected SelectResult result;
    protected DatabaseConnection connBean;
  /**
   * getUserID
   * @return java.lang.String
   */
  public java.lang.String getUserID()
  {
    return userID;
  }
  /**
   * setUserID
   * @param newUserID java.lang.String
   */
  public void setUserID(java.lang.String newUserID)
  {
    userID = newUserID;
  }
  /**
   * setPassword
   * @param newPassword java.lang.String
   */
  public void setPassword(java.lang.String newPassword)
  {
    password = newPassword;
  }
  /**
   * getURL
   * @return java.lang.String
   */
  public java.lang.String getURL()
  {
    return URL;
  }
  /**
   * setURL
   * @param newURL java.lang.String
   */
  public void setURL(java.lang.String newURL)
  {
    URL = newURL;
  }
  /**
   * getDriver
   * @return java.lang.String
   */
  public java.lang.String getDriver()
  {
    return driver;
  }
  /**
   * setDriver
   * @param newDriver java.lang.String
   */
  public void setDriver(java.lang.String newDriver)
  {
    driver = newDriver;
  }
  /**
   * getSQLString
   * @return java.lang.String
   */
  public java.lang.String getSQLString()
  {
    return SQLString;
  }
  /**
   * getQuote
   * @return java.lang.String
   */
  public java.lang.String getQuote()
  {
    return quote;
  }
  /**
   * setQuote
   * @param newQuote java.lang.String
   */
  public void setQuote(java.lang.String newQuote)
  {
    quote = newQuote;
  }
  /**
   * getStock
   * @return java.lang.String
   */
  public java.lang.String getStock()
  {
    return stock;
  }
  /**
   * setStock
   * @param newStock java.lang.String
   */
  public void setStock(java.lang.String newStock)
  {
    stock = newStock;
  }
  /**
   * getEmpno
   * @return java.lang.String
   */
  public java.lang.String getEmpno()
  {
    return empno;
  }
  /**
   * setEmpno
   * @param newEmpno java.lang.String
   */
  public void setEmpno(java.lang.String newEmpno)
  {
    empno = newEmpno;
  }
  /**
   * getNumAffectedRows
   * @return int
   */
  public int getNumAffectedRows()
  {
    return numAffectedRows;
  }
  /**
   * execute
   * @exception com.ibm.db.DataException
   * @exception java.io.IOException
   * @exception com.ibm.servlet.connmgr.IBMConnMgrException
   */
  public void execute() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException 
  {
	// Perform initializations for this SQL Statement
	initialize();
	try {
	
		// Set the new parameter value in PreparedStatement
		sqlStatement.setParameter("quote", new Integer(getQuote()));
		// quote and stock must be decimal integer strings: new Integer throws NumberFormatException on
		// null, empty or non-numeric text such as "12a", and this happens after the connection is
		// already taken.
		sqlStatement.setParameter("stock", new Integer(getStock()));
		sqlStatement.setParameter("empno", getEmpno());

		// Execute the SQL Statement
		sqlStatement.execute();
	} catch (com.ibm.db.DataException e) {
		closeResultSet();
		throw e;
	}

	// Number of USERS rows whose EMPNO matched: 1 for a single match, 0 when none matched.
	numAffectedRows = sqlStatement.getNumAffectedRows();
  }
  /**
   * initialize
   * @exception com.ibm.db.DataException
   * @exception java.io.IOException
   * @exception com.ibm.servlet.connmgr.IBMConnMgrException
   */
  protected void initialize() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException 
  {
	// This local shadows the field, but getPooledConnection still sets the field that
	// closeResultSet() releases.
	IBMJdbcConn ibmJdbcConn = null;
	
	// Obtain a database connection, 
	// using the user defined driver class, database URI, userName and password 
	//  A user may choose to use an own transaction mgmt instead of using a
	//  strict auto commit mode; by calling con.setAutoCommit(false);,
	//  then subsequent commits may be needed to made.
	// Please refer to the Connection Manager documentation how about connection pooling
	// if required.
	ibmJdbcConn = getPooledConnection(getDriver() , getURL(), getUserID(), password );
	connBean = new DatabaseConnection( ibmJdbcConn.getJdbcConnection() );
	// A constructor never returns null, so this check never triggers.
	if (connBean == null) 
	{
		return;
	}

	// We now have a connection to our database, 
	// now Lets create our sqlStatement
	sqlStatement = new SQLStatement();
	sqlStatement.setConnection(connBean);
	StatementMetaData smd = sqlStatement.getMetaData();

	// Set the sqlStatement request
	smd.setSQL( getSQLString() );
	smd.addTable("wsdemo.USERS");
	// These names must match the setParameter keys in execute().
	smd.addParameter("quote", Integer.class, java.sql.Types.SMALLINT);
	smd.addParameter("stock", Integer.class, java.sql.Types.SMALLINT);
	smd.addParameter("empno", String.class, java.sql.Types.VARCHAR);
  }
  /**
   * valueAtColumnRow
   * @return java.lang.Object
   * @param col int The Column
   * @param row int The Row
   * @exception java.lang.ArrayIndexOutOfBoundsException
   */
  private java.lang.Object valueAtColumnRow( int col, int row ) throws java.lang.ArrayIndexOutOfBoundsException
  {
	//
	// Normalize the row
	//
	row = row + 1;

	//
	// Test for paramaters
	//
	if (result == null){
		// Test for null result, should not happen, but then again...
		throw new java.lang.ArrayIndexOutOfBoundsException("Result set is empty.");
	}

	if (row > result.getNumRowsInCache()){
		// Test for row out of range, second chance!
		throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
	}

	//
	// Now test to see if the row is currently in cache
	//
	try
	{
		result.setCurrentRow(row);
	}
	catch(Exception e1)
	{
		//
		// If we got here, we attempted to reference a row that 
		// is not in cache.  This should NOT happen.
		//
		System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
		e1.printStackTrace();
	}

	//
	// If we got here, the current row is in our SelectResult cache
	// and we are ready to access the column
	//
	try
	{
		return result.getColumnValue(col);
	}
	catch(Exception e2)
	{
		//
		// If we got here, we attempted to reference column that 
		// is not in cache.  This should NOT happen.
		//
		System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
		e2.printStackTrace();
	}

	//
	// Home free 
	//
	return null;
  }
  /**
   * closeResultSet
   */
  public void closeResultSet()
  {
	// closeResultSet() is the only path that hands the connection back to the pool from this bean,
	// apart from finalize.
	try
	{
		if (result != null) 
		{
			result.close();
			result = null;
		}
	}
	catch(Exception e1)
	{
		System.out.println("Error occurred in com.ibm.db.SelectResult.close");
		e1.printStackTrace();
	}
	try
	{
		// Returns early when nothing is held, so repeated calls do no harm.
		if (ibmJdbcConn == null) 
		{
			return;
		}
		sqlStatement.setConnection(null);
		ibmJdbcConn.releaseIBMConnection();
		ibmJdbcConn = null;
	}
	catch(Exception e2)
	{
		System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
		e2.printStackTrace();
	}
  }
  /**
   * finalize
   * @exception java.lang.Throwable
   */
  protected void finalize() throws java.lang.Throwable 
  {
	closeResultSet();
  }
  /**
   * getPooledConnection
   * @return com.ibm.servlet.connmgr.IBMJdbcConn
   * @param jdbcDriver java.lang.String The JDBC driver name
   * @param jdbcUri java.lang.String The JDBC URI
   * @param user java.lang.String A valid username
   * @param passwd java.lang.String A valid password
   * @exception com.ibm.servlet.connmgr.IBMConnMgrException
   * @exception java.io.IOException
   */
  protected IBMJdbcConn getPooledConnection( String jdbcDriver, String jdbcUri, String user, String passwd) throws com.ibm.servlet.connmgr.IBMConnMgrException, java.io.IOException 
  {
	
	//  Pick a pool name corresponding to your JDBC URI
	String poolName = IBMConnMgrUtil.urlToPoolName(jdbcUri);
				
	// Does a connection pool already exist
	try 
	{ 
		// A failed lookup is treated as a missing pool, which is then defined with default JDBC
		// properties.
		IBMConnMgrUtil.getPoolProperties( poolName );
	} 
	catch ( IBMConnMgrException e ) 
	{
		//
		// If we got here, the connection pool does not 
		// exist, so lets define the connection pool properties.
		// For performance and time constrants, it may be better
		// to define this pool in the WAS Admin console.
		//
		IBMConnPoolSpec connPoolProp = new IBMConnPoolSpec(poolName, // poolName
						"JDBC"); 
		IBMConnMgrUtil.addPoolProperties(connPoolProp);
	}
	
	return getPooledConnection(poolName, jdbcDriver, jdbcUri, user, passwd );
  }
  /**
   * getPooledConnection
   * @return com.ibm.servlet.connmgr.IBMJdbcConn
   * @param poolName java.lang.String The pool name
   * @param jdbcDriver java.lang.String The JDBC Driver name
   * @param jdbcUri java.lang.String The JDBC URI
   * @param user java.lang.String A valid username
   * @param passwd java.lang.String A vali password
   * @exception com.ibm.servlet.connmgr.IBMConnMgrException
   */
  protected IBMJdbcConn getPooledConnection( String poolName, String jdbcDriver, String jdbcUri, String user, String passwd) throws com.ibm.servlet.connmgr.IBMConnMgrException 
  {
	
	//Create an IBMJdbcConnSpec defining the connections we
	// want get. 
	//
	IBMJdbcConnSpec mvJdbcSpec = new IBMJdbcConnSpec(
				poolName, 			// pool mgr name 
				true,				// adopt Transaction
				jdbcDriver, 			// JDBC Driver
				jdbcUri,	 		// Database URI
				user,				// username
				passwd);			// pasword

	//
	// Get a connection manager to obtain the connection to database
	//
	connectionManager = null;
	connectionManager = IBMConnMgrUtil.getIBMConnMgr();

	//
	// Connect to database
	//
	ibmJdbcConn = (IBMJdbcConn) connectionManager.getIBMConnection(mvJdbcSpec, "Query4DBBean");

	//
	// Return the connection
	//
	return ibmJdbcConn;
  }
}
