// Stand-in for the application server's description of one JDBC connection request.
package com.ibm.servlet.connmgr;

public class IBMJdbcConnSpec
{
	final String poolName;
	final String driver;
	final String url;
	final String user;
	final String password;

	public IBMJdbcConnSpec(String poolName, boolean waitRetry, String driver, String url, String user, String password)
	{
		this.poolName = poolName;
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	String key()
	{
		return poolName + "\u0000" + user + "\u0000" + password;
	}
}
