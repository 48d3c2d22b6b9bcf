/*
 * Tears down the frame's connected state when the controller link is dropped, and keeps the
 * enclosure layout for that controller. The constructor clears the shared connection flag and
 * resets the frame's menus, buttons and content pane back to the connection tree. If an enclosure
 * view exists, it then calls saveEnclosureFile. That method walks the two static Enclosure tables
 * (hTable and vTable) and writes one local file per table, made of fixed 16-character fields. It
 * uploads each file through GrmFrame.ctlr.writeFile in 16-byte blocks, then deletes the local
 * copies. Each file must be created by initEnclosureFile before the appending record writers add
 * cell records.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

public class GrmAfterDisconnect {

	ResourceBundle res = GrmApplet.messages;

	/**
	 * Constructs the object
	 */
	public GrmAfterDisconnect(GrmFrame gFrame) {

		try {

			// Cleared before the frame is reset or the files saved; an exception in those later
			// steps is caught and printed below, so the flag stays false.
			GrmAfterConnect.isConnected = false;

			resetGrmFrame(gFrame);

			if (gFrame.en != null) { // 表是否存在（真、假）
				saveEnclosureFile(gFrame);
			} //if
			
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

	} //Constructor

	public static void clearFromLocal(String cacheFileName) {

		File delFile = new File(cacheFileName);
		try {

			// File.delete returns false instead of throwing when the file is absent, and that
			// result is not checked, so deleting a missing file does nothing.
			delFile.delete();
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

		return;

	} //clearFromLocal

	private static String getFormattedString(String prmString) {

		StringBuffer sbuf = new StringBuffer(prmString);
		// Cuts longer text and pads shorter text with NUL characters, so every field is exactly 16
		// characters: "Row:3" gains 11 NULs, while "Column Count:1234" becomes "Column Count:123".
		sbuf.setLength(16);

		return sbuf.toString();

	} //getFormattedString

	private static void initEnclosureFile(
		String cacheFileName,
		int rowCount,
		int colCount,
		int diskCount) {

		try {

			// Opening without the append flag truncates any existing file, so this header call
			// must come before the record writers that append.
			FileWriter outputFile = new FileWriter(cacheFileName);

			outputFile.write(
				getFormattedString(
					"S/N:" + (GrmFrame.ctlr.getSerialNo() & 0xFFFFFFFFL)));
			outputFile.write(getFormattedString("Row Count:" + rowCount));
			outputFile.write(getFormattedString("Column Count:" + colCount));
			outputFile.write(getFormattedString("Disk Count:" + diskCount));

			outputFile.flush();
			outputFile.close();
		} //try
		catch (IOException e) {
			System.err.println(e);
		} //catch
		catch (Exception e) {
			e.printStackTrace();
		} //catch

		return;

	} //initEnclosureFile

	private static void refreshEnclosureFile(
		String cacheFileName,
		Disk originDisk,
		int rowNo,
		int colNo) {

		try {

			// Append mode adds one record of four fields (row, column, channel, SCSI ID) after the
			// header and any earlier records.
			FileWriter outputFile = new FileWriter(cacheFileName, true);

			outputFile.write(getFormattedString("Row:" + rowNo));
			outputFile.write(getFormattedString("Column:" + colNo));
			outputFile.write(
				getFormattedString(
					"Channel:" + originDisk.getChannel().getPhysicalChannelId()));
			outputFile.write(getFormattedString("ID:" + originDisk.getScsiId()));

			outputFile.flush();
			outputFile.close();
		} //try
		catch (IOException e) {
			System.err.println(e);
		} //catch
		catch (Exception e) {
			e.printStackTrace();
		} //catch

		return;

	} //refreshEnclosureFile

	private static void refreshEnclosureFile1(
		String cacheFileName,
		Device originDisk,
		int rowNo,
		int colNo) {

		try {

			// Same record layout as refreshEnclosureFile, but for a Device cell the last two
			// fields hold its controller class and serial number.
			FileWriter outputFile = new FileWriter(cacheFileName, true);

			outputFile.write(getFormattedString("Row:" + rowNo));
			outputFile.write(getFormattedString("Column:" + colNo));
			outputFile.write(
				getFormattedString(
					"Controller:" + originDisk.getControllerClass()));
			outputFile.write(
				getFormattedString(
					"SerialNo:" + originDisk.getSerialNo()));

			outputFile.flush();
			outputFile.close();
		} //try
		catch (IOException e) {
			System.err.println(e);
		} //catch
		catch (Exception e) {
			e.printStackTrace();
		} //catch

		return;

	} //refreshEnclosureFile1

	public void resetGrmFrame(GrmFrame gFrame) {

		gFrame.menuFileConnect.setEnabled(true);
		gFrame.menuFileDisconnect.setEnabled(false);
		// The agent menu is enabled only for a standalone run with enterType 0, as in main without
		// arguments; the GrmApplet constructors and main3 set enterType to 1 or 2.
		if ((GrmApplet.isStandalone) && (GrmApplet.enterType == 0)) {
			gFrame.menuFileAgent.setEnabled(true);
		} //if
		else {
			gFrame.menuFileAgent.setEnabled(false);
		} //else
		gFrame.menuOpen.setEnabled(false);
		gFrame.menuOpenEnclosure.setEnabled(false);
		gFrame.menuOpenPanelView.setEnabled(false);
		gFrame.menuOpenRaidView.setEnabled(false);
		gFrame.menuOpenEventlog.setEnabled(false);
		gFrame.menuOpenStatisticsCache.setEnabled(false);
		gFrame.menuOpenStatisticsRw.setEnabled(false);
		gFrame.menuXml.setEnabled(false);
		gFrame.menuView.setEnabled(false);
		gFrame.menuWizard.setEnabled(false);
		gFrame.menuHelp.setEnabled(true);
		gFrame.menuHelpAbout.setEnabled(true);

		gFrame.butConnect.setEnabled(true);
		gFrame.butDisconnect.setEnabled(false);
		gFrame.butEnclosure.setEnabled(false);
		gFrame.butPanelView.setEnabled(false);
		gFrame.butRaidView.setEnabled(false);
		gFrame.butEvtlog.setEnabled(false);
		gFrame.butStatistics.setEnabled(false);
		gFrame.butTile.setEnabled(false);

		// The desktop is emptied and removed, and the connection tree's scroll pane takes the
		// CENTER slot; validate and repaint make the swapped component lay out and show.
		gFrame.desktop.removeAll();

		gFrame.getContentPane().remove(gFrame.desktop);

		gFrame.conTree.updateUI();
		gFrame.conScrollPane.getViewport().add(gFrame.conTree, null);

		gFrame.getContentPane().add(gFrame.conScrollPane, BorderLayout.CENTER);

		gFrame.getContentPane().validate();
		gFrame.getContentPane().repaint();

		gFrame.statusBar1.setText(
			res.getString("Double Click or choose Connect to get connected."));

	} //resetGrmFrame

	public static void saveEnclosureFile(GrmFrame gFrame) {

		// Masking keeps the low 32 bits as a non-negative value, so a serial of -1 yields
		// 4294967295, hex ffffffff, and the files sffffffff.h and sffffffff.v.
		long serialNo = GrmFrame.ctlr.getSerialNo() & 0xFFFFFFFFL;
		String serialNoHex = Long.toHexString(serialNo);

		int rowCount = Enclosure.hTable.getRowCount();
		int colCount = Enclosure.hTable.getColumnCount();
		int rowCount_v = Enclosure.vTable.getRowCount();
		int colCount_v = Enclosure.vTable.getColumnCount();
		int diskCount_v = 0;
		int diskCount = 0;

		// Counts only cells holding a Disk or a Device; empty cells get no record, which is why
		// each record stores its own row and column. A 2x3 table with disks at (0,0) and (1,2)
		// gives a 64-character header plus two 64-character records.
		for (int i = 0;i < rowCount; i++) {
			for (int j = 0;j < colCount; j++) {
				if (Enclosure.hTable.getValueAt(i, j) instanceof Disk
					|| Enclosure.hTable.getValueAt(i, j) instanceof Device) {
					diskCount++;
				} //if
			} //for
		} //for

		Object originDisk;
		// An empty table still gets a header with all counts 0, so a file exists to upload.
		if ((rowCount == 0) || (colCount == 0)) {
			initEnclosureFile("s" + serialNoHex + ".h", 0, 0, 0);
		} //if
		else {

			initEnclosureFile("s" + serialNoHex + ".h", rowCount, colCount, diskCount);
			//視窗(h/v)
			for (int i = 0;i < rowCount; i++) {
				for (int j = 0;j < colCount; j++) {
					if ((originDisk = Enclosure.hTable.getValueAt(i, j))
						instanceof Disk) {
						refreshEnclosureFile(
							"s" + serialNoHex + ".h",
							(Disk) originDisk,
							i,
							j);
					} //if
					else if (
						(originDisk = Enclosure.hTable.getValueAt(i, j))
							instanceof Device) {
						refreshEnclosureFile1(
							"s" + serialNoHex + ".h",
							(Device) originDisk,
							i,
							j);
					} //if
				} //for
			} //for

		} //else

		// Same count, header and record sequence for the second table, written to the .v file.
		for (int i = 0;i < rowCount_v; i++) {
			for (int j = 0;j < colCount_v; j++) {
				if (Enclosure.vTable.getValueAt(i, j) instanceof Disk
					|| Enclosure.vTable.getValueAt(i, j) instanceof Device) {
					diskCount_v++;
				} //if
			} //for
		} //for

		if ((rowCount_v == 0) || (colCount_v == 0)) {
			initEnclosureFile("s" + serialNoHex + ".v", 0, 0, 0);
		} //if
		else {

			initEnclosureFile(
				"s" + serialNoHex + ".v",
				rowCount_v,
				colCount_v,
				diskCount_v);

			for (int i = 0;i < rowCount_v; i++) {
				for (int j = 0;j < colCount_v; j++) {
					if ((originDisk = Enclosure.vTable.getValueAt(i, j))
						instanceof Disk) {
						refreshEnclosureFile(
							"s" + serialNoHex + ".v",
							(Disk) originDisk,
							i,
							j);
					} //if
					else if (
						(originDisk = Enclosure.vTable.getValueAt(i, j))
							instanceof Device) {
						refreshEnclosureFile1(
							"s" + serialNoHex + ".v",
							(Device) originDisk,
							i,
							j);
					} //if
				} //for
			} //for

		} //else

		//客戶端档→伺服端
		GrmAfterDisconnect.saveToServer("s" + serialNoHex + ".h");
		GrmAfterDisconnect.saveToServer("s" + serialNoHex + ".v");

		//清空假的客戶端档
		GrmAfterDisconnect.clearFromLocal("s" + serialNoHex + ".h");
		GrmAfterDisconnect.clearFromLocal("s" + serialNoHex + ".v");

		return;

	} //saveEnclosureFile

	private static void saveToServer(String cacheFileName) {

		byte[] buffer = new byte[16];
		Vector bufVect = new Vector();

		try {

			// Read errors are printed and not rethrown, so any characters read before the failure
			// are still uploaded.
			FileReader reader = new FileReader(cacheFileName);
			byte comeByte;
			// Each character is narrowed to a byte; the end-of-stream value -1 stays -1 after the
			// cast, which ends the loop.
			while ((comeByte = (byte) reader.read()) != -1) {
				bufVect.addElement(new Byte(comeByte));
			} //while
			reader.close();
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

		int fileLength = bufVect.size();
		Byte IBuff[] = new Byte[fileLength];
		bufVect.copyInto(IBuff);

		byte fileContent[] = new byte[fileLength];
		for (int i = 0;i < fileLength;i++) {
			fileContent[i] = IBuff[i].byteValue();
		} //for

		// send the file in 16-byte blocks
		int dataPointer = 0;
		// Sends whole 16-byte blocks at offsets 0, 16, 32 and so on, relying on every field being
		// 16 characters. A 128-byte file takes 8 writeFile calls, the last at offset 112; an empty
		// file takes none.
		while (fileLength > 0) {
			for (int i = 0;i < 16;i++) {
				buffer[i] = fileContent[i + dataPointer];
			} //for
			GrmFrame.ctlr.writeFile(
				cacheFileName,
				dataPointer,
				16,
				buffer);
			fileLength -= 16;
			dataPointer += 16;
		} //while

		return;

	} //saveToServer

} //GrmAfterDisconnect
