/*
 * Relays each mouse click, passing the MouseEvent itself, to the view's jchkboxTF_actionPerformed
 * handler; other mouse events are ignored.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RaidViewClosure58 extends MouseAdapter {

    private final RaidView view;

    RaidViewClosure58( RaidView view ) {
        this.view = view;
    }

    public void mouseClicked( MouseEvent evt ) {
        view.jchkboxTF_actionPerformed( evt );
    }

}
