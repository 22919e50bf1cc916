/*
 * Runs a fixed query for the distinct last names of employees whose number appears as RESERVED_BY
 * in a reservation, sorted by last name, and returns the rows by zero-based index. execute calls
 * initialize, which gets a pooled connection through getPooledConnection and builds a
 * SelectStatement on it; execute then runs the statement and keeps its SelectResult in result.
 * Callers read rows with getWSDEMO_EMPLOYEE_LASTNAME and then call closeResultSet, which closes
 * result and releases the pooled connection held in ibmJdbcConn.
 */
package FenriZa.YourCo.Meeting;

public class SelectNamesDBBean {

    /**
     * One-based result column of the last name; it is 1 because initialize registers
     * WSDEMO_EMPLOYEE_LASTNAME as its only column.
     */
    private static final int WSDEMO_EMPLOYEE_LASTNAME_COLUMN = 1;

    protected String driver;

    protected String password;

    /**
     * The join on employee number leaves out employees with no reservation, and DISTINCT lists a
     * name once even when that employee holds several reservations.
     */
    protected String SQLString = "SELECT DISTINCT wsdemo.EMPLOYEE.LASTNAME FROM wsdemo.EMPLOYEE, wsdemo.RESERVATION WHERE ( ( wsdemo.EMPLOYEE.EMPNO = wsdemo.RESERVATION.RESERVED_BY ) ) ORDER BY wsdemo.EMPLOYEE.LASTNAME";

    protected String URL;

    protected String userID;

    protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;

    /**
     * Set by the five-argument getPooledConnection and cleared by closeResultSet, so it is
     * non-null only while a connection is held.
     */
    protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;

    protected com.ibm.db.SelectStatement sqlStatement;

    protected com.ibm.db.SelectResult result;

    protected com.ibm.db.DatabaseConnection connBean;

