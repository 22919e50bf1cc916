/*
 * Deletes every wsdemo.PREFERENCES row whose EMPNO matches the configured employee number, over a
 * connection taken from an IBM connection-manager pool. Callers set driver, URL, user ID, password
 * and empno, then call execute, which runs initialize to get a connection and prepare the
 * statement, binds empno and stores the affected-row count. After a successful execute the
 * connection stays in ibmJdbcConn until closeResultSet releases it, so each execute is paired with
 * a closeResultSet call; finalize repeats that release.
 */
package FenriZa.YourCo.Employee;

import com.ibm.db.SQLStatement;
import com.ibm.db.SelectResult;
import com.ibm.servlet.connmgr.IBMConnMgr;
import com.ibm.servlet.connmgr.IBMConnMgrException;
import com.ibm.servlet.connmgr.IBMJdbcConn;

public class DeletePreferencesDBBean {
	
	/**
	 * The single placeholder is filled through the named parameter empno that initialize
	 * registers; an employee with no rows simply gives zero affected rows.
	 */
	protected String SQLString =
		"DELETE" +
		" FROM wsdemo.PREFERENCES" +
		" WHERE " +
		"( ( wsdemo.PREFERENCES.EMPNO = ? ) )";
	protected String driver;
	protected String empno;
	/**
	 * Updated only when the statement succeeds; a throwing execute leaves the earlier count in
	 * place.
	 */
	protected int numAffectedRows;
	protected String password;
	protected String URL;
	protected String userID;
	protected IBMConnMgr connectionManager;
	protected IBMJdbcConn ibmJdbcConn;
	protected SQLStatement sqlStatement;
	protected SelectResult result;
	protected com.ibm.db.DatabaseConnection connBean;
public DeletePreferencesDBBean() {
	super();
}

public String getDriver() {
	return driver;
}

public void setDriver(String s) {
	driver = s;
}

public String getEmpno() {
	return empno;
}

public void setEmpno(String s) {
	empno = s;
}


public int getNumAffectedRows() {
	return numAffectedRows;
}

public void setPassword(String s) {
	password = s;
}

public String getSQLString() {
	return SQLString;
}

public String getURL() {
	return URL;
}

public void setURL(String s) {
	URL = s;
}

public String getUserID() {
	return userID;
}

public void setUserID(String s) {
	userID = s;
}

/**
 * Each call runs initialize, so every execute takes a new pooled connection and a new statement.
 * On DataException the connection is released before rethrowing; on success it stays held for the
 * caller to release.
 */
public void execute() throws com.ibm.db.DataException, java.io.IOException,com.ibm.servlet.connmgr.IBMConnMgrException {
	initialize();
	try {
		// deletes all preferences for this user
		sqlStatement.setParameter("empno", getEmpno());
		sqlStatement.execute();
	} catch (com.ibm.db.DataException e) {
		closeResultSet();
		throw e;
	}
	this.numAffectedRows = sqlStatement.getNumAffectedRows();
}

protected void initialize() throws com.ibm.db.DataException, java.io.IOException,com.ibm.servlet.connmgr.IBMConnMgrException {
	com.ibm.servlet.connmgr.IBMJdbcConn conn = null;

	conn =
		getPooledConnection(
			getDriver(),
			getURL(),
			getUserID(),
			password);

	connBean = new com.ibm.db.DatabaseConnection(conn.getJdbcConnection());
	if (connBean == null){
		return;
	}

	// The metadata must carry the SQL, table and parameter definition before setParameter can
	// refer to empno by name.
	sqlStatement = new com.ibm.db.SQLStatement();
	sqlStatement.setConnection(connBean);

	com.ibm.db.StatementMetaData smd = sqlStatement.getMetaData();
	smd.setSQL(getSQLString());
	smd.addTable("wsdemo.PREFERENCES");
	smd.addParameter(
		"empno",
		String.class,
		java.sql.Types.VARCHAR);
}

/**
 * Turns a zero-based row index into the one-based cursor position of result: row 0 becomes 1, and
 * with 3 cached rows index 3 becomes 4 and throws. A cursor-move failure is only printed, so the
 * column is then read from the current row; a read failure yields null.
 */
private Object valueAtColumnRow(int columnIndex, int rowIndex) 
    throws ArrayIndexOutOfBoundsException
{
    Object o = null;
    rowIndex++;

    if ( result == null )
        throw new ArrayIndexOutOfBoundsException(
            "Result set is empty." );

    if ( rowIndex > result.getNumRowsInCache() )
        throw new ArrayIndexOutOfBoundsException(
            "Row is out of bounds." );

	// *********************************************************************
	// set cursor to requested row
	// *********************************************************************
    try
	{
        result.setCurrentRow( rowIndex );
    }
	catch(Exception e) {
		System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
		e.printStackTrace();
	}

	// *********************************************************************
	// return value at requested column
	// *********************************************************************
    try
	{
        o = result.getColumnValue ( columnIndex );
    }
	catch(Exception e) {
		System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
		e.printStackTrace();
        o = null;
	}

    return o;
}

