// Stand-in for the XML parser's document class: a Xerces DOM document that prints itself as
// indented XML under the declared encoding.
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Writer;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

public class TXDocument extends DocumentImpl
{
	public TXDocument()
	{
		super();
	}

	public void printWithFormat(Writer writer) throws IOException
	{
		OutputFormat format = new OutputFormat(this, getXmlEncoding() == null ? "UTF-8" : getXmlEncoding(), true);
		new XMLSerializer(writer, format).serialize(this);
		writer.flush();
	}
}
