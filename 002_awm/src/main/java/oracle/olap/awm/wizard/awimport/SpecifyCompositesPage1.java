/*
 * Wizard page where the user names a new composite for one cube and ticks which of that cube's
 * dimensions it should hold. The page builds a SpecifyCompositesPage1Panel and fills the panel's
 * two-column grid each time the page is entered. validateFields checks the name and the ticks.
 * onLeavePage copies the ticked rows into the composite owned by the DefineCompositesWizard. The
 * ImportWizard supplies each cube's existing composite list, which is used for the duplicate-name
 * checks and for naming nested composites.
 */
package oracle.olap.awm.wizard.awimport;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.ResourceUtils;

public class SpecifyCompositesPage1  extends WizardPage 
{
  
   
   /**
    * Source of each cube's existing composite list, looked up by cube name; also reports which
    * mode the wizard was called in.
    */
   ImportWizard m_importWizard;
   String m_cubeName;
   /**
    * Owns the composite under construction and the list of cubes being added, both read again on
    * every call rather than cached here.
    */
   DefineCompositesWizard m_defineCompositesWizard;

   private SpecifyCompositesPage1Panel m_panel = null;
   
  /**
   * The image for the wizard.
  */
  private static final String IMAGE = "awImport.gif";
    
  public  SpecifyCompositesPage1( ImportWizard importWizard, DefineCompositesWizard defineCompositesWizard,
                                  String cubeName)
  {
     m_importWizard  = importWizard;
     m_defineCompositesWizard = defineCompositesWizard;
     m_cubeName = cubeName;
     // The panel must exist before initialise receives it. Its constructor reads this cube's
     // composite list once, and that list is reused whenever the grid is refilled.
     m_panel = new SpecifyCompositesPage1Panel(m_importWizard, m_cubeName, this);

      
      //  Set up the page
      //
    
    String widgetLabel = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.TITLE");

    initialise(m_panel, IMAGE, widgetLabel);
  }
  
  public AWComposite getNewlyAddedComposite() 
  {
      // Delegates, so this page, its panel and the define-composites wizard all work on the same
      // composite object.
      return m_defineCompositesWizard.getNewlyAddedComposite(); 
  }
    
  /**
   * Returns null when every check passes, otherwise a message. Most failures return at once, but
   * the name-validity and no-selection checks only set rc. When both of those fail, the
   * no-selection message is the one returned. A null name skips every name check.
   */
  protected String validateFields() 
  {
    String rc = null;
    String compositeName = m_panel.getCompositeName();
   
    if(compositeName != null)
    {
        if ( compositeName.length() == 0 )
             return ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.ERROR1");
        
        // Names longer than 30 characters are refused, so a 31-character name yields ERROR4.
        if ( compositeName.length() > 30 )
             return ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.ERROR4"); 
         
        //
        // the first char of the object name must not be a digit or _.
        // The remaining symbols are checked to be letters, digits or _.
        // 
        char c = compositeName.charAt(0);
        // Only the first character is judged here; "_SALES" or "9X" return ERROR6.
        boolean isValid = !Character.isDigit(c) && c != '_';
        
        if(isValid==false)
            return ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.ERROR6");
        
        for(int i=0; i<compositeName.length() && isValid; i++)
        {
            c = compositeName.charAt(i);
            isValid = Character.isDigit(c) || Character.isLetter(c) || c == '_';
        }
        
        // A failure only records ERROR7 in rc and validation carries on.
        if ( ! WorkspaceDO.isNameValid(compositeName) )
            rc = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.ERROR7");
        
        //
        // A composite on the same cube must have a different name.
        // 
        AWComposite compositesList = m_importWizard.getCompositesListForCube(m_cubeName);
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Composite = " + compositesList.toString());
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ New Comp Name = " + compositeName);
        
        // The same name already used by a composite on this cube returns ERROR3.
        if(compositesList.containsCompositeWithName(compositeName)){
            // Composite name already exists in the grid, don't add new composite
                return ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.ERROR3");
        }
    } 
        
    //
    // Check if the Composite name that the user has entered in this wizard
    // exists in the composites of the other cubes to be added to the AW.
    // 
    
    Vector cubesList = m_defineCompositesWizard.getCubesToBeAddedToAW();
    
    System.out.println("Other cubes to be added to the AW = " + cubesList);
    System.out.println("Cube Name = " + m_cubeName);
    int size;
    // With no list of cubes to add, the cross-cube check is skipped entirely.
    if(cubesList != null){
            size = cubesList.size();
            for(int i=0; i<size; i++){
          
                String cubeName = (String)cubesList.get(i);
                // The current cube is skipped because it was already checked above with its own
                // message.
                if(!cubeName.equals(m_cubeName)){
                    AWComposite compositesList = m_importWizard.getCompositesListForCube(cubeName);
                    System.out.println("........................................................... Composite = " + compositesList);
                    System.out.println("........................................................... New Comp Name = " + compositeName);
                    // Cubes without a composite list cannot clash and are passed over.
                    if(compositesList!=null){
                        if(compositesList.containsCompositeWithName(compositeName)){
                           // Composite_ Name already exists in the grid, don't add new composite
                           return ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.ERROR5");
                        }
                    } 
                }
            }
    }  
        
    //
    // Check that the user has chosen atleast one dimension from the Available
    // Dimensions list
    // 
    ArrayTwoDModel gridArray = m_panel.getGridArray();
    // Column 1 of the grid holds a Boolean tick per row. An empty grid leaves the flag false and
    // yields ERROR2.
    int nRows = gridArray.getRowCount();
    
    boolean atLeastOneRowSelected = false;
    for ( int i = 0; i < nRows ; i++ )
    {
         atLeastOneRowSelected = ( (Boolean) gridArray.getData(1, i)).booleanValue();
         if (atLeastOneRowSelected == true)
             break;
        
    }

    if ( atLeastOneRowSelected == false )
         rc = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.ERROR2");
        
    return rc;
    
  
  } 
  
