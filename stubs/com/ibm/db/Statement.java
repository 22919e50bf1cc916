// Stand-in for the data access beans' statement: binds named parameters to the question marks of
// its SQL and runs it on its connection.
package com.ibm.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class Statement
{
	protected final StatementMetaData metaData = new StatementMetaData();
	protected DatabaseConnection connection;
	private final Object[] noValues = new Object[0];
	private Object[] values = noValues;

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
		int index = metaData.parameterNames.indexOf(name);
		if (index < 0)
			throw new DataException("No parameter named " + name, 0, null);
		if (values.length < metaData.parameterNames.size()) {
			Object[] more = new Object[metaData.parameterNames.size()];
			System.arraycopy(values, 0, more, 0, values.length);
			values = more;
		}
		values[index] = value;
	}

	public abstract void execute() throws DataException;

	protected PreparedStatement prepare() throws SQLException, DataException
	{
		if (connection == null)
			throw new DataException("The statement has no connection", 0, null);
		PreparedStatement statement = connection.getConnection().prepareStatement(metaData.sql);
		// each value binds as its own Java type; the database converts it to its column's type
		for (int i = 0; i < metaData.parameterNames.size(); i++) {
			Object value = i < values.length ? values[i] : null;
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
