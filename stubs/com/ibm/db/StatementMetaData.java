// Stand-in for the data access beans' statement description: the SQL, its tables, the classes its
// columns are read as, and its parameters in the order of the statement's question marks.
package com.ibm.db;

import java.util.ArrayList;
import java.util.List;

public class StatementMetaData
{
	String sql;
	final List<String> tables = new ArrayList<String>();
	final List<Class> columnClasses = new ArrayList<Class>();
	final List<String> parameterNames = new ArrayList<String>();

	public void setSQL(String sql)
	{
		this.sql = sql;
	}

	public void addTable(String name)
	{
		tables.add(name);
	}

	public void addColumn(String name, Class type, int sqlType)
	{
		columnClasses.add(type);
	}

	public void addParameter(String name, Class type, int sqlType)
	{
		parameterNames.add(name);
	}
}
