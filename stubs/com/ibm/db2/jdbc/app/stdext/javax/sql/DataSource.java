// Stand-in for the database server's JDBC data source: the connections of one database, opened
// through the stand-in driver.
package com.ibm.db2.jdbc.app.stdext.javax.sql;

import com.ibm.db2.jdbc.app.DB2Driver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class DataSource
{
	private final String databaseName;

	public DataSource(String databaseName)
	{
		this.databaseName = databaseName;
	}

	public Connection getConnection(String user, String password) throws SQLException
	{
		Properties info = new Properties();
		if (user != null)
			info.setProperty("user", user);
		if (password != null)
			info.setProperty("password", password);
		return new DB2Driver().connect("jdbc:db2:" + databaseName, info);
	}
}
