/* Stand-in for the maker's BI library (not available): a dialog to choose a query's measures,
   members and layout. */
package oracle.dss.queryBuilder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.help.HelpProvider;
import oracle.dss.dataSource.common.Query;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.datautil.gui.StandardDialog;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.util.LayoutContext;

/**
 * Lets the user choose the measures of a query, the members of each of its dimensions
 * and which dimensions lie on the rows and columns, and applies the choice to the query
 * when closed with OK. In "wizard" mode a welcome note comes first when the visible
 * panels include it (1).
 */
public class QueryBuilder
{
  public static final int WELCOME_PANEL = 1;

  public QueryBuilder(Frame frame)
  {
    m_frame = frame;
  }

  public void setMode(String mode)
  {
    m_mode = mode;
  }

  public void setStartCollapsed(boolean collapsed)
  {
    m_startCollapsed = collapsed;
  }

  public void setSaveAllowed(boolean allowed)
  {
    m_saveAllowed = allowed;
  }

  public void setSavedSelectionCreationAllowed(boolean allowed)
  {
    m_savedSelectionAllowed = allowed;
  }

  public void setParentFrame(JFrame frame)
  {
    m_frame = frame;
  }

  public void setQuery(Query query)
  {
    m_query = query;
  }

  public void setMetadataManager(MetadataManager manager)
  {
    m_manager = manager;
  }

  public void setHelpProvider(HelpProvider provider)
  {
    m_helpProvider = provider;
  }

  public void setVisiblePanels(int panels)
  {
    m_visiblePanels = panels;
  }

  public void setVisibleDimensionPanels(int panels)
  {
    m_visibleDimensionPanels = panels;
  }

  public boolean isShowWelcomeNextTime()
  {
    return m_showWelcomeNextTime;
  }

  /**
   * Shows the dialog; returns true when the user applied a choice.
   * @throws DataUtilException when no query is set or its members cannot be read
   */
  public boolean run() throws DataUtilException
  {
    if (m_query == null)
      throw new DataUtilException("QueryBuilder: no query");
    final StandardDialog dialog = new StandardDialog(m_frame, "Query Builder", true);
    dialog.setHelpProvider(m_helpProvider);
    JPanel content = new JPanel(new BorderLayout(0, 8));
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    JCheckBox showWelcome = null;
    if ("wizard".equals(m_mode) && (m_visiblePanels & WELCOME_PANEL) != 0)
    {
      JPanel welcome = new JPanel(new BorderLayout());
      welcome.add(new JLabel("Choose the measures, the members of each dimension and the layout of the data."),
                  BorderLayout.CENTER);
      showWelcome = new JCheckBox("Show this note next time", m_showWelcomeNextTime);
      welcome.add(showWelcome, BorderLayout.SOUTH);
      content.add(welcome, BorderLayout.NORTH);
    }
    JTabbedPane tabs = new JTabbedPane();
    final String[] dims = m_query.getDimensions();
    final String[] axes = new String[dims.length + 1];
    axes[0] = Query.MEASURE_DIMENSION;
    System.arraycopy(dims, 0, axes, 1, dims.length);
    final JList[] lists = new JList[axes.length];
    try
    {
      for (int i = 0; i < axes.length; i++)
      {
        lists[i] = _memberList(axes[i]);
        JPanel tab = new JPanel(new BorderLayout(0, 4));
        tab.add(new JScrollPane(lists[i]), BorderLayout.CENTER);
        tab.add(_selectButtons(lists[i]), BorderLayout.SOUTH);
        tabs.addTab(m_query.getLabel(axes[i]), tab);
      }
    }
    catch (Exception e)
    {
      throw new DataUtilException(e.getMessage(), e);
    }
    final JComboBox rows = new JComboBox();
    final JComboBox columns = new JComboBox();
    for (int i = 0; i < axes.length; i++)
    {
      rows.addItem(m_query.getLabel(axes[i]));
      columns.addItem(m_query.getLabel(axes[i]));
    }
    rows.setSelectedIndex(_axisOn(axes, LayoutContext.ROW_EDGE));
    columns.setSelectedIndex(_axisOn(axes, LayoutContext.COLUMN_EDGE));
    JPanel layout = new JPanel(new GridLayout(2, 2, 8, 8));
    layout.add(new JLabel("Rows:"));
    layout.add(rows);
    layout.add(new JLabel("Columns:"));
    layout.add(columns);
    JPanel layoutTab = new JPanel(new BorderLayout());
    layoutTab.add(layout, BorderLayout.NORTH);
    tabs.addTab("Layout", layoutTab);
    content.add(tabs, BorderLayout.CENTER);
    dialog.setContent(content);

    boolean ok;
    while (true)
    {
      ok = dialog.run();
      String problem = null;
      if (ok)
      {
        for (int i = 0; i < lists.length && problem == null; i++)
          if (lists[i].getSelectedIndices().length == 0)
            problem = "Select at least one member of " + m_query.getLabel(axes[i]) + ".";
        if (problem == null && rows.getSelectedIndex() == columns.getSelectedIndex())
          problem = "Rows and columns need different dimensions.";
      }
      if (problem == null)
        break;
      JOptionPane.showMessageDialog(m_frame, problem, "Query Builder", JOptionPane.WARNING_MESSAGE);
    }
    if (showWelcome != null)
      m_showWelcomeNextTime = showWelcome.isSelected();
    if (!ok)
      return false;

    for (int i = 0; i < axes.length; i++)
    {
      List chosen = new ArrayList();
      Object[] values = lists[i].getSelectedValuesList().toArray();
      for (int v = 0; v < values.length; v++)
        chosen.add(((Item)values[v]).m_id);
      m_query.setSelectedMembers(axes[i], chosen);
    }
    List page = new ArrayList(Arrays.asList(axes));
    String row = axes[rows.getSelectedIndex()];
    String col = axes[columns.getSelectedIndex()];
    page.remove(row);
    page.remove(col);
    m_query.setLayout(new String[][] { { col }, { row },
                                       (String[])page.toArray(new String[page.size()]) });
    return true;
  }

