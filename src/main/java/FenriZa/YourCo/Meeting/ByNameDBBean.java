/*
 * Finds the reservations made by employees with a given last name, returning first name, day, time
 * and room for each, sorted by name, by the day table's ORDERS column, by time and by room. The
 * ByName servlet sets userID, password, URL, driver and lastName from its parameters and then
 * calls execute; the page it calls reads values by row through the four getters. execute relies on
 * initialize to take a pooled connection through the two getPooledConnection overloads and to
 * declare the statement. closeResultSet later closes the cached result and returns the connection
 * held in ibmJdbcConn.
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

public class ByNameDBBean {
    /**
     * These 1-based positions match the SELECT list and the addColumn order in initialize;
     * reordering one without the others makes the getters return the wrong column.
     */
    private final static int WSDEMO_EMPLOYEE_FIRSTNME_COLUMN = 1;
    private final static int WSDEMO_RESERVATION_DAY_COLUMN = 2;
    private final static int WSDEMO_RESERVATION_TIME_COLUMN = 3;
    private final static int WSDEMO_RESERVATION_ROOM_ID_COLUMN = 4;
    
    protected String driver;
    protected String lastName;
    protected String password;
    /**
     * The ? is bound by name as "lastName" through the metadata parameter. The join to DAY
     * supplies ORDERS for sorting, and it also drops reservations whose DAY has no row in that
     * table.
     */
    protected String SQLString = "SELECT wsdemo.EMPLOYEE.FIRSTNME, wsdemo.RESERVATION.DAY, wsdemo.RESERVATION.TIME, wsdemo.RESERVATION.ROOM_ID FROM wsdemo.DAY, wsdemo.RESERVATION, wsdemo.EMPLOYEE WHERE ( wsdemo.RESERVATION.RESERVED_BY = wsdemo.EMPLOYEE.EMPNO(+) ) AND ( ( wsdemo.RESERVATION.DAY = wsdemo.DAY.DAY ) AND ( ( wsdemo.EMPLOYEE.LASTNAME = ? ) ) ) ORDER BY wsdemo.EMPLOYEE.LASTNAME, wsdemo.EMPLOYEE.FIRSTNME, wsdemo.DAY.ORDERS, wsdemo.RESERVATION.TIME, wsdemo.RESERVATION.ROOM_ID";
    protected String URL;
    protected String userID;
    
    protected IBMConnMgr connectionManager;
    protected IBMJdbcConn ibmJdbcConn;
    protected SelectStatement sqlStatement;
    protected SelectResult result;
	/**
	 * Wraps the pooled JDBC connection so the select statement can run on it.
	 */
	protected DatabaseConnection connBean;
    
    /**
     * Callers pass 0-based rows; valueAtColumnRow adds one before indexing the cache.
     */
    public String getWSDEMO_EMPLOYEE_FIRSTNME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String)valueAtColumnRow(WSDEMO_EMPLOYEE_FIRSTNME_COLUMN, row);
    }
    public String getWSDEMO_RESERVATION_DAY(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String)valueAtColumnRow(WSDEMO_RESERVATION_DAY_COLUMN, row);
    }
    public String getWSDEMO_RESERVATION_TIME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String)valueAtColumnRow(WSDEMO_RESERVATION_TIME_COLUMN, row);
    }
    public String getWSDEMO_RESERVATION_ROOM_ID(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
		return (String)valueAtColumnRow(WSDEMO_RESERVATION_ROOM_ID_COLUMN, row);
    }

    public String getDriver() {
		return driver;
    }
    public void setDriver(String driver) {
		this.driver = driver;
    }
    public String getLastName() {
		return lastName;
    }
    public void setLastName(String lastName) {
		this.lastName = lastName;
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
     * Order matters: initialize must declare "lastName" before setParameter can bind it, and the
     * result is cached only after the statement has run.
     */
    public void execute() throws DataException, IOException, IBMConnMgrException {
    	initialize();
    	sqlStatement.setParameter("lastName", getLastName());
    	sqlStatement.execute();
    	result = sqlStatement.getResult();
    }
    
    /**
     * Each call replaces connBean and sqlStatement and acquires another pooled connection, so
     * closeResultSet should run between executions.
     */
    protected void initialize() throws DataException, IOException, IBMConnMgrException {
		IBMJdbcConn conn = null;
		conn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
		connBean = new DatabaseConnection(conn.getJdbcConnection());
		if (connBean == null)
	    	return;
		sqlStatement = new SelectStatement();
		sqlStatement.setConnection(connBean);
		StatementMetaData metaData = sqlStatement.getMetaData();
		metaData.setSQL(getSQLString());
		metaData.addTable("wsdemo.DAY");
		metaData.addTable("wsdemo.EMPLOYEE");
		metaData.addTable("wsdemo.RESERVATION");
		metaData.addColumn("WSDEMO_EMPLOYEE_FIRSTNME", String.class, Types.VARCHAR);
		metaData.addColumn("WSDEMO_RESERVATION_DAY", String.class, Types.VARCHAR);
		metaData.addColumn("WSDEMO_RESERVATION_TIME", String.class, Types.VARCHAR);
		metaData.addColumn("WSDEMO_RESERVATION_ROOM_ID", String.class, Types.VARCHAR);
		metaData.addParameter("lastName", String.class, Types.VARCHAR);
    }
    /**
     * Maps a column position and a 0-based row to a cached value. Failures from setCurrentRow or
     * getColumnValue are printed and yield null rather than an exception.
     */
    private Object valueAtColumnRow(int column, int row) throws ArrayIndexOutOfBoundsException {
    	// Example: with 5 cached rows, row 4 becomes 5 and passes the check, while row 5 becomes 6
    	// and throws "Row is out of bounds."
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
	 * The result and the connection are handled in separate try blocks so an error closing one
	 * does not keep the other open. Afterwards the getters report "Result set is empty."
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
		   // Covers the case where a connection was acquired but initialize failed before it
		   // created the statement.
		   if (sqlStatement != null)
		   	  sqlStatement.setConnection(null);
		   ibmJdbcConn.releaseIBMConnection();
		   ibmJdbcConn = null;
		} catch (Exception exc) {
		   System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
		   exc.printStackTrace();
		}		
	}	
    /**
     * Acts as a fallback so the pooled connection is still returned when closeResultSet was never
     * called.
     */
    protected void finalize() throws Throwable {
		closeResultSet();
    }
    protected IBMJdbcConn getPooledConnection(String driver, String URL, String userID, String password) throws IBMConnMgrException, IOException {
		String poolName = null;
			
		// First, check if we have IBMConnPoolSpec pre-defined
		// figure out what pool manager expects as poolName from url          
		poolName = IBMConnMgrUtil.urlToPoolName(URL);
		// An IBMConnMgrException from the lookup is taken to mean no pool exists yet, so a JDBC
		// pool spec is added; other exceptions propagate to the caller.
		try {
		    // if a pool properties exist with the poolName
		    IBMConnMgrUtil.getPoolProperties(poolName);
		} catch (IBMConnMgrException exc) {
		    // not found, then add a new pool properties into IBM connection manager.
		    IBMConnMgrUtil.addPoolProperties(new IBMConnPoolSpec(poolName, "JDBC"));
		}
		return getPooledConnection(poolName, driver, URL, userID, password);
    }
    /**
     * Builds a connection spec from the pool name, driver, URL and credentials, and keeps the
     * returned connection in ibmJdbcConn for later release.
     */
    protected IBMJdbcConn getPooledConnection(String poolName, String driver, String URL, String userID, String password) throws IBMConnMgrException {
		IBMJdbcConnSpec connSpec = null;
		connSpec = new IBMJdbcConnSpec(poolName, true, driver, URL, userID, password);
		connectionManager = IBMConnMgrUtil.getIBMConnMgr();
		ibmJdbcConn = (IBMJdbcConn)connectionManager.getIBMConnection(connSpec, "Query3DBBean");                                  
		return ibmJdbcConn;
    }   
}
