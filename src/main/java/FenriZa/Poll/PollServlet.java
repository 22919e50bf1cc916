package FenriZa.Poll;

import com.ibm.servlet.PageListServlet;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PollServlet extends PageListServlet implements Serializable {

public PollServlet() {
	super();
}

public void doGet(HttpServletRequest request, HttpServletResponse response) {
	this.performTask(request, response);
}

public void doPost(HttpServletRequest request, HttpServletResponse response) {
	this.performTask(request, response);

}
/**
 * Reads a parameter from the request and/or the servlet init parameters,
 * falling back to the default value.
 */
public String getParameter(HttpServletRequest req, String name, boolean readRequest, boolean readConfig, boolean required, String defaultVal) throws Exception 
{
	// The request is checked before the init parameters, and only the first of several values is
	// used. When required is set, a name missing from both throws, so defaultVal applies only to
	// optional names.
	String[] paramValues = null;
	String retVal = null;
	if (readRequest) 
	{
		paramValues = req.getParameterValues(name);
		if (paramValues != null) 
		{
			retVal = paramValues[0];
		}
	}
	if ((readConfig) && (retVal == null)) 
	{
		retVal = getServletConfig().getInitParameter(name);
	}
	if ((required) && (retVal == null)) 
	{
		throw new Exception("Parameter" + name +"was not specified.");
	}
	if (retVal == null) 
	{
		retVal = defaultVal;
	}
	return retVal;
}

// One vote at a time, so no vote is lost between reading and writing the counts.
public synchronized void performTask(HttpServletRequest request, HttpServletResponse response) {
	
		PollQueryDBBean pdb = null;
		PollUpdateBean pub = null;
		try 
		{	
			// Connection settings come only from the init parameters, never from the request.
			// pollId and vote come from the request and fall back to init parameters.
			String userID = this.getParameter(request,"userID",false,true,true,null);
			String password = this.getParameter(request,"password",false,true,true,null);
			String URL = this.getParameter(request,"URL",false,true,true,null);
			String driver = this.getParameter(request,"driver",false,true,true,null);
			String pollId = this.getParameter(request,"pollId",true,true,true,null);
			String voteForOption = this.getParameter(request,"vote",true,true,true,null);
			int yesVoteNumber = 0;
			int noVoteNumber = 0;
			pdb = (PollQueryDBBean) Beans.instantiate(this.getClass().getClassLoader(), "FenriZa.Poll.PollQueryDBBean");
			pub = (PollUpdateBean) Beans.instantiate(this.getClass().getClassLoader(), "FenriZa.Poll.PollUpdateBean");
			// Both beans are put on the request before any database work, so the page or the error
			// handler can reach them.
			PollServlet.setRequestAttribute("pollQueryDBBean", pdb, request);
			PollServlet.setRequestAttribute("pollUpdateBean", pub, request);
			pdb.setUserID(userID);
			pdb.setPassword(password);
			pdb.setURL(URL);
			pdb.setDriver(driver);
			pdb.setPollId(pollId);
			pdb.execute();		
			// A missing poll makes these getters throw, and a null count fails when unboxed; both
			// cases end in handleError.
			yesVoteNumber = pdb.getWSDEMO_POLL_YES(0); 
			noVoteNumber = pdb.getWSDEMO_POLL_NO(0);
			// Matching is exact and case-sensitive, and any other value throws before the database
			// is updated.
			if (voteForOption.equals("yes")) {  // vote for 'yes'
				yesVoteNumber += 1;
			} // end of if
			else if (voteForOption.equals("no")) {   // vote for 'no'
				noVoteNumber += 1;
			} // end of else-if
			else {  // invalid or null parameter received
				throw new Exception("Invalid or null selection");
			} // end of else
			// Update the database with this choice:
			pub.setUserID(userID);
			pub.setPassword(password);
			pub.setURL(URL);
			pub.setDriver(driver);
			pub.setPollId(pollId);
			// The new totals are written as absolute values: for example, a stored YES of 4 with a
			// yes vote makes the UPDATE set YES to 5.
			pub.setYesVote(String.valueOf(yesVoteNumber)); 
			pub.setNoVote(String.valueOf(noVoteNumber));
			pub.execute();
			// The page reads only the counts set above, so the connection goes back now.
			pub.closeResultSet();
			callPage(getPageNameFromRequest(request), request, response);

			
			
		}
		catch (Exception e)
		{
			if (pdb != null) pdb.closeResultSet();
			if (pub != null) pub.closeResultSet();
			this.handleError(request, response, e);
		}
}
}
