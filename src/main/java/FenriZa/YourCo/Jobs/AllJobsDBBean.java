/*
 * Reads every job posting joined to its department name, ordered by post date, position and
 * department, and exposes the rows through indexed getters. execute calls initialize, which
 * borrows a pooled JDBC connection and builds a select statement declaring four typed columns,
 * then runs the query and keeps its SelectResult in result. Each getter passes a fixed column
 * number and a row index to valueAtColumnRow, which reads from that result. closeResultSet closes
 * the result and returns the connection; finalize calls it as a fallback.
 */
package FenriZa.YourCo.Jobs;

import com.ibm.servlet.connmgr.IBMJdbcConn;

import java.sql.Date;
import java.sql.Types;

public class AllJobsDBBean  {

	/**
	 * These numbers follow the order of the SELECT list in SQLString and of the addColumn calls in
	 * initialize, so all three have to change together.
	 */
	private static final int WSDEMO_JOBS_POST_DATE_COLUMN = 1;
	private static final int WSDEMO_JOBS_POSITION_COLUMN = 2;
	private static final int WSDEMO_JOBS_GRADE_COLUMN = 3;
	private static final int WSDEMO_DEPARTMENT_DEPTNAME_COLUMN = 4;
	protected String driver;
	protected String password;
	protected String SQLString = "SELECT wsdemo.JOBS.POST_DATE, wsdemo.JOBS.POSITION, wsdemo.JOBS.GRADE, wsdemo.DEPARTMENT.DEPTNAME FROM wsdemo.DEPARTMENT, wsdemo.JOBS WHERE ( ( wsdemo.JOBS.DEPT_NO = wsdemo.DEPARTMENT.DEPTNO ) ) ORDER BY wsdemo.JOBS.POST_DATE, wsdemo.JOBS.POSITION, wsdemo.DEPARTMENT.DEPTNAME";
	protected String URL;
	protected String userID;
	protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;
	protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;
	protected com.ibm.db.SelectStatement sqlStatement;
	protected com.ibm.db.SelectResult result;
	protected com.ibm.db.DatabaseConnection connBean;
	/**
	 * index is zero-based; an index past the cached rows throws ArrayIndexOutOfBoundsException, as
	 * does any call before execute has stored a result.
	 */
	public Date getWSDEMO_JOBS_POST_DATE(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (Date) valueAtColumnRow(WSDEMO_JOBS_POST_DATE_COLUMN, index);
	}
	public String getWSDEMO_JOBS_POSITION(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_JOBS_POSITION_COLUMN, index);
	}
	public String getWSDEMO_JOBS_GRADE(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_JOBS_GRADE_COLUMN, index);
	}
	public String getWSDEMO_DEPARTMENT_DEPTNAME(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_DEPARTMENT_DEPTNAME_COLUMN, index);
	}
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public void setPassword(String password) {
		this.password = password;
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
		this.initialize();
		try {
			sqlStatement.execute();
			result = sqlStatement.getResult();
		} catch (com.ibm.db.DataException e) {
			closeResultSet();
			throw e;
		}
	}
	protected void initialize() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException {
		com.ibm.servlet.connmgr.IBMJdbcConn jdbcConn = null;
		jdbcConn = this.getPooledConnection(getDriver(), getURL(), getUserID(), password);
		connBean = new com.ibm.db.DatabaseConnection ( jdbcConn.getJdbcConnection());
		if (connBean == null)
			return;
		sqlStatement = new com.ibm.db.SelectStatement();
		sqlStatement.setConnection( connBean);
		com.ibm.db.StatementMetaData md =
			sqlStatement.getMetaData();
		md.setSQL(getSQLString());
		md.addTable("wsdemo.DEPARTMENT");
		md.addTable("wsdemo.JOBS");
		// POST_DATE is declared with SQL type TIMESTAMP but Java class java.sql.Date, the type
		// getWSDEMO_JOBS_POST_DATE casts its value to.
		md.addColumn("WSDEMO_JOBS_POST_DATE", java.sql.Date.class,Types.TIMESTAMP);
		md.addColumn("WSDEMO_JOBS_POSITION", String.class,Types.VARCHAR);
		md.addColumn("WSDEMO_JOBS_GRADE", String.class,Types.VARCHAR);
		md.addColumn("WSDEMO_DEPARTMENT_DEPTNAME", String.class,Types.VARCHAR);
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
				com.ibm.servlet.connmgr.IBMConnMgrUtil.getPoolProperties(ibmConnectionName);
			}
			catch (com.ibm.servlet.connmgr.IBMConnMgrException ibmm) {
				com.ibm.servlet.connmgr.IBMConnMgrUtil.addPoolProperties(new
					com.ibm.servlet.connmgr.IBMConnPoolSpec(ibmConnectionName,
					"JDBC"));
			}
			return this.getPooledConnection(ibmConnectionName, driver, url, userID, password);
	}
	protected com.ibm.servlet.connmgr.IBMJdbcConn
		getPooledConnection(String ibmConnectionName, String driver, String url, String userID, String password)
			throws com.ibm.servlet.connmgr.IBMConnMgrException {
		String objectName = "AllJobsDBBean";
		com.ibm.servlet.connmgr.IBMJdbcConnSpec ibmJdbcConnSpec = null;
		ibmJdbcConnSpec = new com.ibm.servlet.connmgr.IBMJdbcConnSpec (ibmConnectionName,
			true, driver, url, userID, password);
			connectionManager = com.ibm.servlet.connmgr.IBMConnMgrUtil.getIBMConnMgr();
			// Keeping the connection in the field, not just returning it, is what lets
			// closeResultSet release it later.
			ibmJdbcConn = (IBMJdbcConn)
			connectionManager.getIBMConnection(ibmJdbcConnSpec, objectName);
			return ibmJdbcConn;
		}
}
