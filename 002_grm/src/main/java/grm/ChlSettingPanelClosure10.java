/*
 * On a double click with a selection in the panel's pidList, calls its remove-PID handler.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChlSettingPanelClosure10 extends MouseAdapter {
  private final ChlSettingPanel panel;
    ChlSettingPanelClosure10(ChlSettingPanel list) {
        panel = list;
    }

    public void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (!panel.pidList.isSelectionEmpty()) {
              // The event passed is a placeholder with a bare Object source, id 0 and an empty
              // command.
              panel.remPidBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
            }
        }
    }
}
