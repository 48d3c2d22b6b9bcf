package grm;

import javax.swing.SwingUtilities;

/**
 * Runs construct() in a thread of its own, then finished() on the event
 * dispatch thread.
 */
public abstract class SwingWorker {
	public abstract Object construct();

	public void finished() {
	}

	public void start() {
		new Thread(new Runnable() {
			public void run() {
				construct();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		}).start();
	}
}