	/**
	 * Closing the result and releasing the connection sit in separate try blocks, so a failure in
	 * the first still lets the second run; nulling the fields makes a repeated call do nothing.
	 */
	public void closeResultSet() {
		try {
            if ( result != null )
            {
                result.close();
                result = null;
            }
		} 
		catch ( Exception e )
		{
            System.out.println( "Error occurred in com.ibm.db.SelectResult.close" );
            e.printStackTrace();
		}

     	try
      	{
     		if ( ibmJdbcConn == null )
     			return;
     		
     		// Detaches the statement before the connection goes back to the pool.
     		sqlStatement.setConnection( null );

     	    ibmJdbcConn.releaseIBMConnection();
     	    ibmJdbcConn=null;
      	}
      	catch ( Exception e )
      	{
              System.out.println( "Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection" );
              e.printStackTrace();
      	}
       }

	protected void finalize() throws Throwable {
		closeResultSet();
	}

	
	//For caching connections in Pools
	protected IBMJdbcConn 
		getPooledConnection(
			String driver, 
			String url, 
			String userid, 
			String password)
		throws IBMConnMgrException,
        		 java.io.IOException
	{
		// Derives a pool name from the URL and looks up its properties; when that lookup throws
		// IBMConnMgrException, a JDBC pool spec under that name is registered first, then the
		// five-argument overload fetches the connection.
		com.ibm.servlet.connmgr.IBMConnPoolSpec poolspec = 
			null;
		String s = null;
		s = 
			com.ibm.servlet.connmgr.IBMConnMgrUtil.urlToPoolName( url );
		try {
			com.ibm.servlet.connmgr.IBMConnMgrUtil.getPoolProperties( s );
		}
		catch ( com.ibm.servlet.connmgr.IBMConnMgrException e ) {
			poolspec = 
				new com.ibm.servlet.connmgr.IBMConnPoolSpec(
					s,
					"JDBC" );
			//Add the database connection to a pool
			com.ibm.servlet.connmgr.IBMConnMgrUtil.addPoolProperties( 
				poolspec );
		}
		return getPooledConnection(s, driver, url, userid, password);
	}	
	
	//For caching connections in Pools
	protected IBMJdbcConn 
		getPooledConnection(
			String pool,
			String driver, 
			String url, 
			String userid, 
			String password)
		throws IBMConnMgrException		
	{
		com.ibm.servlet.connmgr.IBMJdbcConnSpec spec = 
			null;

		spec = 
			new com.ibm.servlet.connmgr.IBMJdbcConnSpec(
				pool,
				true,
				driver,
				url,
				userid,
				password );

		connectionManager = 
			com.ibm.servlet.connmgr.IBMConnMgrUtil.getIBMConnMgr();

		// Kept in the field so closeResultSet can release this same connection later.
		ibmJdbcConn = 
			(IBMJdbcConn)connectionManager.getIBMConnection( 
				spec, 
				"Query1DBBean");
		return ibmJdbcConn;
	}
	
}