  public SpecifyCompositesPage1Panel getPanel(){
    return m_panel;
  }
  
  /**
   * Relabels two of the wizard's buttons with the Next and Finish texts, then refills the grid and
   * picks the help topic.
   */
  protected void onEnterPage()
  {
   String nextButton = ResourceUtils.getString("WIZARD_NEXT");
   String finishButton = ResourceUtils.getString("WIZARD_FINISH");
   
   m_importWizard.setButtonsText(4, nextButton); //display the text on the button
   m_importWizard.setButtonsText(5, finishButton);
   
   try{
       // Refilled on every entry, so the ticks reflect the dimensions the composite holds at that
       // moment, for example after returning from a later page. Any exception thrown here or in
       // the help lookup is discarded and the page still shows.
       m_panel.initialiseDimensionNameGrid(m_cubeName);
       
       // Adding a cube and creating a workspace use different help topics.
       if(m_importWizard.getImportWizardCalledMode())
          getWizard().setHelpID("wizard_aw_addcube_sparse_dims");
       else
          getWizard().setHelpID("wizard_aw_create_sparse_dims");          
       
       AwmHelp helpInstance     = AwmHelp.getInstance();        
       helpInstance.getHelpID( getWizard() );
       
   }catch(Exception e){
       
   }
       
  }  
  
  /**
   * Brings the composite in line with the grid, row by row. Ticked entries are added if missing
   * and unticked entries are removed, so leaving the page twice does not duplicate anything. After
   * the loop, the composite's name is set from the panel's text field, so renaming on a return
   * visit replaces the old name.
   */
  protected void onLeavePage()
  {
      ArrayTwoDModel gridArray = m_panel.getGridArray();
      AWComposite newlyAddedComposite = m_defineCompositesWizard.getNewlyAddedComposite();
      
      int nRows = gridArray.getRowCount();
      for ( int i = 0; i < nRows ; i++ )  
      {
         Boolean bool = (Boolean) gridArray.getData(1, i);
         boolean isDimSelected = bool.booleanValue();
         String dimName = (String) gridArray.getData(0, i);
         
          if ( isDimSelected == true)
          {
              
              // A row name without '<' is a plain dimension; a name containing '<' describes a
              // nested composite.
              if(dimName.indexOf("<") == -1){
                  if(!newlyAddedComposite.containsDimension(dimName)){
                      newlyAddedComposite.addDimension(new AWDimObject(dimName, 1, 0));
                  }
              }else{
                  // For "<TIME PRODUCT>", '<' is at 0 and the first space at 5, giving "TIME". For
                  // "<TIME>" there is no space, so the '>' position ends the substring and the
                  // result is again "TIME".
                  int first = dimName.indexOf("<");
                  int second = dimName.indexOf(" ");
                  if(second == -1)
                     second = dimName.indexOf(">");
                  
                  String firstDimInComposite = dimName.substring(first+1, second);
                  System.out.println("First Dimension in Composite = " +firstDimInComposite);
                  // The nested composite is identified by its first dimension, so it is only built
                  // once.
                  if(!newlyAddedComposite.containsComposite(firstDimInComposite))
                     {
                            AWComposite nestedComposite = new AWComposite();
                            // Keeps the text between '<' and '>'. Each space-separated token then
                            // becomes one dimension of the nested composite.
                            dimName = dimName.substring(first+1, dimName.indexOf(">"));
                            System.out.println("Dimensions in Composite = " +dimName);
                            
                            StringTokenizer st = new StringTokenizer(dimName, " ");
                            while (st.hasMoreTokens()) 
                            {
                                String token = st.nextToken();
                                nestedComposite.addDimension(new AWDimObject(token, 1, 0));
                            }
                    
                            //New Composite object added with the segwidth set to a very large value
                            AWComposite compositesList = m_importWizard.getCompositesListForCube(m_cubeName);
                            compositesList.getCompositeVector();
                            // The nested composite borrows the name of this cube's existing
                            // composite that holds its first dimension.
                            nestedComposite.setName(compositesList.getCompositeNameWhichHasDimension(firstDimInComposite));
                            nestedComposite.setSegWidth(10000000);
                            newlyAddedComposite.addComposite(nestedComposite);
                            
                   }
                  
              }
          }       
          else
          {
              // Unticked plain dimensions are dropped only if present.
              if(dimName.indexOf("<") == -1){
                  if(newlyAddedComposite.containsDimension(dimName))
                      newlyAddedComposite.removeDimension(dimName);
              }else{
                  int first = dimName.indexOf("<");
                  int second = dimName.indexOf(" ");
                  if(second == -1)
                     second = dimName.indexOf(">");
                  
                  String firstDimInComposite = dimName.substring(first+1, second);
                  System.out.println("First Dimension in Composite = " +firstDimInComposite);
                  // An unticked nested composite is removed by the same first-dimension key used
                  // when it was added.
                  if(newlyAddedComposite.containsComposite(firstDimInComposite))
                      newlyAddedComposite.removeComposite(firstDimInComposite);
              }
          }
      }
      
      // Set the Composite name
      newlyAddedComposite.setName(m_panel.getCompositeName());
  }
  
  

  

}
