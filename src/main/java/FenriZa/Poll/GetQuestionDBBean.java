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
import com.ibm.webtools.runtime.NoDataException;

import java.io.IOException;

// The bean doesn't know the meaning of the values, it just sees
// columns and rows.
public class GetQuestionDBBean {
	/**
	 * The query selects a single column, and 1 addresses it in the result.
	 */
	private static final int WSDEMO_POLL_QUESTION_COLUMN = 1;
	protected String driver = null;
	protected String password = null;
	protected String pollId = null;
	/**
	 * ORDER BY makes the index order of getWSDEMO_POLL_QUESTION follow the question text.
	 */
	protected String SQLString = "SELECT wsdemo.POLL.QUESTION FROM wsdemo.POLL WHERE ( ( wsdemo.POLL.POLL_ID = ? ) ) ORDER BY wsdemo.POLL.QUESTION";
	protected String URL = null;
	protected String userID = null;
	protected IBMConnMgr		connectionManager	= null;
	protected IBMJdbcConn       ibmJdbcConn         = null;
	protected SelectStatement   sqlStatement        = null;
	protected SelectResult      result              = null;
	protected DatabaseConnection	connBean		= null;


	public GetQuestionDBBean() {
	}

	/**
	 * Returns a String value in the result set.<br>
	 * Input Parameter: <b>index</b> - a zero-offset index of the rows in the result set.<br>
	 * Returns <b>null</b> if there is no String value at that index.
	 */
	public String getWSDEMO_POLL_QUESTION(int index)
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {

        	// A failed column read returns null rather than throwing. An index past the cached
        	// rows throws ArrayIndexOutOfBoundsException.
        	return (String) valueAtColumnRow(WSDEMO_POLL_QUESTION_COLUMN,index);
	}

	/**
	 * Returns the driver property value for this bean.
	 *
	 * Input Field - <i>Required</i>.
	 * @return java.lang.String.
	 */
	public String getDriver() {
		return driver;
	}

	public void setDriver(String a_value) {
		driver = a_value;
	}

	/**
	 * Returns the pollId property value for this bean.
	 *
	 * Input Field - <i>Required</i>.
	 * @return java.lang.String.
	 */
	public String getPollId() {
		return pollId;
	}

	public void setPollId(String a_value) {
		pollId = a_value;
	}

	/**
	 * Returns the SQLString property value for this bean.
	 *
	 * @return java.lang.String.
	 */
	public String getSQLString() {
		return SQLString;
	}

	/**
	 * Returns the URL property value for this bean.
	 *
	 * Input Field - <i>Required</i>.
	 * @return java.lang.String.
	 */
	public String getURL() {
		return URL;
	}

	public void setURL(String a_value) {
		URL = a_value;
	}

	/**
	 * Returns the userID property value for this bean.
	 *
	 * Input Field - <i>Required</i>.
	 * @return java.lang.String.
	 */
	public String getUserID() {
		return userID;
	}

	public void setUserID(String a_value) {
		userID = a_value;
	}

	public void setPassword(String a_value) {
		password = a_value;
	}

	/**
	 * On success the result set and the pooled connection stay open so the page can read rows;
	 * closeResultSet or finalize releases them. If the query or firstRow throws a DataException,
	 * both are released before the exception leaves. Code 214 becomes NoDataException; any other
	 * code is rethrown unchanged.
	 */
	public void execute() throws DataException,IOException,IBMConnMgrException,NoDataException {
		initialize();
		try {
			sqlStatement.setParameter("pollId", getPollId());
			sqlStatement.execute();
			result = sqlStatement.getResult();
			// Positions on the first row, so an empty result is reported here inside execute
			// rather than later while the page reads rows.
			result.firstRow();
		}
		catch (DataException e) {
			if (e.getErrorCode() == 214) {
				closeResultSet();
				NoDataException e2 = new NoDataException("Result Set Empty");
				e2.fillInStackTrace();
				throw e2;
			}
			else {
				closeResultSet();
				throw e;
			}
		}
	}

