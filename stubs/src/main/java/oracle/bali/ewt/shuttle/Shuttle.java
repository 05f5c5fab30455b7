/* Stand-in for the maker's UI toolkit (not available): two pickers with buttons that move items between them. */
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.share.event.ListenerManager;

/**
 * The "from" picker on the left, the "to" picker on the right, and between them the buttons
 * that move the selected items (or all items) across and back; beside a reorderable "to"
 * picker, buttons that move its selection up and down. Headers are added with the constraints
 * "FromHeader" and "ToHeader". A double click in a picker moves its selection across.
 * <p>
 * An item moves when the receiving picker accepts its flavors and adds it; the giving picker
 * then removes it, and the shuttle's listeners are told.
 */
public class Shuttle
  extends JPanel
{
  public static final String FROM_HEADER = "FromHeader"; //$NON-NLS-1$
  public static final String TO_HEADER = "ToHeader"; //$NON-NLS-1$

  /** Buttons for setButtonsShown. */
  public static final int BUTTON_MOVE = 1;
  public static final int BUTTON_MOVE_ALL = 2;
  public static final int BUTTON_REMOVE = 4;
  public static final int BUTTON_REMOVE_ALL = 8;

  public Shuttle()
  {
    super(new GridBagLayout());
    m_move = _button(new JButton(">"), m_moveBar); //$NON-NLS-1$
    m_moveAll = _button(new JButton(">>"), m_moveBar); //$NON-NLS-1$
    m_remove = _button(new JButton("<"), m_moveBar); //$NON-NLS-1$
    m_removeAll = _button(new JButton("<<"), m_moveBar); //$NON-NLS-1$
    m_up = _button(new BasicArrowButton(SwingConstants.NORTH), m_orderBar);
    m_down = _button(new BasicArrowButton(SwingConstants.SOUTH), m_orderBar);
    m_moveBar.setAlignment(SwingConstants.CENTER);
    m_orderBar.setAlignment(SwingConstants.CENTER);
    add(m_moveBar, _constraints(1, 1, 0));
    add(m_orderBar, _constraints(3, 1, 0));
    setButtonsShown(BUTTON_MOVE | BUTTON_MOVE_ALL | BUTTON_REMOVE | BUTTON_REMOVE_ALL);
  }

  public void setFromPicker(ItemPicker picker)
  {
    _unhook(m_from);
    m_from = picker;
    _hook(picker, 0);
    updateButtons();
  }

  public void setToPicker(ItemPicker picker)
  {
    _unhook(m_to);
    m_to = picker;
    _hook(picker, 2);
    updateButtons();
  }

  /**
   * Which of the move buttons (BUTTON_MOVE ... BUTTON_REMOVE_ALL) are shown.
   */
  public void setButtonsShown(int buttons)
  {
    m_move.setVisible((buttons & BUTTON_MOVE) != 0);
    m_moveAll.setVisible((buttons & BUTTON_MOVE_ALL) != 0);
    m_remove.setVisible((buttons & BUTTON_REMOVE) != 0);
    m_removeAll.setVisible((buttons & BUTTON_REMOVE_ALL) != 0);
    revalidate();
  }

  public void addShuttleListener(ShuttleListener listener)
  {
    m_listeners.addListener(listener);
  }

  public void removeShuttleListener(ShuttleListener listener)
  {
    m_listeners.removeListener(listener);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    if (m_from != null)
      m_from.getComponent().setEnabled(enabled);
    if (m_to != null)
      m_to.getComponent().setEnabled(enabled);
    updateButtons();
  }

  /**
   * Enables the buttons that would do something now.
   */
  public void updateButtons()
  {
    boolean on = isEnabled() && m_from != null && m_to != null;
    m_move.setEnabled(on && m_from.isItemSelected());
    m_moveAll.setEnabled(on && m_from.isSelectableItemPresent());
    m_remove.setEnabled(on && m_to.isItemSelected());
    m_removeAll.setEnabled(on && m_to.isSelectableItemPresent());
    boolean reorder = m_to != null && m_to.isReorderable();
    m_orderBar.setVisible(reorder);
    m_up.setEnabled(on && reorder && m_to.isItemSelected() && m_to.isSelectionUpwardlyMobile());
    m_down.setEnabled(on && reorder && m_to.isItemSelected() && m_to.isSelectionDownwardlyMobile());
  }

  protected void addImpl(Component comp, Object constraints, int index)
  {
    if (FROM_HEADER.equals(constraints) || TO_HEADER.equals(constraints))
    {
      boolean from = FROM_HEADER.equals(constraints);
      Component old = from ? m_fromHeader : m_toHeader;
      if (old != null)
        remove(old);
      if (from)
        m_fromHeader = comp;
      else
        m_toHeader = comp;
      GridBagConstraints c = _constraints(from ? 0 : 2, 0, 0);
      c.fill = GridBagConstraints.HORIZONTAL;
      constraints = c;
    }
    super.addImpl(comp, constraints, index);
  }

  /**
   * Moves the selected (or all) items from one picker to the other; true if they moved.
   */
  private boolean _transfer(ItemPicker giver, ItemPicker taker, boolean all)
  {
    if (giver == null || taker == null)
      return false;
    Transferable[] items = all ? giver.getAllSelectableItems() : giver.getSelectedItems();
    if (items == null || items.length == 0)
      return false;
    DataFlavor[] flavors = all ? _flavorsOf(items) : giver.getSelectionDataFlavors();
    if (!taker.canAcceptFlavors(flavors) || !taker.addSelectedItems(items))
      return false;
    if (all)
      giver.removeAllSelectableItems();
    else
      giver.removeSelectedItems();
    _fire(new ShuttleEvent(this, (giver == m_from) ? ShuttleEvent.ITEMS_MOVED :
                                                     ShuttleEvent.ITEMS_REMOVED, items));
    return true;
  }

  private void _reorder(boolean up)
  {
    if (up)
      m_to.moveSelectionUp();
    else
      m_to.moveSelectionDown();
    _fire(new ShuttleEvent(this, ShuttleEvent.ITEMS_REORDERED, m_to.getSelectedItems()));
  }

  private void _fire(ShuttleEvent event)
  {
    for (Enumeration e = m_listeners.getListeners(); e.hasMoreElements(); )
    {
      ShuttleListener listener = (ShuttleListener)e.nextElement();
      switch (event.getID())
      {
        case ShuttleEvent.ITEMS_MOVED:   listener.shuttleItemsMoved(event);     break;
        case ShuttleEvent.ITEMS_REMOVED: listener.shuttleItemsRemoved(event);   break;
        default:                         listener.shuttleItemsReordered(event); break;
      }
    }
    updateButtons();
  }

  private static DataFlavor[] _flavorsOf(Transferable[] items)
  {
    Set flavors = new LinkedHashSet();
    for (int i = 0; i < items.length; i++)
    {
      DataFlavor[] itemFlavors = items[i].getTransferDataFlavors();
      for (int j = 0; itemFlavors != null && j < itemFlavors.length; j++)
        flavors.add(itemFlavors[j]);
    }
    return (DataFlavor[])flavors.toArray(new DataFlavor[flavors.size()]);
  }

  private void _hook(ItemPicker picker, int column)
  {
    if (picker == null)
      return;
    picker.addPropertyChangeListener(m_pickerHandler);
    picker.addActionListener(m_pickerHandler);
    Component component = picker.getComponent();
    if (component != null)
    {
      GridBagConstraints c = _constraints(column, 1, 1);
      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1;
      add(component, c);
      component.setEnabled(isEnabled());
    }
    revalidate();
  }

  private void _unhook(ItemPicker picker)
  {
    if (picker == null)
      return;
    picker.removePropertyChangeListener(m_pickerHandler);
    picker.removeActionListener(m_pickerHandler);
    if (picker.getComponent() != null)
      remove(picker.getComponent());
  }

  private JButton _button(JButton button, ButtonBar bar)
  {
    button.addActionListener(m_buttonHandler);
    bar.add(button);
    return button;
  }

  private static GridBagConstraints _constraints(int x, int y, double weightx)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = x;
    c.gridy = y;
    c.weightx = weightx;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(0, (x == 0) ? 0 : 5, 0, 0);
    return c;
  }

  private final ActionListener m_buttonHandler = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      if (source == m_move || source == m_moveAll)
        _transfer(m_from, m_to, source == m_moveAll);
      else if (source == m_remove || source == m_removeAll)
        _transfer(m_to, m_from, source == m_removeAll);
      else
        _reorder(source == m_up);
    }
  };

  private class PickerHandler
    implements PropertyChangeListener, ActionListener
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      updateButtons();
    }

    /**
     * A picker asks to move its selection across.
     */
    public void actionPerformed(ActionEvent e)
    {
      if (!isEnabled())
        return;
      if (m_from != null && (e.getSource() == m_from || e.getSource() == m_from.getComponent()))
        _transfer(m_from, m_to, false);
      else
        _transfer(m_to, m_from, false);
    }
  }

  private final PickerHandler m_pickerHandler = new PickerHandler();
  private final ButtonBar m_moveBar = new ButtonBar(SwingConstants.VERTICAL);
  private final ButtonBar m_orderBar = new ButtonBar(SwingConstants.VERTICAL);
  private final JButton m_move;
  private final JButton m_moveAll;
  private final JButton m_remove;
  private final JButton m_removeAll;
  private final JButton m_up;
  private final JButton m_down;
  private final ListenerManager m_listeners = new ListenerManager();
  private ItemPicker m_from;
  private ItemPicker m_to;
  private Component m_fromHeader;
  private Component m_toHeader;
}
