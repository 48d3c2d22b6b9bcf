/*
 * Relays every key press on the component it listens to straight to the view's uniqueId_keyPressed
 * handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RaidViewClosure32 extends KeyAdapter {

    private final RaidView view;

    RaidViewClosure32( RaidView view ) {
        this.view = view;
    }

    public void keyPressed( KeyEvent e ) {
        view.uniqueId_keyPressed( e );
    }
}
