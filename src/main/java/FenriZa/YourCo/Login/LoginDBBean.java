/*
 * Runs one parameterized login query on a pooled JDBC connection and keeps the open result for
 * row-by-row reading. Callers set driver, URL, userID and password for the database, and username
 * and passwd for the login, then call execute. execute gets a connection through
 * getPooledConnection, builds and describes the statement in initialize, binds both parameters and
 * keeps the result. The typed getters then read by zero-based row through valueAtColumnRow.
 * closeResultSet closes the result and hands the connection back, and finalize calls it again as a
 * fallback.
 */
package FenriZa.YourCo.Login;

import com.ibm.servlet.connmgr.IBMJdbcConn;

import java.sql.Types;

/**
 * Looks up the user with the given user name and password, joined with the employee's name. The
 * SelectResult stays open so rows can be read by index; closeResultSet returns the connection.
 */
public class LoginDBBean  {

	/**
	 * One-based positions in the SELECT list; each must match both the SQL column order and the
	 * addColumn order in initialize, or a getter reads the wrong column and its cast can fail.
	 */
	private static final int WSDEMO_USER_EMPNO_COLUMN = 1;
	private static final int WSDEMO_EMPLOYEE_FIRSTNME_COLUMN = 2;
	private static final int WSDEMO_EMPLOYEE_LASTNAME_COLUMN = 3;
	private static final int WSDEMO_USER_QUOTE_COLUMN = 4;
	private static final int WSDEMO_USER_STOCK_COLUMN = 5;
	private static final int WSDEMO_USER_MANAGER_COLUMN = 6;
	protected String driver;
	/**
	 * password is the database account's password passed to the pool in initialize and has no
	 * getter; passwd is the login password bound to the query's second placeholder in execute.
	 */
	protected String password;
	protected String passwd;
	/**
	 * The two placeholders are USERNAME first and PASSWD second, matching the addParameter order
	 * in initialize.
	 */
	protected String SQLString = "SELECT wsdemo.USERS.EMPNO, wsdemo.EMPLOYEE.FIRSTNME, wsdemo.EMPLOYEE.LASTNAME, wsdemo.USERS.QUOTE, wsdemo.USERS.STOCK, wsdemo.USERS.MANAGER FROM wsdemo.EMPLOYEE, wsdemo.USERS WHERE ( ( wsdemo.USERS.EMPNO = wsdemo.EMPLOYEE.EMPNO ) AND ( ( wsdemo.USERS.USERNAME = ? ) AND ( wsdemo.USERS.PASSWD = ? ) ) )";
	protected String URL;
	protected String userID;
	protected String username;
	protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;
	/**
	 * Set by getPooledConnection and cleared by closeResultSet; while non-null it marks a pooled
	 * connection this bean still holds.
	 */
	protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;
	protected com.ibm.db.SelectStatement sqlStatement;
	/**
	 * Stays null until execute completes; valueAtColumnRow treats null as an empty result and
	 * throws.
	 */
	protected com.ibm.db.SelectResult result;
	protected com.ibm.db.DatabaseConnection connBean;
	/**
	 * Each typed getter takes a zero-based row and casts to the Java class declared for that
	 * column in initialize; when the library call fails, valueAtColumnRow returns null, so the
	 * getter returns null too.
	 */
	public String getWSDEMO_USER_EMPNO(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_USER_EMPNO_COLUMN, index);
	}
	public String getWSDEMO_EMPLOYEE_FIRSTNME(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_EMPLOYEE_FIRSTNME_COLUMN, index);
	}
	public String getWSDEMO_EMPLOYEE_LASTNAME(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_EMPLOYEE_LASTNAME_COLUMN, index);
	}
	/**
	 * QUOTE and STOCK are SMALLINT columns declared as Integer, so these two getters cast to
	 * Integer.
	 */
	public Integer getWSDEMO_USER_QUOTE(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (Integer) valueAtColumnRow(WSDEMO_USER_QUOTE_COLUMN, index);
	}
	public Integer getWSDEMO_USER_STOCK(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (Integer) valueAtColumnRow(WSDEMO_USER_STOCK_COLUMN, index);
	}
	public String getWSDEMO_USER_MANAGER(int index) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_USER_MANAGER_COLUMN, index);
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
	public String getPasswd() {
		return passwd;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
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
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Every call builds a new statement on a newly requested pooled connection, so all six setters
	 * must be called first; parameters are bound by the names declared in initialize, not by
	 * position.
	 */
	public void execute() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException {
		this.initialize();
		sqlStatement.setParameter("username", getUsername());
		sqlStatement.setParameter("passwd", getPasswd());
		sqlStatement.execute();
		result = sqlStatement.getResult();
	}
	/**
	 * The connection must exist before the statement is described: the SQL text, both tables, the
	 * six result columns with Java and JDBC types, then the two parameters in placeholder order.
	 */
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
		md.addTable("wsdemo.EMPLOYEE");
		md.addTable("wsdemo.USERS");
		// Declared in the same order as the SELECT list, so column constants 1 to 6 refer to these
		// entries.
		md.addColumn("WSDEMO_USER_EMPNO", String.class, Types.CHAR);
		md.addColumn("WSDEMO_EMPLOYEE_FIRSTNME", String.class, Types.VARCHAR);
		md.addColumn("WSDEMO_EMPLOYEE_LASTNAME", String.class, Types.VARCHAR);
		md.addColumn("WSDEMO_USER_QUOTE", Integer.class, Types.SMALLINT);
		md.addColumn("WSDEMO_USER_STOCK", Integer.class, Types.SMALLINT);
		md.addColumn("WSDEMO_USER_MANAGER", String.class, Types.CHAR);
		md.addParameter("username", String.class, Types.VARCHAR);
		md.addParameter("passwd", String.class, Types.VARCHAR);
	}
	/**
	 * Turns the caller's zero-based row r into the library's one-based row; with 3 cached rows, r
	 * = 0 reads row 1 and r = 3 gives row 4 > 3, which throws. Failures in setCurrentRow or
	 * getColumnValue are only printed, not rethrown.
	 */
	private Object valueAtColumnRow(int c, int r) throws ArrayIndexOutOfBoundsException {
		int row = r + 1;
		if ( result == null ) {
			throw new ArrayIndexOutOfBoundsException("Result set is empty.");
		}
		// Only rows already held in the result's cache count toward the bound.
		if ( row > result.getNumRowsInCache() )  {
			throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
		}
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
	 * Closes the result before releasing the connection, and sets each field to null, so a second
	 * call, such as the one from finalize, does nothing.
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
			// The statement drops its reference before the connection returns to the pool, where
			// another user may receive it.
			sqlStatement.setConnection(null);
			ibmJdbcConn.releaseIBMConnection();
			ibmJdbcConn = null;
		} catch(Exception e) {
			System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
			e.printStackTrace();
		}
	}
	/**
	 * Runs closeResultSet when the bean is garbage-collected, covering callers that never called
	 * it.
	 */
	protected void finalize()
		throws Throwable
		{
			this.closeResultSet();
		}
	/**
	 * Derives a pool name from the URL; when looking up that pool's properties throws
	 * IBMConnMgrException, a JDBC pool spec is registered under that name first. It then requests
	 * a connection for the spec, tagged with the owner name LoginDBBean, keeps it in ibmJdbcConn
	 * for closeResultSet and returns it.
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
			String objectName = "LoginDBBean";
			com.ibm.servlet.connmgr.IBMJdbcConnSpec ibmJdbcConnSpec = new com.ibm.servlet.connmgr.IBMJdbcConnSpec (ibmConnectionName,
				true, driver, url, userID, password);
			connectionManager = com.ibm.servlet.connmgr.IBMConnMgrUtil.getIBMConnMgr();
			ibmJdbcConn = (IBMJdbcConn)
			connectionManager.getIBMConnection(ibmJdbcConnSpec, objectName);
			return ibmJdbcConn;
	}
}
