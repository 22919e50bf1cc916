/*
 * Walks a directory tree and writes an XML outline of it, made of CHANNEL and ITEM elements, to
 * SiteOutliner.cdf in the root directory. main fills static option fields through parseArgs,
 * copies them onto an instance, builds the DOM with buildDocument and the recursive
 * processDirectory, then writes it with printDocument. Each directory becomes a CHANNEL titled
 * from its index page with a count of the pages under it, and each matching file becomes an ITEM
 * titled from its title tag. Errors in arguments end the process through fatalError and usage,
 * which call System.exit.
 */
package FenriZa.SiteOutliner;

import com.ibm.xml.parser.MIME2Java;
import com.ibm.xml.parser.TXDocument;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SiteOutliner
{

	// Required:  site root directory
	static String s_rootDir = null;
	// Optional: scan depth
	static int s_depth = 10;
    // Required: root URL for this directory
    static String s_documentBaseURL = null;
	// Optional:  list of file and directory names to exclude
	static String[] s_excludeList = new String[0];
	// Optional:  list of file types to include
	static String[] s_fileTypes = {".html", ".htm", ".HTML", ".HTM"};
    // Optional: encoding for input files
    static String s_encoding = null;
    // Optional: encoding for output files
    static String s_outEncoding = null;
	// Optional:  CDF file name
	static String s_cdfFileName = "SiteOutliner";

	// Optional:  debug flag
	static boolean s_debug = false;

	//  actual object
	private File rootDir;
	/**
	 * Instance copies of the options; main overwrites them after construction, and excludeList and
	 * fileTypes stay null until then, so they must be set before buildDocument runs.
	 */
	private int depth = 10;
	private String documentBaseURL;
	private String[] excludeList;
	private String[] fileTypes;
    private String encoding;
    private String outEncoding;

	/**
	 * Created in buildDocument and later cast to TXDocument in printDocument, so it must be that
	 * class.
	 */
	private Document doc;

	/**
	 * Any argument error or -help ends the JVM inside parseArgs, before anything is scanned or
	 * written.
	 */
	public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		//  first parse out any arguments
		parseArgs(args);
		System.err.println("Scan starting from " + s_rootDir + 
                           ", document base prefix=" + s_documentBaseURL);
		System.err.print("  Looking for files that end with ");
		for (int i = 0; i < s_fileTypes.length; i++) System.err.print(s_fileTypes[i] + ";");
		System.err.println();
		System.err.print("  Except for ");
		for (int i = 0; i < s_excludeList.length; i++) System.err.print(s_excludeList[i] + ";");
		System.err.println();

		//  now run the tool using any parsed arguments
		SiteOutliner outliner = new SiteOutliner(s_rootDir, s_documentBaseURL);
		outliner.depth = s_depth;
		outliner.excludeList = s_excludeList;
		outliner.fileTypes = s_fileTypes;
        outliner.encoding = s_encoding;
        outliner.outEncoding = s_outEncoding;

		outliner.buildDocument();

		outliner.printDocument();
	}

	public SiteOutliner(String rootPath, String documentBaseURLPath)
	{
        documentBaseURL = documentBaseURLPath;
        try
		{
			// Built only to check the syntax; the URL object is discarded and the string is kept
			// as the prefix.
			new URL(documentBaseURL);
        }catch(MalformedURLException e){
			fatalError("Specified document base URL (documentBaseURL) parameter " + 
                       "can not be formed into a URL. " + e.getMessage());
		}
		try
		{
			rootDir = new File(rootPath);
			if (!rootDir.isDirectory())
                fatalError(rootDir + " is not a directory on this server.");
			// Rebuilt from the absolute path so log messages and the output path in printDocument
			// do not depend on the working directory.
			rootDir = new File( rootDir.getAbsolutePath() );
		} catch (Throwable e) {
			fatalError("Specified root directory (rootDir) parameter is not valid.  " + 
                       e.getMessage());
		}
	}

	private static void parseArgs(String[] args)
	{
		int i;
        int requiredParam = 0;
		for (i = 0; i < args.length; i++) {
			if (args[i].charAt(0) == '-') {
				if (args[i].equals("-debug"))
				{
					//  this is a debug option
					s_debug = true;
				} else if (args[i].equals("-filetype")) {
					// this is the option to change file types considered
					i++;
					if (i >= args.length) fatalError("Value(s) of the file type (-filetype) option is missing.  ");
					// Empty tokens are dropped, so .htm;;.html gives two types; the array is sized
					// from countTokens before any token is taken, so it is filled exactly.
					StringTokenizer st = new StringTokenizer(args[i], ";", false);
					s_fileTypes = new String[st.countTokens()];
					int index = 0;
					while (st.hasMoreTokens()) {
						String token = st.nextToken();
						s_fileTypes[index] = token;
						index++;
					}
				} else if (args[i].equals("-exclude")) {
					// this is the option to exclude certain files and directories
					i++;
					if (i >= args.length) fatalError("Value(s) of the exclude (-exclude) option is missing.  ");
					StringTokenizer st = new StringTokenizer(args[i], ";", false);
					s_excludeList = new String[st.countTokens()];
					int index = 0;
					while (st.hasMoreTokens()) {
						String token = st.nextToken();
						s_excludeList[index] = token;
						index++;
					}
                } else if (args[i].equals("-encoding")) {
                    // this is the option to change the input encoding
                    i++;
                    if (i >= args.length) fatalError("Value of the input encoding (-encoding) option is missing.  ");
                    s_encoding = args[i];
                } else if (args[i].equals("-outencoding")) {
                    // this is the option to change the output encoding
                    i++;
                    if (i >= args.length) fatalError("Value of the output encoding (-outencoding) option is missing.  ");
                    s_outEncoding = args[i];
                } else if (args[i].equals("-depth")) {
					//  this should specify depth
					i++;
					if (i >= args.length) fatalError("Value of the depth (-depth) option is missing.  ");
					// A non-numeric value throws NumberFormatException out of main instead of
					// going through fatalError.
					s_depth = Integer.parseInt(args[i]);
				} else if (args[i].equals("-help")) {
					// Exits with status 0 after printing the help.
					usage(0);
				} else {
					//  we found an unknown argument
					fatalError("Unknown parameter encountered: " + args[i]);
				}
			} else if (requiredParam == 0) {
				// First positional argument.
				s_rootDir = args[i];
				requiredParam++;
			} else if (requiredParam == 1) {
				// Second positional argument.
				s_documentBaseURL = args[i];
				requiredParam++;
			}
		}
		//  now check to ensure that we have the two required parameters
		if (s_rootDir == null) fatalError("Root directory (rootDir) parameter must be specified.");
		// The check runs after the loop, so the two positionals may sit before, between or after
		// options.
		if (s_documentBaseURL == null) fatalError("Document base URL (documentBaseURL) parameter must be specified.");
	}

	private static void fatalError(String message)
	{
		System.err.println("Error: " + message);
		System.err.println("");
		// usage ends with System.exit, so this method never returns normally.
		usage(-1);
	}

	private static void usage(int val)
	{
		System.err.println("Usage: java SiteOutliner [option(s)] rootDir documentBaseURL");
		System.err.println("");
		System.err.println("Required parameters:");
		System.err.println("   rootDir: Server root directory from which to recursively scan");
		System.err.println("   documentBaseURL: URL prefix which represents rootDir");
		System.err.println("Options:");
		System.err.println("   -depth <depth>: Depth to recursively scan down rootDir, default=10");
		System.err.println("   -filetype <type1;type2;...>: File types to consider, default=.htm;.html;.HTM;.HTML");
        System.err.println("   -exclude <name1;name2;...>: File and directory names to exclude from consideration, default=");
        System.err.println("   -encoding <javaEncoding>: Encoding for input, default=default Java encoding");
        System.err.println("   -outencoding <MIMEcharset>: Encoding for output, default=derived from default Java encoding");
		System.err.println("   -debug: Run with debug mode on, default=off");
		System.err.println("   -help: Display this help text");
		System.err.println("");
		System.err.println("Example: java SiteOutliner -exclude archive -encoding JISAutoDetect -outencoding ISO-2022-JP c:/InetPub/wwwroot http://www.sample.example");
		System.exit(val);
	}

	private void buildDocument() throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
        // The document class is loaded by name; its root CHANNEL is filled in by processDirectory,
        // and the root's total is not used.
        doc = (Document)Class.forName("com.ibm.xml.parser.TXDocument").newInstance();
		Element element = doc.createElement("CHANNEL");
		doc.appendChild(element);
		//  now set about creating information for this file
		processDirectory(element, rootDir, documentBaseURL, depth);
	}

	/**
	 * Adds this directory's entries to node and returns the number of ITEM elements placed under
	 * it, subdirectories included. The test reads depth before decrementing it, so with depth 1
	 * the root's files are listed, its subdirectories are called with 0 and return 0, and they are
	 * dropped; with depth 0 nothing is added, not even the TITLE.
	 */
	private int processDirectory(Element node, File file, String href, int depth)
	{
		int total = 0;
		// Defaults to the directory's URL until an index page supplies a title.
		String title = href;
		//  add contents of file to doc
        //  stop once the scan depth is used up
        if (depth-- <= 0) return 0;
		if (s_debug) System.err.println("Processing " + file.getAbsolutePath() + 
                                        "[current depth=" + depth + "]");
		File processedFile = null;
		try
		{
			//  process contents of directory
			String[] fileNames = file.list();
			// list() returns null when the path is not a readable directory, which leaves total 0.
			if (fileNames != null)
			{
				// The label lets the exclude loop skip straight to the next name; names must match
				// an exclude entry exactly, at every level of the tree.
				nextdir: for (int i = 0; i < fileNames.length; i++) {
					//  first check to see if we should consider the file
					for (int j = 0; j < excludeList.length; j++) {
						if (fileNames[i].equals(excludeList[j])) continue nextdir;
					}
					processedFile = new File(file, fileNames[i]);
					String linkurl = href + "/" + fileNames[i];
					if (processedFile.isDirectory())
					{
						Element newnode = doc.createElement("CHANNEL");
						// Children get the depth already decremented; a subdirectory is attached
						// only if it holds at least one listed page somewhere below it.
						int size = processDirectory(newnode, processedFile, linkurl, depth);
						if (size > 0) {
							node.appendChild(newnode);
							total += size;
						}
					} else if (filterFile(processedFile)) {
						// Each ITEM gets an HREF, a TITLE with the page title or No title, and an
						// empty ABSTRACT.
						Element newnode = doc.createElement("ITEM");
						newnode.setAttribute("HREF", linkurl);
						Node titleelement = doc.createElement("TITLE");
						newnode.appendChild(titleelement);
						String tval = getTitle(processedFile);
						if (tval == null) tval = "No title";
						titleelement.appendChild(doc.createTextNode(tval));
						Node abstractelement = doc.createElement("ABSTRACT");
						newnode.appendChild(abstractelement);
						node.appendChild(newnode);
						total++;
						// The prefix matches both index.htm and index.html; if several match, the
						// last one in list order sets the title.
						if (fileNames[i].startsWith("index.htm")) title = tval;
					} else {
						//  an index page not matching the file types still supplies the title
						if (fileNames[i].startsWith("index.htm"))
						{
							// For example, with -filetype .jsp an index.html is not listed but
							// still names its directory.
							title = getTitle(processedFile);
							if (title == null) title = "No title";
						}
					}
				}
			}
			// Added after the children, so TITLE follows them in document order; for example, My
			// Site (12).
			Node titleelement = doc.createElement("TITLE");
            titleelement.appendChild(doc.createTextNode(title + " (" + total + ")"));
			node.appendChild(titleelement);
			node.setAttribute("HREF", href);
		} catch (Throwable e) {
			// Failures are logged and the partial total is returned, so a directory that failed
			// before this point may be attached with no TITLE or HREF.
			if (processedFile != null)
			{
				System.err.println("Error: processDirectory(): " + e.getMessage() + " File=" + processedFile.getAbsolutePath());
			} else {
				System.err.println("Error: processDirectory(): " + e.getMessage() + " Dir=" + file);
			}
		}
		return total;
	}

	/**
	 * Returns the text between the first opening title tag and its closing tag, or null when there
	 * is none, it is empty or reading fails. Only the lower, upper and capitalised spellings are
	 * found. Lines after the opening tag are joined without separators, so <TITLE>Annual on one
	 * line and Report</TITLE> on the next gives AnnualReport.
	 */
	private String getTitle(File f)
	{
		String line;
		String tval = "";
		if (s_debug) System.err.println("Processing file " + f.getAbsolutePath() + " with encoding " + encoding);
        BufferedReader br = null;
        try
		{
            if (encoding != null) {
                // Without -encoding, FileReader uses the platform default charset.
                br = new BufferedReader(new InputStreamReader(new FileInputStream(f), encoding));
            } else {
                br = new BufferedReader(new FileReader(f));
            }
			//  read lines until the opening title tag
			while ((line = br.readLine()) != null) {
				//  look for title
				int pos = line.indexOf("<title>");
				if (pos < 0) pos = line.indexOf("<TITLE>");
				if (pos < 0) pos = line.indexOf("<Title>");
				if (pos >= 0)
				{
					// 7 is the length of each opening tag, so the text right after it is kept.
					tval = tval + line.substring(pos+7);
					break;
				}
			}
			//   look to see if we got the title
			int pos = tval.indexOf("</title>");
			if (pos < 0) pos = tval.indexOf("</TITLE>");
			if (pos < 0) pos = tval.indexOf("</Title>");
			// A title that closes on the same line returns here; the finally block still closes
			// the reader.
			if (pos >= 0) {
				String val = tval.substring(0, pos);
                if (val.length() == 0) {
					return null;
				} else {
					return val;
				}
			}
			//  add lines until we get to the closing title tag
			while ((line = br.readLine()) != null) {
				//  look for end of title
				pos = line.indexOf("</title>");
				if (pos < 0) pos = line.indexOf("</TITLE>");
				if (pos < 0) pos = line.indexOf("</Title>");
				if (pos >= 0) {
					tval = tval + line.substring(0, pos);
					break;
				} else {
					tval = tval + line;
				}
			}
		} catch (Throwable e) {
			if (s_debug) System.err.println("Error in getTitle(" + f.getAbsolutePath() + "): " + e.getMessage());
			return null;
		} finally {
			// Runs on every exit, including the early returns above.
			try { if (br != null) br.close(); } catch (java.io.IOException e) {}
		}
		//  if title length is 0, return null
		if (tval.length() == 0) return null;
		return tval;
	}


	/**
	 * Suffix match that respects case, which is why the defaults list both .htm and .HTM; a.Htm
	 * matches neither.
	 */
	private boolean filterFile(File f)
	{
		String fname = f.getName();
		for (int i = 0; i < fileTypes.length; i++) if (fname.endsWith(fileTypes[i])) return true;
		return false;

	}

	private void printDocument()
	{
		try
		{
			// Writes into the scanned root directory itself, as SiteOutliner.cdf by default.
			FileOutputStream fos = new FileOutputStream(rootDir + "/" + s_cdfFileName + ".cdf");
            OutputStreamWriter osw = null;
            // The given charset is used only if MIME2Java maps it to a Java encoding; otherwise
            // the platform default writer is used.
            if ((outEncoding != null) &&
                (MIME2Java.convert(outEncoding) != null)) {
                osw = new OutputStreamWriter(fos, MIME2Java.convert(outEncoding));
                // tell the document which charset the writer uses
                ((TXDocument)doc).setEncoding(outEncoding);
            } else {
                osw = new OutputStreamWriter(fos);
                // map the writer's Java encoding back to a MIME charset
                ((TXDocument)doc).setEncoding(MIME2Java.reverse(osw.getEncoding()));
            }
			((TXDocument)doc).printWithFormat(osw);
			fos.close();
		} catch (Exception e) {
			// Output errors are printed and not rethrown, so main still returns normally.
			e.printStackTrace();
		}
	}


}
