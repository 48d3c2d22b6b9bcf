/*
 * A JList whose elements are JCheckBox objects: the renderer draws each element itself, tinted for
 * selection, and a mouse press flips the element under the pointer if it is enabled.
 */
package installshield;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

///////////////////////////////////////////////////////////////////////
// A list of check boxes: a click on an enabled one ticks or unticks it
///////////////////////////////////////////////////////////////////////

class CheckBoxList extends JList
{
    public CheckBoxList()
    {
        setCellRenderer(new ListCellRenderer()
        {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                // Every element in the model must be a JCheckBox, or this cast fails.
                JCheckBox checkbox = (JCheckBox)value;

                checkbox.setBackground(isSelected ? getSelectionBackground() : getBackground());

                checkbox.setForeground(isSelected ? getSelectionForeground() : getForeground());

                return checkbox;
            }
        });

        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                int index = locationToIndex(e.getPoint());

                // locationToIndex gives -1 only for an empty list; a press below the last row
                // returns the nearest index, so that box flips.
                if (index < 0)
                    return ;

                JCheckBox checkbox = (JCheckBox)getModel().getElementAt(index);

                if (checkbox.isEnabled())
                    checkbox.setSelected(!checkbox.isSelected());

                // The ticked state lives in the JCheckBox, not in the list, so the list has to be
                // repainted by hand to show the change.
                repaint();
            }
        });
    }

    public int getcount()
    {
        return getModel().getSize();
    }
}
