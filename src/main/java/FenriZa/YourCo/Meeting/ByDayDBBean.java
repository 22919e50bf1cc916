/*
 * Looks up the reservations for one day together with the name of the employee who made each one,
 * and hands the rows to callers by index. A caller sets the connection settings and the day, calls
 * execute, reads values through the four row getters, and then calls closeResultSet. execute
 * relies on initialize, which takes a pooled connection through the two getPooledConnection
 * overloads and declares the statement. That connection is kept in ibmJdbcConn so closeResultSet
 * can return it, and the cached result kept in result feeds every getter.
 */
package FenriZa.YourCo.Meeting;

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

import java.io.IOException;
import java.sql.Types;

public class ByDayDBBean {
    /**
     * Column positions are 1-based and follow both the SELECT list and the addColumn order in
     * initialize, so all three must change together.
     */
    private final static int WSDEMO_RESERVATION_TIME_COLUMN = 1;
    private final static int WSDEMO_RESERVATION_ROOM_ID_COLUMN = 2;
    private final static int WSDEMO_EMPLOYEE_FIRSTNME_COLUMN = 3;
    private final static int WSDEMO_EMPLOYEE_LASTNAME_COLUMN = 4;
    
    protected String day;        
    protected String driver;
    protected String password;
    /**
     * The (+) makes EMPLOYEE an outer join, so a reservation whose RESERVED_BY matches no employee
     * still yields a row, with null first and last names. The single ? is bound from the day
     * property by execute.
     */
    protected String SQLString = "SELECT wsdemo.RESERVATION.TIME, wsdemo.RESERVATION.ROOM_ID, wsdemo.EMPLOYEE.FIRSTNME, wsdemo.EMPLOYEE.LASTNAME FROM wsdemo.DAY, wsdemo.RESERVATION, wsdemo.EMPLOYEE WHERE ( wsdemo.RESERVATION.RESERVED_BY = wsdemo.EMPLOYEE.EMPNO(+) ) AND ( ( wsdemo.RESERVATION.DAY = wsdemo.DAY.DAY ) AND ( ( wsdemo.RESERVATION.DAY = ? ) ) ) ORDER BY wsdemo.DAY.ORDERS, wsdemo.RESERVATION.TIME, wsdemo.RESERVATION.ROOM_ID, wsdemo.EMPLOYEE.LASTNAME, wsdemo.EMPLOYEE.FIRSTNME";
    protected String URL;
    protected String userID;
    
    protected IBMConnMgr connectionManager;
    /**
     * Set by getPooledConnection and cleared by closeResultSet once the connection has gone back
     * to the pool.
     */
    protected IBMJdbcConn ibmJdbcConn;
    protected SelectStatement sqlStatement;
    protected SelectResult result;
	protected DatabaseConnection connBean;
    
