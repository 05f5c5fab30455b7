/*
 * Wraps SpecifyDiscoParamPanel as a wizard page that collects a view owner and a business area
 * name for the export, titled with the workspace name from the wizard's AW property. On entering,
 * it relabels two wizard buttons and sets its help ID. validateFields rejects either blank value,
 * and leaving forward copies both values into the wizard properties VIEWOWNER and BUSINESSAREA.
 */
package oracle.olap.awm.wizard.export;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class SpecifyDiscoParam extends WizardPage
{
  ExportWizard m_exportWizard;

  public SpecifyDiscoParam(ExportWizard exportWiz)
  {
    m_exportWizard = exportWiz;

    m_panel = new SpecifyDiscoParamPanel(exportWiz);

    String title = MessageFormat.format(ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_PARAM.TITLE"),
       this.m_exportWizard.getProperties().getProperty("AW"));

    initialise(m_panel,IMAGE,title);

  }

  public SpecifyDiscoParamPanel getPanel()
  {
    return m_panel;
  }

  /**
  Invokes when the page is displayed.
  */
  protected void onEnterPage()
  {
	// Button slots 4 and 5 get the Next and Finish labels each time this page is shown.
	m_exportWizard.setButtonsText(4,
        ResourceUtils.getString("WIZARD_NEXT"));

    m_exportWizard.setButtonsText(5,
        ResourceUtils.getString("WIZARD_FINISH"));

    getWizard().setHelpID("wizard_aw_disco_selcube");
    AwmHelp h = AwmHelp.getInstance();
	h.getHelpID(getWizard());
  } // end of onEnterPage()


  /**
   * Method to Validate the new Fields - ViewOwner and Business Area Name
   * 1) ViewOwner - should not be blank
   * 2) Business Area Name - should not be blank
   */
  protected String validateFields()
  {
    String ret = null;
    String viewOwner = m_panel.getViewOwner();
    String businessArea = m_panel.getBusinessArea();

    // View owner is checked first, so when both are blank only its message is returned; null means
    // both passed.
    if(viewOwner.length()==0)
      return ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_PARAM.ERROR.NULL_VIEW_NAME");

    if(businessArea.length()==0)
      return ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_PARAM.ERROR.NULL_BUSINESS_AREA");

    return ret;
  } // end of f - validateFields()


  protected void onLeavePage()
	{
      // Values are saved only when moving forward, so pressing Previous leaves the stored
      // properties unchanged.
      if (!this.m_exportWizard.isPreviousPressed())
      {
        this.m_exportWizard.getProperties().setProperty("VIEWOWNER",m_panel.getViewOwner());
        this.m_exportWizard.getProperties().setProperty("BUSINESSAREA",m_panel.getBusinessArea());
      }

	} // end of onLeavePage()

/////////////////////////////////////////////////////////////////////////////
//  PRIVATE CONSTANTS
/////////////////////////////////////////////////////////////////////////////

  private static final String IMAGE     = "awImport.gif";

  ////////////////////////////////////////////////////////////////////////////
  //  PRIVATE ATTRIBUTES
  ////////////////////////////////////////////////////////////////////////////

  private SpecifyDiscoParamPanel m_panel               = null;

}