    /**
     * Row is zero-based: with three cached rows, 0 to 2 are valid and 3 throws
     * ArrayIndexOutOfBoundsException. The String cast matches the String.class registration in
     * initialize.
     */
    public String getWSDEMO_EMPLOYEE_LASTNAME(int row)
            throws java.lang.IndexOutOfBoundsException,
            java.lang.ArrayIndexOutOfBoundsException {

        return (String) valueAtColumnRow(
                WSDEMO_EMPLOYEE_LASTNAME_COLUMN, row);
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

    public void setURL(String URL) {

        this.URL = URL;
    }

    public String getUserID() {

        return userID;
    }

    public void setUserID(String userID) {

        this.userID = userID;
    }

    /**
     * This method is used to run the select statement.
     */
    public void execute() throws com.ibm.db.DataException,
            java.io.IOException,
            com.ibm.servlet.connmgr.IBMConnMgrException {

        // Each call runs initialize again, so every execution builds a new statement on a newly
        // requested pooled connection.
        initialize();

        sqlStatement.execute();

        result = sqlStatement.getResult();
    }

    /**
     * This method is used to initialize the statement bean.
     */
    protected void initialize() throws com.ibm.db.DataException,
            java.io.IOException,
            com.ibm.servlet.connmgr.IBMConnMgrException {

        com.ibm.servlet.connmgr.IBMJdbcConn pooledConnection = null;

        pooledConnection = getPooledConnection(this.getDriver(),
                this.getURL(), this.getUserID(), password);

        connBean = new com.ibm.db.DatabaseConnection(pooledConnection
                .getJdbcConnection());

        if (connBean == null) {
            return;
        }

        sqlStatement = new com.ibm.db.SelectStatement();

        sqlStatement.setConnection(connBean);

        com.ibm.db.StatementMetaData m_MetaData = sqlStatement
                .getMetaData();

        m_MetaData.setSQL(this.getSQLString());

        m_MetaData.addTable("wsdemo.EMPLOYEE");

        m_MetaData.addTable("wsdemo.RESERVATION");

        // Registration order sets the column indexes that valueAtColumnRow reads; this first and
        // only column is index 1.
        m_MetaData.addColumn("WSDEMO_EMPLOYEE_LASTNAME",
                String.class,
                java.sql.Types.VARCHAR);
    }

    /**
     * This method is used to return the value of a given column and row.
     */
    private Object valueAtColumnRow(int column, int row)
            throws java.lang.ArrayIndexOutOfBoundsException {

        // Converts the caller's zero-based row to the one-based row that setCurrentRow and
        // getNumRowsInCache use; row 0 becomes 1.
        row++;

        if (result == null) {
            throw new java.lang.ArrayIndexOutOfBoundsException(
                    "Result set is empty.");
        }

        // Only cached rows can be read: with 5 cached rows, caller row 4 becomes 5 and passes,
        // while caller row 5 becomes 6 and throws.
        if (row > result.getNumRowsInCache()) {
            throw new java.lang.ArrayIndexOutOfBoundsException(
                    "Row is out of bounds.");
        }

        try {
            result.setCurrentRow(row);
        } catch (Exception e) {
            System.out
                    .println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
            e.printStackTrace();
        }

        try {
            return result.getColumnValue(column);
        } catch (Exception exc) {
            System.out
                    .println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
            exc.printStackTrace();
            // A failed read gives the caller null for that cell instead of an exception.
            return null;
        }
    }

    /**
     * Closes the result set. Releases the statement, close connection, etc.
     */
    public void closeResultSet() {

        // Each cleanup step has its own try block, so a failure closing the result is printed and
        // the pooled connection is still released.
        try {
            if (result != null) {
                result.close();
                result = null;
            }
        } catch (Exception exc) {
            System.out
                    .println("Error occurred in com.ibm.db.SelectResult.close");
            exc.printStackTrace();
        }

        try {
            // When no connection is held, as on a repeated call, the method stops here.
            if (ibmJdbcConn == null) {
                return;
            }
            if (sqlStatement != null) {
                sqlStatement.setConnection(null);
            }
            ibmJdbcConn.releaseIBMConnection();
            ibmJdbcConn = null;

        } catch (Exception exc) {
            System.out
                    .println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
            exc.printStackTrace();
        }
    }

    /**
     * Finalize method to perform cleanup, whenever this object is collected by
     * java garbage collector.
     */
    protected void finalize() throws java.lang.Throwable {

        closeResultSet();
    }

    protected com.ibm.servlet.connmgr.IBMJdbcConn getPooledConnection(
            String driver, String URL, String userID, String password)
            throws com.ibm.servlet.connmgr.IBMConnMgrException,
            java.io.IOException {

        String cpName = null;

        // The pool is looked up by a name derived from the URL.
        cpName = com.ibm.servlet.connmgr.IBMConnMgrUtil
                .urlToPoolName(URL);

        try {
            // This call only tests whether the pool exists: registered properties are reused as
            // they are, and otherwise the catch registers a JDBC pool spec under that name before
            // a connection is requested.
            com.ibm.servlet.connmgr.IBMConnMgrUtil
                    .getPoolProperties(cpName);
        } catch (com.ibm.servlet.connmgr.IBMConnMgrException e) {

            // Since the property was not defined,
            // create the connection pool properties based on the URL.
            com.ibm.servlet.connmgr.IBMConnMgrUtil
                    .addPoolProperties(new com.ibm.servlet.connmgr.IBMConnPoolSpec(
                            cpName, "JDBC"));
        }

        return getPooledConnection(cpName, driver, URL, userID, password);
    }

    protected com.ibm.servlet.connmgr.IBMJdbcConn getPooledConnection(
            String cpName, String driver, String URL, String userID,
            String password)
            throws com.ibm.servlet.connmgr.IBMConnMgrException {

        com.ibm.servlet.connmgr.IBMJdbcConnSpec jdbcConnSpec = null;

        jdbcConnSpec = new com.ibm.servlet.connmgr.IBMJdbcConnSpec(
                cpName, true, driver, URL, userID, password);

        connectionManager = com.ibm.servlet.connmgr.IBMConnMgrUtil
                .getIBMConnMgr();

        // The connection is kept in ibmJdbcConn as well as returned, which is how closeResultSet
        // later finds it to release.
        ibmJdbcConn = (com.ibm.servlet.connmgr.IBMJdbcConn) connectionManager
                .getIBMConnection(jdbcConnSpec, "Query5DBBean");

        return ibmJdbcConn;
    }

}
