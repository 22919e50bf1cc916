/*
 * Plain serializable holder of eight address and contact strings, each with a getter and setter
 * that store or return the value unchecked, so any field may be null until it is set.
 */
package FenriZa.Form;

/**
 * Holds the address that FormServlet reads from the form; kept in the session as "formBean".
 */
public class FormBean implements java.io.Serializable {

	/**
	 * Protected rather than private, so subclasses can read and write these fields directly
	 * without going through the setters.
	 */
	protected String firstname;
	protected String lastname;
	protected String street;
	protected String city;
	protected String state;
	protected String zip;
	protected String phone;
	protected String email;

public String getFirstname() {
	return firstname;
}
public void setFirstname(String firstname) {
	this.firstname = firstname;
}
public String getLastname() {
	return lastname;
}
public void setLastname(String lastname) {
	this.lastname = lastname;
}
public String getStreet() {
	return street;
}
public void setStreet(String street) {
	this.street = street;
}
public String getCity() {
	return city;
}
public void setCity(String city) {
	this.city = city;
}
public String getState() {
	return state;
}
public void setState(String state) {
	this.state = state;
}
public String getZip() {
	return zip;
}
public void setZip(String zip) {
	this.zip = zip;
}
public String getPhone() {
	return phone;
}
public void setPhone(String phone) {
	this.phone = phone;
}
public String getEmail() {
	return email;
}
public void setEmail(String email) {
	this.email = email;
}
}
