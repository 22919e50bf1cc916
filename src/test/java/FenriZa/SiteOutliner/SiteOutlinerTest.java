/*
 * Builds a small page tree in a temporary folder, runs the outliner's main with depth 2, an output
 * encoding and a base URL, and parses the written SiteOutliner.cdf. It checks for one root CHANNEL
 * holding the URL, one nested channel, and three items whose titles come from TITLE tags, with the
 * line break removed and No title for the page without one. The servlet test requests the deployed
 * outliner with and without a depth, expects 2 and 10 in the page, and reads the outline written
 * inside the web application.
 */
package FenriZa.SiteOutliner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import FenriZa.WebApp;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The site outliner from its main and from its servlet. */
public class SiteOutlinerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the page in ISO-8859-1 under the folder, creating parent directories first.
	 */
	private void page(String path, String html) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), html.getBytes("ISO-8859-1"));
	}

	@Test
	public void outlinesTheTreeDownToTheDepth() throws Exception {
		page("index.html", "<html><head><title>Home</title></head></html>");
		page("docs/guide.htm", "<HTML><HEAD><TITLE>Guide\nto the site</TITLE></HEAD></HTML>");
		page("docs/untitled.html", "<html><body>none</body></html>");
		page("docs/deep/deep.html", "<html><title>Deep</title></html>");
		page("docs/notes.txt", "not a page");
		// The three items expected are index, guide and untitled; deep.html under docs/deep and
		// the .txt file are not among them.
		SiteOutliner.main(new String[] { "-depth", "2", "-outencoding", "ISO-8859-1", folder.getRoot().getPath(), "http://www.sample.example" });

		File cdf = new File(folder.getRoot(), "SiteOutliner.cdf");
		// The file must begin with a declaration naming the requested output encoding.
		assertTrue(new String(Files.readAllBytes(cdf.toPath()), "ISO-8859-1").startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
		Document outline = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(cdf);
		Element root = outline.getDocumentElement();
		assertEquals("CHANNEL", root.getTagName());
		assertEquals("http://www.sample.example", root.getAttribute("HREF"));
		assertEquals(1, root.getElementsByTagName("CHANNEL").getLength());
		assertEquals(3, root.getElementsByTagName("ITEM").getLength());
		String text = root.getTextContent();
		assertTrue(text, text.contains("Home (3)"));
		// The line break inside the guide's title is dropped, joining Guide and to.
		assertTrue(text, text.contains("Guideto the site"));
		assertTrue(text, text.contains("No title"));
		assertTrue(text, text.contains("http://www.sample.example/docs (2)"));
	}

	@Test
	public void servletOutlinesTheWebApplication() throws Exception {
		String page = new WebApp().get("/SiteOutliner/SiteOutlinerServlet?depth=2");
		assertTrue(page, page.contains("scan depth = 2") && page.contains("...Finished building site outline."));
		page = new WebApp().get("/SiteOutliner/SiteOutlinerServlet");
		assertTrue(page, page.contains("scan depth = 10") && page.contains("...Finished building site outline."));
		// The outline read here lies in the web application's own folder and must list the
		// database creation page by its title.
		String cdf = new String(Files.readAllBytes(new File("src/main/webapp/SiteOutliner.cdf").toPath()), "UTF-8");
		assertTrue(cdf, cdf.contains("<TITLE>Create the sample database</TITLE>"));
	}
}
