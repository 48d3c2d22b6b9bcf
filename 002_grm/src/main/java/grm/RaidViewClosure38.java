/*
 * Relays every key press on the component it listens to straight to the view's naviTree_keyPressed
 * handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RaidViewClosure38 extends KeyAdapter {

    private final RaidView view;

    RaidViewClosure38( RaidView view ) {
        this.view = view;
    }

    public void keyPressed( KeyEvent e ) {
        view.naviTree_keyPressed( e );
    }
}
