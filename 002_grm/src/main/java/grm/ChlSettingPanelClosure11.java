/*
 * On a double click with a selection in the panel's sidList, calls its remove-SID handler.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChlSettingPanelClosure11 extends MouseAdapter {
  private final ChlSettingPanel panel;
    ChlSettingPanelClosure11(ChlSettingPanel list) {
        panel = list;
    }

    public void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (!panel.sidList.isSelectionEmpty()) {
              // The event passed is a placeholder with a bare Object source, id 0 and an empty
              // command.
              panel.remSidBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
            }
        }
    }
}
