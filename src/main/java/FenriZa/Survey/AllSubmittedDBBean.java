/*
 * Runs one fixed query against wsdemo.SURVEY for survey 1000 and serves its rows to callers by
 * zero-based index through typed getters. The AllSubmitted servlet fills in the driver, URL, user
 * and password from its servlet config and then calls execute. execute calls initialize, which
 * takes a pooled connection and declares the result columns, then runs the query and keeps the
 * result. Getters read rows through valueAtColumnRow while that result is held. closeResultSet
 * then closes the result and returns the connection to the pool.
 */
package FenriZa.Survey;

public class AllSubmittedDBBean {
  protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;
  /**
   * Holds the pooled connection from initialize until closeResultSet releases it and resets it to
   * null, so null means nothing is held.
   */
  protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;
  protected com.ibm.db.SelectStatement sqlStatement;
  /**
   * Stays null until execute has run; valueAtColumnRow treats null as an empty result set.
   */
  protected com.ibm.db.SelectResult result;
  protected com.ibm.db.DatabaseConnection connBean;
  protected java.lang.String userID;
  protected java.lang.String password;
  protected java.lang.String URL;
  protected java.lang.String driver;
  /**
   * The order of the SELECT list fixes the one-based positions in the constants below, and
   * getSQLString hands this text to the statement metadata in initialize.
   */
  protected java.lang.String SQLString = "SELECT wsdemo.SURVEY.USER_ID, wsdemo.SURVEY.Q1, wsdemo.SURVEY.Q2, wsdemo.SURVEY.Q3, wsdemo.SURVEY.Q4, wsdemo.SURVEY.Q5 FROM wsdemo.SURVEY WHERE ( ( wsdemo.SURVEY.SURVEY_ID = 1000 ) )";
  /**
   * One-based positions within a result row, passed unchanged to getColumnValue by
   * valueAtColumnRow.
   */
  private static final int WSDEMO_SURVEY_USER_ID_COLUMN = 1;
  private static final int WSDEMO_SURVEY_Q1_COLUMN = 2;
  private static final int WSDEMO_SURVEY_Q2_COLUMN = 3;
  private static final int WSDEMO_SURVEY_Q3_COLUMN = 4;
  private static final int WSDEMO_SURVEY_Q4_COLUMN = 5;
  private static final int WSDEMO_SURVEY_Q5_COLUMN = 6;


  public AllSubmittedDBBean() {
  }

  public java.lang.String getUserID() {
    return userID;
  }

  public void setUserID(java.lang.String userID) {
    this.userID = userID;
  }

  public void setPassword(java.lang.String password) {
    this.password = password;
  }

  public java.lang.String getURL() {
    return URL;
  }

  public void setURL(java.lang.String URL) {
    this.URL = URL;
  }

  public java.lang.String getDriver() {
    return driver;
  }

  public void setDriver(java.lang.String driver) {
    this.driver = driver;
  }

  public java.lang.String getSQLString() {
    return SQLString;
  }

  public java.lang.String getWSDEMO_SURVEY_USER_ID(
                int rowIndex) throws java.lang.IndexOutOfBoundsException,
                                     java.lang.ArrayIndexOutOfBoundsException {

    // The cast to String relies on initialize declaring this column with String.class; if reading
    // the column fails, the getter returns null.
    return (java.lang.String)valueAtColumnRow(WSDEMO_SURVEY_USER_ID_COLUMN, rowIndex);
  }

  public java.lang.String getWSDEMO_SURVEY_Q1(
                int rowIndex) throws java.lang.IndexOutOfBoundsException,
                                     java.lang.ArrayIndexOutOfBoundsException {

    return (java.lang.String)valueAtColumnRow(WSDEMO_SURVEY_Q1_COLUMN, rowIndex);
  }

  public java.lang.String getWSDEMO_SURVEY_Q2(
                int rowIndex) throws java.lang.IndexOutOfBoundsException,
                                     java.lang.ArrayIndexOutOfBoundsException {

    return (java.lang.String)valueAtColumnRow(WSDEMO_SURVEY_Q2_COLUMN, rowIndex);
  }

