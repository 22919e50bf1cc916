// Stand-in for the application server's naming service: a context whose lookup("jdbc/NAME")
// gives the data source of database NAME.
package com.ibm.ejs.ns.jndi;

import com.ibm.db2.jdbc.app.stdext.javax.sql.DataSource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class CNInitialContextFactory implements InitialContextFactory
{
	private static final String DATA_SOURCES = "jdbc/";

	public Context getInitialContext(Hashtable environment)
	{
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Context.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Exception
			{
				// A call to close is answered with nothing, so code that closes its naming context
				// does not fail.
				if (method.getName().equals("close"))
					return null;
				// Only lookup and close are answered; every other Context method throws, unlike
				// the server's naming service, which also binds and lists names.
				if (!method.getName().equals("lookup"))
					throw new OperationNotSupportedException(method.getName());
				String name = String.valueOf(args[0]);
				// "jdbc/" alone or any other prefix is not found, while "jdbc/X" gives a new data
				// source for database X on every lookup, with no name ever bound.
				if (!name.startsWith(DATA_SOURCES) || name.length() == DATA_SOURCES.length())
					throw new NameNotFoundException(name);
				return new DataSource(name.substring(DATA_SOURCES.length()));
			}
		});
	}
}
