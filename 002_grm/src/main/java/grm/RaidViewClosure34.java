/*
 * Relays every key press on the component it listens to straight to the view's
 * structTree_keyPressed handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RaidViewClosure34 extends KeyAdapter {

    private final RaidView view;

    RaidViewClosure34( RaidView view ) {
        this.view = view;
    }

    public void keyPressed( KeyEvent e ) {
        view.structTree_keyPressed( e );
    }
}
