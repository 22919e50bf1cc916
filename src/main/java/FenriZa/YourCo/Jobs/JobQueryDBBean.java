package FenriZa.YourCo.Jobs;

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

import java.io.IOException;
import java.sql.Types;

/**
 * Runs one fixed, parameterized job query. Set driver, URL, userID, password, job_position and
 * job_grade, call execute, then read rows with the column getters. closeResultSet releases the
 * result and the connection.
 */
public class JobQueryDBBean
{

	/**
	 * These are 1-based positions in the SELECT list of SQLString. They must stay in step with the
	 * SELECT order and with the addColumn order in initialize.
	 */
	private static final int WSDEMO_JOBS_POST_DATE_COLUMN = 1;
	private static final int WSDEMO_JOBS_POSITION_COLUMN = 2;
	private static final int WSDEMO_JOBS_GRADE_COLUMN = 3;
	private static final int WSDEMO_DEPARTMENT_DEPTNAME_COLUMN = 4;

	protected java.lang.String driver;
	protected java.lang.String job_grade;
	protected java.lang.String job_position;
	protected java.lang.String password;
	/**
	 * There are two placeholders, POSITION first and GRADE second, matching the addParameter order
	 * in initialize.
	 */
	protected java.lang.String SQLString = "SELECT wsdemo.JOBS.POST_DATE, wsdemo.JOBS.POSITION, wsdemo.JOBS.GRADE, wsdemo.DEPARTMENT.DEPTNAME FROM wsdemo.DEPARTMENT, wsdemo.JOBS WHERE ( ( wsdemo.JOBS.DEPT_NO = wsdemo.DEPARTMENT.DEPTNO ) AND ( ( wsdemo.JOBS.POSITION = ? ) AND ( wsdemo.JOBS.GRADE = ? ) ) ) ORDER BY wsdemo.JOBS.POST_DATE, wsdemo.JOBS.POSITION, wsdemo.JOBS.GRADE, wsdemo.DEPARTMENT.DEPTNAME";
	protected java.lang.String URL;
	protected java.lang.String userID;
	protected IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SelectStatement sqlStatement;
	protected SelectResult result;

