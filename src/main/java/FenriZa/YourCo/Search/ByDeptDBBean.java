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

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Types;

/**
 * Lists the employees of one department, joining wsdemo.DEPARTMENT and wsdemo.EMPLOYEE. After a
 * successful execute, the result and the pooled connection stay open for the row getters until
 * closeResultSet or finalize runs.
 */
public class ByDeptDBBean {
	protected String URL;
	protected String userID;
	protected String password;
	protected String driver;
	protected String dept;

	/**
	 * One placeholder, bound to dept and compared for exact equality with DEPTNAME. Rows come back
	 * ordered by last name, then first name. The SELECT list order fixes the column constants
	 * below and the addColumn order in initialize.
	 */
	protected String SQLString = "SELECT wsdemo.EMPLOYEE.FIRSTNME, wsdemo.EMPLOYEE.LASTNAME, wsdemo.EMPLOYEE.PHONENO, wsdemo.DEPARTMENT.DEPTNAME, wsdemo.EMPLOYEE.JOB, wsdemo.EMPLOYEE.HIREDATE, wsdemo.EMPLOYEE.SALARY FROM wsdemo.DEPARTMENT, wsdemo.EMPLOYEE WHERE ( ( wsdemo.EMPLOYEE.WORKDEPT = wsdemo.DEPARTMENT.DEPTNO ) AND ( ( wsdemo.DEPARTMENT.DEPTNAME = ? ) ) ) ORDER BY wsdemo.EMPLOYEE.LASTNAME, wsdemo.EMPLOYEE.FIRSTNME";
	protected IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SelectStatement sqlStatement;
	protected SelectResult result;
	protected DatabaseConnection connBean;
	/**
	 * Column numbers are 1-based positions in the SELECT list: FIRSTNME is 1 and SALARY is 7.
	 */
	private static final int WSDEMO_EMPLOYEE_FIRSTNME_COLUMN = 1;

	private static final int WSDEMO_EMPLOYEE_LASTNAME_COLUMN = 2;

	private static final int WSDEMO_EMPLOYEE_PHONENO_COLUMN = 3;

	private static final int WSDEMO_DEPARTMENT_DEPTNAME_COLUMN = 4;

	private static final int WSDEMO_EMPLOYEE_JOB_COLUMN = 5;

	private static final int WSDEMO_EMPLOYEE_HIREDATE_COLUMN = 6;

	private static final int WSDEMO_EMPLOYEE_SALARY_COLUMN = 7;
/*
 * Method generated to support implementation of the SQLString property.
 * getWSDEMO_EMPLOYEE_FIRSTNME returns the current column value.
 */
	public String getWSDEMO_EMPLOYEE_FIRSTNME(int row)
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
	//  Cast is done according to metadata
		return (String)valueAtColumnRow(WSDEMO_EMPLOYEE_FIRSTNME_COLUMN, row);			
	}

/*
 * Method generated to support implementation of the SQLString property.
 * getWSDEMO_EMPLOYEE_LASTNAME returns the current column value.
 */
public String getWSDEMO_EMPLOYEE_LASTNAME(int row) 
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
	//  Cast is done according to metadata
		return (String)valueAtColumnRow(WSDEMO_EMPLOYEE_LASTNAME_COLUMN, row);			
}

/*
 * Method generated to support implementation of the SQLString property.
 * getWSDEMO_EMPLOYEE_PHONENO returns the current column value.
 */
public String getWSDEMO_EMPLOYEE_PHONENO(int row) 
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
	//  Cast is done according to metadata
		return (String)valueAtColumnRow(WSDEMO_EMPLOYEE_PHONENO_COLUMN, row);			
}

/*
 * Method generated to support implementation of the SQLString property.
 * getWSDEMO_DEPARTMENT_DEPTNAME returns the current column value.
 */
public String getWSDEMO_DEPARTMENT_DEPTNAME(int row) 
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
	//  Cast is done according to metadata
		return (String)valueAtColumnRow(WSDEMO_DEPARTMENT_DEPTNAME_COLUMN, row);			
}

/*
 * Method generated to support implementation of the SQLString property.
 * getWSDEMO_EMPLOYEE_JOB returns the current column value.
 */
public String getWSDEMO_EMPLOYEE_JOB(int row) 
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
	//  Cast is done according to metadata
		return (String)valueAtColumnRow(WSDEMO_EMPLOYEE_JOB_COLUMN, row);			
}

/*
 * Method generated to support implementation of the SQLString property.
 * getWSDEMO_EMPLOYEE_HIREDATE returns the current column value.
 */
