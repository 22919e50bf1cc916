// Stand-in for the application server's user profile exception: a profile of that name exists.
package com.ibm.websphere.userprofile;

public class UserProfileCreateException extends Exception
{
	public UserProfileCreateException(String message)
	{
		super(message);
	}
}
