package oracle.olap.awm.dataobject.dialog.modelview.modela;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer of a dimension model: its names and the calculated members of the dimension
 * that it uses.
 */
public class ModelAPropertyViewer extends ModelPropertyViewer
{
  public ModelAPropertyViewer(int mode)
  {
    // The viewer and its general panel share one help id.
    super(mode, "awmmod_cs_prop_dimension_gen_tab");
    m_generalPanel = new ModelAGeneralPanel(this);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_dimension_gen_tab");
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.MODEL.GENERAL.TAB.NAME"),
             m_generalPanel);
  }

  private ModelAGeneralPanel m_generalPanel = null;
}
