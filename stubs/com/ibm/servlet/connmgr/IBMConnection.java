// Stand-in for the application server's pooled connection handle.
package com.ibm.servlet.connmgr;

public abstract class IBMConnection
{
	public abstract void releaseIBMConnection() throws IBMConnMgrException;
}
