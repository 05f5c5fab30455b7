/* Stand-in for the maker's BI library (not available): a list of the members of a dimension. */
package oracle.dss.datautil.gui.dimensionList;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.dss.datautil.QueryAccessDimensionModel;

/**
 * Lists the members of a dimension; the user selects any number of them.
 */
public class OLAPDimensionListPanel extends JPanel
{
  public OLAPDimensionListPanel(Frame frame, QueryAccessDimensionModel model)
  {
    super(new BorderLayout(0, 5));
    m_model = model;
    m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    Vector members = new Vector();
    String header;
    try
    {
      List read = model.getMembers();
      members.addAll(read);
      header = model.getDimensionName() + ": " + read.size();
    }
    catch (Exception e)
    {
      header = e.getMessage();
    }
    m_list.setListData(members);
    m_list.setVisibleRowCount(15);
    add(new JLabel(header), BorderLayout.NORTH);
    add(new JScrollPane(m_list), BorderLayout.CENTER);
  }

  public QueryAccessDimensionModel getModel()
  {
    return m_model;
  }

  /**
   * The selected members, in list order.
   */
  public Vector getSelectedMembers()
  {
    return new Vector(m_list.getSelectedValuesList());
  }

  public JList getList()
  {
    return m_list;
  }

  private QueryAccessDimensionModel m_model;
  private JList m_list = new JList();
}
