package FenriZa.Database;

import java.io.File;
import java.util.Vector;

/**
*   This class verifys existence of the specified 
*   file (@see CustomFilenameFilter) on disk and
*   returns the location. 
**/
public class FileFind {
    /////////////////////////////////////////////////////////
    //
    //Debugging
    //
    public boolean fromMain=false;
    public static void main (String args[]) {
	FileFind fileFind = new FileFind();
	fileFind.fromMain = true;
	File searchFolder=null;
	int code = 0;
	 
	// code adds 1 for a path, 1 if ext is not ".*", and 2 for a third argument starting with "f".
	// For example, "dir .txt false" gives 4 and "dir .* true" gives 1. Arguments past the third
	// are ignored.
	if (args.length >= 1) {
	    System.out.println("Searching folder " +args[0] + "...");
	    code++;
	    searchFolder = new File(args[0]);
	    if (args.length >= 2) {
		if (args[1].compareTo(".*") != 0) {
		    code += 1;
		}
		if (args.length == 3) {
		    if (args[2].toLowerCase().startsWith("f")) {
			code =code + 2; //searchRecursive == false
		    } else if (!args[2].toLowerCase().startsWith("t")) {
			// A third argument starting with neither "t" nor "f" makes code 0, which prints the
			// usage.
			code = 0;
		    }
		}
	    }
	}
	switch(code) {
	case 1:
	    System.out.println("case 1");
	    fileFind.searchDirectory(searchFolder,null,true); //search all files, search recursive
	    return;
	case 2:
	    System.out.println("case 2");
	    fileFind.searchDirectory(searchFolder,args[1],true); //search specified files, search recursive
	    return;
	case 3: 
	    System.out.println("case 3");
	    fileFind.searchDirectory(searchFolder,null,false); //search all files, search NON-recursive
	    return;
	case 4:
	    System.out.println("case 4");
	    fileFind.searchDirectory(searchFolder,args[1],false); //search specified files, search NON-recursive
	    return;
	default:
	    System.out.println("ERROR:");
	    fileFind.getUsage();
	    return;
	} //switch
    }
    public void getUsage() {
    System.out.println("Usage: FindFile path [ext] [recursive]");
	System.out.println("   path - path to root of search must be a directory");
	System.out.println("   ext  - \".ext\" must include '.' (ex: .* .exe, .txt)");
	System.out.println("               default is all files");	 
	System.out.println("   recursive - true|false Recursivly search subdirectorys");
	System.out.println("               default is true");
	System.out.println("");
	return;
    }
    /////////////////////////////////////////////////////////
     
    private String extension=null;
    private boolean recursiveSearch=true;
    
    private void searchChildren( File directory, Vector fileList ) {
	// extension and recursiveSearch are instance state set by searchDirectory, so one instance
	// cannot serve two searches at once.
	String[] children = directory.list( new CustomFilenameFilter( extension ) );
	// list returns null when the directory cannot be read, and that is treated as having no
	// children.
	if (children == null) {
	    return;
	}
	String subfile = null;
	File searchFile = null;
	    
	for (int i=0; i < children.length; i++) {
	    subfile = directory + File.separator + children[i];
	    searchFile = new File(subfile);
	    if (searchFile.isFile()) {
		fileList.addElement(searchFile.getAbsolutePath());
		if (fromMain) {
		    System.out.println("Found file:  " + searchFile.getAbsolutePath());
		}
	    }
	    else if (recursiveSearch) {
		if (fromMain) {
		    System.out.println("Looking in folder:  " + searchFile.getAbsolutePath());
		}
		searchChildren(searchFile,fileList);
	    }
	}
    }
    
    /**
    * Search for files starting at the
    * given searchDir
    * @param searchDir the directory to search
    * @param inExtension the extension to search for; null for all files
    * @param inSearchRecursive true - search all directorys
    *                          false - only search specified directory
    * @return a vector of the absolute paths found, or null if none.  
    **/
    public Vector searchDirectory(File searchDir, String inExtension, boolean inSearchRecursive) {
	recursiveSearch = inSearchRecursive;
	extension = inExtension;
	Vector vector = new Vector();
	if (searchDir.isDirectory()) {
	    searchChildren(searchDir,vector);
	    // An empty result returns null rather than an empty Vector, so callers must check for
	    // null.
	    if (vector.size()>0) {
		return vector;
	    }
	} else {
	    // For a non-directory the message is only printed and null is returned. No exception
	    // escapes.
	    try {
		throw 
		    new Exception("[ServletConfigFileFind.SearchDirectory()not a"
				  + "dir " + searchDir.getAbsolutePath() 
				  + " is not a directory!]");
	    } catch (Exception e) {System.out.println(e.getMessage());} 
	}
	return null;
    }
     
}
