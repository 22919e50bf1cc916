package FenriZa.Poll;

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
 * Writes the yes and no counts of a poll to the database.
 */

public class PollUpdateBean
{

/**
 * Instance variables.
 */
protected String userID;

protected String password;

protected String URL;
protected String driver;
/**
 * Placeholders are bound in the order yesVote, noVote, pollId, which is the order the parameters
 * are declared in initialize.
 */
protected String SQLString = "UPDATE wsdemo.POLL SET YES = ?, NO = ? WHERE ( ( wsdemo.POLL.POLL_ID = ? ) )" ;

protected String yesVote;

protected String noVote;

protected String pollId;
/**
 * Set by execute; it is 0 when no row has the given pollId.
 */
protected int numAffectedRows;

protected IBMConnMgr connectionManager;

protected IBMJdbcConn ibmJdbcConn;

protected SQLStatement sqlStatement;

protected SelectResult result;
protected DatabaseConnection connBean;


/**
 * Getters and Setters.
 */
public String getUserID() {  return userID; }
public void setUserID(String newVal) {  userID = newVal;}

public void setPassword(String newVal) {  password = newVal; }

public String getURL() {  return URL; }
public void setURL(String newVal) {  URL = newVal;}

public String getDriver() {  return driver; }
public void setDriver(String newVal) {  driver = newVal; }

public String getSQLString() {  return SQLString; }


public String getYesVote() {  return yesVote; }
public void setYesVote(String newVal) {  yesVote = newVal;}

public String getNoVote() {  return noVote; }
public void setNoVote(String newVal) {  noVote = newVal;}

public String getPollId() {  return pollId; }
public void setPollId(String newVal) {  pollId = newVal;}

public int getNumAffectedRows() { return numAffectedRows; }
/**
 * Places the name-value pairs for the UPDATE statement in a StatementMetaData object
 * and then executes the UPDATE statement using the Connection Manager.
 */
public void execute() throws DataException, IOException, IBMConnMgrException
{
	// initialize must come before the bindings because it builds sqlStatement and takes a pooled
	// connection. A null or non-numeric vote string makes the Integer conversion throw after that,
	// leaving the connection held until closeResultSet.
	initialize();
	sqlStatement.setParameter("yesVote",new java.lang.Integer(this.getYesVote()));
	sqlStatement.setParameter("noVote",new java.lang.Integer(this.getNoVote()));	
	sqlStatement.setParameter("pollId",this.getPollId());
	
	sqlStatement.execute();
	// Holds how many rows the UPDATE changed.
	numAffectedRows = sqlStatement.getNumAffectedRows();
}
/**
 * Obtains a pooled connection from the Connection Manager; 
 * sets up an UPDATE statement for executing against the database.
 */

protected void initialize() throws DataException, IOException, IBMConnMgrException
{
	IBMJdbcConn conn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
	connBean = new DatabaseConnection(conn.getJdbcConnection());
	if (connBean == null)
		return;
		
	sqlStatement = new SQLStatement();
	sqlStatement.setConnection(connBean);
	StatementMetaData metaData = sqlStatement.getMetaData();
	metaData.setSQL(this.getSQLString());
	metaData.addTable("wsdemo.POLL");
	// Parameter names must match those set in execute, and their order must follow the
	// placeholders in SQLString.
	metaData.addParameter("yesVote",Integer.class,java.sql.Types.INTEGER);
	metaData.addParameter("noVote",Integer.class,java.sql.Types.INTEGER);
	metaData.addParameter("pollId",String.class,java.sql.Types.VARCHAR);	
}
/**
 * Obtains the column by the column and row numbers.
 */

private Object valueAtColumnRow(int columnNumber, int rowNumber) throws ArrayIndexOutOfBoundsException 
{
	// result set rows are numbered from 1
	rowNumber = rowNumber + 1;
	// Until a result has been assigned, every call throws here.
	if (result == null)
		throw new ArrayIndexOutOfBoundsException("Result set is empty.");

	int numRowsInCache = result.getNumRowsInCache();

	if (rowNumber > numRowsInCache) 
	{
		throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");

	}
	else 
	{
		// A setCurrentRow failure is only logged, and the value then comes from whichever row is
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
		// The result and the connection are closed in separate try blocks, so one failure does not
		// stop the other.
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
		// Returns early when no connection is held. The statement is detached before the
		// connection goes back to the pool.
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
	// Fallback release when closeResultSet was never called; it runs only at garbage collection,
	// if ever.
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
	// The same URL gives the same pool name, so this bean shares a pool with other beans that use
	// that URL.
	poolName = IBMConnMgrUtil.urlToPoolName(URL);
	try
	{
		poolSpec = IBMConnMgrUtil.getPoolProperties(poolName);
	}
	catch(IBMConnMgrException ex)
	{
		// When no properties exist for the name, a default JDBC pool spec is registered before the
		// connection is requested.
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
	// Kept here so closeResultSet can return it; only the most recent connection is held.
	ibmJdbcConn =
		(IBMJdbcConn)connectionManager.getIBMConnection(connSpec,
														"PollUpdateBean");
	return ibmJdbcConn;
}
}