  /**
   * The index among the axes of the first one the query puts on an edge.
   */
  private int _axisOn(String[] axes, int edge)
  {
    String[] on = m_query.getLayout(edge);
    if (on.length > 0)
    {
      int i = Arrays.asList(axes).indexOf(on[0]);
      if (i >= 0)
        return i;
    }
    return (edge == LayoutContext.ROW_EDGE && axes.length > 1) ? 1 : 0;
  }

  private JList _memberList(String axis) throws Exception
  {
    List all = m_query.getAllMembers(axis);
    List selected = m_query.getSelectedMembers(axis);
    Item[] items = new Item[all.size()];
    ArrayList chosen = new ArrayList();
    for (int i = 0; i < items.length; i++)
    {
      items[i] = new Item((String)all.get(i), m_query.getLabel((String)all.get(i)));
      if (selected.contains(all.get(i)))
        chosen.add(Integer.valueOf(i));
    }
    JList list = new JList(items);
    list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    list.setVisibleRowCount(12);
    int[] indices = new int[chosen.size()];
    for (int i = 0; i < indices.length; i++)
      indices[i] = ((Integer)chosen.get(i)).intValue();
    list.setSelectedIndices(indices);
    return list;
  }

  private static JPanel _selectButtons(final JList list)
  {
    JPanel buttons = new JPanel();
    JButton all = new JButton("Select All");
    all.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        list.setSelectionInterval(0, list.getModel().getSize() - 1);
      }
    });
    JButton none = new JButton("Select None");
    none.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        list.clearSelection();
      }
    });
    buttons.add(all);
    buttons.add(none);
    return buttons;
  }

  private static class Item
  {
    Item(String id, String label)
    {
      m_id = id;
      m_label = label;
    }

    public String toString()
    {
      return m_label;
    }

    String m_id;
    String m_label;
  }

  private Frame m_frame;
  private String m_mode = "tabbed";
  private boolean m_startCollapsed;
  private boolean m_saveAllowed;
  private boolean m_savedSelectionAllowed;
  private Query m_query;
  private MetadataManager m_manager;
  private HelpProvider m_helpProvider;
  private int m_visiblePanels;
  private int m_visibleDimensionPanels;
  private boolean m_showWelcomeNextTime = true;
}
