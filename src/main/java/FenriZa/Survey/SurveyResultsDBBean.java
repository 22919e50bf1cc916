/*
 * Inserts one survey row into wsdemo.SURVEY from seven string fields and records how many rows the
 * insert affected. The SurveyResults servlet sets the connection settings from servlet config and
 * the answers from the request or config. It then calls execute and calls closeResultSet in a
 * finally block. execute first releases any connection still held, then initialize takes a pooled
 * connection and declares the seven named parameters. execute then binds the values, converting
 * survey_id, q3 and q4 to Integer, and runs the insert.
 */
package FenriZa.Survey;

public class SurveyResultsDBBean {
  protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;
  protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;
  /**
   * A general SQLStatement is used because an INSERT yields a row count, not rows.
   */
  protected com.ibm.db.SQLStatement sqlStatement;
  protected com.ibm.db.SelectResult result;
  protected com.ibm.db.DatabaseConnection connBean;
  /**
   * Zero until an execute completes, then the number of rows the insert reported.
   */
  protected int numAffectedRows;
  protected java.lang.String userID;
  protected java.lang.String password;
  protected java.lang.String URL;
  protected java.lang.String driver;
  /**
   * Every form value is kept as a string; execute parses survey_id, q3 and q4 into Integer when it
   * binds them.
   */
  protected java.lang.String survey_id;
  protected java.lang.String user_id;
  protected java.lang.String q1;
  protected java.lang.String q2;
  protected java.lang.String q3;
  protected java.lang.String q4;
  protected java.lang.String q5;
  /**
   * Seven placeholders, filled from the named parameters declared in initialize and bound in
   * execute.
   */
  protected java.lang.String SQLString = "INSERT INTO wsdemo.SURVEY ( SURVEY_ID, USER_ID, Q1, Q2, Q3, Q4, Q5 ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";


  public SurveyResultsDBBean() {
  }

  public java.lang.String getDriver() {
    return driver;
  }

  public void setDriver(java.lang.String driver) {
    this.driver = driver;
  }

  public int getNumAffectedRows() {
    return numAffectedRows;
  }

  public void setPassword(java.lang.String password) {
    this.password = password;
  }

  public java.lang.String getQ1() {
    return q1;
  }

  public void setQ1(java.lang.String q1) {
    this.q1 = q1;
  }

  public java.lang.String getQ2() {
    return q2;
  }

  public void setQ2(java.lang.String q2) {
    this.q2 = q2;
  }

  public java.lang.String getQ3() {
    return q3;
  }

  public void setQ3(java.lang.String q3) {
    this.q3 = q3;
  }

  public java.lang.String getQ4() {
    return q4;
  }

  public void setQ4(java.lang.String q4) {
    this.q4 = q4;
  }

  public java.lang.String getQ5() {
    return q5;
  }

  public void setQ5(java.lang.String q5) {
    this.q5 = q5;
  }

  public java.lang.String getSQLString() {
    return SQLString;
  }

  public java.lang.String getSurvey_id() {
    return survey_id;
  }

  public void setSurvey_id(java.lang.String survey_id) {
    this.survey_id = survey_id;
  }

  public java.lang.String getURL() {
    return URL;
  }

  public void setURL(java.lang.String URL) {
    this.URL = URL;
  }

  public java.lang.String getUser_id() {
    return user_id;
  }

  public void setUser_id(java.lang.String user_id) {
    this.user_id = user_id;
  }

  public java.lang.String getUserID() {
    return userID;
  }

  public void setUserID(java.lang.String userID) {
    this.userID = userID;
  }

