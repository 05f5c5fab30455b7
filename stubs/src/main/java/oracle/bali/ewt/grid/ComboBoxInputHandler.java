/* Stand-in for the maker's UI toolkit (not available): edits grid cells by choosing from a list. */
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Edits a cell in a combo box of the items set; choosing an item puts it in the model.
 */
public class ComboBoxInputHandler
  extends CellInputHandler
{
  public ComboBoxInputHandler()
  {
  }

  public void setItems(Object[] items)
  {
    m_items = items.clone();
    // A new model does not fire item events, so listeners only hear of the user's choices.
    _getComboBox().setModel(new DefaultComboBoxModel(m_items));
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    m_grid = grid;
    return _getComboBox();
  }

  int getClickCountToStart()
  {
    return 1;
  }

  void setEditValue(Component control, Object value)
  {
    DefaultComboBoxModel model = new DefaultComboBoxModel(m_items);
    if (value != null)
      model.setSelectedItem(value);
    ((JComboBox)control).setModel(model);
  }

  Object getEditValue(Component control)
  {
    return ((JComboBox)control).getSelectedItem();
  }

  private JComboBox _getComboBox()
  {
    if (m_comboBox == null)
    {
      m_comboBox = new JComboBox(m_items);
      m_comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE); //$NON-NLS-1$
      m_comboBox.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (m_grid != null && m_comboBox.isShowing())
              m_grid.commitCellEdit();
          }
        });
    }
    return m_comboBox;
  }

  private Object[] m_items = new Object[0];
  private JComboBox m_comboBox;
  private Grid m_grid;
}
