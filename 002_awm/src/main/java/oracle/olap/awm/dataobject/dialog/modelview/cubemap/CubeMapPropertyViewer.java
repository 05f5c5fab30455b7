package oracle.olap.awm.dataobject.dialog.modelview.cubemap;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.cube.CubeMappingPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer of the mappings of a cube to its source tables: the mapping canvas alone,
 * without tabs.
 */
public class CubeMapPropertyViewer extends ModelPropertyViewer
{
  public CubeMapPropertyViewer(int viewerMode)
  {
    super(viewerMode, "awmmod_cs_prop_mapping");
    m_cubeMappingPanel = new CubeMappingPanel(this);
    // The panel gets the same help ID as the viewer, because there is no tab switch to set it
    // later.
    AwmHelp.getInstance().setHelpID(m_cubeMappingPanel, "awmmod_cs_prop_mapping");
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.CUBE.MAPPING.TAB.NAME"),
             m_cubeMappingPanel);
    // The one mapping panel is shown without a tab strip.
    doNotShowInTab();
  }

  private CubeMappingPanel m_cubeMappingPanel = null;
}
