// Stand-in for the data access beans' update statement: runs an INSERT, UPDATE or DELETE.
package com.ibm.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SQLStatement extends Statement
{
	private int numAffectedRows;

	public void execute() throws DataException
	{
		try {
			PreparedStatement statement = prepare();
			try {
				numAffectedRows = statement.executeUpdate();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public int getNumAffectedRows()
	{
		return numAffectedRows;
	}
}
