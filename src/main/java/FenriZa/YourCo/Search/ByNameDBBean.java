/*
 * Runs a fixed employee-and-department query for one exact last name over a pooled connection and
 * hands back the rows by index. Setters supply the driver, URL, user ID, password and last name;
 * execute then calls initialize, which borrows a connection through getPooledConnection and builds
 * a SelectStatement whose metadata mirrors the SELECT list, then binds lastName, runs the query
 * and moves to the first row. Typed getters read values by zero-based row through
 * valueAtColumnRow. The connection is held in ibmJdbcConn until closeResultSet returns it to the
 * pool, which happens on a failed execute or at finalize if no caller does it first.
 */
package FenriZa.YourCo.Search;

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
import java.sql.Date;
import java.sql.Types;

public class ByNameDBBean{

    /**
     * One-based SELECT-list positions; here JOB is fourth and DEPTNAME fifth, and the addColumn
     * calls in initialize follow the same order.
     */
    private static final int WSDEMO_EMPLOYEE_FIRSTNME_COLUMN	= 1;
    private static final int WSDEMO_EMPLOYEE_LASTNAME_COLUMN	= 2;
    private static final int WSDEMO_EMPLOYEE_PHONENO_COLUMN	= 3;
    private static final int WSDEMO_EMPLOYEE_JOB_COLUMN	= 4;
    private static final int WSDEMO_DEPARTMENT_DEPTNAME_COLUMN	= 5;
    private static final int WSDEMO_EMPLOYEE_HIREDATE_COLUMN	= 6;
    private static final int WSDEMO_EMPLOYEE_SALARY_COLUMN	= 7;

