package oracle.olap.awm.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

import oracle.olap.awm.util.MiscUtils;

/**
JList subclass designed to handle the selection of elements in the list
using checkboxes. Each element in the list must be wrapped by Wrapper and
has associated with it a checked state. The list draws a tick mark beside
those elements that have a true checked state.
<p>A ListCellRenderer and MouseListener are defined so that clicking on a
checkbox changes the corresponding wrapper's checked state. If necessary,
more specialised ListCellRendern can be applied.
**/
public class CheckedList extends JList
{
  /**
    * Constructs a CheckedList using a DefaultListModel. The list model has to 
    * contain Wrapper objects.
    * @param model the DefaultListModel, containing Wrapper objects
    * @throws IllegalArgumentException if the model does not contain Wrapper objects
  **/
  public CheckedList (DefaultListModel model)
  {
    super (model);
    // Only the first element is checked. An empty model is accepted, and a later non-Wrapper
    // element fails with a ClassCastException in the renderer.
    if (model.getSize() > 0 && 
        !(model.getElementAt(0) instanceof Wrapper))
    {
      throw new IllegalArgumentException ("Data model to CheckedList doesn't contain Wrapper objects");
    }
    setRenderer();
  }

  /**
    * Constructs a CheckedList. The model should contain Wrapper objects
  **/
  public CheckedList()
  {
    setRenderer();
  }

  /**
    * Sets the data model. The list model has to 
    * contain Wrapper objects.
    * @param model the ListModel, containing Wrapper objects
    * @throws IllegalArgumentException if the model does not contain Wrapper objects
  **/
  public void setModel (ListModel model)
  {
    // Same check as the constructor. Clicks also cast the model to DefaultListModel, so other
    // ListModel types pass here but fail on the first checkbox click.
    if (model.getSize() > 0 && 
        !(model.getElementAt(0) instanceof Wrapper))
    {
      throw new IllegalArgumentException ("Data model to CheckedList doesn't contain Wrapper objects");
    }
    super.setModel (model);
  }
  
  /**
    * If true draws a checkbox (OFF/ON) on the right hand side of a 
    * cell in the list
  **/  
  public void setDrawCheckboxes (boolean val)
  {
    m_drawCheckboxes = val;
    // The renderer reads the flag live, but the mouse listener has to be added or removed to match
    // it.
    setRenderer();
  }
  
  /**
    * Only opaque components repaint themselves. 
  **/  
  public void setOpaque (boolean val)
  {
    // The renderer copies this flag only when it is built in jbInit. A change reaches the labels
    // after the next setRenderer call, in the constructor or setDrawCheckboxes.
    m_opaque = val;
    super.setOpaque (val);
  }

  static final Icon ON_ICON = MiscUtils.getIcon ("checkOn.gif");
  private static final Icon OFF_ICON = MiscUtils.getIcon ("checkOff.gif");
  private boolean m_drawCheckboxes = true;
  private boolean m_opaque = true;

  private void setRenderer()
  {
    // Rows are the height of the measure icon plus 4 pixels of padding, e.g. 20 pixels for a
    // 16-pixel icon.
    int iconHeight = MiscUtils.getIcon ("measure.gif").getIconHeight() + 4;
    setFixedCellHeight (iconHeight);
    setCellRenderer (new CheckListRenderer(this));
    
    // Add a single mouse listener to the CheckedList for its lifetime
    if (m_drawCheckboxes)
    {
      // Removing first means repeated calls never register the adapter twice; removing a listener
      // that is not registered does nothing.
      removeMouseListener (m_mouseAdapter);
      addMouseListener (m_mouseAdapter);
    }
    else
    {
      removeMouseListener (m_mouseAdapter);
    }  
  }


  /* =========================================================================
   * ListCellRenderer implementation
   * ========================================================================= */

  private static class CheckListRenderer extends JPanel
    implements ListCellRenderer
  {
    private JLabel leftLabel;
    private JLabel centreLabel;
    private JLabel rightLabel;
    private final CheckedList checkedList;

    // Add the ListCellRenderer components

    public CheckListRenderer(CheckedList list)
    {
      checkedList = list;
      leftLabel = new JLabel();
      centreLabel = new JLabel();
      rightLabel = new JLabel();
      this.jbInit();
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value, 
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      Wrapper wrapper = (Wrapper)value;

      Icon iconLeft = null;
      Icon iconRight = null;
      Color background;
      Color foreground;

      // background color
      if (isSelected)
      {
        background = list.getSelectionBackground();
        foreground = list.getSelectionForeground();
      }
      else
      {
        background = list.getBackground();
        foreground = list.getForeground();
      }

      leftLabel.setBackground (background);
      leftLabel.setForeground (foreground);
      centreLabel.setBackground (background);
      centreLabel.setForeground (foreground);
      rightLabel.setBackground (background);
      rightLabel.setForeground (foreground);      
      leftLabel.setEnabled (list.isEnabled());
      centreLabel.setEnabled (list.isEnabled());
      rightLabel.setEnabled (list.isEnabled());

      // No icon is cleared when checkboxes are off, because setDrawCheckboxes builds a fresh
      // renderer whose right label never had one.
      if (checkedList.m_drawCheckboxes)
      {
        if (wrapper.isChecked())
        {
          rightLabel.setIcon (ON_ICON);
        }
        else
        {
          rightLabel.setIcon (OFF_ICON);
        }
      }

      if (wrapper.getIcon() != null)
      {
        leftLabel.setIcon (wrapper.getIcon());
      }
      else
      {
        leftLabel.setIcon (null);
      }

      leftLabel.setFont (list.getFont());
      leftLabel.setText (value.toString());

      // One panel serves every cell, so each call above must reset every property it uses.
      return this;
    }

    private void jbInit()
    {
      leftLabel.setOpaque (checkedList.m_opaque);
      centreLabel.setOpaque (checkedList.m_opaque);
      rightLabel.setOpaque (checkedList.m_opaque);
      centreLabel.setText (" ");

      setLayout (new BorderLayout());

      add (leftLabel, BorderLayout.WEST);
      add (centreLabel, BorderLayout.CENTER);
      add (rightLabel, BorderLayout.EAST);
    }
  }

  /**
   * Field initialisers run before the constructor bodies call setRenderer, so the adapter exists
   * by then.
   */
  private MouseAdapter m_mouseAdapter =
    new MouseAdapter ()
  {
    public void mouseClicked (MouseEvent event) 
    {
      // don't respond if the widget is disabled
      if (!isEnabled()) return;

      // locationToIndex gives -1 only for an empty list. A click below the last row maps to the
      // nearest row, which is the last one.
      int ri = locationToIndex (event.getPoint());
      if (ri > -1)
      {
        int width = getSize().width;
        // The toggle strip is as wide as ON_ICON is tall, measured from the list's right edge;
        // with a 16-pixel icon in a 200-pixel list, x from 184 upward toggles.
        if (event.getPoint().x >= width - ON_ICON.getIconHeight())
        {
          // click was in ON cell
          DefaultListModel model = (DefaultListModel)getModel();
          Wrapper wrapper = (Wrapper)model.getElementAt(ri);          
          // Only the clicked row is repainted. The selection is not changed by the toggle.
          wrapper.setChecked (!wrapper.isChecked());

          // repaint the relevant cell         
          repaint (getCellBounds(ri,ri));          
        }
      }
    }
  };
}
