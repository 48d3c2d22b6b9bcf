/*
 * Runs a whole Linux install from a small zip into a temporary folder, then the uninstall. It
 * checks which entries are copied, the scripts written, the uninst.isu log, and that the rollback
 * removes what was installed but keeps the folder. Each process works on its own thread, which the
 * test joins with a 20 second limit before asserting.
 */
package installshield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Needs an X display (Frame1 and its AWT buttons).
public class InstallTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// stored entries: the installer skips entries whose size the local header lacks
	static void put(ZipOutputStream zip, String name, String text) throws Exception {
		// STORED entries need their size and CRC set before putNextEntry, or ZipOutputStream
		// rejects them.
		byte[] data = text.getBytes("UTF-8");
		ZipEntry e = new ZipEntry(name);
		CRC32 crc = new CRC32();
		crc.update(data);
		e.setMethod(ZipEntry.STORED);
		e.setSize(data.length);
		e.setCrc(crc.getValue());
		zip.putNextEntry(e);
		zip.write(data);
		zip.closeEntry();
	}

	@Test
	public void outOfBandInstallCopiesTheComponentsWritesScriptsAndRollsBack() throws Exception {
		File zipfile = tmp.newFile("data.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipfile));
		put(zip, "gui/grm.jar", "grm classes");
		put(zip, "gui/help/contents/index.htm", "help");
		// This entry belongs to no component, so it must not reach the destination.
		put(zip, "gui/notlisted.txt", "not a component file");
		put(zip, "system/configure.htm", "configure");
		// None of the three chosen components is an agent, so no bin/primary is expected.
		put(zip, "agent/primary", "agent");
		zip.close();
		// The trailing separator matters because paths are built as dest plus name, as the "F "
		// lines of uninst.isu show.
		String dest = tmp.newFolder("RAIDWatch").getPath() + File.separator;

		Frame1 f = new Frame1();
		f.installfiles.localOsName = "LINUX";
		// the host install edits /etc/inittab, starts the agents and signals process 1:
		// here only its chmods run
		installprocess inp = new installprocess(f, zipfile.getPath(), "Examplecorp", dest, f.componentname,
				f.componentstatus, new boolean[] {true, true, true},
				new String[] {"RAID Watch", "Event Monitor", "System files"}, 3, f.jProgressBar1, f.stop,
				f.installfiles, false, "", "", f.openUrl) {
			// Only chmod +rx commands outside bin reach the real call. The scripts therefore
			// become executable, while every other host command is dropped.
			void nativeinstall(String cmd) {
				if (cmd.startsWith("chmod +rx") && !cmd.contains("bin"))
					super.nativeinstall(cmd);
			}
		};
		inp.progressThread.join(20000);

		assertFalse(inp.active);
		// The stop button reads OK once the install has finished.
		assertEquals("OK", f.stop.getLabel());
		assertEquals("grm classes", new String(Files.readAllBytes(new File(dest, "grm.jar").toPath())));
		assertTrue(new File(dest, "help/contents/index.htm").isFile());
		assertTrue(new File(dest, "configure.htm").isFile());
		assertFalse(new File(dest, "notlisted.txt").exists());
		assertFalse(new File(dest, "bin/primary").exists());
		File grmsh = new File(dest, "grm.sh");
		// grm.sh changes into dest, starts java from the running JRE's java.home with exestr[0],
		// discards its output and runs it in the background.
		assertEquals("cd \"" + dest + "\";\"" + System.getProperty("java.home") + "/bin/java\" "
				+ f.installfiles.exestr[0] + " > /dev/null &", new String(Files.readAllBytes(grmsh.toPath())));
		assertTrue(grmsh.canExecute());
		assertTrue(new File(dest, "grem.sh").canExecute());
		assertTrue(new File(dest, "uninstall.sh").canExecute());
		List<String> isu = Files.readAllLines(new File(dest, "uninst.isu").toPath());
		assertTrue(isu.contains("F " + dest + "grm.jar"));
		assertTrue(isu.contains("F " + dest + "help" + File.separator + "contents" + File.separator + "index.htm"));
		assertTrue(isu.contains("F " + dest + "uninstall.sh"));

		// The uninstall reads uninst.isu in dest, deletes each logged entry and finally disposes
		// of the frame.
		uninstallprocess uinp = new uninstallprocess(f, dest);
		uinp.uninstallThread.join(20000);

		assertFalse(new File(dest, "grm.jar").exists());
		assertFalse(new File(dest, "help").exists());
		assertFalse(new File(dest, "grm.sh").exists());
		assertFalse(new File(dest, "uninst.isu").exists());
		assertTrue(new File(dest).isDirectory());
		assertFalse(f.isDisplayable());
	}
}