    protected String driver;
    protected String lastName;
    protected String password;
    /**
     * Joins employees to departments on WORKDEPT = DEPTNO, matches LASTNAME exactly against the
     * one placeholder, and sorts by last then first name.
     */
    protected String SQLString = "SELECT wsdemo.EMPLOYEE.FIRSTNME, wsdemo.EMPLOYEE.LASTNAME, wsdemo.EMPLOYEE.PHONENO, wsdemo.EMPLOYEE.JOB, wsdemo.DEPARTMENT.DEPTNAME, wsdemo.EMPLOYEE.HIREDATE, wsdemo.EMPLOYEE.SALARY FROM wsdemo.DEPARTMENT, wsdemo.EMPLOYEE WHERE ( ( wsdemo.EMPLOYEE.WORKDEPT = wsdemo.DEPARTMENT.DEPTNO ) AND ( ( wsdemo.EMPLOYEE.LASTNAME = ? ) ) ) ORDER BY wsdemo.EMPLOYEE.LASTNAME, wsdemo.EMPLOYEE.FIRSTNME";
    protected String URL;
    protected String userID;
    protected IBMConnMgr connectionManager;
    /**
     * Non-null only while a pooled connection is checked out; the five-argument
     * getPooledConnection sets it and closeResultSet clears it.
     */
    protected IBMJdbcConn ibmJdbcConn;
    protected SelectStatement sqlStatement;
    /**
     * Null until execute loads rows and again after closeResultSet, and valueAtColumnRow reports
     * null as an empty result set.
     */
    protected SelectResult result;
    protected DatabaseConnection connBean;

public ByNameDBBean() { }
/**
 * Getters take a zero-based row and cast the raw value to the class that initialize registered for
 * that column.
 */
public String getWSDEMO_EMPLOYEE_FIRSTNME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException { 
		return (String)this.valueAtColumnRow(WSDEMO_EMPLOYEE_FIRSTNME_COLUMN, row);
}

public String getWSDEMO_EMPLOYEE_LASTNAME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException { 
		return (String)this.valueAtColumnRow(WSDEMO_EMPLOYEE_LASTNAME_COLUMN, row);
}

public String getWSDEMO_EMPLOYEE_PHONENO(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException { 
		return (String)this.valueAtColumnRow(WSDEMO_EMPLOYEE_PHONENO_COLUMN, row);
}

public String getWSDEMO_EMPLOYEE_JOB(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException { 
		return (String)this.valueAtColumnRow(WSDEMO_EMPLOYEE_JOB_COLUMN, row);
}

public String getWSDEMO_DEPARTMENT_DEPTNAME(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException { 
		return (String)this.valueAtColumnRow(WSDEMO_DEPARTMENT_DEPTNAME_COLUMN, row);
}

public Date getWSDEMO_EMPLOYEE_HIREDATE(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException { 
		return (Date)this.valueAtColumnRow(WSDEMO_EMPLOYEE_HIREDATE_COLUMN, row);
}

public BigDecimal getWSDEMO_EMPLOYEE_SALARY(int row) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException { 
		return (BigDecimal)this.valueAtColumnRow(WSDEMO_EMPLOYEE_SALARY_COLUMN, row);
}

public String getDriver( ) { return this.driver; }
public void setDriver( String driver) { this.driver = driver; }
public String getLastName( ) { return this.lastName; }
public void setLastName( String lastName) { this.lastName = lastName; }
public void setPassword( String password) { this.password = password; }
public String getSQLString( ) { return this.SQLString; }
public String getURL( ) { return this.URL; }
public void setURL( String URL) { this.URL = URL; }
public String getUserID( ) { return this.userID; }
public void setUserID( String userID) { this.userID = userID; }

/**
 * This method will establish a connection and execute the sql query.
 */
public void execute() throws com.ibm.db.DataException, IOException, IBMConnMgrException, NoDataException {
   	// A new connection and statement are created on every call from whatever the setters last
   	// stored.
   	this.initialize();

   	try {
		// "lastName" must match the parameter name registered in initialize.
		sqlStatement.setParameter("lastName", this.getLastName());

		sqlStatement.execute();
		result = sqlStatement.getResult();
		result.firstRow();
   	} catch ( com.ibm.db.DataException e ) {
		// Code 214 is mapped to NoDataException("Result Set Empty") and every other DataException
		// is rethrown; both paths release the connection through closeResultSet before leaving.
		if ( e.getErrorCode() == 214 ) {
			closeResultSet();
			NoDataException nde = ( NoDataException )( new NoDataException( "Result Set Empty" ) ).fillInStackTrace();
			throw nde;
		}
		else {
			closeResultSet();
			throw e;
		}
   	}
}          	
/**
 * This method will finalize matadata required for the query to execute succesfully.
 */
protected void initialize() throws com.ibm.db.DataException, IOException, IBMConnMgrException {
	IBMJdbcConn newIbmJdbcConn = null;
	// There is no password getter, so the field is passed directly.
	newIbmJdbcConn = this.getPooledConnection( this.getDriver() , this.getURL() , this.getUserID() , this.password );
	connBean = new DatabaseConnection( newIbmJdbcConn .getJdbcConnection() );
	if(connBean == null)
		return;
	sqlStatement = new SelectStatement();
	sqlStatement.setConnection(connBean);
	StatementMetaData meta = sqlStatement.getMetaData();
	meta.setSQL(getSQLString());
	meta.addTable( "wsdemo.DEPARTMENT" );
	meta.addTable( "wsdemo.EMPLOYEE" );
	meta.addColumn( "WSDEMO_EMPLOYEE_FIRSTNME" , String.class, Types.VARCHAR );
	meta.addColumn( "WSDEMO_EMPLOYEE_LASTNAME" , String.class, Types.VARCHAR );
	meta.addColumn( "WSDEMO_EMPLOYEE_PHONENO" , String.class, Types.CHAR );
	meta.addColumn( "WSDEMO_EMPLOYEE_JOB" , String.class, Types.CHAR );
	meta.addColumn( "WSDEMO_DEPARTMENT_DEPTNAME" , String.class, Types.VARCHAR );
	meta.addColumn( "WSDEMO_EMPLOYEE_HIREDATE" , Date.class, Types.TIMESTAMP );
	meta.addColumn( "WSDEMO_EMPLOYEE_SALARY" , BigDecimal.class, Types.DECIMAL );
	// The parameter is declared as VARCHAR, matching the declared type of the LASTNAME column
	// above.
	meta.addParameter( "lastName" , String.class, Types.VARCHAR  );
}

/**
 * This method will return a specific value from the result set.
 */
private Object valueAtColumnRow( int column, int row ) throws ArrayIndexOutOfBoundsException {
	// Shifts the zero-based row to the one-based position the result uses: with five cached rows,
	// rows 0 to 4 map to 1 to 5, and row 5 maps to 6 and is rejected.
	row = row + 1;
	if ( result == null )
	throw new ArrayIndexOutOfBoundsException( "Result set is empty." );
	if ( row > result.getNumRowsInCache() )
		throw new ArrayIndexOutOfBoundsException( "Row is out of bounds." );
	// Errors from moving to the row or reading the value are only printed; a failed read returns
	// null.
	try {
		result.setCurrentRow( row );
	} catch (Exception e) {
		System.out.println( "Error occurred in com.ibm.db.SelectResult.setCurrentRow" );
		e.printStackTrace();
	}
	Object foundValue = null;
	try {
		foundValue = result.getColumnValue( column );
	} catch (Exception e) {
		System.out.println( "Error occurred in com.ibm.db.SelectResult.getColumnValue" );
		e.printStackTrace();
	}
	return foundValue;
}

/**
 * This method closes connections to the database.
 */
public void closeResultSet() {
	// Separate try blocks let the connection be released even when closing the result fails, and
	// setting the fields to null makes repeated calls harmless.
	try {
		if ( result != null ) {
			result.close();
			result = null;
		}
	} catch (Exception e) {
		System.out.println( "Error occurred in com.ibm.db.SelectResult.close" );
 		e.printStackTrace();
	}
	try {
		if (ibmJdbcConn == null )
			return;
		// The statement drops its connection reference before the connection returns to the pool.
		sqlStatement.setConnection(null);
		ibmJdbcConn.releaseIBMConnection();
		ibmJdbcConn = null;
	} catch (Exception e) {
		System.out.println( "Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection" );
		e.printStackTrace();
	}
}

/**
 * This finalizer closes the result set and statement if required.
 */
protected void finalize() throws Throwable {
   	// Releases any connection still held when the bean is collected.
   	this.closeResultSet();
}

protected IBMJdbcConn getPooledConnection( String driver, String url, String userID, String password) throws IBMConnMgrException , IOException {
	IBMConnPoolSpec ibmConnPoolSpec = null;
	// The pool is named after the URL; when looking up its properties throws, a JDBC pool spec is
	// registered under that name first.
	String poolName = IBMConnMgrUtil.urlToPoolName( url );
	try {
		IBMConnMgrUtil.getPoolProperties( poolName );
	}
catch (IBMConnMgrException e) {
			ibmConnPoolSpec = new IBMConnPoolSpec( poolName , "JDBC" );
			IBMConnMgrUtil.addPoolProperties(ibmConnPoolSpec);
	}
	// The overload below is what stores the connection in the field that closeResultSet releases.
	return this.getPooledConnection( poolName , driver , url , userID, password );
}
protected IBMJdbcConn getPooledConnection( String poolName, String driver, String url, String userID, String password) throws IBMConnMgrException{
	IBMJdbcConnSpec ibmConnSpec = null;
	// Connection details and credentials go into the spec, and the connection obtained from the
	// shared manager is stored in ibmJdbcConn before being returned.
	ibmConnSpec = new IBMJdbcConnSpec( poolName, true, driver ,url ,userID ,password );
	this.connectionManager = IBMConnMgrUtil.getIBMConnMgr();
	ibmJdbcConn = (IBMJdbcConn) connectionManager.getIBMConnection(ibmConnSpec, "Query4DBBean");
	return ibmJdbcConn;
}


} // end ByNameDBBean Class
