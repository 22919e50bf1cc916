package FenriZa.Database;

import java.io.File;
import java.io.FilenameFilter;

/**
*   This class is used to determine if a specified file can be
*   searched. 
**/
class CustomFilenameFilter implements FilenameFilter {
    String extension= null;
    /**
    *    Sets the extension to search for;
    *    null signifies no extension check
    */    
    public CustomFilenameFilter(String extension) {
	this.extension = extension;
    }
    /**
    *   Include the following in this filename filter.
    *   <li>All directories beginning at the search 
    *       directory.
    *   <li>Files with the extension specified by the
    *       'extension' instance variable (if not null).
    *   <li>All files are included if 'extension'is null
    *
    *   @param dir the directory in which the file is found.
    *   @param name the name of the file.
    */
    
    public boolean accept(File dir, String name) {
	// search all child directorys
	File file = new File(dir + System.getProperty("file.separator") + name);
	// Directories are accepted whatever the extension, so a recursive search can descend into
	// them.
	if (file.isDirectory()) {
	    return true;
	}
	if (extension == null) {
	        // no extension requested, so search all files
	    return true;
	}
		// This is a case-insensitive suffix match: ".txt" accepts "A.TXT". No dot is required, so
		// "txt" also accepts "atxt".
		if (name.toUpperCase().endsWith(extension.toUpperCase())) {
	    return true;
	} 
	else {
	    return false;
	}
    }
}
