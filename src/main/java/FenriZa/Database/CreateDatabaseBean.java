package FenriZa.Database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Bean used to create and fill the sample database.
 */
public class CreateDatabaseBean implements Serializable
{
	/**
	 * creatingDatabase - Static variable, true if database is in the process of 
	 *                    being created 
	 * creatingDatabaseLock - object used to "lock" value of creatingDatabase when
	 *                        changing it
	 */
	private static boolean creatingDatabase = false;	
	private static Object creatingDatabaseLock = new Object();	
	protected String className = this.getClass().getName();

	protected String driver = "";
	protected String url = "";
	protected String userid = "";
	protected String password = "";
	protected String question = "";
	protected String error = "";


/**
 * Creates the database.
 * 
 * @exception java.sql.SQLException
 * @exception java.io.IOException
 */
public void createDatabase() throws SQLException, IOException
{

  Connection connection = getDBConnection();
	BufferedReader bufferedReader = null;
	Vector tables = null;
	String tablesFile = "tables.txt";
	String tableName = null;
	String sqlInsert = null;
	String sqlCreate = null;
	String dropAlias = null;
	String sqlDrop = null;
	String sqlAliasName = null;
	String line = null;
	
	// A call made while another is running is refused rather than queued. The connection opened
	// above is closed first.
	if ( creatingDatabase == true )
	{
		error = "Database is already being created";
		connection.close();
		throw new SQLException("Database is already being created");
	}
	
	// The flag and the lock are static, so this serializes creation across all instances.
	synchronized (creatingDatabaseLock)
	{
		creatingDatabase = true;
		try
		{
		  tables = new Vector();
         
  		// tables.txt and the per-table data files are resources looked up relative to this class's
  		// package.
  		InputStream inputStream = this.getClass().getResourceAsStream(tablesFile);
  		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
  		bufferedReader = new BufferedReader(inputStreamReader);          
		  
      executeSQLStatement(connection, "GRANT BINDADD ON DATABASE to USER wsdemo", true);
      executeSQLStatement(connection, "GRANT CONNECT ON DATABASE to USER wsdemo", true);
			executeSQLStatement(connection, "GRANT CREATETAB ON DATABASE to USER wsdemo", true);
      executeSQLStatement(connection, "GRANT DBADM ON DATABASE to USER wsdemo", true);
		
 
		// each line of tables.txt is "tableName=create statement"; drop and recreate the table and its alias
		while ((line = bufferedReader.readLine()) != null) {
		// The table name ends at the first '='. A create statement containing '=' would be cut
		// short there. A line with no second token makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(line,"=");

			tableName = st.nextToken();
			sqlCreate = st.nextToken();

			sqlDrop = "drop table "+tableName+"";
			sqlAliasName = "create alias wsdemo."+tableName+" for "+schemaName(userid)+"."+tableName+"";
			dropAlias = "drop alias wsdemo."+tableName+"";
			// Dropping first lets the setup be rerun. A missing alias or table gives -204, which
			// executeSQLStatement ignores.
			executeSQLStatement(connection, dropAlias, true);
			executeSQLStatement(connection, sqlDrop, true);
			executeSQLStatement(connection, sqlCreate, true);
			executeSQLStatement(connection, sqlAliasName, true);
			tables.addElement(tableName);
		}
		bufferedReader.close();
		executeSQLStatement(connection, "drop alias wsdemo.EMPLOYEE", true);
		executeSQLStatement(connection, "drop alias wsdemo.DEPARTMENT", true);
		executeSQLStatement(connection, "create alias wsdemo.EMPLOYEE for "+schemaName(userid)+".EMPLOYEE", true);
		executeSQLStatement(connection, "create alias wsdemo.DEPARTMENT for "+schemaName(userid)+".DEPARTMENT", true);
		// Single quotes are doubled to keep the question inside the literal: Don't becomes
		// 'Don''t'. A null question is inserted as the text "null".
		executeSQLStatement(connection, "insert into POLL values (1, 0, 0, '"+String.valueOf(question).replace("'", "''")+"')", true);

		// insert the rows of each table from its <tableName>.txt file
   		for (Enumeration e = tables.elements() ; e.hasMoreElements() ;) {
   			tableName = (String) e.nextElement();
   
	   		// open a text file with the name, insert the line
	   		InputStream readInputStream = this.getClass().getResourceAsStream(tableName+".txt");
	  		// A table with no <tableName>.txt resource is left empty.
	  		if (readInputStream != null) {
		  		InputStreamReader readInputStreamReader = new InputStreamReader(readInputStream);
		  		BufferedReader readBufferedReader = new BufferedReader(readInputStreamReader);
		  		try {
		  		while ((line = readBufferedReader.readLine()) != null) {
		  		// Each ';'-separated field goes into VALUES verbatim, so fields must already be
		  		// SQL literals. For example, 1;'a' becomes insert into T values (1, 'a'). An empty
		  		// line makes nextToken throw.
		  		StringTokenizer st = new StringTokenizer(line,";");
				 		 sqlInsert = "insert into "+tableName+" values (";
				 		 sqlInsert += st.nextToken();
				 		 
				 		 while (st.hasMoreTokens()) {
				 		 	sqlInsert += ", "+st.nextToken();
 	 		 	  }
 	 		 	  sqlInsert +=")";
	    		executeSQLStatement(connection, sqlInsert, true);
		  	}
		  	} finally {
		  	readBufferedReader.close();
		  	}
    	}
  	}
		}
		finally
		{
			if ( connection != null )
			{
				try
				{
					connection.close();
				}
				catch (Exception e2)
				{
					e2.printStackTrace(System.out);
				}
				connection = null;
			} 
	 	  
			// Reset in finally so a failed run does not block later ones.
			creatingDatabase = false;				
			if ( bufferedReader != null )
				bufferedReader.close();
			
		}		
	}
}
/**
 * Returns the user id as a delimited schema identifier, folded to upper case
 * as the database does for ordinary identifiers.
 */
private static String schemaName(String aUserid)
{
	// The id is quoted and upper-cased, with embedded quotes doubled: ab"c becomes "AB""C".
	// Locale.ENGLISH keeps the case mapping independent of the default locale.
	return "\"" + String.valueOf(aUserid).toUpperCase(java.util.Locale.ENGLISH).replace("\"", "\"\"") + "\"";
}
/**
 * Executes a SQL statment.
 */
 
protected void executeSQLStatement(Connection aConnection, String aSQLStatement, boolean throwException)  throws SQLException, IOException
{
	Statement statement = null;
	
	try
	{
	  statement = aConnection.createStatement();
	  // Autocommit is turned off and each statement is committed on its own, so earlier statements
	  // stay in effect if a later one fails.
	  if ( aConnection.getAutoCommit() == true )
		   aConnection.setAutoCommit(false);
	  System.out.println(className + "  - Executing SQL :" + aSQLStatement);
	  System.out.flush();
	  statement.executeUpdate(aSQLStatement);
		aConnection.commit();		
    statement.close();
		statement = null;
		
		System.out.flush();
	}
	catch (SQLException e)
	{
		if ( statement != null )
		{
			try
			{
				statement.close();
				statement = null;
			}
			catch (Exception innerException)
			{
				System.out.println(className + "  - Warning: an error occurred while attempting to close " + statement.getClass().getName() + " :  " + innerException.toString());
        System.out.flush();				
			}
		}	
		
		// -204 : table might not exist if refreshing the entire database setup
		//        therefore ignore an error that any tables to be dropped do not exist
		// -601 : table must already exist so ignore it and move on
		if (e.getErrorCode() != -204 && e.getErrorCode() != -601)
		{
			System.out.println(className + "  - SQLException occurred during database setup");
			System.out.println(className + "  - Check that all of the database access parameters submitted are accurate.  (Note that the username and password are case sensitive.)");		
			System.out.println(className + "  - SQLState=" + e.getSQLState() +
			                                 " error code=" + e.getErrorCode());
		  System.out.flush();	                                 
		  
			error = e.getMessage();
			// With false, the failure is only recorded in error. Every call in this class passes
			// true.
			if ( throwException == true )
			{
				throw(e);
			}			
		}
	}
}
/**
 * Gets a JDBC database connection.
 * 
 * @return java.sql.Connection
 */
protected Connection getDBConnection() throws SQLException
{
	Connection connection = null;
	
  // Load the JDBC driver
  try
  {
    // Loading the class lets the driver register itself with DriverManager before getConnection
    // runs.
    Class.forName(driver).newInstance();    
  }
  catch (Exception e)
  {
	  String msg = e.toString();
		error = "Unable to load database driver";
    System.out.println(className + "  - Unable to load database driver  : " + msg);
    System.out.flush();
 			
    throw( new SQLException(className + "  - Unable to load database driver  : " + msg));
  }
  
  // Get a connection to the database
  try
  {
    connection = DriverManager.getConnection(url, userid, password);
  }
  catch (SQLException e)
  {	
    error = "Unable to get connection to database.  " + e.getMessage();
		System.out.println(className + "  - Unable to get connection to database  : " + e.toString());
    System.out.flush();
    throw( e );
  }
  
  return connection;
}
/**
 * Returns the error.
 * 
 * @return java.lang.String
 */
public String getError()
{
	return error;
}
/**
 * Sets the driver.
 * @param driver The driver to set
 */
public void setDriver(String driver)
{
	this.driver = driver;
}
/**
 * Sets the password.
 * @param password The password to set
 */
public void setPassword(String password)
{
	this.password = password;
}
/**
 * Sets the polling question.
 * @param question The question to set
 */
public void setQuestion(String question)
{
	this.question = question;
}
/**
 * Sets the url.
 * @param url The url to set
 */
public void setUrl(String url)
{
	this.url = url;
}
/**
 * Sets the userid.
 * @param userid The userid to set
 */
public void setUserid(String userid)
{
	this.userid = userid;
}
}
