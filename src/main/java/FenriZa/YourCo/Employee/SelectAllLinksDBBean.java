/*
 * Runs a fixed query without parameters that lists every row of wsdemo.LINKS, ordered by category
 * and then by URL, and exposes the cached rows by zero-based index. Callers set driver, URL, user
 * ID and password, then call execute. execute builds a SelectStatement over a newly obtained
 * pooled JDBC connection and stores its SelectResult. The column getters read that shared result
 * and work only after execute has succeeded. closeResultSet, which runs from finalize and when the
 * query fails, closes the result and returns the pooled connection.
 */
package FenriZa.YourCo.Employee;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.servlet.connmgr.IBMConnMgrException;
import com.ibm.servlet.connmgr.IBMConnMgrUtil;
import com.ibm.servlet.connmgr.IBMConnPoolSpec;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.ibm.servlet.connmgr.IBMJdbcConnSpec;

import java.sql.Types;

public class SelectAllLinksDBBean {

	/**
	 * Result column positions are 1-based and follow the SELECT list order: category is 1, URL is
	 * 2 and link name is 3.
	 */
	private static final int WSDEMO_LINKS_CATEGORY_COLUMN = 1;
	private static final int WSDEMO_LINKS_URL_COLUMN = 2;
	private static final int WSDEMO_LINKS_LINK_NAME_COLUMN = 3;

	protected String userID;
	protected String password;
	protected String URL;
	protected String driver;
	/**
	 * There are no placeholders, so initialize declares columns and no parameters.
	 */
	protected String SQLString =
		"SELECT wsdemo.LINKS.CATEGORY, wsdemo.LINKS.URL, wsdemo.LINKS.LINK_NAME FROM wsdemo.LINKS ORDER BY wsdemo.LINKS.CATEGORY, wsdemo.LINKS.URL";

	protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SelectStatement sqlStatement;
	protected SelectResult result;
	protected DatabaseConnection connBean;

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String url) {
		URL = url;
	}
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public String getSQLString() {
		return SQLString;
	}
	public String getWSDEMO_LINKS_CATEGORY(int rowIndex)
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_LINKS_CATEGORY_COLUMN, rowIndex);
	}
	public String getWSDEMO_LINKS_URL(int rowIndex)
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_LINKS_URL_COLUMN, rowIndex);
	}
	public String getWSDEMO_LINKS_LINK_NAME(int rowIndex)
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String) valueAtColumnRow(WSDEMO_LINKS_LINK_NAME_COLUMN, rowIndex);
	}

	public void execute() throws DataException, java.io.IOException, IBMConnMgrException {
		// A new pooled connection is taken on every call, and only a DataException from running
		// the query or fetching its result triggers the cleanup below, while failures inside
		// initialize propagate without it.
		initialize();
		try {
			sqlStatement.execute();
			result = sqlStatement.getResult();
		} catch (DataException e) {
			// Releases the connection that was just acquired before rethrowing, so a failed query
			// does not keep it out of the pool.
			closeResultSet();
			throw e;
		}
	}

	protected void initialize() throws DataException, java.io.IOException, IBMConnMgrException {
		com.ibm.db.Statement statement = null;
		com.ibm.db.StatementMetaData statementMetaData = null;
		IBMJdbcConn jdbcConnection =
			getPooledConnection(getDriver(), getURL(), getUserID(), password);
		connBean = new DatabaseConnection(jdbcConnection.getJdbcConnection());
		if (connBean == null)
			return;
		sqlStatement = new SelectStatement();
		sqlStatement.setConnection(connBean);
		statement = sqlStatement;
		statementMetaData = statement.getMetaData();
		statementMetaData.setSQL(getSQLString());
		// Only LINKS is registered, which matches the single-table FROM clause.
		statementMetaData.addTable("wsdemo.LINKS");
		// Declaration order must match the SELECT list, since the getters read positions 1 to 3.
		statementMetaData.addColumn(
			"WSDEMO_LINKS_CATEGORY",
			String.class,
			Types.VARCHAR);
		statementMetaData.addColumn(
			"WSDEMO_LINKS_URL",
			String.class,
			Types.VARCHAR);
		statementMetaData.addColumn(
			"WSDEMO_LINKS_LINK_NAME",
			String.class,
			Types.VARCHAR);
	}

	private Object valueAtColumnRow(int columnIndex, int rowIndex)
		throws ArrayIndexOutOfBoundsException {
		Object value = null;
		// callers pass 0-based rows, the result cache is 1-based
		rowIndex = rowIndex + 1;
		if (result == null) {
			throw new ArrayIndexOutOfBoundsException(
				"Result set is empty.");
		}
		// Example: with an empty result, rowIndex 0 becomes 1, which exceeds 0, so every index
		// throws here.
		if (rowIndex > result.getNumRowsInCache()) {
			throw new ArrayIndexOutOfBoundsException(
				"Row is out of bounds.");
		}
		// A failure here is only logged, so the read below then uses whichever row was current
		// before.
		try {
			result.setCurrentRow(rowIndex);
		} catch (Exception e) {
			System.out.println(
				"Error occurred in com.ibm.db.SelectResult.setCurrentRow");
			e.printStackTrace();
		}
		try {
			value = result.getColumnValue(columnIndex);
		} catch (Exception e) {
			System.out.println(
				"Error occurred in com.ibm.db.SelectResult.getColumnValue");
			e.printStackTrace();
			// A failed column read yields null instead of an exception.
			value = null;
		}
		return value;
	}
	public void closeResultSet() {
		try {
			if (result != null) {
				result.close();
				result = null;
			}
		} catch (Exception e) {
			System.out.println(
				"Error occurred in com.ibm.db.SelectResult.close");
			e.printStackTrace();
		}
		try {
			// Returns early when no pooled connection is held, so repeated calls do nothing more.
			if (ibmJdbcConn == null)
				return;
			// Detaches the statement from the connection before the connection goes back to the
			// pool.
			sqlStatement.setConnection(null);
			ibmJdbcConn.releaseIBMConnection();
			ibmJdbcConn = null;
		} catch (Exception e) {
			System.out.println(
				"Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
			e.printStackTrace();
		}
	}
	/**
	 * Releases the result and the connection if the bean is garbage collected without
	 * closeResultSet having been called.
	 */
	protected void finalize() throws Throwable {
		closeResultSet();
	}
	protected IBMJdbcConn getPooledConnection(
		String driver,
		String url,
		String userID,
		String password)
		throws IBMConnMgrException, java.io.IOException {
		IBMConnPoolSpec dsPoolSpec = null;
		// The pool name is derived from the URL, so beans that use the same URL share one pool.
		String dsPoolName = IBMConnMgrUtil.urlToPoolName(url);
		// register a JDBC pool for this URL if none exists yet
		try {
			IBMConnMgrUtil.getPoolProperties(dsPoolName);
		} catch (IBMConnMgrException e) {
			// Reached when the lookup fails, and registers a new JDBC pool under that name.
			dsPoolSpec = new IBMConnPoolSpec(dsPoolName, "JDBC");
			IBMConnMgrUtil.addPoolProperties(dsPoolSpec);
		}
		return getPooledConnection(dsPoolName, driver, url, userID, password);
	}
	protected IBMJdbcConn getPooledConnection(
		String poolName,
		String driver,
		String url,
		String userID,
		String password)
		throws IBMConnMgrException {
		IBMJdbcConnSpec connSpec = null;
		connSpec = new IBMJdbcConnSpec(poolName, true, driver, url, userID, password);
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();
		// Kept in the field so closeResultSet can later release this exact connection.
		ibmJdbcConn =
			(IBMJdbcConn) connectionManager.getIBMConnection(
				connSpec,
				"Query1DBBean");
		return ibmJdbcConn;
	}
}
