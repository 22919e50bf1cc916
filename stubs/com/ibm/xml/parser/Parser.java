// Stand-in for the XML parser: reads a stream into a TXDocument through the Xerces DOM parser.
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Reader;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Parser
{
	private final String name;
	private boolean processExternalDTD = true;
	private boolean endBy1stError = true;

	public Parser(String name)
	{
		this.name = name;
	}

	public void setProcessExternalDTD(boolean processExternalDTD)
	{
		this.processExternalDTD = processExternalDTD;
	}

	public void setEndBy1stError(boolean endBy1stError)
	{
		this.endBy1stError = endBy1stError;
	}

	public TXDocument readStream(Reader reader) throws IOException, SAXException
	{
		DOMParser parser = new DOMParser();
		parser.setProperty("http://apache.org/xml/properties/dom/document-class-name", TXDocument.class.getName());
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", processExternalDTD);
		parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", !endBy1stError);
		InputSource source = new InputSource(reader);
		source.setSystemId(name);
		parser.parse(source);
		return (TXDocument) parser.getDocument();
	}
}
