// Stand-in for the database server's JDBC "app" driver: opens jdbc:db2:NAME as the embedded Derby
// database NAME and rewrites the server's SQL dialect that the project uses into Derby's.
package com.ibm.db2.jdbc.app;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DB2Driver implements Driver
{
	private static final String PREFIX = "jdbc:db2:";
	private static final Pattern GRANT_ON_DATABASE = Pattern.compile("(?is)\\s*GRANT\\s+.+\\s+ON\\s+DATABASE\\s+TO\\s+USER\\s+\\S+\\s*");
	private static final Pattern ALIAS = Pattern.compile("(?is)^(\\s*(?:create|drop)\\s+)alias\\b");
	private static final String NAME = "[\\w.\"]+";
	private static final Pattern OUTER_JOIN_RIGHT = Pattern.compile("(" + NAME + ")\\s*=\\s*(" + NAME + ")\\s*\\(\\+\\)");
	private static final Pattern OUTER_JOIN_LEFT = Pattern.compile("(" + NAME + ")\\s*\\(\\+\\)\\s*=\\s*(" + NAME + ")");
	private static final Pattern FROM_LIST = Pattern.compile("(?is)(\\bFROM\\s+)(.+?)(\\s+WHERE\\b)");
	private static final Pattern COLUMN_NO = Pattern.compile("(?i)(?<![\\w\"])NO(?![\\w\"])");
	private static final Pattern LITERAL = Pattern.compile("'(?:[^']|'')*'");
	private static final Pattern MASK = Pattern.compile("\u0000(\\d+)\u0000");
	private static final List<String> UNDEFINED_NAME = Arrays.asList("42Y55", "42X05", "42Y07", "42X94");
	private static final List<String> NAME_EXISTS = Arrays.asList("X0Y32", "X0Y68", "42916");

	static {
		try {
			DriverManager.registerDriver(new DB2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public DB2Driver()
	{
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX) && url.length() > PREFIX.length();
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String derbyUrl = "jdbc:derby:" + url.substring(PREFIX.length()) + ";create=true";
		Connection connection;
		try {
			connection = new org.apache.derby.iapi.jdbc.AutoloadedDriver().connect(derbyUrl, info);
		} catch (SQLException e) {
			throw translate(e);
		}
		return (Connection) wrap(connection, Connection.class);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Returns the statement as Derby takes it, or null for a statement that Derby has nothing to
	 * run for.
	 */
	static String rewrite(String sql)
	{
		// string literals are set aside, so that no rule touches them
		List<String> literals = new ArrayList<String>();
		StringBuffer masked = new StringBuffer();
		Matcher m = LITERAL.matcher(sql);
		while (m.find()) {
			literals.add(m.group());
			m.appendReplacement(masked, "\u0000" + (literals.size() - 1) + "\u0000");
		}
		m.appendTail(masked);
		String text = masked.toString();
		if (GRANT_ON_DATABASE.matcher(text).matches())
			return null;
		text = ALIAS.matcher(text).replaceFirst("$1synonym");
		text = outerJoins(text);
		text = COLUMN_NO.matcher(text).replaceAll("\"NO\"");
		StringBuffer restored = new StringBuffer();
		m = MASK.matcher(text);
		while (m.find())
			m.appendReplacement(restored, Matcher.quoteReplacement(literals.get(Integer.parseInt(m.group(1)))));
		m.appendTail(restored);
		return restored.toString();
	}

	private static String outerJoins(String text)
	{
		while (true) {
			Matcher m = OUTER_JOIN_RIGHT.matcher(text);
			String outer;
			String inner;
			if (m.find()) {
				outer = m.group(1);
				inner = m.group(2);
			} else {
				m = OUTER_JOIN_LEFT.matcher(text);
				if (!m.find())
					return text;
				inner = m.group(1);
				outer = m.group(2);
			}
			String joined = text.substring(0, m.start()) + "1 = 1" + text.substring(m.end());
			Matcher from = FROM_LIST.matcher(joined);
			if (!from.find())
				return text;
			String innerTable = inner.substring(0, inner.lastIndexOf('.'));
			String outerTable = outer.substring(0, outer.lastIndexOf('.'));
			List<String> tables = new ArrayList<String>();
			for (String table : from.group(2).split(","))
				if (!table.trim().equalsIgnoreCase(innerTable))
					tables.add(table.trim());
			for (int i = 0; i < tables.size(); i++)
				if (tables.get(i).equalsIgnoreCase(outerTable))
					tables.set(i, outerTable + " LEFT OUTER JOIN " + innerTable + " ON " + outer + " = " + inner);
			StringBuilder list = new StringBuilder();
			for (String table : tables)
				list.append(list.length() == 0 ? "" : ", ").append(table);
			text = joined.substring(0, from.start(2)) + list + joined.substring(from.end(2));
		}
	}

	/** Gives the error the original server's SQLCODE for an undefined or an existing name. */
	static SQLException translate(SQLException e)
	{
		int code = e.getErrorCode();
		if (UNDEFINED_NAME.contains(e.getSQLState()))
			code = -204;
		else if (NAME_EXISTS.contains(e.getSQLState()))
			code = -601;
		else
			return e;
		SQLException translated = new SQLException(e.getMessage(), e.getSQLState(), code, e);
		translated.setNextException(e.getNextException());
		return translated;
	}

	static Object wrap(final Object target, Class type)
	{
		return Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
			{
				String name = method.getName();
				if (args != null && args.length > 0 && args[0] instanceof String
					&& (name.startsWith("execute") || name.startsWith("prepare") || name.equals("addBatch"))) {
					String sql = rewrite((String) args[0]);
					if (sql == null)
						return method.getReturnType() == boolean.class ? Boolean.FALSE
							: method.getReturnType() == int.class ? Integer.valueOf(0) : null;
					args[0] = sql;
				}
				try {
					Object result = method.invoke(target, args);
					if (result instanceof PreparedStatement)
						return wrap(result, PreparedStatement.class);
					if (result instanceof Statement)
						return wrap(result, Statement.class);
					return result;
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					throw cause instanceof SQLException ? translate((SQLException) cause) : cause;
				}
			}
		});
	}
}