  public void execute() throws 
                              com.ibm.db.DataException, 
                              java.io.IOException, 
                              com.ibm.servlet.connmgr.IBMConnMgrException {

    // A connection still held from an earlier call goes back to the pool first.
    closeResultSet();
    initialize();
    sqlStatement.setParameter("q1", getQ1());
    sqlStatement.setParameter("q2", getQ2());
    // new Integer(String) throws NumberFormatException on null or non-numeric text. For example,
    // q3 "4" binds 4, while "four" stops execute before the insert runs.
    sqlStatement.setParameter("q3", new Integer(getQ3()));
    sqlStatement.setParameter("q4", new Integer(getQ4()));
    sqlStatement.setParameter("q5", getQ5());
    // survey_id is parsed the same way, so it must also be a decimal integer string.
    sqlStatement.setParameter("survey_id", new Integer(getSurvey_id()));
    sqlStatement.setParameter("user_id", getUser_id());
    sqlStatement.execute();
    // This is read only after a successful execute; if execute throws, numAffectedRows keeps its
    // earlier value.
    numAffectedRows = sqlStatement.getNumAffectedRows();
  }

  protected void initialize() throws 
                              com.ibm.db.DataException, 
                              java.io.IOException, 
                              com.ibm.servlet.connmgr.IBMConnMgrException {

    com.ibm.db.StatementMetaData metaData = null;
    // The connection comes through the same pool path as the query bean and is also stored in
    // ibmJdbcConn for closeResultSet to release.
    ibmJdbcConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);
    connBean = new com.ibm.db.DatabaseConnection(ibmJdbcConn.getJdbcConnection());
    if (connBean == null){
      return;
    }
    // A new statement is built on every call and bound to the connection just acquired.
    sqlStatement = new com.ibm.db.SQLStatement();
    sqlStatement.setConnection(connBean);
    metaData = sqlStatement.getMetaData();
    metaData.setSQL(getSQLString());
    metaData.addTable("wsdemo.SURVEY");
    // These types must agree with the values bound in execute.
    metaData.addParameter("survey_id", Integer.class, java.sql.Types.INTEGER);
    metaData.addParameter("user_id", String.class, java.sql.Types.CHAR);
    metaData.addParameter("q1", String.class, java.sql.Types.VARCHAR);
    metaData.addParameter("q2", String.class, java.sql.Types.VARCHAR);
    metaData.addParameter("q3", Integer.class, java.sql.Types.INTEGER);
    metaData.addParameter("q4", Integer.class, java.sql.Types.INTEGER);
    metaData.addParameter("q5", String.class, java.sql.Types.VARCHAR);
  }

  private java.lang.Object valueAtColumnRow(int column, int row)
                                     throws java.lang.ArrayIndexOutOfBoundsException {

    Object columnValue = null;
    row += 1;
    if (result == null) throw new java.lang.ArrayIndexOutOfBoundsException("Result set is empty."); 
    if (row > result.getNumRowsInCache()) throw new java.lang.ArrayIndexOutOfBoundsException("Row is out of bounds."); 
    try {
      result.setCurrentRow(row);
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
      e.printStackTrace();
    }
    try {
      columnValue = result.getColumnValue(column);
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
      e.printStackTrace();
      return null;
    }
    return columnValue;
  }

  public void closeResultSet(){
    // The result and the connection are handled in separate try blocks, so a failing close still
    // reaches the release.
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
      // The statement is detached before the connection returns to the pool. After ibmJdbcConn is
      // nulled, a repeated call, such as the one at the start of execute, returns at once.
      sqlStatement.setConnection(null);
      ibmJdbcConn.releaseIBMConnection();
      ibmJdbcConn = null;
    } catch (Exception e) {
      System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
      e.printStackTrace();
    }
  }

  /**
   * Finalize method which overrides java.lang.Object.finalize. Releases the IBMJdbcConn back into the pool
   * by calling closeResultSet().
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
    // The pool name is derived from the URL. If looking up its properties throws
    // IBMConnMgrException, a JDBC pool spec with that name is registered before the connection is
    // requested.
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
    // The connection is requested under this bean's owner name and kept in ibmJdbcConn, which
    // closeResultSet later releases.
    ibmJdbcConn = (com.ibm.servlet.connmgr.IBMJdbcConn)connectionManager.getIBMConnection(connSpec,"SurveyResultsDBBean");
    return ibmJdbcConn;
  }
}
