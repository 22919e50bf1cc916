/*
 * Runs a fixed query that returns every distinct job title in the employee table in sorted order,
 * using a connection taken from the IBM connection manager. Callers set the driver, URL, user ID
 * and password, then call execute. They read titles by zero-based index through
 * getWSDEMO_EMPLOYEE_JOB and finish with closeResultSet, which closes the result and returns the
 * pooled connection. The statement, result and connection live in fields between those calls, so
 * each instance serves one query at a time.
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

public class SelectJobsDBBean {
// Result column holding the job title:
    private static final int WSDEMO_EMPLOYEE_JOB_COLUMN = 1;

    protected String driver;
    protected String password;
    /**
     * DISTINCT reduces the employee rows to one row per job value, and ORDER BY fixes the order
     * that the row indexes follow.
     */
    protected String SQLString = "SELECT DISTINCT wsdemo.EMPLOYEE.JOB FROM wsdemo.EMPLOYEE "
    		+ "ORDER BY wsdemo.EMPLOYEE.JOB";
    protected String URL;
    protected String userID;
	
	protected IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SelectStatement sqlStatement;
	protected SelectResult result;
	protected DatabaseConnection connBean;
	
	// Column #1
	public String getWSDEMO_EMPLOYEE_JOB(int whichRow) throws java.lang.IndexOutOfBoundsException , java.lang.ArrayIndexOutOfBoundsException  {
	
		// whichRow counts from zero, and the helper converts it to the result's one-based
		// numbering.
		return (String) valueAtColumnRow(WSDEMO_EMPLOYEE_JOB_COLUMN, whichRow);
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
	 * On success the result and connection stay open for the getters, and closeResultSet must
	 * follow. A failure of the query or firstRow closes both before it propagates.
	 */
	public void execute() throws DataException ,java.io.IOException ,IBMConnMgrException ,com.ibm.webtools.runtime.NoDataException {
		// Wrapping the whole run means that a failing connection, statement or firstRow still
		// reaches closeResultSet before the exception leaves. A repeated close after the inner
		// catch is a no-op because both fields are already null.
		try {
			initialize();
			sqlStatement.execute();
			// get access to the result set
			result = sqlStatement.getResult();
			try {
				// The code maps error code 214 to a NoDataException with the message "Result Set
				// Empty". Other DataExceptions are rethrown after cleanup.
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
		// This local hides the field, but the field itself is assigned inside the five-argument
		// getPooledConnection. That is the reference closeResultSet uses.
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
		md.addTable("wsdemo.EMPLOYEE");
		// column 1
		md.addColumn("WSDEMO_EMPLOYEE_JOB",String.class,java.sql.Types.CHAR );
	}
	private Object valueAtColumnRow(int columnNumber, int rowNumber) throws java.lang.ArrayIndexOutOfBoundsException  {
		// Shifts to one-based numbering: whichRow 2 reads row 3. It throws if row 3 exceeds
		// getNumRowsInCache.
		rowNumber = rowNumber + 1;
		if (result == null)
           {throw new java.lang.ArrayIndexOutOfBoundsException("Result set is empty.");}
		if ( rowNumber <= result.getNumRowsInCache() ) 
			{
            // set row
      try {
            // A failed setCurrentRow is printed rather than thrown, and the column read below
            // still runs.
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
          // Only reachable after getColumnValue threw, so the caller sees null.
          return null;
	}
	/**
	 * Two independent try blocks let the connection be released even when closing the result
	 * fails. Setting each field to null lets execute's error path and finalize call this again
	 * safely.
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
	 * Calls closeResultSet during collection, as a fallback when a caller never closed the bean.
	 */
	protected void finalize() throws Throwable {
		closeResultSet();
	}
	protected IBMJdbcConn getPooledConnection(String driver,String URL,String userID, String password) throws IBMConnMgrException ,java.io.IOException {
		String poolName = null;
	   // The pool name is derived from the URL. When getPoolProperties throws, a pool spec with
	   // that name and type "JDBC" is added, so the connection request below has a defined pool.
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
		// The field keeps the connection so that closeResultSet can release it later.
		ibmJdbcConn = (IBMJdbcConn) connectionManager.getIBMConnection(connSpec, "Query11DBBean");
		return ibmJdbcConn;
}
}
