/*
 * Relays every key press on the component it listens to straight to the view's verPwd_keyPressed
 * handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RaidViewClosure12 extends KeyAdapter {

    private final RaidView view;

    RaidViewClosure12( RaidView view ) {
        this.view = view;
    }

    public void keyPressed( KeyEvent e ) {
        view.verPwd_keyPressed( e );
    }
}
