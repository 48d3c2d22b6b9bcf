/*
 * Checks how Resource loads the installer's strings. A bundle named by its bare file name gives
 * the shipped texts, with usecustom false. A bundle file on disk gives an OEM's own texts, with
 * usecustom true. Any absent key reads as "error!".
 */
package installshield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theShippedBundleHasSixTitlesAndEveryKeyTheInstallerReads() {
		Resource res = new Resource("Res_Bundle.str");
		assertFalse(res.usecustom);
		Set<String> titles = new HashSet<String>();
		// Six distinct titles means none is missing, since a missing one would read "error!" and
		// duplicate nothing else.
		for (int i = 1; i <= 6; i++)
			titles.add(res.getString("Title" + i));
		assertEquals(6, titles.size());
		assertFalse(titles.contains("error!"));
		// Component keys come from installcomponentslist itself, so a renamed entry there fails
		// this test.
		installcomponentslist list = new installcomponentslist();
		for (String key : Arrays.asList("vendor", "install folder", "pic1", "pic2", "pic3", "pic4", "pic6",
				"logo-pic", "Welcome", "Licence", "Configure", "Configure icon", "Uninstall", "Uninstall icon",
				list.which[0], list.which[6], list.iconstr[0], list.iconstr[1]))
			assertNotEquals(key, "error!", res.getString(key));
		assertEquals("error!", res.getString("no such key"));
	}

	@Test
	public void aBundleInTheWorkingDirectoryIsAnOemsOwn() throws Exception {
		File file = tmp.newFile("Res_Bundle.str");
		// The file writes a backslash and n, which getString turns into a real newline. The line
		// starting with # is not a key.
		Files.write(file.toPath(), "# OEM\nvendor=OEM Corp\nWelcome=Hello\\nWorld\n".getBytes("UTF-8"));
		Resource res = new Resource(file.getPath());
		assertTrue(res.usecustom);
		assertEquals("OEM Corp", res.getString("vendor"));
		assertEquals("Hello\nWorld", res.getString("Welcome"));
		// A key absent from the OEM file is not taken from the shipped bundle.
		assertEquals("error!", res.getString("Title1"));
	}
}
