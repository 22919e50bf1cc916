package FenriZa.YourCo.Poll;

import com.ibm.servlet.PageListServlet;

import java.beans.Beans;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Records one yes or no vote: reads the poll's counts, adds the vote and writes both counts back
 * before showing the page.
 */
public class PollServlet extends PageListServlet implements Serializable {

    /**
     * Handles a GET request.
     * 
     * @param request A value representing the client's request.
     * @param response A value in which to return results to the client.
     */
    public void doGet(HttpServletRequest request,
            HttpServletResponse response) {

        performTask(request, response);
    }

    /**
     * Handles a POST request.
     * 
     * @param request A value representing the client's request.
     * @param response A value in which to return results to the client.
     */
    public void doPost(HttpServletRequest request,
            HttpServletResponse response) {

        performTask(request, response);
    }

    /** 
     * Returns the value of a request parameter or initialization 
     * parameter as a String object, 
     * or the default value if the parameter does not exist.
     * 
     * Uses javax.servlet.ServletRequest.getParameterValues
     * to get the value of the parameter.
     * 
     * Throws an exception if the parameter is required
     * but can't be found.
     * 
     * @param request The HTTP request from the client.
     * @param name A String containing the name of the parameter whose value is requested.
     * @param fromRequest A boolean indicating whether to look for the input as a request parameter.
     * @param fromInitParams A boolean indicating whether to look for the input as an initialization parameter.
     * @param mandatory A boolean indicating whether the name parameter is required.
     * @param defaultValue A String containing the value to return if the parameter does not exist.
     * 
     * @return A String containing the value of the parameter
     */
    public String getParameter(HttpServletRequest request,
            String name, boolean fromRequest, boolean fromInitParams,
            boolean mandatory, String defaultValue) throws Exception {

        String outstr = null;

        //Find all requested values from the servlet request.
        if (fromRequest) {
            // Only the first of repeated values is used.
            String allvalues[] = request.getParameterValues(name);

            if (allvalues != null)
                outstr = allvalues[0];
        }

        //Find all requested values from the servlet configuration.
        if (fromInitParams && outstr == null)
            outstr = getServletConfig().getInitParameter(name);
        // An init parameter is used only when the request gave no value. A missing mandatory value
        // throws before the default is applied.
        if (mandatory && outstr == null) {
            throw new Exception("Parameter " + name
                    + " was not specified.");
        }
        outstr = (outstr == null ? defaultValue : outstr);

        return outstr;
    }

    /**
     * Performs the polling process.
     * Reads the current Yes and No counts of the poll, increments the one
     * the user voted for, stores the new counts and displays the page.
     * One vote at a time, so no vote is lost between reading and writing the counts.
     * 
     * @param request A value representing the client's request.
     * @param response A value in which to return results to the client.
     */
    public synchronized void performTask(HttpServletRequest request,
            HttpServletResponse response) {

        String userID = null;

        String password = null;

        String URL = null;

        String driver = null;

        String pollId = null;

        String vote = null;

        int yes = 0;

        int no = 0;

        HttpSession httpSession = null;

        PollQueryBean beanGet = null;

        PollUpdateBean beanUpdate = null;

        try {

            //Get the input parameters.
            userID = getParameter(request, "userID", false, true, true,
                    null);
            password = getParameter(request, "password", false, true,
                    true, null);
            URL = getParameter(request, "URL", false, true, true, null);
            driver = getParameter(request, "driver", false, true, true,
                    null);
            // pollId and vote may come from the request and fall back to init parameters. The
            // credentials, URL and driver come from init parameters only.
            pollId = getParameter(request, "pollId", true, true, true,
                    null);
            vote = getParameter(request, "vote", true, true, true, null);

            //Set auxiliary variables.
            yes = 0;
            no = 0;

            // Creates a session if there is none.
            httpSession = request.getSession(true);

            //Retrieve the current count of the Yes and No votes.

            // Instantiate a new PollQueryBean.
            beanGet = (PollQueryBean) Beans.instantiate(getClass().getClassLoader(),
                    "FenriZa.YourCo.Poll.PollQueryBean");

            // Instantiate a new PollUpdateBean.
            beanUpdate = (PollUpdateBean) Beans.instantiate(getClass().getClassLoader(),
                    "FenriZa.YourCo.Poll.PollUpdateBean");

            //Set the attributes for the PollQueryBean property.
            beanGet.setUserID(userID);
            beanGet.setPassword(password);
            beanGet.setURL(URL);
            beanGet.setDriver(driver);
            beanGet.setPollId(pollId);

            //Execute the query.
            beanGet.execute();

            //Get the query results.
            yes = beanGet.getWSDEMO_POLL_YES(0).intValue();
            // Row 0 is the poll's row. If the poll id matches no row, the getter throws and
            // handleError takes the request.
            no = beanGet.getWSDEMO_POLL_NO(0).intValue();

            //Free the PollQueryBean's resources.
            beanGet.closeResultSet();

            //Increment the count of the user's Yes or No vote.
            if (vote.equals("yes"))
                yes++;
            else if (vote.equals("no"))
                no++;
            else {
                // vote is non-null because it is mandatory. Any value other than exactly "yes" or
                // "no" stops here, before the update, so the counts stay unchanged.
                throw new Exception("Invalid or null selection");
            }
            //Store the value of the yes and no votes into the PollUpdateBean

            beanUpdate.setUserID(userID);
            beanUpdate.setPassword(password);
            beanUpdate.setURL(URL);
            beanUpdate.setDriver(driver);
            beanUpdate.setPollId(pollId);
            // Both counts are written back as decimal strings. For example, 4 yes and 7 no with a
            // "yes" vote become "5" and "7".
            beanUpdate.setYesVote(String.valueOf(yes));
            beanUpdate.setNoVote(String.valueOf(no));

            //Execute the PollUpdateBean
            beanUpdate.execute();
            // The pages read only the counts set above, so the connection goes back now.
            beanUpdate.closeResultSet();

            // Store it on the user's session, once the vote is counted.
            httpSession.putValue("pollUpdateBean", beanUpdate);

            //Display the page.
            callPage(getPageNameFromRequest(request), request, response);

        } catch (Exception e) {
            // Every failure, including a missing parameter, ends up here instead of the page.
            if (beanGet != null) beanGet.closeResultSet();
            if (beanUpdate != null) beanUpdate.closeResultSet();
            handleError(request, response, e);
        }
    }

}
