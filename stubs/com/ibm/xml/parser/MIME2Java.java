// Stand-in for the XML parser's encoding name table: MIME charset names to Java encoding names and
// back, through the JDK's charsets.
package com.ibm.xml.parser;

import java.nio.charset.Charset;

public class MIME2Java
{
	public static String convert(String mimeName)
	{
		try {
			// This gives the charset's canonical name, such as UTF-8, where the parser's own table
			// gives Java names, such as UTF8.
			return Charset.forName(mimeName).name();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static String reverse(String javaName)
	{
		return convert(javaName);
	}
}
