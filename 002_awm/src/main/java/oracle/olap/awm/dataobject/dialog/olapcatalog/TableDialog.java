package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * Shows the rows of a table or view, or of a SELECT statement, in a table.
 */
public class TableDialog extends JEWTDialog
{
  /**
   * Runs the query (or reads the table: "OWNER.TABLE") at once.
   *
   * @param connection the connection to query
   * @param frame the owner
   * @param tableOrSelect a SELECT statement, or the name of a table or view
   * @throws SQLException when the query fails
   */
  public TableDialog(Connection connection, AwmFrame frame, String tableOrSelect)
    throws SQLException
  {
    super(frame, tableOrSelect, BUTTON_OK);
    String select = tableOrSelect.trim();
    if (!select.toUpperCase().startsWith("SELECT")) //$NON-NLS-1$
    {
      setTitle(ResourceUtils.getString("TABLE_DIALOG.TITLE", tableOrSelect));
      select = "SELECT * FROM " + select; //$NON-NLS-1$
    }
    else
    {
      setTitle(ResourceUtils.getString("TABLE_DIALOG.QUERY.TITLE"));
    }
    // every row of the result (a log or a source table is shown whole)
    SQLParam result = SQLWrapper.execute(connection, select);
    try
    {
      ResultSet rows = result.getResultSet();
      m_columnNames = new String[rows.getMetaData().getColumnCount()];
      for (int col = 0; col < m_columnNames.length; col++)
      {
        m_columnNames[col] = rows.getMetaData().getColumnName(col + 1);
      }
      m_data = new ArrayTwoDModel(m_columnNames.length, 0);
      for (int row = 0; rows.next(); row++)
      {
        m_data.addRows(row, 1);
        for (int col = 0; col < m_columnNames.length; col++)
        {
          m_data.setData(col, row, rows.getObject(col + 1) + ""); //$NON-NLS-1$
        }
      }
    }
    finally
    {
      result.closeResultSet();
    }
    m_table = new SpreadTable(m_data, new ArrayOneDModel(m_columnNames), null);
    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(m_table);
    JPanel content = new JPanel(new BorderLayout());
    content.add(scrollPane, BorderLayout.CENTER);
    content.setPreferredSize(new Dimension(600, 300));
    setContent(content);
    setResizable(true);
    pack();
    setLocationRelativeTo(frame);
  }

  /**
   * Shows the rows of the table or query; an error is reported instead.
   */
  public static void show(Connection connection, AwmFrame frame, String tableOrSelect)
  {
    try
    {
      TableDialog dialog = new TableDialog(connection, frame, tableOrSelect);
      dialog.runDialog();
      dialog.dispose();
    }
    catch (SQLException e)
    {
      Logger.logError("TableDialog.show", e);
      MiscUtils.showError(MiscUtils.getGlobalisedErrorMessageFromException(e), e);
    }
  }

  /**
   * Shows only what the filter keeps of the rows and columns.
   */
  public void filterTableData(FilterTable filter)
  {
    m_data = filter.filterData(m_data);
    m_columnNames = filter.filterColumn(m_columnNames);
    m_table.setModels(m_data, new ArrayOneDModel(m_columnNames), null);
    int[] widths = filter.setColumnWidth(m_columnNames);
    for (int i = 0; widths != null && i < widths.length; i++)
    {
      m_table.setColumnWidth(i, widths[i]);
    }
  }

  private ArrayTwoDModel m_data;
  private String[] m_columnNames;
  private SpreadTable m_table;
}