  public java.lang.Integer getWSDEMO_SURVEY_Q3(
                int rowIndex) throws java.lang.IndexOutOfBoundsException,
                                     java.lang.ArrayIndexOutOfBoundsException {

    // The Integer cast matches the Integer.class declared for this NUMERIC column in initialize.
    return (java.lang.Integer)valueAtColumnRow(WSDEMO_SURVEY_Q3_COLUMN, rowIndex);
  }

  public java.lang.Integer getWSDEMO_SURVEY_Q4(
                int rowIndex) throws java.lang.IndexOutOfBoundsException,
                                     java.lang.ArrayIndexOutOfBoundsException {

    return (java.lang.Integer)valueAtColumnRow(WSDEMO_SURVEY_Q4_COLUMN, rowIndex);
  }

  public java.lang.String getWSDEMO_SURVEY_Q5(
                int rowIndex) throws java.lang.IndexOutOfBoundsException,
                                     java.lang.ArrayIndexOutOfBoundsException {

    return (java.lang.String)valueAtColumnRow(WSDEMO_SURVEY_Q5_COLUMN, rowIndex);
  }

  public void execute() throws 
                              com.ibm.db.DataException, 
                              java.io.IOException, 
                              com.ibm.servlet.connmgr.IBMConnMgrException {

    // initialize must run first because it acquires the connection and creates the statement that
    // the next line executes.
    initialize();
    sqlStatement.execute();
    // The result holds its cached rows and the pooled connection until closeResultSet is called.
    result = sqlStatement.getResult();
  }

  protected void initialize() throws 
                              com.ibm.db.DataException, 
                              java.io.IOException, 
                              com.ibm.servlet.connmgr.IBMConnMgrException {

    com.ibm.db.StatementMetaData metaData = null;
    // password has no getter, so the field is passed in directly, and the call also stores the
    // connection in ibmJdbcConn.
    ibmJdbcConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
    connBean = new com.ibm.db.DatabaseConnection(ibmJdbcConn.getJdbcConnection());
    if (connBean == null){
      return;
    }
    sqlStatement = new com.ibm.db.SelectStatement();
    sqlStatement.setConnection(connBean);
    metaData = sqlStatement.getMetaData();
    metaData.setSQL(getSQLString());
    metaData.addTable("wsdemo.SURVEY");
    // Each addColumn gives the Java class and SQL type of one SELECT column, in the same order as
    // the SQL and the column constants, and the getters' casts depend on these classes.
    metaData.addColumn("WSDEMO_SURVEY_USER_ID", String.class, java.sql.Types.CHAR);
    metaData.addColumn("WSDEMO_SURVEY_Q1", String.class, java.sql.Types.VARCHAR);
    metaData.addColumn("WSDEMO_SURVEY_Q2", String.class, java.sql.Types.VARCHAR);
    metaData.addColumn("WSDEMO_SURVEY_Q3", Integer.class, java.sql.Types.NUMERIC);
    metaData.addColumn("WSDEMO_SURVEY_Q4", Integer.class, java.sql.Types.NUMERIC);
    metaData.addColumn("WSDEMO_SURVEY_Q5", String.class, java.sql.Types.VARCHAR);
  }

  private java.lang.Object valueAtColumnRow(int column, int row)
                                     throws java.lang.ArrayIndexOutOfBoundsException {

    Object columnValue = null;
    // Callers index from zero while the cache counts from one, so with three cached rows rowIndex
    // 2 reads row 3, and rowIndex 3 becomes 4, exceeds 3 and throws.
    row += 1;
    if (result == null) throw new java.lang.ArrayIndexOutOfBoundsException("Result set is empty."); 
    if (row > result.getNumRowsInCache()) throw new java.lang.ArrayIndexOutOfBoundsException("Row is out of bounds."); 
    try {
      // If this throws, the error is printed and the column below is still read from the row that
      // was already current.
      result.setCurrentRow(row);
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
      e.printStackTrace();
    }
    try {
      // A failed read is printed and returned as null instead of being thrown to the caller.
      columnValue = result.getColumnValue(column);
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
      e.printStackTrace();
      return null;
    }
    return columnValue;
  }

