/* Stand-in for the maker's UI toolkit (not available): edits grid cells in a text field. */
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Edits a cell's value as text in the field createTextField gives; Enter (or leaving the
 * grid, or Grid.commitCellEdit) puts the text in the model.
 */
public class TextFieldInputHandler
  extends CellInputHandler
{
  public TextFieldInputHandler()
  {
  }

  public static TextFieldInputHandler createTextFieldInputHandler()
  {
    return new TextFieldInputHandler();
  }

  public static CellInputHandler getCellInputHandler()
  {
    return _sInstance;
  }

  public JTextField getJTextField()
  {
    if (m_textField == null)
    {
      m_textField = createTextField();
      m_textField.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (m_grid != null)
              m_grid.commitCellEdit();
          }
        });
    }
    return m_textField;
  }

  protected JTextField createTextField()
  {
    return new JTextField();
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    m_grid = grid;
    return getJTextField();
  }

  void setEditValue(Component control, Object value)
  {
    ((JTextField)control).setText((value == null) ? "" : value.toString()); //$NON-NLS-1$
  }

  Object getEditValue(Component control)
  {
    return ((JTextField)control).getText();
  }

  private static final TextFieldInputHandler _sInstance = new TextFieldInputHandler();
  private JTextField m_textField;
  private Grid m_grid;
}
