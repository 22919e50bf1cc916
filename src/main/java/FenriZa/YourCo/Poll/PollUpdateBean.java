package FenriZa.YourCo.Poll;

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
import java.sql.Connection;
import java.sql.Types;

/**
 * Runs a single parameterized UPDATE on wsdemo.POLL through a pooled JDBC connection. Set driver,
 * URL, userID, password, yesVote, noVote and pollId before execute. The connection stays held
 * until closeResultSet or finalize releases it.
 */
public class PollUpdateBean 
{
	protected String userID;
	protected String password;
	protected String URL;
	protected String driver;
	/**
	 * The three placeholders are bound by position, so the addParameter calls in initialize must
	 * stay in the order yesVote, noVote, pollId.
	 */
	protected String SQLString = "UPDATE wsdemo.POLL SET YES = ?, NO = ? WHERE ( ( wsdemo.POLL.POLL_ID = ? ) )";
	
	protected String yesVote;
	protected String noVote;
	protected String pollId;
	protected int numAffectedRows;
	
	protected IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SQLStatement sqlStatement;
	protected SelectResult result;
	protected DatabaseConnection connBean;
/*
 * Method generated to support the userID property.
 * getUserID loads the property from the appropriate data member, and returns the value.
 */
public String getUserID() {
	return userID;
}

/*
 * Method generated to support the userID property.
 * setUserID sets the property to the appropriate data member of the bean.
 */
public void setUserID(String newVal) {
	userID = newVal;
}

public void setPassword(String value)
{
	this.password = value;
}

/*
 * Method generated to support the URL property.
 * getURL loads the property from the appropriate data member, and returns the value.
 */
public String getURL() {
	return URL;
}

/*
 * Method generated to support the URL property.
 * setURL sets the property to the appropriate data member of the bean.
 */
public void setURL(String newVal) {
	URL = newVal;
}

/*
 * Method generated to support the driver property.
 * getDriver loads the property from the appropriate data member, and returns the value.
 */
public String getDriver() {
	return driver;
}

/*
 * Method generated to support the driver property.
 * setDriver sets the property to the appropriate data member of the bean.
 */
public void setDriver(String newVal) {
	driver = newVal;
}

public String getSQLString() {
	return SQLString;
}

/*
 * Method generated to support the yesVote property.
 * getYesVote loads the property from the appropriate data member, and returns the value.
 */
public String getYesVote() {
	return yesVote;
}

/*
 * Method generated to support the yesVote property.
 * setYesVote sets the property to the appropriate data member of the bean.
 */
public void setYesVote(String newVal) {
	yesVote = newVal;
}

/*
 * Method generated to support the noVote property.
 * getNoVote loads the property from the appropriate data member, and returns the value.
 */
public String getNoVote() {
	return noVote;
}

/*
 * Method generated to support the noVote property.
 * setNoVote sets the property to the appropriate data member of the bean.
 */
public void setNoVote(String newVal) {
	noVote = newVal;
}

/*
 * Method generated to support the pollId property.
 * getPollId loads the property from the appropriate data member, and returns the value.
 */
public String getPollId() {
	return pollId;
}

/*
 * Method generated to support the pollId property.
 * setPollId sets the property to the appropriate data member of the bean.
 */
public void setPollId(String newVal) {
	pollId = newVal;
}

public int getNumAffectedRows() {
	return numAffectedRows;
}

/*
 * Method generated to support the execute operation.
 * execute performs the operation that you designed this method to implement.
 */
public void execute() throws DataException, IOException, IBMConnMgrException {
	initialize();
	// The vote strings are parsed as integers: "12" becomes 12, while null or non-numeric text
	// throws NumberFormatException before anything reaches the database.
	sqlStatement.setParameter("yesVote", new Integer(getYesVote()));
	sqlStatement.setParameter("noVote", new Integer(getNoVote()));
	sqlStatement.setParameter("pollId", getPollId());
	sqlStatement.execute();
	// Zero here means no row had the given pollId. If execute throws, the field keeps its previous
	// value.
	numAffectedRows = sqlStatement.getNumAffectedRows();
}

/*
 * Method generated to support implementation of the SQLString property.
 * initialize establishes a connection to the DB provider as specified by the connection properties, and attempts
 * to create an instance of the class used to represent the statement.
 */
protected void initialize() throws DataException, IOException, IBMConnMgrException {
	Connection sqlConnection = null;

	// Each execute acquires a new connection and replaces whatever this field held. closeResultSet
	// releases only the one stored here, so call it after each execute.
	ibmJdbcConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
	sqlConnection = ibmJdbcConn.getJdbcConnection();
	connBean = new DatabaseConnection(sqlConnection);

	if (connBean == null)
		return;
	sqlStatement = new SQLStatement();
	sqlStatement.setConnection(connBean);
	StatementMetaData md = sqlStatement.getMetaData();
	md.setSQL(getSQLString());
	md.addTable("wsdemo.POLL");
	md.addParameter("yesVote", Integer.class, Types.INTEGER);
	md.addParameter("noVote", Integer.class, Types.INTEGER);
	md.addParameter("pollId", String.class, Types.VARCHAR);
}

