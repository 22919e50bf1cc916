// Stand-in for the data access beans' statement: binds named parameters to the question marks of
// its SQL and runs it on its connection.
package com.ibm.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public abstract class Statement
{
	protected final StatementMetaData metaData = new StatementMetaData();
	protected DatabaseConnection connection;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public StatementMetaData getMetaData()
	{
		return metaData;
	}

	public void setConnection(DatabaseConnection connection)
	{
		this.connection = connection;
	}

	public void setParameter(String name, Object value) throws DataException
	{
		if (!metaData.parameterNames.contains(name))
			throw new DataException("No parameter named " + name, 0, null);
		values.put(name, value);
	}

	public abstract void execute() throws DataException;

	protected PreparedStatement prepare() throws SQLException, DataException
	{
		if (connection == null)
			throw new DataException("The statement has no connection", 0, null);
		PreparedStatement statement = connection.getConnection().prepareStatement(metaData.sql);
		// each value binds as its own Java type; the database converts it to its column's type
		for (int i = 0; i < metaData.parameterNames.size(); i++) {
			Object value = values.get(metaData.parameterNames.get(i));
			if (value == null)
				statement.setNull(i + 1, statement.getParameterMetaData().getParameterType(i + 1));
			else
				statement.setObject(i + 1, value);
		}
		return statement;
	}

	static DataException wrap(SQLException e)
	{
		return new DataException(e.getMessage(), e.getErrorCode(), e);
	}
}
