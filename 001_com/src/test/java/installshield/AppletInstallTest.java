package installshield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipOutputStream;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hostagent.StandInAgent;

// Needs an X display (Frame1), and the ports the installer uses on 127.0.0.1: the
// agent's 58632 (skipped while another agent holds it) and FTP's 21 (so root).
public class AppletInstallTest {
	/**
	 * The rule deletes data.zip and www after each run.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the stand-in controller's FTP side: Apache FtpServer, user root
	static FtpServer ftpServer(File home, String password) throws Exception {
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		lf.setPort(21);
		DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
		dc.setPassiveAddress("127.0.0.1");
		lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
		sf.addListener("default", lf.createListener());
		UserManager um = new PropertiesUserManagerFactory().createUserManager();
		BaseUser root = new BaseUser();
		root.setName("root");
		root.setPassword(password);
		root.setHomeDirectory(home.getPath());
		// WritePermission lets root store the uploaded files in its home.
		root.setAuthorities(Arrays.asList(new Authority[] {new WritePermission()}));
		um.save(root);
		sf.setUserManager(um);
		FtpServer server = sf.createServer();
		server.start();
		return server;
	}

	@Test
	public void appletOnlyInstallLocksTheControllerAndUploadsTheAppletByFtpWithItsPassword() throws Exception {
		File zipfile = tmp.newFile("data.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipfile));
		InstallTest.put(zip, "gui/grm.htm", "<applet code=grm.GrmApplet>");
		InstallTest.put(zip, "gui/grm.jar", "grm classes");
		InstallTest.put(zip, "gui/help/index.htm", "help");
		InstallTest.put(zip, "system/configure.htm", "configure");
		zip.close();
		File www = tmp.newFolder("www");

		StandInAgent controller = new StandInAgent(58632);
		try {
			controller.start();
		} catch (BindException e) {
			// assumeNoException marks the test as skipped rather than failed.
			Assume.assumeNoException("another agent holds 127.0.0.1:58632 here", e);
		}
		FtpServer ftp = ftpServer(www, "secret");
		try {
			Frame1 f = new Frame1();
			installprocess inp = new installprocess(f, zipfile.getPath(), "Examplecorp", "", f.componentname,
					f.componentstatus, new boolean[] {true, true, true},
					new String[] {"RAID Watch", "Event Monitor", "System files"}, 3, f.jProgressBar1, f.stop,
					f.installfiles, true, "127.0.0.1", "secret", f.openUrl);
			// Joins with a 60 s limit; active being false afterwards shows the install really
			// ended rather than the join timing out.
			inp.progressThread.join(60000);

			assertFalse(inp.active);
			assertEquals("Upload had finished!", f.componentname.getText());
			assertTrue(f.openUrl.isVisible());
			assertEquals("<applet code=grm.GrmApplet>", new String(Files.readAllBytes(new File(www, "grm.htm").toPath())));
			assertEquals("grm classes", new String(Files.readAllBytes(new File(www, "grm.jar").toPath())));
			assertTrue(new File(www, "configure.htm").isFile());
			assertFalse(new File(www, "index.htm").exists());
		} finally {
			// Stopped in finally so that ports 21 and 58632 are free again even when an assertion
			// fails.
			ftp.stop();
			controller.stop();
		}
	}
}