public Date getWSDEMO_EMPLOYEE_HIREDATE(int row) 
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
	//  Cast is done according to metadata
		return (Date)valueAtColumnRow(WSDEMO_EMPLOYEE_HIREDATE_COLUMN, row);			
}

/*
 * Method generated to support implementation of the SQLString property.
 * getWSDEMO_EMPLOYEE_SALARY returns the current column value.
 */
public BigDecimal getWSDEMO_EMPLOYEE_SALARY(int row) 
		throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {
	//  Cast is done according to metadata
		return (BigDecimal)valueAtColumnRow(WSDEMO_EMPLOYEE_SALARY_COLUMN, row);			
}

/*
 * Method generated to support the dept property.
 * getDept loads the property from the appropriate data member, and returns the value.
 */
public String getDept() {
	return dept;
}

/*
 * Method generated to support the dept property.
 * setDept sets the property to the appropriate data member of the bean.
 */
public void setDept(String newVal) {
	dept = newVal;
}

/*
 * Method generated to support the driver property.
 * getDriver loads the property from the appropriate data member, and returns the value.
 */
public String getDriver() {
	return driver;
}

/*
 * Method generated to support the driver property.
 * setDriver sets the property to the appropriate data member of the bean.
 */
public void setDriver(String newVal) {
	driver = newVal;
}

public void setPassword(String value)
{
	this.password = value;
}

public String getSQLString() {
	return SQLString;
}

/*
 * Method generated to support the URL property.
 * getURL loads the property from the appropriate data member, and returns the value.
 */
public String getURL() {
	return URL;
}

/*
 * Method generated to support the URL property.
 * setURL sets the property to the appropriate data member of the bean.
 */
public void setURL(String newVal) {
	URL = newVal;
}

/*
 * Method generated to support the userID property.
 * getUserID loads the property from the appropriate data member, and returns the value.
 */
public String getUserID() {
	return userID;
}

/*
 * Method generated to support the userID property.
 * setUserID sets the property to the appropriate data member of the bean.
 */
public void setUserID(String newVal) {
	userID = newVal;
}

/*
 * Method generated to support the execute operation.
 * execute performs the operation that you designed this method to implement.
 */
public void execute() throws DataException, IOException, IBMConnMgrException, NoDataException {
	// Each call acquires a new connection and statement. A connection still held from an earlier
	// execute is replaced, not released, so call closeResultSet between executions.
	initialize();
	try {
		sqlStatement.setParameter("dept", getDept());
		sqlStatement.execute();
		// Kept in a field so the row getters can read it after execute returns.
		result = sqlStatement.getResult();

		// Move to the first row
		result.firstRow(); }
	catch (DataException e) {
		// Error code 214: the result set is empty
		if( 214 == e.getErrorCode() ) {
			// An empty result releases the connection before NoDataException is thrown, so the
			// caller need not call closeResultSet in that case. Any other error also releases it
			// and is rethrown.
			closeResultSet();		// Release IBMJdbcConn
			NoDataException noDataException = new NoDataException("Result Set Empty");
			noDataException.fillInStackTrace();
			throw noDataException;
			}
		else { closeResultSet(); throw e; }
	}
}

/*
 * Method generated to support implementation of the SQLString property.
 * initialize establishes a connection to the DB provider as specified by the connection properties, and attempts
 * to create an instance of the class used to represent the statement.
 */
