// Stand-in for the application server's connection manager: keeps released JDBC connections per
// pool and user and hands them out again before opening new ones.
package com.ibm.servlet.connmgr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class IBMConnMgr
{
	private final Map<String, Deque<Connection>> free = new HashMap<String, Deque<Connection>>();

	IBMConnMgr()
	{
	}

	public IBMConnection getIBMConnection(IBMJdbcConnSpec spec, String owner) throws IBMConnMgrException
	{
		try {
			Class.forName(spec.driver);
		} catch (ClassNotFoundException e) {
			throw new IBMConnMgrException("Unable to load database driver " + spec.driver, e);
		}
		String key = spec.key();
		Connection connection = null;
		synchronized (free) {
			Deque<Connection> pool = free.get(key);
			while (connection == null && pool != null && !pool.isEmpty()) {
				connection = pool.pop();
				try {
					if (connection.isClosed())
						connection = null;
				} catch (SQLException e) {
					connection = null;
				}
			}
		}
		try {
			if (connection == null)
				connection = DriverManager.getConnection(spec.url, spec.user, spec.password);
		} catch (SQLException e) {
			throw new IBMConnMgrException("Unable to connect to " + spec.url + " for " + owner + ": " + e.getMessage(), e);
		}
		return new IBMJdbcConn(this, key, connection);
	}

	void release(String key, Connection connection) throws IBMConnMgrException
	{
		try {
			if (!connection.getAutoCommit()) {
				connection.rollback();
				connection.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw new IBMConnMgrException("Unable to release connection: " + e.getMessage(), e);
		}
		synchronized (free) {
			Deque<Connection> pool = free.get(key);
			// Each pool and user gets an unbounded queue here, so this stub never waits, times out
			// or closes idle connections, unlike the server's manager, which caps pool size and
			// applies connection and idle timeouts.
			if (pool == null)
				free.put(key, pool = new ArrayDeque<Connection>());
			pool.push(connection);
		}
	}
}
