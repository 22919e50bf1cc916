package FenriZa.Poll;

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
 * Reads the yes and no counts and the question of a poll from the database.
 */

public class PollQueryDBBean
{

/**
 * SQL Column Definitions.
 */
/*SQL Column Definitions */
private static final int WSDEMO_POLL_YES_COLUMN = 1;
/**
 * Column numbers are 1-based positions in the SELECT list of SQLString, so YES is 1, NO is 2 and
 * QUESTION is 3. Reordering the SELECT means changing these numbers too.
 */
private static final int WSDEMO_POLL_NO_COLUMN = 2;
private static final int WSDEMO_POLL_QUESTION_COLUMN = 3;


/**
 * Instance variables.
 */

protected String pollId;

protected String driver;

protected String password;

protected String SQLString = "SELECT wsdemo.POLL.YES, wsdemo.POLL.NO, wsdemo.POLL.QUESTION FROM wsdemo.POLL WHERE ( ( wsdemo.POLL.POLL_ID = ? ) )" ;

protected String URL;

protected String userID;

protected IBMConnMgr connectionManager;

protected IBMJdbcConn ibmJdbcConn;

protected SelectStatement sqlStatement;

protected SelectResult result;
protected DatabaseConnection connBean;

/**
 * Getters and Setters.
 */

public String getPollId() {  return pollId;}
public void setPollId(String newVal) {  pollId = newVal;  }

public String getDriver() {  return driver; }
public void setDriver(String newVal) {  driver = newVal; }

public void setPassword(String newVal) { password = newVal; }

public String getSQLString() {  return SQLString; }

public String getURL() {  return URL; }
public void setURL(String newVal) { URL = newVal; }

public String getUserID() {  return userID; }
public void setUserID(String newVal) { userID = newVal; }

public Integer getWSDEMO_POLL_NO(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException 
{
	// row is zero-based, so 0 reads the first row returned by the query.
	return (Integer)valueAtColumnRow(WSDEMO_POLL_NO_COLUMN,row);
}

public String getWSDEMO_POLL_QUESTION(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException 
{
	return (String)valueAtColumnRow(WSDEMO_POLL_QUESTION_COLUMN,row);
}

public Integer getWSDEMO_POLL_YES(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException 
{
	return (Integer)valueAtColumnRow(WSDEMO_POLL_YES_COLUMN,row);
}

/**
 * Places the name-value pairs for the SELECT statement in a StatementMetaData object
 * and then executes the SELECT statement using the Connection Manager.
 */

public void execute() throws DataException, IOException, IBMConnMgrException
{
	// initialize builds a new statement and takes a new pooled connection on every call, so it
	// must run before the parameter is set. Callers must call closeResultSet afterwards to give
	// the connection back.
	initialize();
	sqlStatement.setParameter("pollId",this.getPollId());
	sqlStatement.execute();
	// Rows are read later through valueAtColumnRow, which throws as long as result is still null.
	result = sqlStatement.getResult();
}
/**
 * Obtains a pooled connection from the Connection Manager; 
 * sets up a SELECT statement for executing against the database.
 */

protected void initialize() throws DataException, IOException, IBMConnMgrException
{
  IBMJdbcConn conn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
  connBean = new DatabaseConnection(conn.getJdbcConnection());
	if (connBean == null)
		return;
		
	sqlStatement = new SelectStatement();
	sqlStatement.setConnection(connBean);
	// Columns must be described in the same order as the SELECT list. The parameter name must
	// match the one set in execute.
	StatementMetaData metaData = sqlStatement.getMetaData();
	metaData.setSQL(this.getSQLString());
	metaData.addTable("wsdemo.POLL");
	metaData.addColumn("WSDEMO_POLL_YES",Integer.class,java.sql.Types.NUMERIC);
	metaData.addColumn("WSDEMO_POLL_NO",Integer.class,java.sql.Types.NUMERIC);
	metaData.addColumn("WSDEMO_POLL_QUESTION",String.class,java.sql.Types.VARCHAR);
	metaData.addParameter("pollId",String.class,java.sql.Types.VARCHAR);	
}
/**
 * Obtains the column by the column and row numbers.
 */

private Object valueAtColumnRow(int columnNumber, int rowNumber) throws ArrayIndexOutOfBoundsException 
{
	// result set rows are numbered from 1
	rowNumber = rowNumber + 1;
	// result is null until execute has run.
	if (result == null)
		throw new ArrayIndexOutOfBoundsException("Result set is empty.");

	int numRowsInCache = result.getNumRowsInCache();

	// For example, when no POLL row has the id, numRowsInCache is 0 and row 0 becomes 1, so this
	// check throws.
	if (rowNumber > numRowsInCache) 
	{
		throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");

	}
	else 
	{
		// A failure here is only logged, and the column is then read from whichever row is
		// current.
		try
		{
			result.setCurrentRow(rowNumber);
		}
		catch (Exception x)
		{
			System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
			x.printStackTrace();
		}
		try
		{
			return result.getColumnValue(columnNumber);
		}
		catch (Exception x)
		{
			System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
			x.printStackTrace();
			// A failed read gives null, which the typed getters pass on unchanged.
			return null;
		}
	}
}

/**
 * Closes the result set to release resources.
 * Releases the connection to the connection pool.
 */

public void closeResultSet()
{
	try
	{
		// The result and the connection are closed in separate try blocks, so a failed result
		// close still releases the connection.
		if (result != null)
		{
			result.close();        
			result = null;
		}
	}
	catch (Exception x)
	{
		System.out.println("Error occurred in com.ibm.db.SelectResult.close");
		x.printStackTrace();
	}
	try
	{
		// Returns early when no connection is held, so a repeated call does nothing more. The
		// statement is detached before the connection goes back to the pool.
		if (ibmJdbcConn == null)
			return;
		sqlStatement.setConnection(null);
		ibmJdbcConn.releaseIBMConnection();
		ibmJdbcConn = null;
	}
	catch (Exception x)
	{
		System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
		x.printStackTrace();
	}
}

/**
 * Closes the result set to release resources.
 */

protected void finalize() throws Throwable 
{
	// Fallback for callers that never call closeResultSet; it runs only when the object is garbage
	// collected, if ever.
	closeResultSet();
}

/**
 * Obtains a connection from a DriverManager connection pool.
 * Generates a connection pool name from the URL, and 
 * then obtains a connection from that name.
 */

protected IBMJdbcConn getPooledConnection(String driver,
										  String URL, 
										  String userid, 
										  String password) throws IBMConnMgrException, IOException
{
	IBMConnPoolSpec poolSpec = null;
	String poolName = null;
	// Beans that use the same URL get the same pool name and so share one pool.
	poolName = IBMConnMgrUtil.urlToPoolName(URL);
	try
	{
		poolSpec = IBMConnMgrUtil.getPoolProperties(poolName);
	}
	catch(IBMConnMgrException ex)
	{
		// When no properties are registered under that name, a default JDBC pool spec is
		// registered before the connection is requested.
		poolSpec = new IBMConnPoolSpec(poolName, "JDBC");
		IBMConnMgrUtil.addPoolProperties(poolSpec);
	}
	return getPooledConnection(poolName, driver, URL, userid, password);
}

/**
 * Obtains a connection from a  DriverManager connection pool.
 */

protected IBMJdbcConn getPooledConnection(String poolName, 
										  String driver, 
										  String URL, 
										  String userid, 
										  String password) throws IBMConnMgrException
{
	IBMJdbcConnSpec connSpec = null;
	connSpec = new IBMJdbcConnSpec(poolName,
								   true,
								   driver,
								   URL,
								   userid,
								   password);
	connectionManager = IBMConnMgrUtil.getIBMConnMgr();
	// Kept in ibmJdbcConn because closeResultSet releases only the connection held there.
	ibmJdbcConn =
		(IBMJdbcConn)connectionManager.getIBMConnection(connSpec,
														"Query3DBBean");
	return ibmJdbcConn;
}
}
