/* Stand-in for the maker's UI toolkit (not available): what a grid user may select. */
package oracle.bali.ewt.grid;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Selection modes of cells, rows and columns: 0 none (only the focus cell moves), 1 one at a
 * time, 2 several.
 */
public class GeneralGridSelectionManager
{
  public GeneralGridSelectionManager(int cellMode, int rowMode, int columnMode)
  {
    m_cellMode = cellMode;
    m_rowMode = rowMode;
    m_columnMode = columnMode;
  }

  void install(JTable table)
  {
    table.setRowSelectionAllowed(m_rowMode != 0 || m_cellMode != 0);
    table.setColumnSelectionAllowed(m_columnMode != 0 || m_cellMode != 0);
    boolean several = Math.max(m_cellMode, Math.max(m_rowMode, m_columnMode)) > 1;
    table.setSelectionMode(several ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
                                     ListSelectionModel.SINGLE_SELECTION);
  }

  private final int m_cellMode;
  private final int m_rowMode;
  private final int m_columnMode;
}