  public void closeResultSet(){
    // Each step has its own try, so a failure while closing the result still lets the connection
    // be released.
    try {
      if (result != null){
        result.close();
        result = null;
      }
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.close");
      e.printStackTrace();
    }
    try {
      if (ibmJdbcConn == null){
        return;
      }
      // The statement is detached before the connection goes back to the pool. Clearing
      // ibmJdbcConn makes later calls, finalize among them, return at the null check.
      sqlStatement.setConnection(null);
      ibmJdbcConn.releaseIBMConnection();
      ibmJdbcConn = null;
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
      e.printStackTrace();
    }
  }

  /**
   * Finalize method which overrides java.lang.Object.finalize. Releases the IBMJdbcConn back into the pool.
   * Because this bean is performing a query, the connection is released when the record set associated with it
   * is closed. Callers should call closeResultSet() as soon as all data from the record set has been used so the
   * connection is returned to the pool.
   */
  protected void finalize() throws java.lang.Throwable{
    closeResultSet();
  }

  /**
   * gets a IBMJdbcConn from a connection pool. If the pool does not exist, it is created.
   * @return com.ibm.servlet.connmgr.IBMJDBCConn
   * @param driverName java.lang.String, name of the driver
   * @param url java.lang.String, database URL specifying which database to connect to.
   * @param user java.lang.String, id of the user.
   * @param password java.lang.String, password of the specified user.
   */
  protected com.ibm.servlet.connmgr.IBMJdbcConn getPooledConnection(java.lang.String driverName, java.lang.String url, java.lang.String user, java.lang.String password) throws com.ibm.servlet.connmgr.IBMConnMgrException, java.io.IOException {
    com.ibm.servlet.connmgr.IBMConnPoolSpec poolSpec = null;
    // The pool is keyed by a name derived from the URL. When reading that pool's properties throws
    // IBMConnMgrException, a JDBC pool spec under the same name is registered and the lookup
    // carries on.
    java.lang.String poolName = com.ibm.servlet.connmgr.IBMConnMgrUtil.urlToPoolName(url);
    try {
      poolSpec = com.ibm.servlet.connmgr.IBMConnMgrUtil.getPoolProperties(poolName);
    }catch (com.ibm.servlet.connmgr.IBMConnMgrException e){
      poolSpec = new com.ibm.servlet.connmgr.IBMConnPoolSpec(poolName,"JDBC");
      com.ibm.servlet.connmgr.IBMConnMgrUtil.addPoolProperties(poolSpec);
    }
    return getPooledConnection(poolName, driverName, url, user, password);
  }

  /**
   * gets a IBMJdbcConn from the named connection pool.
   * @return com.ibm.servlet.connmgr.IBMJDBCConn
   * @param poolName java.lang.String, name of the pool.
   * @param driverName java.lang.String, name of the driver
   * @param url java.lang.String, database URL specifying which database to connect to.
   * @param user java.lang.String, id of the user.
   * @param password java.lang.String, password of the specified user.
   */
  protected com.ibm.servlet.connmgr.IBMJdbcConn getPooledConnection(java.lang.String poolName, java.lang.String driverName, java.lang.String url, java.lang.String user, java.lang.String password) throws com.ibm.servlet.connmgr.IBMConnMgrException {
    com.ibm.servlet.connmgr.IBMJdbcConnSpec connSpec = null;
    connSpec = new com.ibm.servlet.connmgr.IBMJdbcConnSpec(poolName, true, driverName, url,  user ,password);
    connectionManager = com.ibm.servlet.connmgr.IBMConnMgrUtil.getIBMConnMgr();
    // The manager hands out a connection that matches the spec, and the copy kept in ibmJdbcConn
    // is what closeResultSet later releases.
    ibmJdbcConn = (com.ibm.servlet.connmgr.IBMJdbcConn)connectionManager.getIBMConnection(connSpec,"Query1DBBean");
    return ibmJdbcConn;
  }
}
