// Stand-in for the application server's pooled JDBC connection: release hands it back to its pool.
package com.ibm.servlet.connmgr;

import java.sql.Connection;

public class IBMJdbcConn extends IBMConnection
{
	private final IBMConnMgr manager;
	private final String key;
	private final Connection connection;

	IBMJdbcConn(IBMConnMgr manager, String key, Connection connection)
	{
		this.manager = manager;
		this.key = key;
		this.connection = connection;
	}

	public Connection getJdbcConnection()
	{
		return connection;
	}

	public void releaseIBMConnection() throws IBMConnMgrException
	{
		manager.release(key, connection);
	}
}
