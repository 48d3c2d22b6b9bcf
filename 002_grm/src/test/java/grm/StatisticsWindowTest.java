package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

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

	@Test
	public void diskRwRangeIsChosenInTheDialog() throws Exception {
		ConnectTest.f.menuOpenStatisticsRw.doClick();
		final StatisticsRw sr = GrmFrame.sr;
		Thread answer = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					for (final Window w : Window.getWindows())
						if (w instanceof RwDialog && w.isShowing())
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									((RwDialog) w).range.setSelectedItem("80");
									((RwDialog) w).okBut.doClick();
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
		assertEquals(16, sr.rwChart.scale);
	}
}
