/*
 * Shows a read-only two-column table of a build job's details, filled in two steps.
 * initialiseFieldsSlow, which is always requested, asks BuildJobBO for the details that match the
 * job's kind (history, running or scheduled) and keeps them sorted by name. initialiseFieldsFast
 * then copies them into the table model. The sorted map is the state the two steps share, so the
 * fast step shows what the last slow step read.
 */
package oracle.olap.awm.dataobject.dialog.modelview.jobhistory;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.businessobject.BuildJobBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO;
import oracle.olap.awm.dataobject.modeler.BuildJobRunningDO;
import oracle.olap.awm.dataobject.modeler.BuildJobScheduleDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The details of a build job, as the scheduler's views give them: one row per column of the
 * job's row, read when the job is shown.
 */
public class BuildJobDetailsPanel extends PropertyPanel
{
  public BuildJobDetailsPanel(PropertyViewer viewer)
  {
    super(viewer);
    setLayout(new BorderLayout());
    add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
  }

  public boolean isInitialiseFieldsSlowNecessary(DataObject dataObject)
  {
    return true;
  }

  public void initialiseFieldsSlow(Connection conn, DataObject dataObject) throws SQLException
  {
    HashMap details = new HashMap();
    // A data object of any other kind leaves the details empty, so the table ends up with no rows.
    if (dataObject instanceof BuildJobHistoryDO)
    {
      details = BuildJobBO.getJobHistoryDetails((BuildJobHistoryDO)dataObject);
    }
    else if (dataObject instanceof BuildJobRunningDO)
    {
      details = BuildJobBO.getJobRunningDetails((BuildJobRunningDO)dataObject);
    }
    else if (dataObject instanceof BuildJobScheduleDO)
    {
      details = BuildJobBO.getJobScheduleDetails((BuildJobScheduleDO)dataObject);
    }
    // The TreeMap sorts the rows by detail name, so keys B and A show as A then B. This needs keys
    // that can be compared with one another.
    m_details = new TreeMap(details);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    // Clearing first keeps rows from an earlier showing from piling up.
    m_model.setRowCount(0);
    for (Iterator iter = m_details.keySet().iterator(); iter.hasNext(); )
    {
      Object name = iter.next();
      m_model.addRow(new Object[] { name, m_details.get(name) });
    }
  }

  private TreeMap m_details = new TreeMap();

  private DefaultTableModel m_model = new DefaultTableModel(
    new String[] { ResourceUtils.getString("PROPERTY_VIEWER.MODELER.BUILD_JOB.COLUMN.NAME"),
                   ResourceUtils.getString("PROPERTY_VIEWER.MODELER.BUILD_JOB.COLUMN.VALUE") }, 0)
  {
    public boolean isCellEditable(int row, int column)
    {
      return false;
    }
  };
}
