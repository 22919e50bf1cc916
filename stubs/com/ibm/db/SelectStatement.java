// Stand-in for the data access beans' query: runs the SELECT and caches every row for its result.
package com.ibm.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SelectStatement extends Statement
{
	private SelectResult result;

	public void execute() throws DataException
	{
		try {
			PreparedStatement statement = prepare();
			try {
				ResultSet rs = statement.executeQuery();
				int columns = rs.getMetaData().getColumnCount();
				List<Object[]> rows = new ArrayList<Object[]>();
				while (rs.next()) {
					Object[] row = new Object[columns];
					for (int c = 0; c < columns; c++) {
						Class type = c < metaData.columnClasses.size() ? metaData.columnClasses.get(c) : null;
						row[c] = SelectResult.convert(rs.getObject(c + 1), type);
					}
					rows.add(row);
				}
				rs.close();
				result = new SelectResult(rows);
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public SelectResult getResult()
	{
		return result;
	}
}
