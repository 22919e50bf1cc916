/*
 * Runs one fixed query over a connection from the IBM connection manager and returns the distinct
 * names of departments that have at least one employee, sorted by name. Rows are then served by
 * index. Callers set the driver, URL, user ID and password, call execute, read rows through
 * getWSDEMO_DEPARTMENT_DEPTNAME, and then call closeResultSet to close the result and release the
 * pooled connection. The statement, result and connection are held in fields between those calls,
 * so one instance handles one query at a time.
 */
package FenriZa.YourCo.Search;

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

public class SelectDeptsDBBean {
// Result column holding the department name:
    private static final int WSDEMO_DEPARTMENT_DEPTNAME_COLUMN = 1;

    protected String driver;
    protected String password;
    /**
     * The join keeps only departments that appear as some employee's WORKDEPT. DISTINCT turns one
     * row per employee into one row per department.
     */
    protected String SQLString = "SELECT DISTINCT wsdemo.DEPARTMENT.DEPTNAME FROM wsdemo.DEPARTMENT, wsdemo.EMPLOYEE WHERE ( "
    		+ "( wsdemo.EMPLOYEE.WORKDEPT = wsdemo.DEPARTMENT.DEPTNO ) ) "
    		+ "ORDER BY wsdemo.DEPARTMENT.DEPTNAME";
    protected String URL;
    protected String userID;
	
	protected IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SelectStatement sqlStatement;
	protected SelectResult result;
	protected DatabaseConnection connBean;
	
