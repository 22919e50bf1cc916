/*
 * Reads the YES and NO vote counts of one poll, chosen by pollId, and returns them by zero-based
 * row. execute calls initialize, which gets a pooled connection and builds a SelectStatement with
 * two Integer columns and a pollId parameter. execute then binds pollId, runs the query and keeps
 * the SelectResult without moving to any row. Each getter moves to the row it reads. Callers read
 * the counts and then call closeResultSet to close the result and release the pooled connection
 * held in ibmJdbcConn.
 */
package FenriZa.YourCo.Poll;

public class PollQueryBean {

    /**
     * Column indexes follow the order in which initialize registers the columns: YES first as 1,
     * NO second as 2.
     */
    private static final int WSDEMO_POLL_YES_COLUMN = 1;

    private static final int WSDEMO_POLL_NO_COLUMN = 2;

    protected String userID;

    protected String password;

    protected String URL;

    protected String driver;

    /**
     * Selects both counts for rows whose POLL_ID equals the single placeholder, which execute
     * binds as pollId.
     */
    protected String SQLString = "SELECT wsdemo.POLL.YES, wsdemo.POLL.NO FROM wsdemo.POLL WHERE ( ( wsdemo.POLL.POLL_ID = ? ) )";

    protected String pollId;

    protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;

    /**
     * Set by the five-argument getPooledConnection and cleared by closeResultSet; closeResultSet
     * releases only the connection held here.
     */
    protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;

    protected com.ibm.db.SelectStatement sqlStatement;

    protected com.ibm.db.SelectResult result;

    protected com.ibm.db.DatabaseConnection connBean;

    public String getUserID() {

        return userID;
    }

    public void setUserID(String uID) {

        userID = uID;
    }

    public void setPassword(String pword) {

        password = pword;
    }

    public String getURL() {

        return URL;
    }

    public void setURL(String l) {

        URL = l;
    }

    public String getDriver() {

        return driver;
    }

    public void setDriver(String d) {

        driver = d;
    }

    public String getSQLString() {

        return SQLString;
    }

    public String getPollId() {

        return pollId;
    }

    public void setPollId(String pId) {

        pollId = pId;
    }

    public Integer getWSDEMO_POLL_YES(int row)
            throws java.lang.IndexOutOfBoundsException,
            java.lang.ArrayIndexOutOfBoundsException {

        // Row 0 is the first result row; the Integer cast matches the Integer.class registration
        // of YES, and a failed read returns null.
        return (Integer) valueAtColumnRow(WSDEMO_POLL_YES_COLUMN, row);
    }

    public Integer getWSDEMO_POLL_NO(int row)
            throws java.lang.IndexOutOfBoundsException,
            java.lang.ArrayIndexOutOfBoundsException {

        return (Integer) valueAtColumnRow(WSDEMO_POLL_NO_COLUMN, row);
    }

    public void execute() throws com.ibm.db.DataException,
            java.io.IOException,
            com.ibm.servlet.connmgr.IBMConnMgrException {

        initialize();

        // Bound after initialize because initialize creates a new statement on every execute; the
        // name matches the parameter registered there.
        sqlStatement.setParameter("pollId",
                getPollId());

        sqlStatement.execute();

        result = sqlStatement.getResult();

    }

    protected void initialize() throws com.ibm.db.DataException,
            java.io.IOException,
            com.ibm.servlet.connmgr.IBMConnMgrException {

        com.ibm.servlet.connmgr.IBMJdbcConn pooledConnection = null;

        pooledConnection = getPooledConnection(getDriver(), getURL(),
                getUserID(), password);

        connBean = new com.ibm.db.DatabaseConnection(pooledConnection
                .getJdbcConnection());

        if (connBean == null) {
            return;
        }

        sqlStatement = new com.ibm.db.SelectStatement();

        sqlStatement.setConnection(connBean);

        com.ibm.db.StatementMetaData m_MetaData = sqlStatement
                .getMetaData();

        m_MetaData.setSQL(getSQLString());

        m_MetaData.addTable("wsdemo.POLL");

        // NUMERIC column values are registered as Integer, which is the type the getters cast to.
        m_MetaData.addColumn("WSDEMO_POLL_YES",
                Integer.class,
                java.sql.Types.NUMERIC);

        m_MetaData.addColumn("WSDEMO_POLL_NO",
                Integer.class,
                java.sql.Types.NUMERIC);

        // Declares the single ? in the SQL as a VARCHAR parameter named pollId.
        m_MetaData.addParameter("pollId",
                String.class,
                java.sql.Types.VARCHAR);

    }

    private Object valueAtColumnRow(int column, int row)
            throws java.lang.ArrayIndexOutOfBoundsException {

        // Caller row 0 becomes result row 1, since the result counts rows from 1.
        row++;

        if (result == null) {
            throw new java.lang.ArrayIndexOutOfBoundsException(
                    "Result set is empty.");
        }

        // Only cached rows can be read: with 1 cached row, caller row 0 becomes 1 and passes,
        // while caller row 1 becomes 2 and throws.
        if (row > result.getNumRowsInCache()) {
            throw new java.lang.ArrayIndexOutOfBoundsException(
                    "Row is out of bounds.");
        }

        try {
            // This is where the row is first positioned, because execute does not move to a row.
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
            return null;

        }
    }

    public void closeResultSet() {

        // The result is closed in its own try block, so a failure here is printed and the
        // connection below is still released.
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

            // When no connection is held, as on a repeated call, nothing more is done.
            if (ibmJdbcConn == null) {
                return;

            }

            // Detaches the statement before its connection goes back to the pool.
            sqlStatement.setConnection(null);

            ibmJdbcConn.releaseIBMConnection();

            ibmJdbcConn = null;

        } catch (Exception exc) {
            System.out
                    .println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
            exc.printStackTrace();

        }
    }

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
            // This call only tests whether the pool exists: if the lookup throws, the catch
            // registers a JDBC pool spec under that name before the connection is requested.
            com.ibm.servlet.connmgr.IBMConnMgrUtil
                    .getPoolProperties(cpName);

        } catch (com.ibm.servlet.connmgr.IBMConnMgrException e) {

            com.ibm.servlet.connmgr.IBMConnMgrUtil
                    .addPoolProperties(new com.ibm.servlet.connmgr.IBMConnPoolSpec(
                            cpName, "JDBC"));

        }

        return getPooledConnection(cpName, driver, URL, userID,
                password);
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

        // Stored in ibmJdbcConn as well as returned, which is how closeResultSet later finds it to
        // release.
        ibmJdbcConn = (com.ibm.servlet.connmgr.IBMJdbcConn) connectionManager
                .getIBMConnection(jdbcConnSpec, "PollQueryBean");

        return ibmJdbcConn;
    }

}
