/*
 * Rewrites the database driver and URL init-parameters in every servlet configuration file found
 * under a directory. setDatabaseResources walks the files that match the ".servlet" extension. For
 * each file it calls readStream, which parses the XML into the shared m_doc and m_servlet fields.
 * It then changes the parameters in place with updateServletInitParam, and calls writeStream to
 * save the file only when a parameter changed. All the parameter methods read m_servlet, so
 * readStream must succeed first. Each new file replaces the document state left by the one before
 * it.
 */
package FenriZa.Database;

import com.ibm.servlet.config.XMLHelper;
import com.ibm.xml.parser.ErrorListener;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XMLConfigModify implements ErrorListener {
	
	  
	 /**
	  * Sample values; main passes them as the new URL and driver.
	  */
	 public String url = "this:is:the:url";
	 public String driver = "this.is.the.driver";
	 
	/**
	 * File extension of the servlet configuration files to modify.
	 */
	public static final String FILENAME_EXTENSION = ".servlet";  
	
	/**
	 * Root element for XML files
	 */
	private static String ELEMENT_SERVLET = "servlet";	
		
	/**
	 * Tag of the parameter elements; their "name" and "value" attributes hold each parameter.
	 */
	private static String ELEMENT_INIT_PARAMETER 	= "init-parameter";
	
	private static String ATT_INIT_PARAMETER_NAME = "name";
	private static String ATT_INIT_PARAMETER_VALUE = "value";


// Content to be read-in or written-out as XML

/**
 * The temp XML document and its root element
 */
private Document m_doc;
/**
 * Built for each newly parsed document.
 */
private XMLHelper m_helper;
/**
 * Root "servlet" element; every parameter lookup searches beneath it.
 */
private Element m_servlet;



/**
	 * Creates a modifier with the sample url and driver values
	 */
	public XMLConfigModify() { super(); }

	/**
	 * Applies the sample values to the matching files found from the current working directory.
	 */
	public static void main(String[] args) {
		XMLConfigModify configTuner = new XMLConfigModify();
		try{
		// setDatabaseResources catches its own exceptions, so this handler sees only errors thrown
		// outside it.
		configTuner.setDatabaseResources(new File("."), configTuner.url, configTuner.driver);
		}
		catch(Exception ex){
			System.out.println("problems "+ex.getMessage());
			ex.printStackTrace();
		}
	}
	

	
	
 /**
  * Each file is handled in its own try block, so a read or write failure is logged and the loop
  * moves on to the next file. A file that has neither parameter is never written, because
  * updateServletInitParam changes existing entries and does not add new ones.
  */
 public void setDatabaseResources(File rootPath, String url, String driver){
	 FileReader fr = null;
	 FileWriter fw = null;
	 String cfgFilePath = "";
     try{
         Enumeration files = (new FileFind()).searchDirectory(rootPath, FILENAME_EXTENSION, true).elements();
         while(files.hasMoreElements()) {
         	cfgFilePath = (String)files.nextElement();
         	try{
         	File inputFile = new File(cfgFilePath);
         	fr = new FileReader(inputFile);
         	// Replaces the document held in the fields with this file's content.
         	this.readStream(fr);
			// The reader is closed before the same path is reopened for writing.
			fr.close();
          	// Parameter names are matched exactly and case-sensitively: "driver" and "URL".
          	boolean driverResult = this.updateServletInitParam("driver", driver);
         	boolean urlResult = this.updateServletInitParam("URL", url);
          	
         	// Both updates have already run, so if only one parameter exists, that one is still
         	// saved.
         	if(driverResult || urlResult){ 
         		try{
         			// FileWriter truncates the file before the whole document is printed back.
         			fw = new FileWriter(cfgFilePath);
         			this.writeStream(fw);
         			fw.close();
         		}
         		catch(Exception ex){
         			System.out.println("[IOError:: setDatabaseResources() writing config file " + cfgFilePath + "] " + ex.getMessage());
         			try { fw.close(); } catch(Exception ex3){}
         		}
         	}   	
         	}	
         	catch(Exception ex2){
         		// Also reached when the root tag is not "servlet", because readStream reports that
         		// as an IOException.
         		System.out.println("[IOError:: setDatabaseResources() reading config file " + cfgFilePath + "] " + ex2.getMessage());
         		try { fr.close(); } catch(Exception ex3){}
         	}	
         }         
         
     } catch (Exception e) {
     	System.out.println("[XMLConfigModify Error:: setDatabaseResources() modifying config files: "+rootPath.getAbsolutePath() +"] " + e.getMessage());
     	e.printStackTrace();
      }
}




	/**
	 * Utility method for getting the string value of an init-parameter.
	 * 
	 * @return The corresponding string of null if not present.
	 */
	protected String getServletInitParam(String key) {
		// getElementsByTagName returns matching elements at any depth in document order, not only
		// direct children.
		NodeList nl1 = m_servlet.getElementsByTagName(ELEMENT_INIT_PARAMETER);
		for (int i = 0; i < nl1.getLength(); i++) {
			Node n1 = nl1.item(i);
			if (n1 instanceof Element) {
				Element e1 = (Element) n1;
				// Under DOM an absent attribute reads as an empty string, so an element without a
				// name never matches a non-empty key.
				if (e1.getAttribute(ATT_INIT_PARAMETER_NAME).equals(key))
					return (e1.getAttribute(ATT_INIT_PARAMETER_VALUE));
			}
		}
		return null;
	}


/**
 * 
 * return true if updated
 */

protected boolean updateServletInitParam(String key, String newValue) {
	// Changes only the first element whose name matches the key; later duplicates keep their old
	// values.
	NodeList nl1 = m_servlet.getElementsByTagName(ELEMENT_INIT_PARAMETER);
	Element e1 = null;
	for (int i = 0; i < nl1.getLength(); i++) {
		Node n1 = nl1.item(i);
		if (n1 instanceof Element) {
			e1 = (Element) n1;
			String component = e1.getAttribute(ATT_INIT_PARAMETER_NAME);
			if (component.equals(key)) {
				// Writes back the same name it just matched; only the value really changes.
				e1.setAttribute(ATT_INIT_PARAMETER_NAME,key);
				e1.setAttribute(ATT_INIT_PARAMETER_VALUE,newValue);
				return(true);
			}
		}
	}	
	// No match leaves the document untouched, which lets the caller skip rewriting the file.
	return(false);
}




	/**
	 * Set a new value for a given server init parameter.
	 * 
	 * @return true if the parameter already existed
	 */
	protected boolean putServletInitParam(String key, String newValue) {
		// Works as an upsert. It changes the first match if one exists, and otherwise appends a
		// new parameter.
		NodeList nl1 = m_servlet.getElementsByTagName(ELEMENT_INIT_PARAMETER);
		Element e1 = null;
		boolean found = false;
		for (int i = 0; i < nl1.getLength(); i++) {
			Node n1 = nl1.item(i);
			if (n1 instanceof Element) {
				e1 = (Element) n1;
				String component = e1.getAttribute(ATT_INIT_PARAMETER_NAME);
				System.out.println(component+"="+key);
				if (component.equals(key)) {
					System.out.println("Removing init " + key);
					found = true;
					// Breaking here keeps e1 on the matched element.
					break; // assume only one
				}
			}
		}
		// When nothing matched, e1 may still hold the last element scanned, so it is replaced by a
		// new one before the attributes are set.
		if (!found)
		{
			e1 = m_doc.createElement(ELEMENT_INIT_PARAMETER);
			// The new element becomes a direct child of the root, even though the search above
			// looks at every depth.
			m_servlet.appendChild(e1);
		}
		e1.setAttribute(ATT_INIT_PARAMETER_NAME, key);
		e1.setAttribute(ATT_INIT_PARAMETER_VALUE, newValue);
		return(found);
	}



/**
 * Write this servlet's configuration to the output stream.
 */

public void writeStream(Writer writer) throws java.io.IOException
{
  // A writer that is not a PrintWriter is wrapped, because the formatted printer writes to a
  // PrintWriter.
  PrintWriter pwriter;
  if (!(writer instanceof PrintWriter))
    pwriter = new PrintWriter(writer);
  else
    pwriter = (PrintWriter)writer;
  
  
  // This cast holds because readStream stores only documents produced by the parser.
  TXDocument tx = (TXDocument)m_doc;
  tx.printWithFormat(pwriter);
  
  // The flush pushes buffered output through to the underlying writer. Closing it is left to the
  // caller.
  pwriter.flush();
}

	/**
	 * Parses the XML content from the given Stream and stores temporarily.
	 */
	protected void readStream(Reader reader) throws IOException {
		Parser parser = new Parser("Servlet XML");
		// External DTDs are not loaded, so parsing does not need any referenced DTD file.
		parser.setProcessExternalDTD(false);
		parser.setEndBy1stError(false); // recover from some parsing errors.
		try {
			TXDocument doc = parser.readStream(reader);
			Element e1 = doc.getDocumentElement();
			// The fields are assigned only when the root is "servlet". On failure they keep the
			// previous file's document.
			if (e1.getTagName().equals(ELEMENT_SERVLET))
			{
				m_servlet = e1;
				m_doc = doc;
				m_helper = new XMLHelper(m_doc);
			}
			else
			{
				System.err.println("Invalid root tag: " + e1.getTagName() + "expected: " + ELEMENT_SERVLET);
				throw new Exception("Not a valid servlet config file!");
			}
		} catch (Exception e) {
			// Every failure, including the root check, reaches the caller as an IOException that
			// carries the original message.
			throw new IOException("[Error reading " + FILENAME_EXTENSION + " file] " + e.getMessage());
		}
	}

	/**
	 * Parser error callback; it ignores each report and returns 0.
	 */
	public int error(java.lang.String msg, int row, int column, java.lang.Object subst1, java.lang.String subst2) {
		return (0);
	}
}
