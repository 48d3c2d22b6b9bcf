/*
 * For each model in MODELS, starts the agent with the standin.model property set to that model and
 * connects. It then checks that the panel view class at the same index in VIEWS opens. The view is
 * closed and reopened from the menu, and its table cells are searched for power supply panels that
 * have SAF-TE data, whose first tooltip must report a working supply. Each pass disconnects, stops
 * the agent and disposes of the frame, so the next model starts fresh.
 */
package grm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.Test;

/*
 * The panel view a connect opens for the stand-in's controller model, with the power
 * supplies of the controller's SAF-TE data (needs DISPLAY).
 */
public class PanelViewTest {

	static final String[] MODELS = {"ER2510FS-4S", "ES A16F-G2430", "ES A12F-G2422", "ES U12U-G4020", "ES F12F-R2840"};
	static final Class[] VIEWS = {PanelView.class, PanelView1.class, PanelView2.class, PanelView3.class, PanelView4.class};

	/**
	 * Walks the component tree depth-first. In a table, it adds the rendered tooltip of each cell
	 * whose value is a PowerSupplyPanel with a SAF-TE device.
	 */
	static void cells(Component c, Vector found) {
		if (c instanceof JTable) {
			JTable t = (JTable) c;
			for (int r = 0; r < t.getRowCount(); r++)
				for (int k = 0; k < t.getColumnCount(); k++)
					if (t.getValueAt(r, k) instanceof PowerSupplyPanel
							&& ((PowerSupplyPanel) t.getValueAt(r, k)).getSafteDevice() != null)
						found.add(((JComponent) t.prepareRenderer(t.getCellRenderer(r, k), r, k)).getToolTipText());
		} else if (c instanceof Container) {
			for (Component d : ((Container) c).getComponents())
				cells(d, found);
		}
	}

	/**
	 * Returns the first internal frame of exactly the given class, not a subclass, or null.
	 */
	static JInternalFrame view(Class type) {
		for (JInternalFrame w : ConnectTest.f.desktop.getAllFrames())
			if (w.getClass() == type)
				return w;
		return null;
	}

	@Test
	public void eachModelOpensItsPanelViewShowingTheEnclosurePowerSupplies() throws Exception {
		for (int i = 0; i < MODELS.length; i++) {
			System.setProperty("standin.model", MODELS[i]);
			try {
				ConnectTest.start();
				ConnectTest.connect("");
				RaidViewTest.sesTakenIn();
			} finally {
				System.clearProperty("standin.model");
			}
			try {
				JInternalFrame pv = view(VIEWS[i]);
				assertNotNull(MODELS[i], pv);
				// Closes the view that the connect opened, so the view found next comes from the
				// menu item.
				pv.doDefaultCloseAction();
				ConnectTest.f.menuOpenPanelView.doClick();
				pv = view(VIEWS[i]);
				assertNotNull(MODELS[i], pv);
				Vector tips = new Vector();
				cells(pv, tips);
				assertTrue(MODELS[i] + " " + tips, tips.size() > 0);
				assertTrue(String.valueOf(tips.get(0)).endsWith("Power supply functioning normally"));
			} finally {
				ConnectTest.f.butDisconnect_actionPerformed(new ActionEvent(ConnectTest.f, 0, ""));
				ConnectTest.stop();
				ConnectTest.f.dispose();
				// the panel views are static: the next frame (and test) starts without this one's
				GrmFrame.pv = null;
				GrmFrame.pv1 = null;
				GrmFrame.pv2 = null;
				GrmFrame.pv3 = null;
				GrmFrame.pv4 = null;
			}
		}
	}
}
