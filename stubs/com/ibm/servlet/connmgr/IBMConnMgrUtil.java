// Stand-in for the application server's connection manager registry: pool properties by name and
// the one connection manager.
package com.ibm.servlet.connmgr;

import java.util.HashMap;
import java.util.Map;

public class IBMConnMgrUtil
{
	private static final Map<String, IBMConnPoolSpec> pools = new HashMap<String, IBMConnPoolSpec>();
	private static final IBMConnMgr manager = new IBMConnMgr();

	public static String urlToPoolName(String url)
	{
		return String.valueOf(url).replace(':', '_').replace('/', '_');
	}

	public static IBMConnPoolSpec getPoolProperties(String poolName) throws IBMConnMgrException
	{
		synchronized (pools) {
			IBMConnPoolSpec spec = pools.get(poolName);
			if (spec == null)
				throw new IBMConnMgrException("No pool named " + poolName, null);
			return spec;
		}
	}

	public static void addPoolProperties(IBMConnPoolSpec spec)
	{
		synchronized (pools) {
			pools.put(spec.getPoolName(), spec);
		}
	}

	public static IBMConnMgr getIBMConnMgr()
	{
		return manager;
	}
}
