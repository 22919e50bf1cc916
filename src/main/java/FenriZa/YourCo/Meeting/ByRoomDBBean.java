package FenriZa.YourCo.Meeting;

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

import java.io.IOException;

    /**
     * This is a bean representing the query. Bean properties include:
     * Host variables - use get and set methods.
     * Result columns - use get methods.
     * SQLString - use get method.
     * 
     */
    
    public class ByRoomDBBean
    {
        /**
         * Result column positions are one-based and follow the select list order of SQLString:
         * DAY, TIME, FIRSTNME, LASTNAME. Reordering the select list means renumbering these.
         */
        private static final int WSDEMO_DAY_DAY_COLUMN = 1;
        private static final int WSDEMO_RESERVATION_TIME_COLUMN = 2;
        private static final int WSDEMO_EMPLOYEE_FIRSTNME_COLUMN = 3;
        private static final int WSDEMO_EMPLOYEE_LASTNAME_COLUMN = 4;
    
        protected String driver;
        protected String password;
        protected String room;
        /**
         * The single ? is bound to the "room" parameter registered in initialize. The (+) marks
         * EMPLOYEE as the optional side of the join, so a reservation with no matching employee
         * still yields a row with null name columns.
         */
        protected String SQLString = "SELECT wsdemo.DAY.DAY, wsdemo.RESERVATION.TIME, wsdemo.EMPLOYEE.FIRSTNME, wsdemo.EMPLOYEE.LASTNAME FROM wsdemo.DAY, wsdemo.RESERVATION, wsdemo.EMPLOYEE WHERE ( wsdemo.RESERVATION.RESERVED_BY = wsdemo.EMPLOYEE.EMPNO(+) ) AND ( ( wsdemo.RESERVATION.DAY = wsdemo.DAY.DAY ) AND ( ( wsdemo.RESERVATION.ROOM_ID = ? ) ) ) ORDER BY wsdemo.RESERVATION.ROOM_ID, wsdemo.DAY.ORDERS, wsdemo.RESERVATION.TIME, wsdemo.EMPLOYEE.LASTNAME, wsdemo.EMPLOYEE.FIRSTNME";
        protected String URL;
        protected String userID;
        protected IBMConnMgr connectionManager;
        protected IBMJdbcConn ibmJdbcConn;
        protected SelectStatement sqlStatement;
        protected SelectResult result;
        protected DatabaseConnection connBean;
    
        /**
         * This is a getting method for the DAY result column.
         * @param index int
         * @return java.lang.String
         */
        public String getWSDEMO_DAY_DAY(int index) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {                            
            // Row index is zero-based here; valueAtColumnRow adds one before reaching the result
            // cache, so index 0 reads the first row.
            return (String) valueAtColumnRow(WSDEMO_DAY_DAY_COLUMN, index);
        }        
    
        /**
         * This is a getting method for the TIME result column.
         * @param index int
         * @return java.lang.String
         */
        public String getWSDEMO_RESERVATION_TIME(int index) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {                            
            return (String) valueAtColumnRow(WSDEMO_RESERVATION_TIME_COLUMN, index);
        }        
    
        /**
         * This is a getting method for the FIRSTNME result column.
         * @param index int
         * @return java.lang.String
         */
        public String getWSDEMO_EMPLOYEE_FIRSTNME(int index) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {                            
            // FIRSTNME and LASTNAME can come back null for rows where no employee matched
            // RESERVED_BY, because of the outer join.
            return (String) valueAtColumnRow(WSDEMO_EMPLOYEE_FIRSTNME_COLUMN, index);
        }        
    
        /**
         * This is a getting method for the LASTNAME result column.
         * @param index int
         * @return java.lang.String
         */
        public String getWSDEMO_EMPLOYEE_LASTNAME(int index) throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException {                            
            return (String) valueAtColumnRow(WSDEMO_EMPLOYEE_LASTNAME_COLUMN, index);
        }        
    
        /**
         * This is a getting method for driver.
         * @return java.lang.String
         */
        public String getDriver()
        {
            return driver;
        }
    
        /**
         * This is a setting method for driver.
         * @param v java.lang.String
         */
        public void setDriver(String v)
        {
            this.driver = v;
        }
    
        /**
         * This is a setting for password.
         * @param v java.lang.String
         */
        public void setPassword(String v)
        {
            this.password = v;
        }
    
        /**
         * This is a getting method for room.
         * @return java.lang.String
         */
        public String getRoom()
        {
            return room;
        }
    
        /**
         * This is a setting method for room.
         * @param v java.lang.String
         */
        public void setRoom(String v)
        {
            this.room = v;
        }
    
        /**
         * This is a getting method for SQLString.
         * @return java.lang.String
         */
        public String getSQLString()
        {
            return this.SQLString;
        }
    
        
        
        /**     
         * This is a getting method for URL.
         * @return java.lang.String
         */
        public String getURL()
        {
            return URL;
        }
    
        /**
         * This is a setting method for URL.
         * @param v java.lang.String
         */
        public void setURL(String v)
        {
            this.URL = v;
        }
    
        /**
         * This is a getting method for userID.
         * @return java.lang.String
         */
        public String getUserID()
        {
            return userID;
        }
    
        /**
         * This is a setting method for userID.
         * @param v java.lang.String
         */
        public void setUserID(String v)
        {
            this.userID = v;
        }
    
        /**
         * Executes the SQL statement for this studio component.
         */
        public void execute() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException
        {
            // A connection still held from an earlier call goes back to the pool first.
            closeResultSet();
            // initialize must run first because it creates sqlStatement and registers the "room"
            // parameter that setParameter refers to by name.
            initialize();
            sqlStatement.setParameter("room" /** NAME */, getRoom());
            sqlStatement.execute();
            // The result is kept on the bean so the column getters can read it after execute
            // returns; it stays open until closeResultSet is called.
            result = sqlStatement.getResult();
        }
    
        /**
         * Initializes the SQLStatement for this studio component.
         */
        protected void initialize() throws com.ibm.db.DataException, java.io.IOException, com.ibm.servlet.connmgr.IBMConnMgrException
        {
            // Each call takes a fresh pooled connection and stores it in ibmJdbcConn; execute
            // releases the one held before first.
            IBMJdbcConn cpConn = getPooledConnection(getDriver(), getURL(), getUserID(), password);        
            connBean = new com.ibm.db.DatabaseConnection(cpConn.getJdbcConnection());
                
            // A constructor never yields null, so this check never returns early; any failure
            // shows up as an exception from the line above.
            if(connBean == null)
                return;
        
            this.sqlStatement = new com.ibm.db.SelectStatement();
            sqlStatement.setConnection(connBean);
            
            StatementMetaData metaData = sqlStatement.getMetaData();
            
            // The SQL must be set before tables, columns and parameters are described against it.
            metaData.setSQL(this.getSQLString());
            // Set the tables used by the query.
            metaData.addTable("wsdemo.DAY" /** NAME */);
            metaData.addTable("wsdemo.EMPLOYEE" /** NAME */);
            metaData.addTable("wsdemo.RESERVATION" /** NAME */);
            // Set the columns used by the query.
            metaData.addColumn("WSDEMO_DAY_DAY" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
            // Columns are added in the same order as the select list, matching the column position
            // constants.
            metaData.addColumn("WSDEMO_RESERVATION_TIME" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
            metaData.addColumn("WSDEMO_EMPLOYEE_FIRSTNME" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
            metaData.addColumn("WSDEMO_EMPLOYEE_LASTNAME" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
        
            // Set the parameters used by the query.
            metaData.addParameter("room" /** NAME */, String.class /** TYPE */, java.sql.Types.VARCHAR /** SQL_TYPE */);
        
        }
        
        /**
         * Returns the value at the specified column and row from the corresponding beans cache.
         * @param column int
         * @param row int
         * @return java.lang.Object
         */
        private Object valueAtColumnRow(int column, int row)
            throws ArrayIndexOutOfBoundsException
        {
            // The user uses zero-based array indices but com.ibm.db classes use one-based resultset indices so convert.
            row += 1;
            
            // Reading before execute, or after closeResultSet has cleared the result, raises this
            // error instead of a NullPointerException.
            if (this.result == null)
                throw new ArrayIndexOutOfBoundsException("Result set is empty.");
            
            // Only the upper bound is checked. With three cached rows, indices 0 to 2 pass and
            // index 3 becomes row 4 and is rejected; a negative index is not caught here.
            if ((row) > this.result.getNumRowsInCache())
                throw new ArrayIndexOutOfBoundsException("Row is out of bounds.");
            
            try{
                // A failure here is only logged, so the next read may return a value from
                // whichever row was current before.
                this.result.setCurrentRow(row);
            } catch (Exception e) {
                System.out.println("Error occurred in com.ibm.db.SelectResult.setCurrentRow");
                e.printStackTrace();
            }
            
            try{
                return this.result.getColumnValue(column);
            } catch (Exception e) {
                System.out.println("Error occurred in com.ibm.db.SelectResult.getColumnValue");
                e.printStackTrace();
                // Callers get null both for a database null and for a read failure, and cannot
                // tell the two apart.
                return null;
            }
        }
    
    /**
     * Closes the underlying ResultSet and releases the
     * connection back into the connection pool
     */
    public void closeResultSet()
    {
        // The result is closed before the connection is released, and each step has its own try so
        // a failure closing the result still lets the connection go back to the pool.
        try{
            if(result != null) {                        
                result.close();
                result = null;
            }
        } catch (Exception e) {
            System.out.println("Error occurred in com.ibm.db.SelectResult.close");
            e.printStackTrace();
        }
        
        try{
            if(this.ibmJdbcConn != null) {
                // The statement is detached from the connection before release so it cannot keep
                // using a connection the pool may hand to another user.
                if (this.sqlStatement != null)
                    this.sqlStatement.setConnection(null);
                ibmJdbcConn.releaseIBMConnection();
                this.ibmJdbcConn = null;
            }
        } catch (Exception e) {
            System.out.println("Error occurred in com.ibm.servlet.connmgr.IBMJdbcConn.releaseIBMConnection");
            e.printStackTrace();
        }
    }
    
    /**
     * Closes the result set and releases the connection when the bean is collected.
     */
    protected void finalize () throws Throwable
    {
        /*
         * Cleanup
         */
        this.closeResultSet();
    }
    
    protected IBMJdbcConn getPooledConnection(String driver, String url, String userID, String pswd)
        throws IBMConnMgrException, IOException
    {    
        String poolName = null;
        
        // The pool is keyed by the URL, so every bean using the same database URL shares one pool.
        poolName = IBMConnMgrUtil.urlToPoolName(url);
        
        //try and get the pool, if it doesn't exist, create one.
        try {
            // This call serves only as an existence test; the exception it throws when the pool is
            // missing is the signal to create it.
            IBMConnMgrUtil.getPoolProperties(poolName);
        } catch (IBMConnMgrException ce) {   
            IBMConnMgrUtil.addPoolProperties(new IBMConnPoolSpec(poolName,"JDBC"));         
        }
    
        return getPooledConnection(poolName,driver,url,userID,pswd);
    }
    
    /**
     * Returns a connection from the named pool.
     *
     */
    protected IBMJdbcConn getPooledConnection(String connectionPoolName,String driverClassName,String databaseURL,String user,String pass) throws IBMConnMgrException
    {
        IBMJdbcConnSpec cpConnSpec = null;
            
        cpConnSpec = new IBMJdbcConnSpec(
            connectionPoolName,        //Pool Name
            true,                // Auto commit is true
            driverClassName,    // driver class name
            databaseURL,        // url
            user,                // user name
            pass                // password
            );
            
        connectionManager = IBMConnMgrUtil.getIBMConnMgr();
    
        // The string passed here is the owner name registered with the connection manager for this
        // connection.
        ibmJdbcConn = (IBMJdbcConn)connectionManager.getIBMConnection(cpConnSpec, "Query1DBBean");
            
        return ibmJdbcConn;
    }
    
}
