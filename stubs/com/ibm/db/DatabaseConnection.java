// Stand-in for the data access beans' connection: holds the JDBC connection the statements run on.
package com.ibm.db;

import java.sql.Connection;

public class DatabaseConnection
{
	private final Connection connection;

	public DatabaseConnection(Connection connection)
	{
		this.connection = connection;
	}

	Connection getConnection()
	{
		return connection;
	}
}
