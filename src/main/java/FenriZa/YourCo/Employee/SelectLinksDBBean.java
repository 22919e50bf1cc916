package FenriZa.YourCo.Employee;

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
import com.ibm.webtools.runtime.NoDataException;

/**
 * Select bean for the links query: execute() runs the statement for the current empno and keeps
 * the result, the row getters read from it, and closeResultSet() releases both the result and the
 * pooled connection.
 */
public class SelectLinksDBBean 
{
    /**
     * These are 1-based column positions, in the same order as the SELECT list and the addColumn
     * calls in initialize(); reordering either one without the others makes every getter return
     * the wrong column.
     */
    private static final int WSDEMO_LINKS_CATEGORY_COLUMN	= 1;
    private static final int WSDEMO_LINKS_LINK_NAME_COLUMN	= 2;
    private static final int WSDEMO_LINKS_URL_COLUMN	= 3;
    private static final int WSDEMO_PREFERENCES_EMPNO_COLUMN	= 4;
    protected java.lang.String driver;
    protected java.lang.String empno;
    protected java.lang.String password;
    /**
     * The single ? is bound to the "empno" parameter in execute(). The (+) marks PREFERENCES as
     * the outer-joined side, so every LINKS row appears even with no matching preference, and
     * EMPNO is then null.
     */
    protected java.lang.String SQLString = "SELECT DISTINCT wsdemo.LINKS.CATEGORY, wsdemo.LINKS.LINK_NAME, wsdemo.LINKS.URL, wsdemo.PREFERENCES.EMPNO FROM wsdemo.PREFERENCES, wsdemo.LINKS WHERE ( wsdemo.PREFERENCES.LINK_NAME(+) = wsdemo.LINKS.LINK_NAME ) AND ( ( wsdemo.PREFERENCES.EMPNO = ? ) OR ( wsdemo.PREFERENCES.EMPNO is null ) OR ( wsdemo.PREFERENCES.EMPNO is not null ) ) ORDER BY wsdemo.LINKS.CATEGORY, wsdemo.LINKS.LINK_NAME";
    protected java.lang.String URL;
    protected java.lang.String userID;
    protected IBMConnMgr connectionManager;
    protected IBMJdbcConn ibmJdbcConn;
    protected SelectStatement sqlStatement;
    protected SelectResult result;
    protected DatabaseConnection connBean;
  /**
   * getWSDEMO_LINKS_CATEGORY
   * @param row int The row
   * @exception java.lang.IndexOutOfBoundsException
   * @exception java.lang.ArrayIndexOutOfBoundsException
   * @return java.lang.String
   */
  public java.lang.String getWSDEMO_LINKS_CATEGORY( int row ) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException
  {
    // Callers pass a 0-based row; valueAtColumnRow adds one before reaching the result cache.
    return (java.lang.String) valueAtColumnRow(WSDEMO_LINKS_CATEGORY_COLUMN, row);
  }
  /**
   * getWSDEMO_LINKS_LINK_NAME
   * @param row int The row
   * @exception java.lang.IndexOutOfBoundsException
   * @exception java.lang.ArrayIndexOutOfBoundsException
   * @return java.lang.String
   */
  public java.lang.String getWSDEMO_LINKS_LINK_NAME( int row ) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException
  {
    return (java.lang.String) valueAtColumnRow(WSDEMO_LINKS_LINK_NAME_COLUMN, row);
  }
  /**
   * getWSDEMO_LINKS_URL
   * @param row int The row
   * @exception java.lang.IndexOutOfBoundsException
   * @exception java.lang.ArrayIndexOutOfBoundsException
   * @return java.lang.String
   */
  public java.lang.String getWSDEMO_LINKS_URL( int row ) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException
  {
    return (java.lang.String) valueAtColumnRow(WSDEMO_LINKS_URL_COLUMN, row);
  }
  /**
   * getWSDEMO_PREFERENCES_EMPNO
   * @param row int The row
   * @exception java.lang.IndexOutOfBoundsException
   * @exception java.lang.ArrayIndexOutOfBoundsException
   * @return java.lang.String
   */
  public java.lang.String getWSDEMO_PREFERENCES_EMPNO( int row ) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException
  {
    return (java.lang.String) valueAtColumnRow(WSDEMO_PREFERENCES_EMPNO_COLUMN, row);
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
   * setPassword
   * @param newPassword java.lang.String
   */
  public void setPassword( java.lang.String newPassword )
  {
    password = newPassword;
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
   * execute
   * @exception com.ibm.db.DataException
   * @exception java.io.IOException
   * @exception com.ibm.servlet.connmgr.IBMConnMgrException
   * @exception com.ibm.webtools.runtime.NoDataException
   */
  public void execute() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException, com.ibm.webtools.runtime.NoDataException 
  {
	// Perform initializations for this SQL Statement
	initialize();
	
	// Test for no data. If present throw exception
	try
	{
		// Set the new parameter value in PreparedStatement
		sqlStatement.setParameter("empno", getEmpno());

		// Execute the SQL Statement
		sqlStatement.execute();

		// get a copy of the result set & return
		result = sqlStatement.getResult();

		// Moving to the first row is how emptiness is detected; with no rows the call throws
		// rather than returning a flag.
		result.firstRow();
	}
	catch (DataException e)
	{
		// Error code 214 is the one treated here as an empty result and turned into
		// NoDataException; any other code is rethrown. Both paths close the result first so no
		// connection stays held on failure.
		if (e.getErrorCode() == 214)
		{
			closeResultSet();
			NoDataException e2 = new NoDataException("Result Set Empty");
			// Refills the stack trace so it points at this throw site.
			e2.fillInStackTrace();
			throw e2;
		}
		else
		{
			closeResultSet();
			throw e; // rethrow exception
		}
	}

	// If we got here we have data, return normally
	return;
  }
  /**
   * initialize
   * @exception com.ibm.db.DataException
   * @exception java.io.IOException
   * @exception com.ibm.servlet.connmgr.IBMConnMgrException
   */
  protected void initialize() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException 
  {
	// This local shadows the ibmJdbcConn field, but getPooledConnection also assigns the field, so
	// closeResultSet() can still release the connection.
	IBMJdbcConn ibmJdbcConn = null;
	
	// Obtain a database connection, 
	// using the user defined driver class, database URI, userName and password 
	//  A user may choose to use an own transaction mgmt instead of using a
	//  strict auto commit mode; by calling con.setAutoCommit(false);,
	//  then subsequent commits may be needed to made.
	// Please refer to the Connection Manager documentation how about connection pooling
	// if required.
	ibmJdbcConn = getPooledConnection(getDriver() , getURL(), getUserID(), password );
	// A constructor never returns null, so the early return below cannot run.
	connBean = new DatabaseConnection( ibmJdbcConn.getJdbcConnection() );
	if (connBean == null) 
	{
		return;
	}

	// We now have a connection to our database, 
	// now Lets create our sqlStatement
	sqlStatement = new SelectStatement();
	// The statement must have its connection before metadata is set and before execute().
	sqlStatement.setConnection(connBean);
	StatementMetaData smd = sqlStatement.getMetaData();

	// Set the sqlStatement request
	smd.setSQL( getSQLString() );
	smd.addTable("wsdemo.LINKS");
	smd.addTable("wsdemo.PREFERENCES");
	// Column names, order and types must match the SELECT list and the *_COLUMN
	// constants.
	smd.addColumn("WSDEMO_LINKS_CATEGORY", String.class, java.sql.Types.VARCHAR);
	smd.addColumn("WSDEMO_LINKS_LINK_NAME", String.class, java.sql.Types.VARCHAR);
	smd.addColumn("WSDEMO_LINKS_URL", String.class, java.sql.Types.VARCHAR);
	smd.addColumn("WSDEMO_PREFERENCES_EMPNO", String.class, java.sql.Types.VARCHAR);
	// The parameter name here is the key that setParameter("empno", ...) in execute() must use.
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

	// After the +1, a caller row n is accepted only while n+1 <= rows in cache; with 3 cached
	// rows, rows 0 to 2 pass and row 3 throws.
	if (row > result.getNumRowsInCache()){
		// Test for row out of range, second chance!
		throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
	}

	//
	// Now test to see if the row is currently in cache
	//
	try
	{
		// A failure here is only logged, so the next read may come from whatever row was current
		// before.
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
		// If reading the column fails, the error is logged and the method falls through to return
		// null rather than throwing.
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
	// The result is closed first and then the connection, each in its own try block, so a failure
	// closing the result still lets the connection be released.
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
		// With no connection held, for example if execute() was never called or this method
		// already ran, it returns after only the result step. That makes a second call harmless.
		if (ibmJdbcConn == null) 
		{
			return;
		}
		// Detaches the statement before the connection goes back to the pool, so it cannot keep
		// using a connection now owned by another caller.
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
	// Last-chance cleanup if the caller never called closeResultSet(); the timing depends on
	// garbage collection.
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
		// This lookup is used as an existence test: an IBMConnMgrException here is taken to mean
		// no pool is defined under this name yet.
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
		// Registers a default JDBC pool named after the URI, so the next lookup for this URI finds
		// it.
		IBMConnMgrUtil.addPoolProperties(connPoolProp);
	}
	
	// Different URIs map to different pool names, each getting its own pool.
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
	// The manager and the connection are stored in fields as well as returned; closeResultSet()
	// relies on the ibmJdbcConn field.
	connectionManager = IBMConnMgrUtil.getIBMConnMgr();

	//
	// Connect to database
	//
	ibmJdbcConn = (IBMJdbcConn) connectionManager.getIBMConnection(mvJdbcSpec, "Query1DBBean");

	//
	// Return the connection
	//
	return ibmJdbcConn;
  }
}
