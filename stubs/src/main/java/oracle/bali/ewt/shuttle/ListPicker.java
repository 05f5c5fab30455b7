/* Stand-in for the maker's UI toolkit (not available): a Shuttle side showing a JList. */
package oracle.bali.ewt.shuttle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.share.datatransfer.TransferUtils;

/**
 * A picker over a JList (in a scroll pane). Its items are the list's elements: an element that
 * is a Transferable is handed on as it is, any other element as a Transferable of its class's
 * flavor (TransferUtils.getDataFlavor). Items added become elements: a Transferable of this
 * kind gives its element back, another gives its data in its first flavor. The list's model is
 * made a DefaultListModel if it is not one.
 */
public class ListPicker
  extends JPanel
  implements ItemPicker
{
  public ListPicker(JList list)
  {
    super(new BorderLayout());
    m_list = list;
    // the program reads the list's model as a DefaultListModel even before anything is added
    _getModel();
    add(new JScrollPane(list), BorderLayout.CENTER);
    list.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if (!e.getValueIsAdjusting())
          firePropertyChange(SELECTION_PROPERTY, m_selectionChanges, ++m_selectionChanges);
      }
    });
    list.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2 && isEnabled() && !m_list.isSelectionEmpty())
          _fireAction();
      }
    });
  }

  public JList getList()
  {
    return m_list;
  }

  public Component getComponent()
  {
    return this;
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_list.setEnabled(enabled);
  }

  public boolean isSelectableItemPresent()
  {
    return m_list.getModel().getSize() > 0;
  }

  public boolean isItemSelected()
  {
    return !m_list.isSelectionEmpty();
  }

  public void deselectAll()
  {
    m_list.clearSelection();
  }

  public Transferable[] getSelectedItems()
  {
    int[] indices = m_list.getSelectedIndices();
    Transferable[] items = new Transferable[indices.length];
    for (int i = 0; i < indices.length; i++)
      items[i] = _toTransferable(m_list.getModel().getElementAt(indices[i]));
    return items;
  }

  public Transferable[] getAllSelectableItems()
  {
    ListModel model = m_list.getModel();
    Transferable[] items = new Transferable[model.getSize()];
    for (int i = 0; i < items.length; i++)
      items[i] = _toTransferable(model.getElementAt(i));
    return items;
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    Set flavors = new LinkedHashSet();
    Transferable[] items = getSelectedItems();
    for (int i = 0; i < items.length; i++)
    {
      DataFlavor[] itemFlavors = items[i].getTransferDataFlavors();
      for (int j = 0; j < itemFlavors.length; j++)
        flavors.add(itemFlavors[j]);
    }
    return (DataFlavor[])flavors.toArray(new DataFlavor[flavors.size()]);
  }

  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    return true;
  }

  /**
   * Appends the items to the list and selects them.
   */
  public boolean addSelectedItems(Transferable[] items)
  {
    DefaultListModel model = _getModel();
    int first = model.getSize();
    for (int i = 0; i < items.length; i++)
    {
      Object element = _toElement(items[i]);
      if (element != null)
        model.addElement(element);
    }
    if (model.getSize() == first)
      return false;
    m_list.setSelectionInterval(first, model.getSize() - 1);
    return true;
  }

  public void removeSelectedItems()
  {
    DefaultListModel model = _getModel();
    int[] indices = m_list.getSelectedIndices();
    for (int i = indices.length - 1; i >= 0; i--)
      model.removeElementAt(indices[i]);
  }

  public void removeAllSelectableItems()
  {
    _getModel().removeAllElements();
  }

  public boolean isReorderable()
  {
    return false;
  }

  public boolean isSelectionUpwardlyMobile()
  {
    return false;
  }

  public boolean isSelectionDownwardlyMobile()
  {
    return false;
  }

  public void moveSelectionUp()
  {
  }

  public void moveSelectionDown()
  {
  }

  public void addActionListener(ActionListener listener)
  {
    listenerList.add(ActionListener.class, listener);
  }

  public void removeActionListener(ActionListener listener)
  {
    listenerList.remove(ActionListener.class, listener);
  }

  DefaultListModel _getModel()
  {
    ListModel model = m_list.getModel();
    if (model instanceof DefaultListModel)
      return (DefaultListModel)model;
    DefaultListModel copy = new DefaultListModel();
    for (int i = 0; i < model.getSize(); i++)
      copy.addElement(model.getElementAt(i));
    m_list.setModel(copy);
    return copy;
  }

  private void _fireAction()
  {
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "pick"); //$NON-NLS-1$
    ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
    for (int i = 0; i < listeners.length; i++)
      listeners[i].actionPerformed(event);
  }

  private static Transferable _toTransferable(Object element)
  {
    if (element instanceof Transferable)
      return (Transferable)element;
    return new ElementTransfer(element);
  }

  private static Object _toElement(Transferable item)
  {
    if (item instanceof ElementTransfer)
      return ((ElementTransfer)item).m_element;
    DataFlavor[] flavors = item.getTransferDataFlavors();
    if (flavors == null || flavors.length == 0)
      return null;
    try
    {
      return item.getTransferData(flavors[0]);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * A list element handed on as a Transferable of its class's flavor.
   */
  private static class ElementTransfer
    implements Transferable
  {
    ElementTransfer(Object element)
    {
      m_element = element;
      m_flavor = TransferUtils.getDataFlavor(element.getClass());
    }

    public DataFlavor[] getTransferDataFlavors()
    {
      return new DataFlavor[] { m_flavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      return m_flavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor)
      throws UnsupportedFlavorException
    {
      if (!isDataFlavorSupported(flavor))
        throw new UnsupportedFlavorException(flavor);
      return m_element;
    }

    private final Object m_element;
    private final DataFlavor m_flavor;
  }

  private static final String SELECTION_PROPERTY = "selection"; //$NON-NLS-1$

  private final JList m_list;
  private int m_selectionChanges;
}