	protected void initialize()
		throws DataException,IOException,IBMConnMgrException {

		StatementMetaData smd = null;
		IBMJdbcConn ibmJdbcConn         = null;

		ibmJdbcConn = getPooledConnection(this.getDriver(),this.getURL(),this.getUserID(),this.password);
		connBean = new DatabaseConnection(ibmJdbcConn.getJdbcConnection());

		if(connBean == null) {
			return;
		}

		sqlStatement = new SelectStatement();
		sqlStatement.setConnection(connBean);

		smd = sqlStatement.getMetaData();
		smd.setSQL(getSQLString());
		smd.addTable("wsdemo.POLL");
		smd.addColumn("WSDEMO_POLL_QUESTION", String.class, java.sql.Types.VARCHAR);
		smd.addParameter("pollId", String.class, java.sql.Types.VARCHAR);

	}

	/**
	 * Takes a zero-based row index and converts it to the one-based row passed to setCurrentRow.
	 * Index 0 is row 1. With 3 cached rows, index 3 becomes row 4 and throws.
	 */
	private Object valueAtColumnRow(int col, int row) throws ArrayIndexOutOfBoundsException {
		row++;
		// Assume rows start at zero index.
		if (result == null) {
			throw new ArrayIndexOutOfBoundsException("Result set is empty.");
		}

		if (row > result.getNumRowsInCache()) {
			throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
		}

		// A failure to set the current row is only logged, and the column is still read. Any
		// failure reading the column returns null.
		try {
			result.setCurrentRow(row);
		}
		catch (Exception x) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow" );
			x.printStackTrace();
		}

		try {
			return result.getColumnValue(col);
		}
		catch (Exception x) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue" );
			x.printStackTrace();
		}
		return null;
	}

    	/**
     	* closes the result set.
     	*/
 	public void closeResultSet() {
		try {
			if (result != null) 
				result.close();
				result = null;
		}
		catch (Exception x) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.close" );
			x.printStackTrace();
		}
		try {
		if (ibmJdbcConn == null) return;

		// Detach the statement first, so it no longer holds a connection that has gone back to the
		// pool.
		sqlStatement.setConnection(null);
		// The CONN is releasing IBMJdbcConn. User will not be able to do anything with conn. 
		ibmJdbcConn.releaseIBMConnection();
		// Cleared so that a second call, such as the one from finalize, returns early instead of
		// releasing the connection twice.
		ibmJdbcConn = null;
		}
		catch (Exception x) {
	        	System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection" );
			x.printStackTrace();
    		}
 	}

	/**
	 * Finalize must call close to clean up everything
	 */
	protected void finalize() throws Throwable {
		closeResultSet();
	}
				
	/**
	 * Pools are keyed by a name derived from the URL. The first call for an unknown name registers
	 * a default JDBC pool; later calls reuse it.
	 */
	protected IBMJdbcConn getPooledConnection(String JdbcDriver,String url,String aConnectionID, String aPwd) throws IBMConnMgrException,IOException {
		
		String poolName = null;
		IBMConnPoolSpec defaultSpec = null;

		// Create a poolName from the URL.

		poolName = IBMConnMgrUtil.urlToPoolName(url);

		// Try to get the properties for the poolName if they exist. If not, assume defaults.
		try {
			IBMConnMgrUtil.getPoolProperties(poolName);
		}
		catch(IBMConnMgrException e) {
			//create a default JDBC pool specifier
			defaultSpec = new IBMConnPoolSpec( poolName, "JDBC" );
			//add this to the connection manager
			IBMConnMgrUtil.addPoolProperties(defaultSpec);
		}

		return getPooledConnection(poolName,JdbcDriver,url,aConnectionID,aPwd);		
	}
		

	/**
	 * Keeps the checked-out connection in the ibmJdbcConn field, which closeResultSet releases.
	 */
	protected IBMJdbcConn getPooledConnection(String poolName, String connectDriver, String url, String userId, String password) throws IBMConnMgrException {

		IBMJdbcConnSpec connSpec = null;
		connSpec = new IBMJdbcConnSpec(poolName,true, connectDriver, url, userId,  password);
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();
		//now get a connection and check it out.
		ibmJdbcConn	= (IBMJdbcConn)connectionManager.getIBMConnection(connSpec,"Query2DBBean");

		return ibmJdbcConn;
	}

}
