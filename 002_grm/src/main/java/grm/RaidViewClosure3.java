/*
 * Passes the ancestor-added event to the RaidView's introPane_ancestorAdded handler.
 */
package grm;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class RaidViewClosure3 implements AncestorListener {

    private final RaidView view;

    RaidViewClosure3( RaidView view ) {
        this.view = view;
    }

    public void ancestorAdded( AncestorEvent e ) {
        view.introPane_ancestorAdded( e );
    }

    /**
     * AncestorListener has no adapter class, so moved and removed events must be implemented here
     * and are dropped.
     */
    public void ancestorMoved( AncestorEvent e ) {
    }

    public void ancestorRemoved( AncestorEvent e ) {
    }
}