protected void initialize() throws DataException, IOException, IBMConnMgrException {
	Connection sqlConnection = null;

	ibmJdbcConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
	sqlConnection = ibmJdbcConn.getJdbcConnection();
	connBean = new DatabaseConnection(sqlConnection);

	if (connBean == null)
		return;
	sqlStatement = new SelectStatement();
	sqlStatement.setConnection(connBean);
	StatementMetaData md = sqlStatement.getMetaData();
	md.setSQL(getSQLString());
	md.addTable("wsdemo.DEPARTMENT");
	md.addTable("wsdemo.EMPLOYEE");
	// These entries must follow the SELECT list order. The classes given here are the ones the row
	// getters cast to: HIREDATE is declared as TIMESTAMP but read as java.sql.Date, and SALARY is
	// read as BigDecimal.
	md.addColumn("WSDEMO_EMPLOYEE_FIRSTNME", String.class, Types.VARCHAR);
	md.addColumn("WSDEMO_EMPLOYEE_LASTNAME", String.class, Types.VARCHAR);
	md.addColumn("WSDEMO_EMPLOYEE_PHONENO", String.class, Types.CHAR);
	md.addColumn("WSDEMO_DEPARTMENT_DEPTNAME", String.class, Types.VARCHAR);
	md.addColumn("WSDEMO_EMPLOYEE_JOB", String.class, Types.CHAR);
	md.addColumn("WSDEMO_EMPLOYEE_HIREDATE", java.sql.Date.class, Types.TIMESTAMP);
	md.addColumn("WSDEMO_EMPLOYEE_SALARY", java.math.BigDecimal.class, Types.DECIMAL);
	// The parameter name must match the one set in execute.
	md.addParameter("dept", String.class, Types.VARCHAR);
}

	/*
	 * Method generated to support implementation of the SQLString property.
	 * valueAtColumnRow perform the equivalent of resultSet.setCurrentRow(row+1);	
	 * return column value.
	 */
	private Object valueAtColumnRow(int column, int row)
		throws ArrayIndexOutOfBoundsException {
			
			// Convert to JDBC row number
			int theRow = row + 1;
			
			// Getters take a zero-based row, so row 0 is JDBC row 1.
			if ( result == null )
				throw new ArrayIndexOutOfBoundsException("Result set is empty.");
			else
			{
				// The bound is the number of cached rows: with 5 cached rows, rows 0 to 4 can be
				// read and row 5 throws. Only the upper bound is checked here.
				if( theRow > result.getNumRowsInCache() )
					throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
				else
				{
					// If moving fails, the error is printed and the value is read from whichever
					// row is current.
					try {
						result.setCurrentRow(theRow);
					}
					catch(Exception e) {
						System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
						e.printStackTrace();
					}
				}
			}
			try {
				// A read failure returns null, so a getter returns null both for a SQL NULL and
				// for a failed read.
				return result.getColumnValue(column);
			}
			catch(Exception e) {
				System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
				e.printStackTrace();
				return null;
			}
			
		}			


	/*
	 * Method generated to support the closeResultSet operation.
	 * closeResultSet closes the underlying result set, and should be called after data extraction is complete.
	 */
	public void closeResultSet() {
		try
		{
			// Clearing the field after close makes repeated calls skip this block.
			if ( result != null )
			{
				result.close();
				result = null;
			}
		}
		catch(Exception e) 
		{
			System.out.println("Error occurred in com.ibm.db.SelectResult.close");
			e.printStackTrace();
		}
		try
		{
			// Null means the connection was never acquired or was already released, so a second
			// call, including the one from finalize, ends here.
			if ( ibmJdbcConn == null )
				return;
			// Detached first so the statement no longer refers to a connection returned to the
			// pool.
			sqlStatement.setConnection(null);
			ibmJdbcConn.releaseIBMConnection();
			ibmJdbcConn = null;
		}
		catch(Exception e) 
		{
			System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
			e.printStackTrace();
		}
	}


/*
 * Method generated to support the finalize operation.
 * finalize closes the underlying result set, if necessary. 
 */
protected void finalize() throws java.lang.Throwable {
	// Last-resort release if closeResultSet was never called. When it runs depends on garbage
	// collection.
	closeResultSet();
}



protected IBMJdbcConn getPooledConnection(String driver, String url, String userId, String password) throws IBMConnMgrException, IOException 
{
	// This query bean currently uses the URL as the connection pool name.
	String connPoolName = null;
	// The pool name is derived from the URL, so beans with the same URL share a pool.
	connPoolName = IBMConnMgrUtil.urlToPoolName(url);
	try
	{
		// An IBMConnMgrException here is taken to mean no pool exists under this name, and one is
		// registered with a default JDBC spec. A registration failure propagates.
		IBMConnMgrUtil.getPoolProperties(connPoolName);
	}
	catch (IBMConnMgrException e)
	{
		IBMConnMgrUtil.addPoolProperties(new IBMConnPoolSpec(connPoolName,"JDBC"));
	}
	return getPooledConnection(connPoolName, driver, url, userId, password);
}
protected IBMJdbcConn getPooledConnection(String connPoolName, String driver, String url, String userId, String password) throws IBMConnMgrException
{
	IBMJdbcConn ibmJdbcConn = null;
	IBMJdbcConnSpec ibmJdbcConnSpec = new IBMJdbcConnSpec(connPoolName, true, driver, url, userId, password);
	connectionManager = IBMConnMgrUtil.getIBMConnMgr();
	ibmJdbcConn = (IBMJdbcConn)connectionManager.getIBMConnection(ibmJdbcConnSpec,"Query7DBBean");
	return ibmJdbcConn;
}
}
