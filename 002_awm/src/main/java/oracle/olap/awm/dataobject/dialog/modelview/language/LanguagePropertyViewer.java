package oracle.olap.awm.dataobject.dialog.modelview.language;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer of the languages of a workspace: which languages its metadata is kept in and
 * which of them is the default.
 */
public class LanguagePropertyViewer extends ModelPropertyViewer
{
  public LanguagePropertyViewer(int mode)
  {
    // The viewer and its one panel share the same help id, so help opens the same topic from
    // either.
    super(mode, "awmmod_cs_prop_languages_gen_tab");
    m_languagePanel = new LanguagePanel(this);
    AwmHelp.getInstance().setHelpID(m_languagePanel, "awmmod_cs_prop_languages_gen_tab");
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.LANGUAGES.TAB.NAME"),
             m_languagePanel);
  }

  private LanguagePanel m_languagePanel = null;
}
