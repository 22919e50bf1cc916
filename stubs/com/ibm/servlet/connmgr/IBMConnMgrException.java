// Stand-in for the application server's connection manager exception.
package com.ibm.servlet.connmgr;

public class IBMConnMgrException extends Exception
{
	public IBMConnMgrException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
