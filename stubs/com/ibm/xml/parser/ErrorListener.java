// Stand-in for the XML parser's error listener interface.
package com.ibm.xml.parser;

public interface ErrorListener
{
	int error(String msg, int row, int column, Object subst1, String subst2);
}
