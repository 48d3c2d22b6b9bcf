/*
 * Forwards an internal frame's closed event to the RaidView given at construction; other frame
 * events do nothing.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class RaidViewClosure2 extends InternalFrameAdapter {

    private final RaidView view;

    RaidViewClosure2( RaidView view ) {
        this.view = view;
    }

    public void internalFrameClosed( InternalFrameEvent e ) {
        view.this_internalFrameClosed( e );
    }
}
