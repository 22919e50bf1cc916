package FenriZa.YourCo.Login;

/**
 * Holds the logged-in employee for the session: Login fills it from LoginDBBean and stores it as
 * "sessionBean"; quote and stock are the user's choices for the personal page.
 */
public class SessionBean implements java.io.Serializable {

	/**
	 * empno is a String, as LoginDBBean reads the CHAR column.
	 */
	protected String empno;
	protected String firstName;
	protected String lastName;
	/**
	 * Unlike the Integer values LoginDBBean returns, quote and stock are ints: they read 0 until
	 * set and cannot hold null.
	 */
	protected int quote;
	protected int stock;
	protected String manager;

public String getEmpno() {
	return empno;
}
public void setEmpno(String empno) {
	this.empno = empno;
}
public String getFirstName() {
	return firstName;
}
public void setFirstName(String firstName) {
	this.firstName = firstName;
}
public String getLastName() {
	return lastName;
}
public void setLastName(String lastName) {
	this.lastName = lastName;
}
public int getQuote() {
	return quote;
}
public void setQuote(int quote) {
	this.quote = quote;
}
public int getStock() {
	return stock;
}
public void setStock(int stock) {
	this.stock = stock;
}
public String getManager() {
	return manager;
}
public void setManager(String manager) {
	this.manager = manager;
}
}