	protected DatabaseConnection connBean;

/**
 * This method returns the column value for WSDEMO_JOBS_POST_DATE
 *
 * @param rowNum - the row in the SelectResult for getting the column value
 * @return the column value
 */
public java.sql.Date getWSDEMO_JOBS_POST_DATE(int rowNum) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException 
{
	// Throws ArrayIndexOutOfBoundsException when no query has run, the result was closed, or
	// rowNum is past the last row. Callers rely on this to detect an empty result.
	return (java.sql.Date) valueAtColumnRow(WSDEMO_JOBS_POST_DATE_COLUMN, rowNum);
}
/**
 * This method returns the column value for WSDEMO_JOBS_POSITION
 *
 * @param rowNum - the row in the SelectResult for getting the column value
 * @return the column value
 */
public java.lang.String getWSDEMO_JOBS_POSITION(int rowNum) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException 
{
	return (java.lang.String) valueAtColumnRow(WSDEMO_JOBS_POSITION_COLUMN, rowNum);
}
/**
 * This method returns the column value for WSDEMO_JOBS_GRADE
 *
 * @param rowNum - the row in the SelectResult for getting the column value
 * @return the column value
 */
public java.lang.String getWSDEMO_JOBS_GRADE(int rowNum) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException 
{
	return (java.lang.String) valueAtColumnRow(WSDEMO_JOBS_GRADE_COLUMN, rowNum);
}
/**
 * This method returns the column value for WSDEMO_DEPARTMENT_DEPTNAME
 *
 * @param rowNum - the row in the SelectResult for getting the column value
 * @return the column value
 */
public java.lang.String getWSDEMO_DEPARTMENT_DEPTNAME(int rowNum) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException 
{
	return (java.lang.String) valueAtColumnRow(WSDEMO_DEPARTMENT_DEPTNAME_COLUMN, rowNum);
}
/**
 * This method returns the value of the driver property
 * @return - the property value
 */
public String getDriver() {
	return driver;
	}
/**
 * This method sets the value of the driver property
 */
public void setDriver(String driver) {
	this.driver = driver;
	}
/**
 * This method returns the value of the job_grade property
 * @return - the property value
 */
public String getJob_grade() {
	return job_grade;
	}
/**
 * This method sets the value of the job_grade property
 */
public void setJob_grade(String job_grade) {
	this.job_grade = job_grade;
	}
/**
 * This method returns the value of the job_position property
 * @return - the property value
 */
public String getJob_position() {
	return job_position;
	}
/**
 * This method sets the value of the job_position property
 */
public void setJob_position(String job_position) {
	this.job_position = job_position;
	}
/**
 * This method sets the value of the password property
 */
public void setPassword(String password) {
	this.password = password;
	}
/**
 * This method returns the value of the SQLString property
 * @return - the property value
 */
public String getSQLString() {
	return SQLString;
	}
/**
 * This method returns the value of the URL property
 * @return - the property value
 */
public String getURL() {
	return URL;
	}
/**
 * This method sets the value of the URL property
 */
public void setURL(String url) {
	URL = url;
	}
/**
 * This method returns the value of the userID property
 * @return - the property value
 */
public String getUserID() {
	return userID;
	}
/**
 * This method sets the value of the userID property
 */
public void setUserID(String userID) {
	this.userID = userID;
	}
/**
 * This method runs the SQL
 */
public void execute() throws com.ibm.db.DataException, 
java.io.IOException, 
com.ibm.servlet.connmgr.IBMConnMgrException 
{
	// A connection still held from an earlier call goes back to the pool first. Each call then
	// takes a new pooled connection and builds a new statement.
	closeResultSet();
	initialize();
	sqlStatement.setParameter(
		"job_grade", getJob_grade());
	sqlStatement.setParameter(
		"job_position", getJob_position());
	
	sqlStatement.execute();

	// The result stays open until closeResultSet or finalize runs.
	result = sqlStatement.getResult();

}
/**
 * Initialize the statement, pooledConnection, and metadata beans that will be used by the QueryBean
 */
protected void initialize() throws com.ibm.db.DataException, 
java.io.IOException, 
com.ibm.servlet.connmgr.IBMConnMgrException 
{
	//get the pooled connection

	IBMJdbcConn pooledJdbcConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);

	//get the connection bean from the pooledConnection
	connBean = new DatabaseConnection(pooledJdbcConn.getJdbcConnection());
	if (connBean == null) return;

	//create the statement
	sqlStatement = new SelectStatement();
	//tell the statement to run SQL with this connection
	sqlStatement.setConnection(connBean);
	//get the metadata for further definition
	StatementMetaData md = sqlStatement.getMetaData();
	//Tell the meta data which SQL to run
	md.setSQL(getSQLString());
	
	// add tables returned by this query
	md.addTable("wsdemo.DEPARTMENT");
	md.addTable("wsdemo.JOBS");

	//tell the meta data what data types to expect from the DB for a result set
	md.addColumn(
		"WSDEMO_JOBS_POST_DATE",
		java.sql.Date.class,
		Types.TIMESTAMP);
	// Columns are registered in SELECT-list order, so this second entry is the one read through
	// WSDEMO_JOBS_POSITION_COLUMN.
	md.addColumn(
		"WSDEMO_JOBS_POSITION",
		String.class,
		Types.VARCHAR);
	md.addColumn(
		"WSDEMO_JOBS_GRADE",
		String.class,
		Types.VARCHAR);
	md.addColumn(
		"WSDEMO_DEPARTMENT_DEPTNAME",
		String.class,
		Types.VARCHAR);

	//tell the meta data what data types to expect for supplying parameters

