/* Stand-in for the maker's lightweight UI toolkit (not available): a scrolling list of strings
   with the AWT List calls (addItem, delItem, select ...), on a Swing JList. */
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LWList extends LWComponent implements ItemSelectable
{
  private final DefaultListModel<String> m_model = new DefaultListModel<String>();
  private final JList<String> m_list = new JList<String>(m_model);

  /**
   * @param rows the number of rows shown
   * @param multipleMode whether several items may be selected
   */
  public LWList(int rows, boolean multipleMode)
  {
    setLayout(new BorderLayout());
    m_list.setVisibleRowCount(rows);
    m_list.setSelectionMode(multipleMode ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                            : ListSelectionModel.SINGLE_SELECTION);
    m_list.setPrototypeCellValue("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
    add(new JScrollPane(m_list), BorderLayout.CENTER);
    m_list.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if (!e.getValueIsAdjusting())
          fireItemStateChanged();
      }
    });
  }

  public void addItemListener(ItemListener l)
  {
    listenerList.add(ItemListener.class, l);
  }

  public void removeItemListener(ItemListener l)
  {
    listenerList.remove(ItemListener.class, l);
  }

  private void fireItemStateChanged()
  {
    String item = getSelectedItem();
    ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item,
                                item == null ? ItemEvent.DESELECTED : ItemEvent.SELECTED);
    for (ItemListener l : listenerList.getListeners(ItemListener.class))
      l.itemStateChanged(e);
  }

  public void addItem(String item)
  {
    m_model.addElement(item);
  }

  public void delItem(int index)
  {
    m_model.remove(index);
  }

  public String getItem(int index)
  {
    return m_model.get(index);
  }

  public int getItemCount()
  {
    return m_model.size();
  }

  /**
   * Removes every item (the list's children stay).
   */
  public void removeAll()
  {
    m_model.clear();
  }

  public void select(int index)
  {
    m_list.addSelectionInterval(index, index);
  }

  public void deselectAll()
  {
    m_list.clearSelection();
  }

  public void makeVisible(int index)
  {
    m_list.ensureIndexIsVisible(index);
  }

  /**
   * The first selected item, or null.
   */
  public String getSelectedItem()
  {
    return m_list.getSelectedValue();
  }

  public String[] getSelectedItems()
  {
    List<String> items = m_list.getSelectedValuesList();
    return items.toArray(new String[items.size()]);
  }

  public Object[] getSelectedObjects()
  {
    return getSelectedItems();
  }

  public int[] getSelectedIndexes()
  {
    return m_list.getSelectedIndices();
  }

  public void requestFocus()
  {
    m_list.requestFocus();
  }
}
