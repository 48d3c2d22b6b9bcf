/*
 * GUI tests of the enclosure windows reuse ConnectTest's StandInAgent, frame and connect, with the
 * system property standin.files naming a fresh temp folder while that setup runs. One test places
 * two drives in the drawn enclosure's table, disconnects, reconnects and checks the first
 * placement came back. The other writes a .dat record and four GIF pictures into the folder, then
 * checks that opening the enclosure gives the Enclosure2 window with the record's name and slot.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quadefen.raidclass.Disk;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * The enclosure windows on the stand-in agent, whose agent-side files are kept in a
 * folder here (needs DISPLAY).
 */
public class EnclosureTest {

	static File folder;
	static GrmFrame f;

	@BeforeClass
	public static void start() throws Exception {
		folder = Files.createTempDirectory("agentfiles").toFile();
		// The property is set only around ConnectTest.start, which builds the StandInAgent, and is
		// cleared in finally even when the start fails.
		System.setProperty("standin.files", folder.getPath());
		try {
			ConnectTest.start();
		} finally {
			System.clearProperty("standin.files");
		}
		f = ConnectTest.f;
	}

	@AfterClass
	public static void stop() throws Exception {
		ConnectTest.stop();
		// Deletes the folder's files and then the folder, which succeeds only if no subfolders
		// were left in it.
		for (File file : folder.listFiles())
			file.delete();
		folder.delete();
	}

	static void openEnclosure() {
		// The menu's selection handler runs before the item's action, as it would when a user
		// opens the menu.
		f.menuOpen_menuSelected(null);
		f.menuOpenEnclosure_actionPerformed(new ActionEvent(f, 0, ""));
	}

	@Test
	public void drawnEnclosureIsSavedOnTheControllerAndReadBackAtTheNextConnect() throws Exception {
		ConnectTest.connect("");
		openEnclosure();
		Enclosure en = GrmFrame.en;
		en.editBut.doClick();
		// Selects row 2, column 3, and sets the static selection flag directly because the click
		// path that would set it is skipped.
		Enclosure.hTable.changeSelection(2, 3, false, false);
		Enclosure.isHTableSelected = true;
		DefaultMutableTreeNode drive = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) Enclosure.allDrvTree
				.getModel().getRoot()).getFirstLeaf();
		Enclosure.allDrvTree.setSelectionPath(new TreePath(drive.getPath()));
		en.addBut.doClick();
		// Adding the first drive can change the row count, so the last row is read only after that
		// add.
		int last = Enclosure.hTable.getRowCount() - 1;      // a second drive, in the last row
		Enclosure.hTable.changeSelection(last, 3, false, false);
		Enclosure.allDrvTree.setSelectionPath(new TreePath(drive.getNextLeaf().getPath()));
		en.addBut.doClick();
		assertEquals(drive.getNextLeaf().getUserObject(), Enclosure.hTable.getValueAt(last, 3));
		f.butDisconnect_actionPerformed(new ActionEvent(f, 0, ""));      // saves it

		ConnectTest.connect("");
		openEnclosure();
		// After reconnecting, the drive is matched by SCSI id rather than by object, as it is read
		// back from the controller.
		assertEquals(((Disk) drive.getUserObject()).getScsiId(), ((Disk) Enclosure.hTable.getValueAt(2, 3)).getScsiId());
		f.butDisconnect_actionPerformed(new ActionEvent(f, 0, ""));
	}

	// a .dat record with one drive slot in front of a background, and its pictures
	@Test
	public void bitmapEnclosureOpensFromTheRecordOnTheController() throws Exception {
		Files.write(new File(folder, "s27fd.dat").toPath(), ("name=y,Test Enclosure\1background=0,0,back.gif\1"
				+ "boardercolor=r\1ctlr_type0=$\1ctlr_type1=$\1drv_type0=ok.gif,spare.gif,bad.gif\1drv_type1=$\1"
				+ "SlotCnt=1\1Slot_0_=2,10,10,1,5,0,0,-1\1$$$\1").getBytes(StandardCharsets.US_ASCII));
		String[] gifs = {"back.gif", "ok.gif", "spare.gif", "bad.gif"};
		for (int i = 0; i < gifs.length; i++)
			ImageIO.write(new BufferedImage(i == 0 ? 100 : 40, 20, BufferedImage.TYPE_INT_RGB), "gif", new File(folder, gifs[i]));
		try {
			ConnectTest.connect("");
			openEnclosure();
			assertNotNull(GrmFrame.en2);
			assertEquals("Test Enclosure", f.encName);
			assertEquals(5, Enclosure2.dp.diskAry[0].getScsiId());
			assertEquals(1, Enclosure2.dp.diskStatus[0]);       // ID 5 is a global spare
			GrmFrame.en2.doDefaultCloseAction();
			f.butDisconnect_actionPerformed(new ActionEvent(f, 0, ""));
		} finally {
			// Deleting the record in finally keeps a later connect in this class from finding it
			// when it opens the enclosure.
			new File(folder, "s27fd.dat").delete();
		}
	}
}
