/*
 * Stores one survey response as a row in wsdemo.SURVEY through a JDBC connection from the IBM
 * connection manager's pool. A caller sets the login settings (driver, URL, user ID, password) and
 * the answer fields, then calls execute. execute runs initialize to get a connection and build a
 * named-parameter INSERT, binds the fields and records the affected-row count. The connection and
 * statement stay in fields until closeResultSet returns them to the pool; finalize also calls it.
 */
package FenriZa.YourCo.Survey;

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

public class SurveyResultsDBBean {
	protected String driver;
	/**
	 * Set only by execute, from the statement's count after the insert; it stays 0 until then.
	 */
	protected int numAffectedRows;
	protected String password;
	protected String q1;
	protected String q2;
	protected String q3;
	protected String q4;
	protected String q5;
	/**
	 * Has no setter, so every execute runs this INSERT; the instance initializer below assigns it.
	 */
	protected String SQLString;
	protected String survey_id;
	protected String URL;
	/**
	 * The respondent's id, written to the USER_ID column, unlike userID, which is the database
	 * login handed to the pool.
	 */
	protected String user_id;
	protected String userID;
	protected IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SQLStatement sqlStatement;
	protected SelectResult result;
	protected DatabaseConnection connBean;

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public int getNumAffectedRows() {
		return numAffectedRows;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getQ1() {
		return q1;
	}

	public void setQ1(String q1) {
		this.q1 = q1;
	}

	public String getQ2() {
		return q2;
	}

	public void setQ2(String q2) {
		this.q2 = q2;
	}

	public String getQ3() {
		return q3;
	}

	public void setQ3(String q3) {
		this.q3 = q3;
	}

	public String getQ4() {
		return q4;
	}

	public void setQ4(String q4) {
		this.q4 = q4;
	}

	public String getQ5() {
		return q5;
	}

	public void setQ5(String q5) {
		this.q5 = q5;
	}

	public String getSQLString() {
		return SQLString;
	}

	public String getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String url) {
		URL = url;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void execute() throws DataException, IOException,
			IBMConnMgrException {
		initialize();
		sqlStatement.setParameter ("q1", getQ1());
		sqlStatement.setParameter ("q2", getQ2());
		// new Integer throws NumberFormatException for null or non-numeric text such as "abc";
		// that escapes execute before the insert runs, and the connection from initialize stays
		// held.
		sqlStatement.setParameter ("q3", new Integer (getQ3() ));
		sqlStatement.setParameter ("q4", new Integer (getQ4() ));
		sqlStatement.setParameter ("q5", getQ5());
		// survey_id must also be numeric text, because it is bound as an Integer to match its
		// INTEGER metadata.
		sqlStatement.setParameter ("survey_id", new Integer(getSurvey_id()));
		sqlStatement.setParameter ("user_id", getUser_id());
		sqlStatement.execute();
		// After one row is inserted this holds 1.
		numAffectedRows = sqlStatement.getNumAffectedRows();
	}
	
	protected void initialize() throws DataException, IOException,
			IBMConnMgrException {
		// Each call takes a new pooled connection and overwrites ibmJdbcConn, replacing any
		// connection held from an earlier call.
		ibmJdbcConn = getPooledConnection(getDriver(), getURL(),
				getUserID(), password);
		connBean = new DatabaseConnection(ibmJdbcConn.getJdbcConnection());
		if (connBean == null)
			return;
		sqlStatement = new SQLStatement();
		sqlStatement.setConnection(connBean);
		StatementMetaData metaData = sqlStatement.getMetaData();
		metaData.setSQL(getSQLString());
		metaData.addTable("wsdemo.SURVEY");
		// Each parameter name must match a name given to setParameter in execute.
		metaData.addParameter("survey_id", Integer.class, java.sql.Types.INTEGER);
		metaData.addParameter("user_id", String.class, java.sql.Types.CHAR);
		metaData.addParameter("q1", String.class, java.sql.Types.VARCHAR);
		metaData.addParameter("q2", String.class, java.sql.Types.VARCHAR);
		metaData.addParameter("q3", Integer.class, java.sql.Types.INTEGER);
		metaData.addParameter("q4", Integer.class, java.sql.Types.INTEGER);
		metaData.addParameter("q5", String.class, java.sql.Types.VARCHAR);
	}

	/**
	 * Takes a 0-based row, so row 0 reads cached row 1; it throws when there is no result or the
	 * row is past the cache, and returns null after printing any error from positioning or
	 * reading.
	 */
	private Object valueAtColumnRow(int col, int row)
			throws ArrayIndexOutOfBoundsException {
		// result rows are numbered from 1
		row++;
		if (result == null)
			throw new ArrayIndexOutOfBoundsException("Result set is empty.");
		if (row > result.getNumRowsInCache())
			throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
		try {
			result.setCurrentRow(row);
		} catch (Exception exception) {
			System.out
					.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
			exception.printStackTrace();
		}
		try {
			Object obj = null;
			obj = result.getColumnValue(col);
			return obj;
		} catch (Exception exception) {
			System.out
					.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Closes any result, then detaches the statement and releases the connection; after a clean
	 * pass both fields are null, so a second call does nothing.
	 */
	public void closeResultSet() {
		try {
			if (result != null) {
				result.close();
				result = null;
			}
		} catch (Exception exception) {
			System.out
					.println("Error occurred in com.ibm.db.SelectResult.close");
			exception.printStackTrace();
		}
		try {
			if (ibmJdbcConn == null) {
				return;
			} else {
				sqlStatement.setConnection(null);
				ibmJdbcConn.releaseIBMConnection();
				ibmJdbcConn = null;
				return;
			}
		} catch (Exception exception) {
			System.out
					.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
			exception.printStackTrace();
		}
	}

	/**
	 * Releases a still-held connection if the bean is collected without closeResultSet being
	 * called.
	 */
	protected void finalize() throws Throwable {
		closeResultSet();
	}

	protected IBMJdbcConn getPooledConnection(String driver, String url,
			String userId, String password) throws IBMConnMgrException,
			IOException {
		// The pool name is derived from the URL, so beans that use the same URL share one pool.
		String poolName = IBMConnMgrUtil.urlToPoolName(url);
		// register the pool on first use
		try {
			// A lookup failure means no pool is registered under this name, so the catch registers
			// a JDBC pool before the connection is requested.
			IBMConnMgrUtil.getPoolProperties(poolName);
		} catch (IBMConnMgrException _ex) {
			IBMConnMgrUtil.addPoolProperties(new IBMConnPoolSpec(poolName, "JDBC"));
		}
		return getPooledConnection(poolName, driver, url, userId,
				password);
	}

	protected IBMJdbcConn getPooledConnection(String poolName, String driver,
			String url, String userId, String password)
			throws IBMConnMgrException {
		IBMJdbcConnSpec spec = new IBMJdbcConnSpec(poolName, true, driver, url, userId, password);
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();
		// Also stores the connection in ibmJdbcConn, which closeResultSet later releases.
		ibmJdbcConn = (IBMJdbcConn) connectionManager.getIBMConnection(
				spec, "SurveyResultsDBBean");
		return ibmJdbcConn;
	}
	{
		// Runs before any constructor body, so each new bean starts with null settings and the
		// fixed INSERT text.
		driver = null;
		password = null;
		q1 = null;
		q2 = null;
		q3 = null;
		q4 = null;
		q5 = null;
		SQLString = "INSERT INTO wsdemo.SURVEY ( SURVEY_ID, USER_ID, Q1, Q2, Q3, Q4, Q5 ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";

		survey_id = null;
		URL = null;
		user_id = null;
		userID = null;
		connectionManager = null;
		ibmJdbcConn = null;
		sqlStatement = null;
		result = null;
	}
}
