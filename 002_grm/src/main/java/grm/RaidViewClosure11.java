/*
 * Relays every key press on the component it listens to straight to the view's newName_keyPressed
 * handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RaidViewClosure11 extends KeyAdapter {

    private final RaidView view;

    RaidViewClosure11( RaidView view ) {
        this.view = view;
    }

    public void keyPressed( KeyEvent e ) {
        view.newName_keyPressed( e );
    }
}
