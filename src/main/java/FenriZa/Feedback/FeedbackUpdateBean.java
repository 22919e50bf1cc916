package FenriZa.Feedback;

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
 * Inserts one feedback row into WSDEMO.FEEDBACK from the four text properties. Each execute checks
 * out a pooled connection and keeps it in ibmJdbcConn. The caller must call closeResultSet to
 * return it to the pool; otherwise only finalize does.
 */
public class FeedbackUpdateBean {
	protected String userID = null;
	protected String password = null;
	protected String URL = null;
	protected String driver = null;

	/**
	 * The four ? placeholders follow the column order NAME, EMAIL, SUBJECT, COMMENTS. This is the
	 * same order in which initialize registers the parameters, so change both together.
	 */
	protected String SQLString = "INSERT INTO WSDEMO.FEEDBACK ( NAME, EMAIL, SUBJECT, COMMENTS ) VALUES ( ?, ?, ?, ? )";

	protected String name = null;
	protected String email = null;
	protected String subject = null;
	protected String comments = null;

	protected int numAffectedRows = 0;

	protected IBMConnMgr		connectionManager	= null;
	protected IBMJdbcConn       ibmJdbcConn         = null;
	protected SQLStatement      sqlStatement        = null;
	protected SelectResult      result              = null;
	protected DatabaseConnection	connBean		= null;


	public FeedbackUpdateBean() {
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
	 * Returns the SQLString property value for this bean.
	 *
	 * @return java.lang.String.
	 */
	public String getSQLString() {
		return SQLString;
	}

	/**
	 * Returns the name property value for this bean.
	 *
	 * Input Field - <i>Required</i>.
	 * @return java.lang.String.
	 */
	public String getName() {
		return name;
	}

	public void setName(String a_value) {
		name = a_value;
	}

	/**
	 * Returns the email property value for this bean.
	 *
	 * Input Field - <i>Required</i>.
	 * @return java.lang.String.
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String a_value) {
		email = a_value;
	}

	/**
	 * Returns the subject property value for this bean.
	 *
	 * Input Field - <i>Required</i>.
	 * @return java.lang.String.
	 */
	public String getSubject() {
		return subject;
	}

	public void setSubject(String a_value) {
		subject = a_value;
	}

	/**
	 * Returns the comments property value for this bean.
	 *
	 * Input Field - <i>Required</i>.
	 * @return java.lang.String.
	 */
	public String getComments() {
		return comments;
	}

	public void setComments(String a_value) {
		comments = a_value;
	}

	public int getNumAffectedRows() {
		return numAffectedRows;
	}

	/**
	  * Invokes <code>initialize()</code>. Performs any initialization required to execute the SQL statement
	  * Get a connection to the database
	  * Create a SQL statement
	  * Set <i>name</i> as a parameter for the SQL statement
	  * Set <i>email</i> as a parameter for the SQL statement
	  * Set <i>subject</i> as a parameter for the SQL statement
	  * Set <i>comments</i> as a parameter for the SQL statement
	  * Invoke the SQL statement
	  */
	public void execute() throws DataException,IOException,IBMConnMgrException {
		// A connection still held from an earlier call goes back to the pool first.
		closeResultSet();
		// initialize must run first. It creates sqlStatement and registers the parameter names
		// that the setParameter calls below use as keys.
		initialize();
		try {
				//Set name as a parameter for the SQL statement
			sqlStatement.setParameter("name", getName());
				//Set email as a parameter for the SQL statement
			sqlStatement.setParameter("email", getEmail());
				//Set subject as a parameter for the SQL statement
			sqlStatement.setParameter("subject", getSubject());
				//Set comments as a parameter for the SQL statement
			sqlStatement.setParameter("comments", getComments());
				//Invoke the SQL statement
			sqlStatement.execute();

			// Read only after execute returns. If execute throws, numAffectedRows keeps the value from
			// the previous call, which is 0 on a new bean.
			numAffectedRows = sqlStatement.getNumAffectedRows();
		} catch (DataException e) {
			closeResultSet();
			throw e;
		}
	}

	/**
	  * Performs any initialization required to execute the SQL statement
	  * Get a connection to the database
	  * Create a SQL statement
	  */
	protected void initialize()
		throws DataException,IOException,IBMConnMgrException {

		StatementMetaData smd = null;
		IBMJdbcConn ibmJdbcConn	= null;

			//Get a connection to the database
		ibmJdbcConn = getPooledConnection(this.getDriver(),this.getURL(),this.getUserID(),this.password);
		connBean = new DatabaseConnection(ibmJdbcConn.getJdbcConnection());
		if(connBean == null) {
			return;
		}

		sqlStatement = new SQLStatement();
		sqlStatement.setConnection(connBean);

				//Create a SQL statement
		smd = sqlStatement.getMetaData();
		smd.setSQL(getSQLString());
		smd.addTable("WSDEMO.FEEDBACK");
		smd.addParameter("name", String.class, java.sql.Types.VARCHAR);
		smd.addParameter("email", String.class, java.sql.Types.VARCHAR);
		smd.addParameter("subject", String.class, java.sql.Types.VARCHAR);
		smd.addParameter("comments", String.class, java.sql.Types.LONGVARCHAR);

	}

	private Object valueAtColumnRow(int col, int row) throws ArrayIndexOutOfBoundsException {
		row++;
		// Assume rows start at zero index.
		if (result == null) {
			throw new ArrayIndexOutOfBoundsException("Result set is empty.");
		}

		if (row > result.getNumRowsInCache()) {
			throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
		}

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
		if (sqlStatement != null)
			sqlStatement.setConnection(null);
		// The CONN is releasing IBMJdbcConn. User will not be able to do anything with conn. 
		ibmJdbcConn.releaseIBMConnection();
		// Cleared so that a later call, such as the one from finalize, returns early instead of
		// releasing the same connection twice.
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
		// Only a fallback. A bean that is never closed keeps its pooled connection until the
		// garbage collector finalizes it.
		closeResultSet();
	}
				
	/**
	 * Pools are keyed by a name derived from the URL, so all beans using the same URL share one
	 * pool. The first call for an unknown pool name registers a default JDBC pool under that name;
	 * later calls find its properties and reuse it.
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
	 * Stores the checked-out connection in the ibmJdbcConn field as well as returning it.
	 * closeResultSet releases whatever that field holds.
	 */
	protected IBMJdbcConn getPooledConnection(String poolName, String connectDriver, String url, String userId, String password) throws IBMConnMgrException {

		IBMJdbcConnSpec connSpec	= null;
		connSpec = new IBMJdbcConnSpec(poolName,true, connectDriver, url, userId,  password);
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();
		//now get a connection and check it out.
		ibmJdbcConn	= (IBMJdbcConn)connectionManager.getIBMConnection(connSpec,"FeedbackUpdateBean");

		return ibmJdbcConn;
	}

}