    /**
     * Callers pass 0-based rows; valueAtColumnRow turns them into the 1-based rows of the result
     * cache.
     */
    public String getWSDEMO_RESERVATION_TIME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String)valueAtColumnRow(WSDEMO_RESERVATION_TIME_COLUMN, row);
    }
    public String getWSDEMO_RESERVATION_ROOM_ID(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String)valueAtColumnRow(WSDEMO_RESERVATION_ROOM_ID_COLUMN, row);
    }
    public String getWSDEMO_EMPLOYEE_FIRSTNME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String)valueAtColumnRow(WSDEMO_EMPLOYEE_FIRSTNME_COLUMN, row);
    }
    public String getWSDEMO_EMPLOYEE_LASTNAME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String)valueAtColumnRow(WSDEMO_EMPLOYEE_LASTNAME_COLUMN, row);
    }

    public String getDay() {
		return day;
    }
    public void setDay(String day) {
		this.day = day;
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
    public void setURL(String url) {
		this.URL = url;
    }
    public String getUserID() {
		return userID;
    }
    public void setUserID(String userID) {
		this.userID = userID;
    }
    /**
     * Each call builds a fresh statement on a newly taken pooled connection. The "day" parameter
     * can only be set after initialize has declared it on the metadata.
     */
    public void execute() throws DataException, IOException, IBMConnMgrException {
    	initialize();
    	sqlStatement.setParameter("day", getDay());
    	sqlStatement.execute();
    	result = sqlStatement.getResult();
    }
    
    protected void initialize() throws DataException, IOException, IBMConnMgrException {
		IBMJdbcConn conn = null;
		conn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
		connBean = new DatabaseConnection(conn.getJdbcConnection());
		if (connBean == null)
	    	return;
		sqlStatement = new SelectStatement();
		sqlStatement.setConnection(connBean);
		// Tables, columns and the parameter are declared on the metadata so the statement knows
		// the names and JDBC types it binds and returns.
		StatementMetaData metaData = sqlStatement.getMetaData();
		metaData.setSQL(getSQLString());
		metaData.addTable("wsdemo.DAY");
		metaData.addTable("wsdemo.EMPLOYEE");
		metaData.addTable("wsdemo.RESERVATION");
		metaData.addColumn("WSDEMO_RESERVATION_TIME", String.class, Types.VARCHAR);
		metaData.addColumn("WSDEMO_RESERVATION_ROOM_ID", String.class, Types.VARCHAR);
		metaData.addColumn("WSDEMO_EMPLOYEE_FIRSTNME", String.class, Types.VARCHAR);
		metaData.addColumn("WSDEMO_EMPLOYEE_LASTNAME", String.class, Types.VARCHAR);
		metaData.addParameter("day", String.class, Types.VARCHAR);
    }
    /**
     * Errors while moving to the row or reading the column are printed, and the method then
     * returns null instead of throwing.
     */
    private Object valueAtColumnRow(int column, int row) throws ArrayIndexOutOfBoundsException {
    	// Example: row 0 becomes cache row 1. With 3 cached rows, rows 0 to 2 pass the check
    	// below, while row 3 becomes 4 and throws "Row is out of bounds."
    	row = row + 1;
		if (result == null)
		  throw new ArrayIndexOutOfBoundsException("Result set is empty.");
		if (row > result.getNumRowsInCache())
		  throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
		try {
		  result.setCurrentRow(row);
		} catch (Exception exc) {
		  System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
		  exc.printStackTrace();
		}
		Object returnValue = null;
		try {
		  returnValue = result.getColumnValue(column);
		} catch (Exception exc) {
		  System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
		  exc.printStackTrace();
		}		
		return returnValue;
	}
    
	/**
	 * Closing the result and releasing the connection sit in separate try blocks, so a failure
	 * while closing the result still lets the connection go back to the pool. After this call, the
	 * getters throw "Result set is empty." until execute runs again.
	 */
	public void closeResultSet() {
		try {
		  if (result != null) {
		    result.close();
		    result = null;
		  }
		} catch (Exception exc) {
		  System.out.println("Error occurred in com.ibm.db.SelectResult.close");
		  exc.printStackTrace();
		}
		try {
		   if (ibmJdbcConn == null)
		   	  return;
		   // The statement is detached from the connection before that connection is released.
		   sqlStatement.setConnection(null);
		   ibmJdbcConn.releaseIBMConnection();
		   ibmJdbcConn = null;
		} catch (Exception exc) {
		   System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
		   exc.printStackTrace();
		}		
	}	
    /**
     * Releases the result and the pooled connection as a last resort if the caller never called
     * closeResultSet.
     */
    protected void finalize() throws Throwable {
		closeResultSet();
    }
    /**
     * Derives the pool name from the URL. When looking up that pool's properties throws, it
     * registers a JDBC pool spec under the name, so the connection request in the other overload
     * finds a pool.
     */
    protected IBMJdbcConn getPooledConnection(String driver, String URL, String userID, String password) throws IBMConnMgrException, IOException {
		String poolName = null;
			
		// First, check if we have IBMConnPoolSpec pre-defined
		// figure out what pool manager expects as poolName from url          
		poolName = IBMConnMgrUtil.urlToPoolName(URL);
		try {
		    // if a pool properties exist with the poolName
		    IBMConnMgrUtil.getPoolProperties(poolName);
		} catch (IBMConnMgrException exc) {
		    // not found, then add a new pool properties into IBM connection manager.
		    IBMConnMgrUtil.addPoolProperties(new IBMConnPoolSpec(poolName, "JDBC"));
		}
		return getPooledConnection(poolName, driver, URL, userID, password);
    }
    protected IBMJdbcConn getPooledConnection(String poolName, String driver, String URL, String userID, String password) throws IBMConnMgrException {
		IBMJdbcConnSpec connSpec = null;
		connSpec = new IBMJdbcConnSpec(poolName, true, driver, URL, userID, password);
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();
		// The connection is stored in the field as well as returned so that closeResultSet can
		// release it later.
		ibmJdbcConn = (IBMJdbcConn)connectionManager.getIBMConnection(connSpec, "ByDayDBBean");                                  
		return ibmJdbcConn;
    }   
}
