package oracle.olap.awm.wizard.aggplanner;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.AwLevelDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This is the review page of the aggplan wizard.
 *
 */
public class AggPlanReviewObjects extends AggWizardPage
{
  /**
  * Creates the review page of the aggplan wizard.
  */
  public AggPlanReviewObjects(AggPlanWizard wizard)
  {
   m_panel = new AggPlanReviewObjectsPanel(wizard);
   String title = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.TITLE");
   initialise(m_panel, IMAGE, title);
  }

  /**
   * Invoked when the user tries to leave this page.
   */
  protected void onLeavePage()
  {
  }

  /**
   * Sets the button labels and fills the review with the selected
   * measures and levels.
   */
  protected void onEnterPage()
  {
    // This is the last input page, so buttons 4 and 5 become Finish and Close. Earlier pages set
    // them back on entry.
    getAggPlanWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_FINISH"));
    getAggPlanWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_CLOSE"));
   
    DefaultListModel selectedMeasures = new DefaultListModel();
    Vector selectedMeasureNames = new Vector();
    // The list is given the measures page's own model object, not a copy, so both show the same
    // entries. The model created above is discarded.
    selectedMeasures = (DefaultListModel)getAggPlanWizard().getAggPlanSelectMeasures().
        getSelectedCheckedList().getModel();
    m_panel.getSelectedItemsList().setModel(selectedMeasures);
    
    // Add all the selected measures into the review text. //
    ArrayTwoDModel atm =
        getAggPlanWizard().getAggPlanSelectMeasures().getPanel().getMeasureGrid();
    int rowCount = atm.getRowCount();
    String buf = "<html>" + "<b>Measures</b><ul>";
    // Insert each measure name into the HTML sequence only if the box is "checked"
    for (int i = 0; i < rowCount; i++){
      // Column 0 holds the check box state and column 1 the measure name. The identity test counts
      // a row only when the cell holds the Boolean.TRUE instance.
      Boolean measureStatus = (Boolean) atm.getData(0, i);
      if (measureStatus == Boolean.TRUE) {
    	  String currentMeasureName = (String)atm.getData(1, i);
    	  buf += ("<li>" + currentMeasureName);
      }
    }
    buf += ("</ul>" + "<b>Levels</b><ul>");
    
    // Add each dimension name and its selected levels to the review text //
    Hashtable dimensionLevelTable = getAggPlanWizard().getAggPlanSelectLevel().getPanel().getDimensionLevelTable();
    DefaultListModel selectedLevels = new DefaultListModel();
    // A fresh levels model is set on each entry, so levels from an earlier visit are not repeated.
    // Elements added below appear through this model.
    m_panel.getSelectedItemsList2().setModel(selectedLevels);
    // Hashtable key order is unspecified, so dimensions may appear in any order. Each value is
    // {AwDimensionDO, ArrayList of AwLevelDO}.
    Enumeration e = dimensionLevelTable.keys();
    while( e.hasMoreElements() ) { 
        String dimName = (String)e.nextElement();
        Object[] tempObj = (Object[])(dimensionLevelTable.get(dimName));
        AwDimensionDO dim = (AwDimensionDO)tempObj[0];    
        String dimName2 = dim.getName();   
        // Every dimension gets a heading, even when none of its levels is selected.
        buf += ("<li>" + dimName2 + "<ul>");
        // Add all the selected levels to the review text under the currently
        // selected dimension name. //
        ArrayList levelList = (ArrayList)tempObj[1];
        for (Object o: levelList) {
            AwLevelDO lev = (AwLevelDO) o;
            
            if (lev.isSelected()) {
              // add the level to the selected levels list in the Review Objects Panel //
              Wrapper wrapperLevel = new Wrapper(lev, lev.getDisplayName());
              selectedLevels.addElement(wrapperLevel);
              
              // The list shows display names, while the HTML text uses level names.
              String levelName = lev.getName();
              buf += ("<li>" + levelName);
            }
        }    
        buf += ("</ul>");
    }
    
    // For measure SALES and dimension TIME with level YEAR selected, the text is
    // <html><b>Measures</b><ul><li>SALES</ul><b>Levels</b><ul><li>TIME<ul><li>YEAR</ul>.
    m_panel.setHTMLReviewText(buf);
    m_panel.getHTMLLabel().setText(buf);
    
    final String helpIDRoot = ((AggPlanWizard)getWizard()).getAggPlanDO() != null ? "wizard_aggedit_" : "wizard_aggplan_";
    getWizard().setHelpID(helpIDRoot+"review");

    AwmHelp.getInstance().getHelpID(getWizard());
  }

  private AggPlanReviewObjectsPanel m_panel = null;

  /**
   * The name of the image file to display in the wizard pane.
   */
  private final static String IMAGE = "awImport.gif";
}
