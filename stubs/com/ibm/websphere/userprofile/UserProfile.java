// Stand-in for the application server's user profile: one user's name, address and contact data.
package com.ibm.websphere.userprofile;

import java.io.Serializable;

public class UserProfile implements Serializable
{
	private final String userName;
	private String firstName;
	private String surName;
	private String address1;
	private String dayPhone;
	private String city;
	private String stateOrProvince;
	private String postalCode;
	private String email;

	UserProfile(String userName)
	{
		this.userName = userName;
	}

	public String getUserName() { return userName; }
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getSurName() { return surName; }
	public void setSurName(String surName) { this.surName = surName; }
	public String getAddress1() { return address1; }
	public void setAddress1(String address1) { this.address1 = address1; }
	public String getDayPhone() { return dayPhone; }
	public void setDayPhone(String dayPhone) { this.dayPhone = dayPhone; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getStateOrProvince() { return stateOrProvince; }
	public void setStateOrProvince(String stateOrProvince) { this.stateOrProvince = stateOrProvince; }
	public String getPostalCode() { return postalCode; }
	public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
}
