// Stand-in for the data access beans' exception: wraps a SQLException, or says why no row was there.
package com.ibm.db;

public class DataException extends Exception
{
	private final int errorCode;

	public DataException(String message, int errorCode, Throwable cause)
	{
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
