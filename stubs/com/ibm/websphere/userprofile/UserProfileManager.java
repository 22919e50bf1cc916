// Stand-in for the application server's user profile manager: one per JVM, profiles kept in memory.
package com.ibm.websphere.userprofile;

import java.util.HashMap;
import java.util.Map;

public class UserProfileManager
{
	private static final UserProfileManager manager = new UserProfileManager();
	private final Map<String, UserProfile> profiles = new HashMap<String, UserProfile>();

	public static UserProfileManager getUserProfileManager()
	{
		return manager;
	}

	public synchronized UserProfile addUserProfile(String userName) throws UserProfileCreateException
	{
		if (profiles.containsKey(userName))
			throw new UserProfileCreateException("User profile " + userName + " exists");
		UserProfile profile = new UserProfile(userName);
		profiles.put(userName, profile);
		return profile;
	}

	public synchronized void removeUserProfile(String userName)
	{
		profiles.remove(userName);
	}

	public synchronized UserProfile getUserProfile(String userName, boolean create)
	{
		UserProfile profile = profiles.get(userName);
		if (profile == null && create) {
			profile = new UserProfile(userName);
			profiles.put(userName, profile);
		}
		return profile;
	}
}
