/*
 * Relays every key press on the component it listens to straight to the view's newPwd_keyPressed
 * handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RaidViewClosure13 extends KeyAdapter {

    private final RaidView view;

    RaidViewClosure13( RaidView view ) {
        this.view = view;
    }

    public void keyPressed( KeyEvent e ) {
        view.newPwd_keyPressed( e );
    }
}
