/*
 * Fetches the question text of one poll, chosen by pollId, and returns it by zero-based row.
 * execute calls initialize, which gets a pooled connection and builds a SelectStatement with one
 * String column and a pollId parameter. execute then binds pollId, runs the query and moves to the
 * first row, turning an empty result into NoDataException. pollId is bound when execute runs, so
 * it must be set before that. The connection stays in ibmJdbcConn until closeResultSet runs,
 * called by the caller, by execute on failure, or by finalize.
 */
package FenriZa.YourCo.Poll;

public class GetQuestionDBBean {

    /**
     * One-based result column of the question; initialize registers WSDEMO_POLL_QUESTION first and
     * only, so it is 1.
     */
    private static final int WSDEMO_POLL_QUESTION_COLUMN = 1;

    protected String driver;

    protected String password;

    protected String pollId;

    /**
     * The single placeholder is bound by execute through the parameter named pollId; ORDER BY only
     * matters when several rows share that id.
     */
    protected String SQLString = "SELECT wsdemo.POLL.QUESTION FROM wsdemo.POLL WHERE ( ( wsdemo.POLL.POLL_ID = ? ) ) ORDER BY wsdemo.POLL.QUESTION";

    protected String URL;

    protected String userID;

    protected com.ibm.servlet.connmgr.IBMConnMgr connectionManager;

    /**
     * Non-null only between a successful getPooledConnection and the next closeResultSet.
     */
    protected com.ibm.servlet.connmgr.IBMJdbcConn ibmJdbcConn;

    protected com.ibm.db.SelectStatement sqlStatement;

    protected com.ibm.db.SelectResult result;

    protected com.ibm.db.DatabaseConnection connBean;

    public String getWSDEMO_POLL_QUESTION(int row)
            throws java.lang.IndexOutOfBoundsException,
            java.lang.ArrayIndexOutOfBoundsException {

        // Row 0 is the first question; the String cast matches the String.class registration in
        // initialize.
        return (String) valueAtColumnRow(WSDEMO_POLL_QUESTION_COLUMN,
                row);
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

    public String getPollId() {

        return pollId;
    }

    public void setPollId(String pollId) {

        this.pollId = pollId;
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

    public void execute() throws com.ibm.db.DataException,
            java.io.IOException,
            com.ibm.servlet.connmgr.IBMConnMgrException,
            com.ibm.webtools.runtime.NoDataException {

        // initialize runs outside the try below, so its exceptions reach the caller directly,
        // without the NoDataException mapping or the cleanup.
        initialize();

        // firstRow() both positions the result and detects an empty one. On any DataException from
        // the query or firstRow the result and connection are released before rethrowing, so
        // callers need no cleanup after a failure.
        try {
            // The name must match the parameter registered in initialize; the statement is new on
            // every execute, so the value is bound again each time.
            sqlStatement.setParameter("pollId",
                    this.getPollId());

            sqlStatement.execute();

            result = sqlStatement.getResult();

            result.firstRow();
        } catch (com.ibm.db.DataException de) {
            // Error code 214 reports an empty result set.
            if (de.getErrorCode() == 214) {
                closeResultSet();
                com.ibm.webtools.runtime.NoDataException e = new com.ibm.webtools.runtime.NoDataException(
                        "Result Set Empty");
                e.fillInStackTrace();
                throw e;
            } else {
                closeResultSet();
                throw de;
            }
        }
    }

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

        m_MetaData.addTable("wsdemo.POLL");

        // Registered first, so it becomes column 1, the index in WSDEMO_POLL_QUESTION_COLUMN.
        m_MetaData.addColumn("WSDEMO_POLL_QUESTION",
                String.class,
                java.sql.Types.VARCHAR);

        // Declares the single ? in the SQL as a VARCHAR, under the same name execute uses with
        // setParameter.
        m_MetaData.addParameter("pollId",
                String.class,
                java.sql.Types.VARCHAR);
    }

    private Object valueAtColumnRow(int column, int row)
            throws java.lang.ArrayIndexOutOfBoundsException {

        // Caller rows are zero-based and result rows one-based, so caller row 0 reads result row
        // 1.
        row++;

        if (result == null) {
            throw new java.lang.ArrayIndexOutOfBoundsException(
                    "Result set is empty.");
        }
        // Only cached rows are reachable: with 2 cached rows, caller row 1 becomes 2 and passes,
        // while caller row 2 becomes 3 and throws.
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
            // A failed read gives the caller null instead of an exception.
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

            // When no connection is held, as on a repeated call or after execute has already
            // cleaned up on failure, nothing more is done.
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
            // This call only tests whether the pool exists: if the lookup throws, a JDBC pool spec
            // is registered under that name, and the connection is requested after that.
            com.ibm.servlet.connmgr.IBMConnMgrUtil
                    .getPoolProperties(cpName);
        } catch (com.ibm.servlet.connmgr.IBMConnMgrException e) {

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

        // Stored in ibmJdbcConn as well as returned, so closeResultSet can release it later.
        ibmJdbcConn = (com.ibm.servlet.connmgr.IBMJdbcConn) connectionManager
                .getIBMConnection(jdbcConnSpec, "Query2DBBean");

        return ibmJdbcConn;
    }

}
