package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * Open > Statistics: the cache hits chart and the disk read/write chart with its range
 * dialog, on the stand-in's counters (needs DISPLAY).
 */
public class StatisticsWindowTest {

	@BeforeClass
	public static void start() throws Exception {
		RaidViewTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		RaidViewTest.stop();
	}

	@Test
	public void cacheHitsChartDrawsTheHitsOfTheReadsServed() throws Exception {
		ConnectTest.f.menuOpenStatisticsCache.doClick();
		StatisticsCache sc = GrmFrame.sc;
		for (int i = 0; i < 300 && highest(sc.rwChart.bh) == 0; i++)
			Thread.sleep(100);
		assertTrue(highest(sc.rwChart.bh) > 0);
		assertTrue(sc.read.getText(), !sc.read.getText().endsWith(" 0.0"));
	}

	static int highest(int[] bars) {
		int max = 0;
		for (int i = 0; i < bars.length; i++)
			max = Math.max(max, bars[i]);
		return max;
	}

	// the range dialog of the Adjust button, where range is picked and then OK pressed or the window closed
	static void adjust(StatisticsRw sr, final String range, final boolean ok) throws Exception {
		Thread answer = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					for (final Window w : Window.getWindows())
						if (w instanceof RwDialog && w.isShowing())
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									if (!w.isShowing())
										return;
									((RwDialog) w).range.setSelectedItem(range);
									if (ok)
										((RwDialog) w).okBut.doClick();
									else
										w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
								}
							});
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		answer.start();
		sr.adjBut_actionPerformed(null);
		answer.interrupt();
		answer.join();
	}

	@Test
	public void diskRwRangeIsChosenInTheDialog() throws Exception {
		ConnectTest.f.menuOpenStatisticsRw.doClick();
		adjust(GrmFrame.sr, "80", true);
		assertEquals(16, GrmFrame.sr.rwChart.scale);
	}

	@Test
	public void closingTheRangeDialogKeepsTheRange() throws Exception {
		ConnectTest.f.menuOpenStatisticsRw.doClick();     // or the one already open
		int scale = GrmFrame.sr.rwChart.scale;
		adjust(GrmFrame.sr, "160", false);
		assertEquals(scale, GrmFrame.sr.rwChart.scale);
	}
}
