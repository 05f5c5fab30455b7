/* Stand-in for the maker's BI library (not available): a crosstab showing a query's values. */
package oracle.dss.crosstab;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.dss.dataSource.common.Query;
import oracle.dss.dataView.Dataview;
import oracle.dss.util.LayoutContext;

/**
 * Shows the values of a query in a table: the members of the row edge down the side,
 * those of the column edge across the top, and one chosen member of each page-edge
 * dimension in the paging control above. It follows every change of the query.
 */
public class Crosstab extends Dataview
{
  public Crosstab()
  {
    setLayout(new BorderLayout());
    m_paging.setLayout(new FlowLayout(FlowLayout.LEFT));
    m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    m_table.setDefaultRenderer(String.class, right);
    m_message.setForeground(java.awt.Color.red);
    add(m_paging, BorderLayout.NORTH);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
    add(m_message, BorderLayout.SOUTH);
  }

  /**
   * The bar that chooses the member shown of each page-edge dimension.
   */
  public JPanel getPagingControl()
  {
    return m_paging;
  }

  public void setDataSource(Query query)
  {
    if (m_query != null)
      m_query.removeChangeListener(m_listener);
    m_query = query;
    if (m_query != null)
      m_query.addChangeListener(m_listener);
    refresh();
  }

  public Object getDataSource()
  {
    return m_query;
  }

  /**
   * Reads the edges and members of the query again.
   */
  public void refresh()
  {
    m_message.setText(" ");
    m_paging.removeAll();
    m_pageDims = new String[0];
    m_pageChoices = new JComboBox[0];
    m_rowDims = new String[0];
    m_colDims = new String[0];
    m_rows = new ArrayList();
    m_cols = new ArrayList();
    if (m_query != null)
    {
      try
      {
        m_rowDims = m_query.getLayout(LayoutContext.ROW_EDGE);
        m_colDims = m_query.getLayout(LayoutContext.COLUMN_EDGE);
        m_pageDims = m_query.getLayout(LayoutContext.PAGE_EDGE);
        m_rows = _tuples(m_rowDims);
        m_cols = _tuples(m_colDims);
        m_pageChoices = new JComboBox[m_pageDims.length];
        for (int i = 0; i < m_pageDims.length; i++)
        {
          m_pageChoices[i] = new JComboBox();
          List members = m_query.getSelectedMembers(m_pageDims[i]);
          for (int m = 0; m < members.size(); m++)
            m_pageChoices[i].addItem(new Label(m_query, (String)members.get(m)));
          m_pageChoices[i].addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              m_model.fireTableDataChanged();
            }
          });
          m_paging.add(new JLabel(m_query.getLabel(m_pageDims[i])));
          m_paging.add(m_pageChoices[i]);
        }
      }
      catch (SQLException e)
      {
        m_message.setText(e.getMessage());
      }
    }
    m_paging.revalidate();
    m_paging.repaint();
    m_model.fireTableStructureChanged();
  }

  /**
   * Every combination of the selected members of the dimensions, the first dimension
   * varying slowest.
   */
  private List _tuples(String[] dims) throws SQLException
  {
    List tuples = new ArrayList();
    tuples.add(new String[0]);
    for (int d = 0; d < dims.length; d++)
    {
      List members = m_query.getSelectedMembers(dims[d]);
      List next = new ArrayList();
      for (int t = 0; t < tuples.size(); t++)
      {
        for (int m = 0; m < members.size(); m++)
        {
          String[] prev = (String[])tuples.get(t);
          String[] tuple = new String[prev.length + 1];
          System.arraycopy(prev, 0, tuple, 0, prev.length);
          tuple[prev.length] = (String)members.get(m);
          next.add(tuple);
        }
      }
      tuples = next;
    }
    return tuples;
  }

  /**
   * The value of the cell at a row and column tuple, with the page members chosen.
   */
  private String _value(String[] row, String[] col)
  {
    String[] dims = m_query.getDimensions();
    String[] at = new String[dims.length];
    String measure = null;
    List order = Arrays.asList(dims);
    String[][] edges = { m_rowDims, m_colDims, m_pageDims };
    for (int e = 0; e < edges.length; e++)
    {
      for (int d = 0; d < edges[e].length; d++)
      {
        String member;
        if (e == 0)
          member = row[d];
        else if (e == 1)
          member = col[d];
        else
        {
          Label chosen = (Label)m_pageChoices[d].getSelectedItem();
          member = (chosen == null) ? null : chosen.m_id;
        }
        if (Query.MEASURE_DIMENSION.equals(edges[e][d]))
          measure = member;
        else if (order.indexOf(edges[e][d]) >= 0)
          at[order.indexOf(edges[e][d])] = member;
      }
    }
    if (measure == null)
      return null;
    for (int i = 0; i < at.length; i++)
      if (at[i] == null)
        return null;
    try
    {
      return m_query.getValue(measure, at);
    }
    catch (SQLException e)
    {
      m_message.setText(e.getMessage());
      return "#ERROR";
    }
  }

  /**
   * A member shown by its label; measures by their names.
   */
  private static class Label
  {
    Label(Query query, String id)
    {
      m_id = id;
      m_text = query.getLabel(id);
    }

    public String toString()
    {
      return m_text;
    }

    String m_id;
    String m_text;
  }

  private class Model extends AbstractTableModel
  {
    public int getRowCount()
    {
      return m_rows.size();
    }

    public int getColumnCount()
    {
      return m_rowDims.length + m_cols.size();
    }

    public String getColumnName(int column)
    {
      if (column < m_rowDims.length)
        return m_query.getLabel(m_rowDims[column]);
      String[] tuple = (String[])m_cols.get(column - m_rowDims.length);
      StringBuffer b = new StringBuffer();
      for (int i = 0; i < tuple.length; i++)
        b.append(i > 0 ? " / " : "").append(m_query.getLabel(tuple[i]));
      return b.toString();
    }

    public Class getColumnClass(int column)
    {
      return (column < m_rowDims.length) ? Object.class : String.class;
    }

    public Object getValueAt(int row, int column)
    {
      String[] rowTuple = (String[])m_rows.get(row);
      if (column < m_rowDims.length)
        return m_query.getLabel(rowTuple[column]);
      String value = _value(rowTuple, (String[])m_cols.get(column - m_rowDims.length));
      return (value == null) ? "" : value;
    }
  }

  private Query m_query;
  private JPanel m_paging = new JPanel();
  private JLabel m_message = new JLabel(" ");
  private String[] m_rowDims = new String[0];
  private String[] m_colDims = new String[0];
  private String[] m_pageDims = new String[0];
  private JComboBox[] m_pageChoices = new JComboBox[0];
  private List m_rows = new ArrayList();
  private List m_cols = new ArrayList();
  private Model m_model = new Model();
  private JTable m_table = new JTable(m_model);
  private ChangeListener m_listener = new ChangeListener()
  {
    public void stateChanged(ChangeEvent e)
    {
      refresh();
    }
  };
}
