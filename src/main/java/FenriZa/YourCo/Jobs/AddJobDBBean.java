/*
 * Inserts one row into wsdemo.JOBS from the string properties set on the bean. execute calls
 * initialize, which borrows a pooled JDBC connection through getPooledConnection and builds a
 * statement with five named, typed parameters. execute then binds the properties by name, runs the
 * insert and keeps the affected-row count. The borrowed connection stays in ibmJdbcConn until
 * closeResultSet returns it to the pool, which finalize also calls; driver, URL and user ID are
 * read by initialize, so they need to be set before execute.
 */
package FenriZa.YourCo.Jobs;

import com.ibm.servlet.connmgr.IBMConnMgrUtil;

import java.sql.Date;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;

public class AddJobDBBean  {

	protected String date;
	protected String dept;
	protected String description;
	protected String driver;
	protected String grade;
	protected int numAffectedRows;
	protected String password;
	protected String position;
	/**
	 * initialize declares the parameters in the same order as these markers (date, position,
	 * grade, description, dept), so a new column needs a matching addParameter call at the same
	 * position.
	 */
	protected String SQLString = "INSERT INTO wsdemo.JOBS (  POST_DATE, POSITION, GRADE, DESCRIPTION, DEPT_NO ) VALUES ( ?, ?, ?, ?, ? )";
	protected String URL;
	protected String userID;
	protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;
	/**
	 * Set by getPooledConnection and cleared by closeResultSet; null means no connection is held.
	 */
	protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;
	protected com.ibm.db.SQLStatement sqlStatement;
	protected com.ibm.db.SelectResult result;
	protected com.ibm.db.DatabaseConnection connBean;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDept() {
		return dept;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public int getNumAffectedRows() {
		return numAffectedRows;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getSQLString() {
		return SQLString;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String URL) {
		this.URL = URL;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void execute() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException {
		initialize();
		try {
			DateFormat my_df = DateFormat.getDateInstance();

        // The string is parsed with the same default-locale date format that AddJob used to
        // produce it, so today's formatted date turns back into a java.sql.Date at midnight of
        // that day in the default time zone.
        sqlStatement.setParameter("date", new Date((my_df.parse(getDate())).getTime()));
		}
		catch (ParseException myException) {
			// A date string in any other format does not stop the insert; the current time is
			// posted instead and the error is only printed.
			sqlStatement.setParameter("date", new Date(new java.util.Date().getTime()));
			System.out.println("Error occurred parsing date format!");
			myException.printStackTrace();
		}
		sqlStatement.setParameter("dept", getDept());
		sqlStatement.setParameter("description", getDescription());
		sqlStatement.setParameter("grade", getGrade());
		sqlStatement.setParameter("position", getPosition());
		sqlStatement.execute();
		numAffectedRows = sqlStatement.getNumAffectedRows();
	}
	protected void initialize() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException {
		com.ibm.servlet.connmgr.IBMJdbcConn jdbcConn = null;
		// The password field is passed directly because the bean has no getter for it.
		jdbcConn = this.getPooledConnection(getDriver(), getURL(), getUserID(), password);
		connBean = new com.ibm.db.DatabaseConnection ( jdbcConn.getJdbcConnection());
		if (connBean == null)
			return;
		sqlStatement = new com.ibm.db.SQLStatement();
		sqlStatement.setConnection( connBean);
		com.ibm.db.StatementMetaData md = sqlStatement.getMetaData();
		md.setSQL(getSQLString());
		md.addTable("wsdemo.JOBS");
		md.addParameter("date", java.sql.Date.class,Types.DATE);
		md.addParameter("position", String.class,Types.VARCHAR);
		md.addParameter("grade", String.class,Types.VARCHAR);
		md.addParameter("description", String.class,Types.VARCHAR);
		md.addParameter("dept", String.class,Types.VARCHAR);
	}
	/**
	 * Turns the zero-based index r into the one-based row passed to setCurrentRow: r = 0 reads row
	 * 1, and with three cached rows r = 3 becomes row 4 and throws. A failure in either library
	 * call is only printed, and the method then returns null.
	 */
	private Object valueAtColumnRow(int c, int r) throws ArrayIndexOutOfBoundsException {
		int row = r + 1;
		// check the cache to see if the row is within bounds
		if ( result == null ) {
			throw new ArrayIndexOutOfBoundsException("Result set is empty.");
		}
		if ( row > result.getNumRowsInCache() )  {
			throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
		}
		// if it is, get the value below
		try {
			result.setCurrentRow(row);
		} catch(Exception e) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
			e.printStackTrace();
		}
		try {
			return(result.getColumnValue(c));
		} catch(Exception e) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Closes the result first, then detaches the statement before returning the connection to the
	 * pool; each half has its own try, so a failure closing the result does not skip the release.
	 * After a successful call both fields are null and a repeat call does nothing.
	 */
	public void closeResultSet() {
		try {
			if ( result != null ){  // close the resultset if there is one.
				result.close();
				result = null;
			}
		} catch(Exception e) {
			System.out.println("Error occurred in com.ibm.db.SelectResult.close");
			e.printStackTrace();
		}
		try {
			if ( ibmJdbcConn == null ) {
				return;
			}
			sqlStatement.setConnection(null);
			ibmJdbcConn.releaseIBMConnection();
			ibmJdbcConn = null;
		} catch(Exception e) {
			System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
			e.printStackTrace();
		}
	}
	protected void finalize()
		throws Throwable
		{
			this.closeResultSet();
		}
	/**
	 * An exception from getPoolProperties is taken to mean no pool exists under the name derived
	 * from the URL, so a JDBC pool spec is registered before a connection is requested.
	 */
	protected com.ibm.servlet.connmgr.IBMJdbcConn getPooledConnection(
		String driver, String url, String userID, String password)
		throws com.ibm.servlet.connmgr.IBMConnMgrException, java.io.IOException {
			String ibmConnectionName =
				com.ibm.servlet.connmgr.IBMConnMgrUtil.urlToPoolName(url);
			try {
				IBMConnMgrUtil.getPoolProperties(ibmConnectionName);
			}
			catch (com.ibm.servlet.connmgr.IBMConnMgrException ibmm) {
				IBMConnMgrUtil.addPoolProperties(new
					com.ibm.servlet.connmgr.IBMConnPoolSpec(ibmConnectionName,
					"JDBC"));
			}
			return this.getPooledConnection(ibmConnectionName, driver, url, userID, password);
	}
	protected com.ibm.servlet.connmgr.IBMJdbcConn
		getPooledConnection(String ibmConnectionName, String driver, String url, String userID, String password)
			throws com.ibm.servlet.connmgr.IBMConnMgrException {
		String objectName = "AddJobDBBean";
		com.ibm.servlet.connmgr.IBMJdbcConnSpec ibmJdbcConnSpec = null;
		ibmJdbcConnSpec = new com.ibm.servlet.connmgr.IBMJdbcConnSpec (ibmConnectionName,
			true, driver, url, userID, password);
			connectionManager = com.ibm.servlet.connmgr.IBMConnMgrUtil.getIBMConnMgr();
			// Keeping the connection in the field, not just returning it, is what lets
			// closeResultSet release it later.
			ibmJdbcConn = (com.ibm.servlet.connmgr.IBMJdbcConn)
			connectionManager.getIBMConnection(ibmJdbcConnSpec, objectName);
			return ibmJdbcConn;
		}
}
