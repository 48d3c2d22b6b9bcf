/*
 * Checks that GrmResource reads English strings from the class path and a numbered language file
 * from a code base.
 */
package grm;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class GrmResourceTest {
	@Test
	public void englishFileFromClassPath() {
		GrmResource res = new GrmResource(0, null, null, null);
		assertEquals("Bad password", res.getString("rc_17"));
		assertEquals("OK", res.getString("OK1"));
		assertEquals("error!", res.getString("OEM About Box"));
	}

	@Test
	public void languageFileFromCodeBase() throws Exception {
		File dir = Files.createTempDirectory("grm").toFile();
		// Makes a header line of 64 characters: the name padded to 63, plus the newline.
		String head = String.format("%-63s\n", "Deutsch:w");
		Files.writeString(new File(dir, "IFTBundle_2.str").toPath(), head + "Warning\tWarnung\nrc_17\tFalsches Passwort\n");
		GrmResource res = new GrmResource(2, "file", "", dir.getPath() + "/");
		assertEquals("Warnung", res.getString("Warning"));
		assertEquals("Falsches Passwort", res.getString("rc_17"));
		// A key the file lacks gives "error!", even a key that the English file has.
		assertEquals("error!", res.getString("OK1"));
	}
}
