package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.olap.awm.util.ResourceUtils;

/**
 * The list a DimensionSelectDialog offers; several items may be selected.
 */
public class DimensionSelectPanel extends JPanel
{
  public DimensionSelectPanel(DimensionSelectDialog dialog)
  {
    super(new BorderLayout(5, 5));
    m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    add(new JLabel(ResourceUtils.getString("DIMENSIONS_SELECT_DIALOG.LIST.LABEL")),
        BorderLayout.NORTH);
    add(new JScrollPane(m_list), BorderLayout.CENTER);
  }

  /**
   * The list of the items to choose from.
   */
  public JList getSelectedItemsList()
  {
    return m_list;
  }

  private JList m_list = new JList();
}
