/*
 * On a double click with a selection in the panel's idList, a left click calls the add-PID handler
 * and a right click calls the add-SID handler.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChlSettingPanelClosure9 extends MouseAdapter {
  private final ChlSettingPanel panel;
    ChlSettingPanelClosure9(ChlSettingPanel list) {
        panel = list;
    }

    public void mouseClicked(MouseEvent evt) {
        // The modifiers are compared with ==, so holding a key such as Shift makes neither branch
        // fire.
        if (evt.getClickCount() == 2  && !panel.idList.isSelectionEmpty() && evt.getModifiers() == InputEvent.BUTTON1_MASK) {
              panel.addPidBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
        }else if (evt.getClickCount() == 2  && !panel.idList.isSelectionEmpty() && evt.getModifiers() == InputEvent.BUTTON3_MASK) {
          panel.addSidBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
        }
    }
}
