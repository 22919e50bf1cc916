// Stand-in for the page designer runtime's exception that says a query found no data.
package com.ibm.webtools.runtime;

public class NoDataException extends Exception
{
	public NoDataException()
	{
		super();
	}

	public NoDataException(String message)
	{
		super(message);
	}
}
