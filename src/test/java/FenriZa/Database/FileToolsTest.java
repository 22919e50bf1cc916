/*
 * Exercises two file tools on a temporary folder. FileFind is called in-process with System.out
 * swapped for a buffer, and its output is checked for a recursive listing, an extension filter
 * that matches c.TXT for .txt, a flag that stops descent into subfolders, and a usage message for
 * a bad flag. XMLConfigModify is started as a separate Java process whose working directory is the
 * folder. The test checks that it rewrites the driver and URL init parameters of a nested .servlet
 * file, adds an encoding declaration and keeps other content, while a file without those
 * parameters stays byte-for-byte unchanged.
 */
package FenriZa.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileFind and XMLConfigModify run from their main methods. */
public class FileToolsTest {

	/**
	 * A fresh folder for each test, deleted by the rule afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Restores the real System.out in finally, so output stays captured only for this call even
	 * when FileFind throws.
	 */
	private String fileFind(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			FileFind.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void fileFindPrintsTheFilesFound() throws Exception {
		File root = folder.getRoot();
		folder.newFile("a.txt");
		folder.newFile("b.log");
		folder.newFolder("sub");
		folder.newFile("sub/c.TXT");
		// With only a root argument, every file is listed as an absolute path after the prefix,
		// including the one inside sub.
		String all = fileFind(root.getPath());
		for (String name : new String[] { "a.txt", "b.log", "sub" + File.separator + "c.TXT" })
			assertTrue(all, all.contains("Found file:  " + new File(root, name).getAbsolutePath()));
		String txt = fileFind(root.getPath(), ".txt");
		assertTrue(txt, txt.contains("c.TXT") && txt.contains("a.txt"));
		assertFalse(txt, txt.contains("b.log"));
		// The third argument false stops descent into sub, so only a.txt matches; the value maybe
		// makes the tool print its usage line instead.
		String flat = fileFind(root.getPath(), ".txt", "false");
		assertTrue(flat, flat.contains("a.txt"));
		assertFalse(flat, flat.contains("c.TXT"));
		assertTrue(fileFind(root.getPath(), ".txt", "maybe").contains("Usage: FindFile"));
	}

	@Test
	public void configModifySetsDriverAndUrlOfEveryServletFile() throws Exception {
		File withSettings = new File(folder.newFolder("jobs"), "AllJobs.servlet");
		Files.write(withSettings.toPath(), ("<?xml version=\"1.0\"?>\n<servlet>\n  <code>FenriZa.YourCo.Jobs.AllJobs</code>\n"
			+ "  <init-parameter name=\"driver\" value=\"com.ibm.db2.jdbc.app.DB2Driver\"/>\n"
			+ "  <init-parameter name=\"URL\" value=\"jdbc:db2:SAMPLE\"/>\n"
			+ "  <init-parameter name=\"userID\" value=\"wsdemo\"/>\n</servlet>\n").getBytes("UTF-8"));
		File without = folder.newFile("Select.servlet");
		byte[] plain = "<?xml version=\"1.0\"?>\n<servlet>\n  <code>FenriZa.Select.SelectServlet</code>\n</servlet>\n".getBytes("UTF-8");
		Files.write(without.toPath(), plain);

		// A child JVM with this test's classpath, started in the temporary folder; inheritIO sends
		// its output to the test console, and an exit code of 0 is required.
		Process tool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
			"FenriZa.Database.XMLConfigModify").directory(folder.getRoot()).inheritIO().start();
		assertEquals(0, tool.waitFor());

		String changed = new String(Files.readAllBytes(withSettings.toPath()), "UTF-8");
		assertTrue(changed, changed.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		assertTrue(changed, changed.contains("<init-parameter name=\"driver\" value=\"this.is.the.driver\"/>"));
		assertTrue(changed, changed.contains("<init-parameter name=\"URL\" value=\"this:is:the:url\"/>"));
		assertTrue(changed, changed.contains("<code>FenriZa.YourCo.Jobs.AllJobs</code>"));
		assertTrue(changed, changed.contains("<init-parameter name=\"userID\" value=\"wsdemo\"/>"));
		// A file without driver or URL parameters must come back exactly as written, without even
		// an added encoding declaration.
		assertEquals(new String(plain, "UTF-8"), new String(Files.readAllBytes(without.toPath()), "UTF-8"));
	}
}
