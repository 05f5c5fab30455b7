package oracle.olap.awm.dataobject.dialog.aw.workspace;

import java.awt.Dimension;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The PropertyViewer for workspaces.
 * 
 *
 */
public class WorkspacePropertyViewer extends AwPropertyViewer {
  
  /**
   * Constructor.
   * 
   * @param iType the type: creation or edit.
   */
  public WorkspacePropertyViewer(int iType)
  {
    super(iType, "awmmod_cs_dlg_create_new_aw");
    m_basicPanel = new BasicPanel(this);
    m_basicPanel.setHelpID("awmmod_cs_dlg_create_new_aw");
    // The cube panel is created but not added as a tab. Only the basic panel is shown.
    m_basicCubePanel = new BasicCubePanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.WORKSPACE.BASIC.TAB.NAME"), m_basicPanel);
    setPreferredSize(new Dimension(550,300));
  }
  
  /**
   * The basic panel.
   */
  private BasicPanel m_basicPanel = null;
  
  /**
   * The basic Cube panel.
   */
  private BasicCubePanel m_basicCubePanel = null;
  
}
