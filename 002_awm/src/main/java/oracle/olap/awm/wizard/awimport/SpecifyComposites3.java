package oracle.olap.awm.wizard.awimport;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 *
 * SpecifyComposites3          :	UI window to show all the existing AWCOMPOSITEs of a cube
 *
 */
 
 
public class SpecifyComposites3 extends WizardPage {
 
 
	ImportWizard m_importWizard;
	DefineCompositesWizard m_defineCompositesWizard;
    private static final String IMAGE = "awImport.gif";
 
    public SpecifyComposites3(ImportWizard importWizard, DefineCompositesWizard defineCompositesWizard) {
        
	    m_importWizard = importWizard;
	    m_defineCompositesWizard = defineCompositesWizard;
        m_panel = new SpecifyCompositesPanel3(m_importWizard, m_defineCompositesWizard);
	    String title = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES_3.TITLE");
        this.initialise(m_panel, IMAGE, title );
    }

    /**
    * Applies the grid row order to the dimensions and nested composites
    * of the newly added composite.
    */
 
	protected String validateFields() {
 
		String errorMessage = null;

		System.out.println("SpecifyComposites3.java:validateFields()");

		ArrayTwoDModel gridTwoDModel = m_panel.getGridArray();
		AWComposite compositeObject = m_defineCompositesWizard.getNewlyAddedComposite();

		int gridRowCount = gridTwoDModel.getRowCount();
		String currentCompositeString = null;
		AWDimObject dimensionObjectToBeModified = null;
		AWComposite compositeObjectToBeModified = null;
		
		// Row position sets the order, counting from 1: the third grid row gets order 3.
		for(int i=0; i<gridRowCount; ++i)
		{
			currentCompositeString  = (String)gridTwoDModel.getData(0,i);
			// Entries without "<" are plain dimension names; bracketed entries such as "<A B>"
			// stand for nested composites.
			if(currentCompositeString.indexOf("<") == -1)	//could be either dimensions or SparseDimension
			{
				dimensionObjectToBeModified = compositeObject.getDimensionObjectForName(currentCompositeString);
				if(dimensionObjectToBeModified != null)
				{
					dimensionObjectToBeModified.setOrder(i+1);
					System.out.println("Setting the order of " + currentCompositeString +" to " + (i+1));
				}
			}
			else                                          //could be a nested composite
            {
               //we need to strip the angle brackets from the string before parsing it
               String dimString = currentCompositeString.replace('<',' ').replace('>',' ');

               compositeObjectToBeModified = AWComposite.getCompositeWithMatchingDimensions(compositeObject, dimString);
     
               // Rows that match no dimension or composite are skipped, and no error is returned.
               if(compositeObjectToBeModified != null)
               {
                compositeObjectToBeModified.setOrder(i+1);
				System.out.println("Setting the order of " + compositeObjectToBeModified.getFullCompositeName() + " to " + (i+1));
               }
            }
		}
		// Always null, so this page never blocks moving on; it only applies the order as a side
		// effect.
		return(errorMessage);
	}
  
    /**
   	 * Gets the panel contained within this wizard page
   	 */
   
  	public SpecifyCompositesPanel3 getPanel() {
    	return m_panel;
  	}

  
  	//----------------------------------------------------------------------------
  	// Page Entry and Exit
	//----------------------------------------------------------------------------

 /**
  *  Initialises and populates the dimension grid
  */
  
  protected void onEnterPage() {

      m_defineCompositesWizard.setButtonsText(5, ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES_3.BUTTON_TEXT") );

	  try
	  {
		m_panel.initialiseDimensionNameGrid();

		if(m_importWizard.getImportWizardCalledMode() == false)
		  {
		    getWizard().setHelpID("wizard_aw_create_sparse_order");
  		  }
		  else		
		  {
		    getWizard().setHelpID("wizard_aw_addcube_sparse_order");
		  }
		  AwmHelp.getInstance().getHelpID(getWizard() );
		}
		catch(Exception ex){}
  }

  
 /**
  * Nothing needs doing when leaving this page.
  */
  
  protected void onLeavePage() {

  }
  
  
  
  //---------------------------------------------------------------
  //Private variables
  //---------------------------------------------------------------

  private SpecifyCompositesPanel3 m_panel = null;
}
