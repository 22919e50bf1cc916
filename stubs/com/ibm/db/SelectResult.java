// Stand-in for the data access beans' query result: the cached rows, a current row (1-based) and
// its column values (1-based) as the classes the statement declared.
package com.ibm.db;

import java.math.BigDecimal;
import java.util.List;

public class SelectResult
{
	/** The error code of firstRow on a result with no rows. */
	public static final int NO_ROWS = 214;
	private List<Object[]> rows;
	private int currentRow;

	SelectResult(List<Object[]> rows)
	{
		this.rows = rows;
	}

	public int getNumRowsInCache()
	{
		return rows == null ? 0 : rows.size();
	}

	public void setCurrentRow(int row) throws DataException
	{
		if (row < 1 || row > getNumRowsInCache())
			throw new DataException("Row " + row + " is not in the result", 0, null);
		currentRow = row;
	}

	public void firstRow() throws DataException
	{
		if (getNumRowsInCache() == 0)
			throw new DataException("The result has no rows", NO_ROWS, null);
		currentRow = 1;
	}

	public Object getColumnValue(int column) throws DataException
	{
		if (currentRow < 1 || currentRow > getNumRowsInCache())
			throw new DataException("No current row", 0, null);
		Object[] row = rows.get(currentRow - 1);
		if (column < 1 || column > row.length)
			throw new DataException("Column " + column + " is not in the result", 0, null);
		return row[column - 1];
	}

	public void close() throws DataException
	{
		rows = null;
		currentRow = 0;
	}

	static Object convert(Object value, Class type)
	{
		if (value == null || type == null || type.isInstance(value))
			return value;
		if (type == String.class)
			return value.toString();
		if (type == java.sql.Date.class && value instanceof java.util.Date)
			return new java.sql.Date(((java.util.Date) value).getTime());
		if (type == Integer.class && value instanceof Number)
			return Integer.valueOf(((Number) value).intValue());
		if (type == Integer.class)
			return Integer.valueOf(value.toString().trim());
		if (type == BigDecimal.class)
			return new BigDecimal(value.toString().trim());
		return value;
	}
}
