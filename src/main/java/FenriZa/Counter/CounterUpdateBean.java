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
 * A bean which accesses custom SQL.
 */

public class CounterUpdateBean
{	

	/**  Values to be set by caller.  This access is normally not thread 
	 * safe, but it is done here for ease of understanding.
	 */
	protected String userID;
	protected String password;
	protected String URL;
	protected String driver;
	protected String SQLString = "UPDATE wsdemo.COUNTER SET HITS = ? WHERE ( ( wsdemo.COUNTER.URL = ? ) )";
	protected String hits;
	protected String requestURL;

	/** Value to be returned for third party classes. */
	protected int numAffectedRows;

	/** Internal Object not for third party use */
	protected IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SQLStatement sqlStatement;
	protected SelectResult result;

	protected DatabaseConnection connBean;


	public CounterUpdateBean() {}

	public String getUserID() { return this.userID; }

	public void setUserID(String value) { this.userID = value; }

	public void setPassword(String value) { this.password = value; }

	public String getURL() { return this.URL; }

	public void setURL(String value) { this.URL = value; }

	public String getDriver() { return this.driver; }

	public void setDriver(String value) { this.driver = value; }

	public String getSQLString() { return this.SQLString; }

	public String getHits() { return this.hits; }

	public void setHits(String value) { this.hits = value; }

	public String getRequestURL() { return this.requestURL; }

	public void setRequestURL(String value) { this.requestURL = value; }

	public int getNumAffectedRows() { return this.numAffectedRows; }

	/**
	 * Each call runs initialize, which takes a new pooled connection and a new statement. Only a
	 * DataException releases that connection here before being rethrown.
	 */
	public void execute() throws DataException, IOException, IBMConnMgrException {
		initialize();
		try {

			// Parameter names must match those registered in initialize. new Integer throws
			// NumberFormatException when hits is null or not a whole number.
			sqlStatement.setParameter("hits", new Integer(getHits()));
			sqlStatement.setParameter("requestURL", getRequestURL());

			sqlStatement.execute();

			// 0 when no row has this URL, because the UPDATE never inserts.
			numAffectedRows  = sqlStatement.getNumAffectedRows();
		} catch (DataException e) {
			closeResultSet();
			throw e;
		}

	}


	/** Gets a pooled connection and prepares the update statement
	 * with its parameters.
	 */
	protected void initialize() throws DataException, IOException, IBMConnMgrException {


		IBMJdbcConn connection = null;
		// Set up the connection bean
		connection = getPooledConnection(getDriver(), getURL(), getUserID(), password);
		connBean = new DatabaseConnection(connection.getJdbcConnection());
		if (connBean == null){
			return;
		}

		sqlStatement = new SQLStatement();
		sqlStatement.setConnection(connBean);

		// Get the MetaData object
		StatementMetaData metaData = sqlStatement.getMetaData();
		metaData.setSQL(getSQLString());
		metaData.addTable("wsdemo.COUNTER");

		// add parameters
		metaData.addParameter("hits", Integer.class, java.sql.Types.INTEGER);		
		metaData.addParameter("requestURL", String.class, java.sql.Types.VARCHAR);		
	}




	/** Gets the value of a selected column on a selected row.  The row
	    knows which result table it came from. */
	private Object valueAtColumnRow(int columnNumber, int rowNumber) throws ArrayIndexOutOfBoundsException {

		// Increment the row as the users see the first row as 0.
		rowNumber++;

		if (result == null)
			throw new ArrayIndexOutOfBoundsException("Result set is empty.");

		// After the increment, rowNumber equal to the cached count is the last row. For example, 3
		// cached rows accept 0 to 2.
		if (rowNumber > result.getNumRowsInCache())
			throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");

		// A positioning failure is only printed, so the value read below then comes from whatever
		// row is current.
		try {
			// Position the requested row as current
			result.setCurrentRow (rowNumber);
		} catch (Exception ex) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
			ex.printStackTrace();
		}


		try {
			return result.getColumnValue (columnNumber);
		} catch (Exception ex) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
			ex.printStackTrace();
		}

		// Also reached when getColumnValue fails, so null can mean either a failure or a null
		// column.
		return null;
	}

	public void closeResultSet() {
		try {
			if (result != null) {
				result.close();
				result = null;
			}
		} catch (Exception ex) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.close");
			ex.printStackTrace();
		}

		try {
			if (ibmJdbcConn == null)
				return;
			// The statement is detached before the connection goes back to the pool.
			sqlStatement.setConnection(null);
			ibmJdbcConn.releaseIBMConnection();	
			// Cleared so that a later call, such as the one from finalize, returns early and does
			// not release twice.
			ibmJdbcConn = null;
		} catch (Exception ex) {
			System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
			ex.printStackTrace();
		}
		
	}    

	protected void finalize() throws Throwable {
		closeResultSet();
	}

	/**
	 * Get the connmgr pool properties and then gets the connection
	 */
	protected IBMJdbcConn getPooledConnection(String aDriver, String aURL, String aUserID, String aPassword) throws IBMConnMgrException, IOException {

		String poolName = null;

		//  Transform the URL into a pool name.
		poolName = IBMConnMgrUtil.urlToPoolName (aURL);

		// verify that we have created pool properties
		try {
			// A failure here is treated as "no properties yet". The catch registers a JDBC pool
			// spec under this name so the lookup below has one.
			IBMConnMgrUtil.getPoolProperties (poolName);
		} catch (IBMConnMgrException e) {
			IBMConnMgrUtil.addPoolProperties( new IBMConnPoolSpec (poolName, "JDBC") );
		}
		
		return getPooledConnection(poolName, aDriver, aURL, aUserID, aPassword);
	}


	/***
	 * get connection from the connection pool
	 */

	protected IBMJdbcConn getPooledConnection(String poolName, String aDriver, String aURL, String aUserID, String aPassword) throws IBMConnMgrException {
		IBMJdbcConnSpec jdbcspec = null;
		
		// now instantiate a jdbc connection spec using pool name, aDriver, aURL etc.    
		// useNew is set to true
		jdbcspec = new IBMJdbcConnSpec (poolName, true, aDriver, aURL, aUserID, aPassword);
		
		// get the connection manager instance
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();
		
		// get the connection
		ibmJdbcConn = (IBMJdbcConn)connectionManager.getIBMConnection(jdbcspec, "CounterUpdateBean");
		return ibmJdbcConn;
	}

}
