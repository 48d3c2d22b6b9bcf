/*
 * Relays each mouse click to the view's ctlrTabbedPane_mouseClicked handler; other mouse events
 * fall to MouseAdapter's empty defaults.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RaidViewClosure14 extends MouseAdapter {

    private final RaidView view;

    RaidViewClosure14( RaidView view ) {
        this.view = view;
    }

    public void mouseClicked( MouseEvent e ) {
        view.ctlrTabbedPane_mouseClicked( e );
    }

}
