package oracle.olap.awm.dataobject.dialog.modelview.modeler;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Base of the modeler's property viewers: a property viewer that can hold a translations tab
 * (the names of the object in each language of its workspace).
 */
public class ModelPropertyViewer extends PropertyViewer
{
  public ModelPropertyViewer(int mode, String helpID)
  {
    super(mode, helpID);
  }

  /**
   * Adds the translations tab.
   *
   * @param helpID the help id of the tab
   */
  public void addLanguagePanel(String helpID)
  {
    // Each call adds another tab, and getLanguagePanel then returns the last one.
    m_languagePanel = new LangPanel(this);
    AwmHelp.getInstance().setHelpID(m_languagePanel, helpID);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.LANGUAGE.TAB.NAME"),
             m_languagePanel);
  }

  /**
   * The translations tab, or null when the viewer has none.
   */
  public LangPanel getLanguagePanel()
  {
    return m_languagePanel;
  }

  private LangPanel m_languagePanel = null;
}