	md.addParameter(
		"job_position",
		String.class,
		Types.VARCHAR);
	md.addParameter(
		"job_grade",
		String.class,
		Types.VARCHAR);
}
/**
 * This method returns the value of the given column in the given 0-based row of the result.
 *
 */
private Object valueAtColumnRow(int column, int row) throws ArrayIndexOutOfBoundsException {
	int rowNumber = row + 1;   //since databeans rows are 0-based and SelectResult is 1-based
	// No execute has run yet, or closeResultSet already ran.
	if (result == null) {
		throw new ArrayIndexOutOfBoundsException("Result set is empty.");
	}
	// With 3 cached rows, rows 0 to 2 pass, while row 3 gives rowNumber 4 and throws.
	if (rowNumber > result.getNumRowsInCache()) {
		throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
	}

	// A failed row move is only logged, and the read below still runs against whatever row is
	// current.
	try { result.setCurrentRow(rowNumber); }
	catch (Exception e) { 	
		System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
		e.printStackTrace(); } 
	// A failed read returns null, so getters can yield null for a row that exists.
	try { return result.getColumnValue(column); }
	catch (Exception e) { 	
		System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
		e.printStackTrace();  
		return null; }
}
/**
 * This method closes the result set
 */
public void closeResultSet() {
	// Nulling result makes a repeat call skip the close and makes later getters throw
	// ArrayIndexOutOfBoundsException.
	try { if (result != null) {result.close();result = null;}} catch (Exception e) { 	System.out.println("Error occurred in com.ibm.db.SelectResult.close");e.printStackTrace(); }

	try {
		 if (ibmJdbcConn == null) return;
		 // The statement is detached before the connection goes back to the pool. Nulling
		 // ibmJdbcConn afterwards keeps a second call from releasing it again.
		 sqlStatement.setConnection(null);
		 ibmJdbcConn.releaseIBMConnection();
		 ibmJdbcConn = null;} catch (Exception e) { System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");e.printStackTrace(); }
}
/**
 * This is the finalize method to close the result set and release the connection
 * when the bean is garbage collected.
 */
protected void finalize() throws Throwable 	{
	closeResultSet();
}
/**
 * Makes sure a connection pool exists for the URL and returns a pooled connection from it.
 */
protected IBMJdbcConn getPooledConnection(String dbDriver, String dbURL, String dbUser, String dbPassword) throws IBMConnMgrException, IOException {
	// The pool key depends on the URL only, so every user and driver on the same URL shares one
	// pool definition.
	String key = null;
	IBMConnPoolSpec connectionPoolSpecification = null;

	//construct a key based solely on the URL
	key = IBMConnMgrUtil.urlToPoolName(dbURL);

	//try and get pool properties for this key.  If not found, create a pool with default parameters
	try { 
		// Called only to test whether the pool is defined. The exception means it is not, and a
		// default JDBC pool is registered.
		IBMConnMgrUtil.getPoolProperties(key);
		}
	catch (IBMConnMgrException e) {
	      connectionPoolSpecification = new IBMConnPoolSpec(key, "JDBC");
		    IBMConnMgrUtil.addPoolProperties(connectionPoolSpecification);
		}

	//go get the pooled connection
	return getPooledConnection( key,  dbDriver, dbURL, dbUser, dbPassword);
}
/**
 * This method does the work to retrieve a pooled connection
 */
protected IBMJdbcConn getPooledConnection(String dbPoolKey, String dbDriver, String dbURL, String dbUser, String dbPassword) throws IBMConnMgrException {
		IBMJdbcConnSpec spec = null;

		//Create the connection specification object w/ properties
		spec = new IBMJdbcConnSpec(dbPoolKey, true, dbDriver, dbURL, dbUser, dbPassword);

		//return Conn Mg handle
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();

		//Tell the connection manager to give us a connection based on the connection specification
		ibmJdbcConn = (IBMJdbcConn) connectionManager.getIBMConnection(spec, "Query1DBBean");

		return ibmJdbcConn;
	}
}