	// Column #1
	public String getWSDEMO_DEPARTMENT_DEPTNAME(int whichRow) throws java.lang.IndexOutOfBoundsException , java.lang.ArrayIndexOutOfBoundsException  {
	
		// whichRow is zero-based here, and valueAtColumnRow converts it. An index past the cached
		// rows, or a call made without a result, throws ArrayIndexOutOfBoundsException.
		return (String) valueAtColumnRow(WSDEMO_DEPARTMENT_DEPTNAME_COLUMN, whichRow);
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
	public String getSQLString() { return SQLString; }
	public String getURL() { return URL; }
	public void setURL(String URL) { this.URL=URL; }
	public String getUserID() { return userID; }
	public void setUserID(String userID) { this.userID=userID; }
	/**
	 * On success the result and pooled connection stay open for the getters, and the caller must
	 * call closeResultSet. If the query or firstRow fails, both are closed before the exception
	 * leaves.
	 */
	public void execute() throws DataException ,java.io.IOException ,IBMConnMgrException ,com.ibm.webtools.runtime.NoDataException {
		// Any failure from initialize onward is caught here, so closeResultSet releases the
		// connection before the rethrow. If the inner catch has already closed both, this second
		// call finds both fields null and does nothing.
		try {
			initialize();
			sqlStatement.execute();
			// get access to the result set
			result = sqlStatement.getResult();
			try {
				// A DataException with error code 214 from firstRow becomes a NoDataException,
				// which the servlets send to their no-data page. Any other code is rethrown
				// unchanged.
				result.firstRow();
			} catch (com.ibm.db.DataException de) {
				if (de.getErrorCode() == 214) {
					closeResultSet();
					NoDataException ndx = new NoDataException("Result Set Empty");
					ndx.fillInStackTrace();
					throw ndx;
				}
				else {
					closeResultSet();
					throw (de);
				}
			}
		} catch (Throwable t) {
			closeResultSet();
			throw t;
		}
	}
	protected void initialize() throws DataException ,java.io.IOException ,IBMConnMgrException {
		// This local shadows the field of the same name. The field is set by the five-argument
		// getPooledConnection, and it is that field which closeResultSet later releases.
		IBMJdbcConn ibmJdbcConn = null;
		// connect to the database
		ibmJdbcConn = getPooledConnection(getDriver(),getURL(),getUserID(),password);
		// database connection
		connBean = new DatabaseConnection(ibmJdbcConn.getJdbcConnection());
		if (connBean == null) return;
		// execute the SQL
		sqlStatement = new SelectStatement();
		sqlStatement.setConnection(connBean);
		StatementMetaData md = sqlStatement.getMetaData();
		// set SQL
		md.setSQL(getSQLString());
		md.addTable("wsdemo.DEPARTMENT");
		md.addTable("wsdemo.EMPLOYEE");
		// column 1
		md.addColumn("WSDEMO_DEPARTMENT_DEPTNAME",String.class,java.sql.Types.VARCHAR );
	}
	private Object valueAtColumnRow(int columnNumber, int rowNumber) throws java.lang.ArrayIndexOutOfBoundsException  {
		// Converts the caller's zero-based row to the result's one-based row. whichRow 0 selects
		// row 1, and with 3 rows cached, whichRow 3 becomes 4 and throws.
		rowNumber = rowNumber + 1;
		if (result == null)
           {throw new java.lang.ArrayIndexOutOfBoundsException("Result set is empty.");}
		if ( rowNumber <= result.getNumRowsInCache() ) 
			{
            // set row
      try {
            // A failure here is only printed, and getColumnValue is still attempted afterwards.
            result.setCurrentRow(rowNumber);
          } catch (Exception ex) {
	           System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
	           ex.printStackTrace();
          }
          // get value
          try {
	            return result.getColumnValue(columnNumber);
          } catch (Exception ex) {
	           System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
	           ex.printStackTrace();
          }
         }
		else
			{throw new java.lang.ArrayIndexOutOfBoundsException("Row is out of bounds.");}
          // Reached only when getColumnValue threw, so in that case the caller gets null rather
          // than an exception.
          return null;
	}
	/**
	 * The result and the connection are handled in separate try blocks, so a failed close still
	 * lets the connection be released. Nulling each field makes repeated calls harmless.
	 */
	public void closeResultSet() {
		try {
          if (result != null)
          {
             result.close();
             result = null;
          }	
		}
	 catch (Exception ex) {
         System.out.println("Error occurred in com.ibm.db.SelectResult.close");
         ex.printStackTrace();
     }	
	      try {
          if ( ibmJdbcConn != null ) {
          	sqlStatement.setConnection(null);
          	ibmJdbcConn.releaseIBMConnection();
          	ibmJdbcConn = null;
          }
      }
      catch (Exception ex) {
          System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
          ex.printStackTrace();
      }
	}
	/**
	 * Releases anything still held if the bean is collected while a caller has left the result
	 * open.
	 */
	protected void finalize() throws Throwable {
		closeResultSet();
	}
	protected IBMJdbcConn getPooledConnection(String driver,String URL,String userID, String password) throws IBMConnMgrException ,java.io.IOException {
		String poolName = null;
	   // The pool name is derived from the URL. If getPoolProperties throws, a pool spec with only
	   // that name and the type "JDBC" is registered, so later calls for the same URL find the
	   // pool defined.
	   poolName = IBMConnMgrUtil.urlToPoolName(URL);
	try {
	   IBMConnMgrUtil.getPoolProperties(poolName);
	}
	catch (IBMConnMgrException e) { //exception means that the named pool has not been defined
	   IBMConnPoolSpec poolSpec = new IBMConnPoolSpec (poolName, "JDBC");
	   IBMConnMgrUtil.addPoolProperties(poolSpec);
	}
	return getPooledConnection(poolName,driver,URL,userID, password);
	}
	protected IBMJdbcConn getPooledConnection(String poolName, String driver, String URL, String userID, String password) throws IBMConnMgrException {
		IBMJdbcConnSpec connSpec = null;
		connSpec = new IBMJdbcConnSpec (poolName, true, driver, URL, userID, password);
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();
		// The connection is stored in the field as well as returned, because closeResultSet
		// releases it through that field.
		ibmJdbcConn = (IBMJdbcConn) connectionManager.getIBMConnection(connSpec, "Query1DBBean");
		return ibmJdbcConn;
}
}
