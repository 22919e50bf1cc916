// Stand-in for the application server's servlet configuration helper: holds the configuration
// document it was made for.
package com.ibm.servlet.config;

import org.w3c.dom.Document;

public class XMLHelper
{
	private final Document document;

	public XMLHelper(Document document)
	{
		this.document = document;
	}
}
