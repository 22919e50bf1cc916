// Stand-in for the application server's connection pool description: a pool name and its kind.
package com.ibm.servlet.connmgr;

public class IBMConnPoolSpec
{
	private final String poolName;
	private final String poolType;

	public IBMConnPoolSpec(String poolName, String poolType)
	{
		this.poolName = poolName;
		this.poolType = poolType;
	}

	public String getPoolName()
	{
		return poolName;
	}

	public String getPoolType()
	{
		return poolType;
	}
}
