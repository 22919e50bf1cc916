/*
 * Reads the name, email, subject and comments columns of the feedback table through a pooled JDBC
 * connection. Callers set the driver, URL, user and password, then call execute. execute calls
 * initialize, which gets a connection through getPooledConnection and builds the select statement.
 * It then runs the statement and keeps the cached result. The row getters read that result with
 * zero-based rows. closeResultSet releases the result and the pooled connection, and finalize also
 * calls it.
 */
package FenriZa.Feedback;

import com.ibm.servlet.connmgr.IBMConnMgrException;
import com.ibm.servlet.connmgr.IBMConnMgrUtil;
import com.ibm.servlet.connmgr.IBMConnPoolSpec;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.ibm.servlet.connmgr.IBMJdbcConnSpec;

import java.io.IOException;

public class FeedbackQueryBean {

	/**
	 * Connection settings read by initialize; they must be set before execute.
	 */
	protected String userID;
	protected String password;
	protected String URL;
	protected String driver;


	/**
	 * The column order here sets the 1-based indexes used by the column constants.
	 */
	protected String SQLString = "SELECT wsdemo.FEEDBACK.NAME, wsdemo.FEEDBACK.EMAIL, wsdemo.FEEDBACK.SUBJECT, wsdemo.FEEDBACK.COMMENTS FROM wsdemo.FEEDBACK";
	protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;
	/**
	 * Set by getPooledConnection and released and cleared by closeResultSet.
	 */
	protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;


	protected com.ibm.db.SelectStatement sqlStatement;
	/**
	 * Null until execute succeeds and again after closeResultSet.
	 */
	protected com.ibm.db.SelectResult result;
	protected com.ibm.db.DatabaseConnection connBean; 
	
	/**
	 * 1-based positions in the SELECT list: NAME is first, COMMENTS fourth.
	 */
	private static final int WSDEMO_FEEDBACK_NAME_COLUMN = 1;
	private static final int WSDEMO_FEEDBACK_EMAIL_COLUMN = 2;
	private static final int WSDEMO_FEEDBACK_SUBJECT_COLUMN = 3;
	private static final int WSDEMO_FEEDBACK_COMMENTS_COLUMN = 4;
 

public String getUserID() {
	 return userID;
}

public void setUserID(String s) {
	userID = s;
}

/**
 * There is no getter; initialize reads the field directly.
 */
public void setPassword(String s) {
	password = s;
}

public String getURL() {
	 return URL;
}
public void setURL(String s) {
	URL = s;
}
public String getDriver() {
	 return driver;
}
public void setDriver(String s) {
	driver = s;
}




public String getSQLString() {
	 return SQLString;
}
/**
 * The row is zero-based; see valueAtColumnRow for the bounds checks.
 */
public String getWSDEMO_FEEDBACK_NAME(int row) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
	return (String)valueAtColumnRow(WSDEMO_FEEDBACK_NAME_COLUMN, row);
}
public String getWSDEMO_FEEDBACK_EMAIL(int row) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
	return (String)valueAtColumnRow(WSDEMO_FEEDBACK_EMAIL_COLUMN, row);
}
public String getWSDEMO_FEEDBACK_SUBJECT(int row) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
	return (String)valueAtColumnRow(WSDEMO_FEEDBACK_SUBJECT_COLUMN, row);
}
public String getWSDEMO_FEEDBACK_COMMENTS(int row) throws java.lang.IndexOutOfBoundsException, java.lang.ArrayIndexOutOfBoundsException {
	return (String)valueAtColumnRow(WSDEMO_FEEDBACK_COMMENTS_COLUMN, row);
}

public void execute() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException {
	
	// Each call asks for a connection and builds a new statement.
	initialize();
	try {
	
		
		sqlStatement.execute();
		result = sqlStatement.getResult();
	} catch (com.ibm.db.DataException e) {
		// The result and pooled connection are released before the data error is rethrown.
		closeResultSet();
		throw e;
	}


	
	}

