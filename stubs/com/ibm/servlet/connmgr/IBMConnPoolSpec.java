// Stand-in for the application server's connection pool description: the pool's name.
package com.ibm.servlet.connmgr;

public class IBMConnPoolSpec
{
	private final String poolName;

	public IBMConnPoolSpec(String poolName, String poolType)
	{
		this.poolName = poolName;
	}

	public String getPoolName()
	{
		return poolName;
	}
}