	/*
	 * Method generated to support implementation of the SQLString property.
	 * valueAtColumnRow perform the equivalent of resultSet.setCurrentRow(row+1);	
	 * return column value.
	 */
	private Object valueAtColumnRow(int column, int row)
		throws ArrayIndexOutOfBoundsException {
			
			// Convert to JDBC row number
			int theRow = row + 1;
			
			if ( result == null )
				throw new ArrayIndexOutOfBoundsException("Result set is empty.");
			else
			{
				if( theRow > result.getNumRowsInCache() )
					throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
				else
				{
					try {
						result.setCurrentRow(theRow);
					}
					catch(Exception e) {
						System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
						e.printStackTrace();
					}
				}
			}
			try {
				return result.getColumnValue(column);
			}
			catch(Exception e) {
				System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
				e.printStackTrace();
				return null;
			}
			
		}			


	/*
	 * Method generated to support the closeResultSet operation.
	 * closeResultSet closes the underlying result set, and should be called after data extraction is complete.
	 */
	public void closeResultSet() {
		try
		{
			// Clearing the field after close makes a second call skip this block.
			if ( result != null )
			{
				result.close();
				result = null;
			}
		}
		catch(Exception e) 
		{
			System.out.println("Error occurred in com.ibm.db.SelectResult.close");
			e.printStackTrace();
		}
		try
		{
			// Null means nothing was acquired or it was already released, so repeated calls,
			// including the one from finalize, do nothing here.
			if ( ibmJdbcConn == null )
				return;
			// The statement is detached first so it no longer points at a connection handed back
			// to the pool.
			sqlStatement.setConnection(null);
			ibmJdbcConn.releaseIBMConnection();
			ibmJdbcConn = null;
		}
		catch(Exception e) 
		{
			System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
			e.printStackTrace();
		}
	}


/*
 * Method generated to support the finalize operation.
 * finalize closes the underlying result set, if necessary. 
 */
protected void finalize() throws java.lang.Throwable {
	// Last-resort release when the caller never called closeResultSet. When this runs depends on
	// garbage collection.
	closeResultSet();
}



protected IBMJdbcConn getPooledConnection(String driver, String url, String userId, String password) throws IBMConnMgrException, IOException 
{
	// This query bean currently uses the URL as the connection pool name.
	String connPoolName = null;
	// The pool name is derived from the URL, so all beans using the same URL share one pool.
	connPoolName = IBMConnMgrUtil.urlToPoolName(url);
	try
	{
		// An IBMConnMgrException here is taken to mean no pool is registered under this name yet,
		// and a JDBC pool is then registered with default settings. A failure while registering
		// propagates to the caller.
		IBMConnMgrUtil.getPoolProperties(connPoolName);
	}
	catch (IBMConnMgrException e)
	{
		IBMConnMgrUtil.addPoolProperties(new IBMConnPoolSpec(connPoolName,"JDBC"));
	}
	return getPooledConnection(connPoolName, driver, url, userId, password);
}
protected IBMJdbcConn getPooledConnection(String connPoolName, String driver, String url, String userId, String password) throws IBMConnMgrException
{
	IBMJdbcConn ibmJdbcConn = null;
	IBMJdbcConnSpec ibmJdbcConnSpec = new IBMJdbcConnSpec(connPoolName, true, driver, url, userId, password);
	connectionManager = IBMConnMgrUtil.getIBMConnMgr();
	ibmJdbcConn = (IBMJdbcConn)connectionManager.getIBMConnection(ibmJdbcConnSpec,"PollUpdateBean");
	return ibmJdbcConn;
}
}