protected void initialize() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException {
	
	com.ibm.servlet.connmgr.IBMJdbcConn conn = null;	
	conn = getPooledConnection(this.getDriver(), this.getURL(), this.getUserID(), this.password);

	// Wraps the pooled connection's underlying JDBC connection for the statement classes.
	this.connBean = new com.ibm.db.DatabaseConnection(conn.getJdbcConnection());
	if(this.connBean == null){
		return;
	}

	this.sqlStatement = new com.ibm.db.SelectStatement();
	this.sqlStatement.setConnection(this.connBean);
	
	com.ibm.db.StatementMetaData metaData = this.sqlStatement.getMetaData();
	// The statement runs the SQL text as given; the metadata below describes its result.
	metaData.setSQL(this.getSQLString());

	// The table and the four columns are registered in the same order as the SELECT list.
	metaData.addTable("wsdemo.FEEDBACK");
	
	metaData.addColumn("WSDEMO_FEEDBACK_NAME",
					String.class,
					java.sql.Types.VARCHAR	);


	
	metaData.addColumn("WSDEMO_FEEDBACK_EMAIL",
					String.class,
					java.sql.Types.VARCHAR	);


	
	metaData.addColumn("WSDEMO_FEEDBACK_SUBJECT",
					String.class,
					java.sql.Types.VARCHAR	);


	
	// COMMENTS is declared LONGVARCHAR; the other three columns are VARCHAR.
	metaData.addColumn("WSDEMO_FEEDBACK_COMMENTS",
					String.class,
					java.sql.Types.LONGVARCHAR	);


	
}

/**
 * Converts the zero-based row to the cache's 1-based row. With 3 cached rows, row 2 becomes 3 and
 * is read, while row 3 becomes 4 and throws.
 */
private Object valueAtColumnRow(int column, int row)
  throws ArrayIndexOutOfBoundsException {
  // Validate input params
  int displayRow = row + 1;
  // A query that has not run yet, or a result that has been closed, counts as empty.
  if (result==null) {
    throw new ArrayIndexOutOfBoundsException("Result set is empty.");
  }

  int numRows = result.getNumRowsInCache();
  if(displayRow > numRows){
    throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
  }

  // Get the correct row and column
  try {
    // A failure here is only logged, and the column read below still runs.
    result.setCurrentRow(displayRow);
  } catch(Exception e) {
    System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
    e.printStackTrace();
  }

  try {
    return result.getColumnValue(column);
  } catch(Exception e) {
    System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
    e.printStackTrace();
  }
    // Reached only when reading the column failed.
    return null;
}

/**
 * The two steps are guarded separately, so the connection is still released when closing the
 * result fails. Each reference is nulled, so a second call does nothing.
 */
public void closeResultSet() {
	try {
		if (result != null) {
			result.close();
			result = null;
		}
	}
	catch (Exception e) {
	         System.out.println("Error occurred in com.ibm.db.SelectResult.close");
	         e.printStackTrace();
	}
	
	try {
		if (ibmJdbcConn != null) {
			// The statement is detached before the connection goes back to the pool.
			sqlStatement.setConnection (null);
			ibmJdbcConn.releaseIBMConnection();
			ibmJdbcConn = null;
		}
	}
	catch (Exception e) {
	         System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
	     	e.printStackTrace();
	}
}
/**
 * A fallback release when the bean is collected without an explicit close.
 */
protected void finalize() throws Throwable
{
   closeResultSet();
}


   /**
    * getPooledConnection - retrieve a pooled driver connection.
    */
   protected IBMJdbcConn getPooledConnection(String driver, String url,
                                             String userId, String pwd)
      throws IBMConnMgrException, IOException
   {
      // The pool name comes from the URL, so beans that share a URL share one pool.
      IBMConnPoolSpec    prop     = null;

      // The pool name is generated from the information required to 
      // establish the connection (database url property).
      String poolName = IBMConnMgrUtil.urlToPoolName(url);
      try 
      {
         prop = IBMConnMgrUtil.getPoolProperties(poolName);
      }
      catch (IBMConnMgrException e)
      {
         // If a pool does not already exist, create and add one.
         prop = new IBMConnPoolSpec(poolName, "JDBC");
         // When lookup fails, a JDBC pool spec with this name is registered, and later calls then
         // find it.
         IBMConnMgrUtil.addPoolProperties(prop);
      } 

      // Acquire a connection using the connection pool.
      return getPooledConnection(poolName, driver, url, userId, pwd);
   }

   /**
    * getPooledConnection - retrieve a pooled driver connection.
    */ 
   protected IBMJdbcConn getPooledConnection(String poolName, String driver,
                                           String url, String userId, String pwd)
      throws IBMConnMgrException
   {
      IBMJdbcConnSpec    props    = null;


      // Create a connection specification (for the defaultcm Connection Mgr).
      // Get the connection.
      boolean canShare = true;
      // canShare is true, and the spec joins the pool name with the driver, URL and credentials.
      props = new IBMJdbcConnSpec(
            poolName,
            canShare,
            driver, 
            url, 
            userId, 
            pwd
         );

      // Get the shared Connection Manager.
      connectionManager = IBMConnMgrUtil.getIBMConnMgr();
      // Get the connection for the specified pool, as defined by "key".
      ibmJdbcConn = (IBMJdbcConn) connectionManager.getIBMConnection(props, "FeedbackQueryBean");
      
      // The same connection is also kept in ibmJdbcConn so that closeResultSet can release it.
      return(ibmJdbcConn);
   }



}
