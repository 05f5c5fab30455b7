package oracle.olap.awm.wizard.awimport;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * Class CreateOptionsPage2. It contains code to process actions
 *   whenever a user moves into, out of or within this wizard page.
 *       It also contains code for creating a panel related to the wizard page.
 * <p>
 * This class is very much tied to the CreateOptionsPagePanel2 class
 * for its functionality.
 */
public class CreateOptionsPage2 extends WizardPage {
    // connection taken from the parent wizard
    Connection  m_conn = null;

    /**
     * Creates and initializes the wizard page.  This constructor first creates
     * a wizard panel. After the panel is created its initialise method is
     * called.
     * @param parentWizard the parent wizard containing this wizard page.
     */
    public CreateOptionsPage2(ImportWizard parentWizard) {
        m_panel = new CreateOptionsPagePanel2(parentWizard);
        m_conn = parentWizard.getConnection();    
        initialise(m_panel, IMAGE, ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS2.TITLE"));
    }

    /**
     * Gets the panel for this wizard page.
     *
     * @return the panel for this wizard page.
     */
    public CreateOptionsPagePanel2 getPanel() {
        return m_panel;
    }

    /**
     * Handles work to be done whenever this page is entered
     */
    protected void onEnterPage() {
        String qualifiedName = getImportWizard().getWorkspaceDO().getQualifiedName();
        String title    = new StringBuffer().append(ResourceUtils.getString("IMPORT_WIZARD.NAME")). append(": "). append(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS2.TITLE")).append(" (").append(qualifiedName).append(")").toString();

        getWizard().getDialog().setTitle(title);
        getImportWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
        getImportWizard().setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH"));
        if ( getImportWizard().getImportWizardCalledMode() )
	{
            getWizard().setHelpID("wizard_aw_addcube_options");
	}
        else
	{
            getWizard().setHelpID("wizard_aw_create_options");
	}
        AwmHelp.getInstance().getHelpID(getWizard());
    }

    /**
     * Handles work to be done whenever this page is left
     */
    protected void onLeavePage() {
        String prefixString = m_panel.getPrefixString();

        getImportWizard().setPrefixName(prefixString);
    }

    /**
     * Returns true only if every char is a letter, a digit, '#', '_' or '$'. An empty string
     * returns true.
     */
    boolean isAllowedChar(String playString)
    {
        for (int index = 0; index < playString.length(); index++)
	{
            char charToCheck = playString.charAt(index);
            if (Character.isLetterOrDigit(charToCheck) || 
                (charToCheck == '#') || (charToCheck == '_') || (charToCheck == '$'))
	    {  
	    }
	    else
	    {
                return false;
	    }
	}      //end of for

        return true;
    }


    /**
     * Validates the fields within the page.
     *
     * @return an error message if a field has an invalid value,
     * otherwise returns null.
     */
    protected String validateFields() 
    {
        String error = null;
        String tmpPrefix = null;
        boolean tmpBool  = true;

        tmpPrefix = m_panel.getPrefixString();
        // Prefix rules apply only when a prefix is given. After the allowed-char test, a leading
        // digit is still rejected.
        if (tmpPrefix.length() != 0)
	{
            
            // Only letters, digits, '#', '_' and '$' pass this check, so a space is rejected here
            // and the space test below cannot fire after it. An empty prefix skips all of these
            // checks.
            if (isAllowedChar(tmpPrefix) == false)
	    {
                return ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.CHAR_DOT_IN_PREFIX_ERROR");
	    }
            else
	    {
                char firstChar = tmpPrefix.charAt(0);
                if (firstChar == ' ')
		{
                    return ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.CHAR_SPACE_IN_PREFIX_ERROR");
		}
                else if (Character.isDigit(firstChar))
		{
                    return ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.CHAR_DIGIT_IN_PREFIX_ERROR");
		}
	    }
	}


        // Show the busy cursur wait icon
        getWizard().showBusyCursor();

        // Check for mismatch between the target schema and the source schema names
        String tmpUserName = getImportWizard().getTargetSchemaName();
        String tmpOwner;

        // get the import candidates
        Vector vCandidates = getImportWizard().getImportCandidates();

        // get the number of import candidates 
        int nomOfCandidates = vCandidates.size();
        // When any selected cube is owned by the target schema, a prefix is required. Without one,
        // the imported names would collide with that cube's own objects.
        for (int ii = 0; ii < nomOfCandidates; ii++)
	{
            ImportCandidate tmpObject = (ImportCandidate) vCandidates.get(ii);
            CubeDO tmpCube = (CubeDO) tmpObject.getDataObject();
            tmpOwner = tmpCube.getOwner();
            System.out.println("Target Schema = " + tmpUserName);
            System.out.println("Source Schema = " + tmpOwner);
            // The schema names are compared without regard to case.
            if (tmpUserName.equalsIgnoreCase(tmpOwner))
	    {
            	System.out.println("validateFields() - The Target and Source Schema are the Same");
            	tmpPrefix = m_panel.getPrefixString();
            	if (tmpPrefix == null  || tmpPrefix.length() == 0)
	    	{
                    error = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.SAME_SCHEMA_ERROR"), new Object []{tmpUserName});
                    getWizard().hideBusyCursor();
                    return error;
	    	}
	    }
	}         // end of for loop to detect schema similarity

        // Duplicate cube names among the selected cubes are rejected before the target schema is
        // queried.
        tmpBool = detectIfCubeNamesFromDifferentSchemaAreSame();
        if (tmpBool == false)
	{
            System.out.println("_____ detectIfCubeNamesFromDifferentSchemaAreSamereturns ---- false");
            // The argument array has three entries, and the target schema name fills the second
            // and third.
            error = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.SAME_CUBE_NAME_FROM_DIFFERENT_SCHEMA_ERROR"), new Object []{m_targetConflictingDimNameError, tmpUserName, tmpUserName});
            getWizard().hideBusyCursor();
            return error;
	}

        tmpBool = detectIfDimensionNamesFromDifferentSchemaAreSame();
        if (tmpBool == false)
	{
            System.out.println("_____ detectIfDimensionNamesFromDifferentSchemaAreSame ---- false");
            error = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.SAME_DIMENSION_NAME_FROM_DIFFERENT_SCHEMA_ERROR"), new Object []{m_targetConflictingDimNameError, tmpUserName, tmpUserName});
            getWizard().hideBusyCursor();
            return error;
	}



        // this method checks if cube names conflict
        // if there is a conflict then a return string flags an error
        tmpBool = checkIfCubesOfTheSameName();
        if (tmpBool == true)
	{
            error = "Same Cube Name";

            error = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.SAME_CUBE_NAME_ERROR"), new Object []{m_targetConflictingCubeNameError, tmpUserName, tmpUserName});
            getWizard().hideBusyCursor();
            return error;
	}

        //
        // this method checks if dimension names conflict
        // if there is a conflict then a return string flags an error
        tmpBool = checkIfDimensionsOfTheSameName();
        if (tmpBool == true)
	{
            System.out.println("Dimension Names have been found to be Same");

		error = "Same Dimension Name"; 

            error = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.SAME_DIMENSION_NAME_ERROR"), new Object []{m_targetConflictingDimNameError, tmpUserName, tmpUserName});
            getWizard().hideBusyCursor();
            return error;
	}
        //
        // this method checks if the total length of the object
        // string conflict -- if so flag error
        // check the Dimension objects
        if ( checkIfObjectsOfCorrectLength() )
	{
            error = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.ERROR.OBJECT_NAME_LENGTH_ERROR1"), new Object []{m_targetConflictingCubeNameError, tmpUserName, tmpUserName});
            getWizard().hideBusyCursor();
            return error;
	}

        // Reached only when no check failed, so error is still null here.
        getWizard().hideBusyCursor();
	return error;
    }



    /**
    * Method checkIfCubesOfTheSameName().
    *      This routine checks for cubes of the same name both
    *      in the Target Schema and the AW. If a cube of the same
    *      name is found then true is returned, which signals
    *      an error condition.
    * 
    */
    private boolean checkIfCubesOfTheSameName() 
    {
        String tmpUserName = null;
        String tmpCubeName = null;        // getName
        tmpUserName = getImportWizard().getTargetSchemaName();
        // This records the target schema name on the page for later reference.
        m_targetSchemaName = tmpUserName;

        // get the import candidates
        Vector vCandidates = getImportWizard().getImportCandidates();

        // vector to store the cube names found in the target schema
        Vector vSameNameCubes = new Vector();

        SQLParam            param = null;

        // get all the cubes owned by the Target Schema 
        // do this query against the Olap Catalog
        try {
             // Step 1 looks up cubes in the OLAP catalog for the target owner. A query error is
             // printed and leaves the list empty, so step 1 then finds nothing.
             String sql =   "SELECT         cube_name c_name "
                          + "FROM   all_olap2_cubes "
                          + "WHERE    owner = ? "
                          + "ORDER BY c_name";
             param = SQLWrapper.execute(m_conn, sql, new SQLParam(tmpUserName));
             OracleResultSet         resultSet = param.getResultSet();
             while ( resultSet.next() ) {
                     // save the cubes found
                     String string = resultSet.getString(1).trim().toUpperCase();
                     vSameNameCubes.add(string);
                    }
        } 
        catch (Exception e) {
            System.out.println("Exception = " + e.getMessage());
        }             // End of try
        finally {
            // The result set is closed whether or not the query failed.
            if (param != null) {
                param.closeResultSet();
            }
        }

        // get the number of import candidates 
        int nomOfCandidates = vCandidates.size();
        for (int ii = 0; ii < nomOfCandidates; ii++)
	{
            ImportCandidate tmpObject = (ImportCandidate) vCandidates.get(ii);
            CubeDO tmpCube = (CubeDO) tmpObject.getDataObject();
            tmpCubeName = tmpCube.getName();

            // get the prefix
            String prefixString = null;
            prefixString = m_panel.getPrefixString();
            StringBuffer queryCubeName = new StringBuffer("");

            // For any non-null prefix this test is false, so the else branch always runs. An empty
            // prefix appends nothing there, which leaves the bare cube name.
            if (prefixString == null && prefixString.length() == 0)
		{
                    queryCubeName.append(tmpCubeName);
		}
            else
	    {
                    queryCubeName.append(prefixString);
                    queryCubeName.append(tmpCubeName);
            }
            String cubeNameToCompare = queryCubeName.toString().trim().toUpperCase();
            // Both sides are trimmed and upper-cased, so the match ignores case. With prefix "X_"
            // and cube "Sales", "X_SALES" is looked up.
            Boolean bStrCompare = vSameNameCubes.contains(cubeNameToCompare);
            if (bStrCompare == true)
	    {
                // save the name of the cube resulting in an error condition
	        m_targetConflictingCubeNameError = queryCubeName.toString().trim();
                System.out.println("Step 1 of - checkIfCubesOfTheSameName() found a Matching Cube");
                System.out.println("--- Matching Cube Name in Target Schema = " + m_targetConflictingCubeNameError);
                System.out.println("--- Additional Info : Olap Catalog Cubes in Target Schema = " + vSameNameCubes.toString());
		return true;
	    }
	}        // end of for

        // Continue forward by query the ALL_OLAP2_AW_CUBES view
        try {
             String sql =   "SELECT         AW_LOGICAL_NAME c_name "
                          + "FROM   all_olap2_aw_cubes "
                          + "WHERE    aw_owner = ? "
                          + "ORDER BY c_name";
             param = SQLWrapper.execute(m_conn, sql, new SQLParam(tmpUserName));
             OracleResultSet         resultSet = param.getResultSet();
             // The catalog names from the first query are dropped here, so this second pass
             // compares only against the AW logical names. If this query fails, the list stays
             // empty and this pass finds no conflict.
             vSameNameCubes.removeAllElements();
             while ( resultSet.next() ) {
                     String string = resultSet.getString(1).trim().toUpperCase();
                     vSameNameCubes.add(string);
                   }
        } 
        catch (Exception e) {
            System.out.println("Exception = " + e.getMessage());
        }             // End of try
        finally {
            if (param != null) {
                param.closeResultSet();
            }
        }


	//
	//      continue code to check for any conflict in the AW
	//

        // get the number of import candidates 
        int nomOfCandidates2 = vCandidates.size();
        // Step 2 repeats the same name build against the AW cube names of the same owner.
        for (int ii = 0; ii < nomOfCandidates2; ii++)
	{
            ImportCandidate tmpObject = (ImportCandidate) vCandidates.get(ii);
            CubeDO tmpCube = (CubeDO) tmpObject.getDataObject();
            tmpCubeName = tmpCube.getName();

            // get the prefix
            String prefixString = null;
            prefixString = m_panel.getPrefixString();
            StringBuffer queryCubeName = new StringBuffer("");

            if (prefixString == null && prefixString.length() == 0)
		{
                    queryCubeName.append(tmpCubeName);
		}
            else
	    {
                    queryCubeName.append(prefixString);
                    queryCubeName.append(tmpCubeName);
            }
            String cubeNameToCompare = queryCubeName.toString().trim().toUpperCase();
            Boolean bStrCompare = vSameNameCubes.contains(cubeNameToCompare);
            if (bStrCompare == true)
	    {
                // save the name of the cube resulting in an error condition
	        m_targetConflictingCubeNameError = queryCubeName.toString().trim();
                System.out.println("Step 2 of - checkIfCubesOfTheSameName() found a Matching Cube");
                System.out.println("--- Matching Cube Name in Target Schema = " + m_targetConflictingCubeNameError);
                System.out.println("--- Additional Info : AW Cubes in Target Schema = " + vSameNameCubes.toString());
		return true;
	    }
	}              // end of for loop
	

        return false;

    } // end of checkIfCubesOfTheSameName()



    /**
    * Method checkIfDimensionsOfTheSameName().
    *      This routine checks whether any dimension of the selected
    *      cubes, with the prefix applied, already exists in the
    *      Target Schema.
    *      Returns : true       ---    conflict detected
    *                false      ---    no conflict detected
    */

    private boolean checkIfDimensionsOfTheSameName() 
    {
        String tmpUserName = null;
        String tmpCubeName = null;
	String tmpDimName = null;

        tmpUserName = getImportWizard().getTargetSchemaName();
        m_targetSchemaName = tmpUserName;

        // get the import candidates
        Vector vCandidates = getImportWizard().getImportCandidates();
        Vector vDimensions = new Vector();
        Vector vSameNameDims = new Vector();
        vSameNameDims.clear();

	// this code is to retrieve all Dimensions defined by the target Schema
        vSameNameDims = DimensionBO.getDimensionsOwnedBySchema(m_conn, tmpUserName);

	// query the AW dimensions of the target schema (result is not used)
	getDimensionsInAll_Olap2_AW_Dimensions(tmpUserName);

        // get the number of import candidates --- i.e. Cubes
	//    track this for purposes of error reporting
        int nomOfCandidates = vCandidates.size();
        for (int ii = 0; ii < nomOfCandidates; ii++)
	{
            vDimensions.clear();
            ImportCandidate tmpObject = (ImportCandidate) vCandidates.get(ii);
            CubeDO tmpCube = (CubeDO) tmpObject.getDataObject();
            tmpCubeName = tmpCube.getName();

	    // query to retrieve all the dimension names for a particular cube 
	    vDimensions = DimensionBO.getDimensionsOwnedByCube(m_conn, tmpCubeName);

            // get the number of dimensions for the current cube
	    int nomOfCandidates2 = vDimensions.size();

            for (int jj = 0; jj < nomOfCandidates2; jj++)
	    {
                tmpDimName = (String) vDimensions.get(jj);
                // get the prefix
	        String prefixString = null;
		prefixString = m_panel.getPrefixString();
		StringBuffer queryDimName = new StringBuffer("");
		// As with cubes, any non-null prefix goes through the else branch, and an empty prefix
		// yields the bare name.
		if (prefixString == null && prefixString.length() == 0)

		{
                    queryDimName.append(tmpDimName);
		}
            	else
	    	{
                    queryDimName.append(prefixString);
                    queryDimName.append(tmpDimName);
	    	}

                boolean     dimNames;
		String dimNameToCompare = queryDimName.toString().trim().toUpperCase();
                // The lookup uses the trimmed, upper-cased name, so the catalog list is matched by
                // its exact stored strings.
                dimNames = vSameNameDims.contains(dimNameToCompare);

		if (dimNames == true)
		{
                    // save the name of the dimension yielding a match
                    // and raise the flag
	            m_targetConflictingDimNameError = queryDimName.toString().trim();
                    System.out.println("Step 1 of - checkIfDimensionsOfTheSameName() found a Matching Dimension");
                    System.out.println("--- Matching Dim Name in Target Schema = " + m_targetConflictingDimNameError);
                    System.out.println("--- Additional Info : Olap Catalog Dims in Target Schema = " + vSameNameDims.toString());
                    return true;
		}

	    }        // End of inside for loop


	}       // end of outside for loop

        return false;
    }                 // end of checkIfDimensionsOfTheSameName()



    // Returns the upper-cased AW logical dimension names owned by the given schema
    private Vector getDimensionsInAll_Olap2_AW_Dimensions(String userName)
        {
        System.out.println("Into - getDimensionsInAll_Olap2_AW_Dimensions -");
        Vector dimensionVector = new Vector();
        SQLParam     param = null;

        try {
             String sql =   "SELECT         AW_LOGICAL_NAME d_name "
                          + "FROM   all_olap2_aw_dimensions "
                          + "WHERE    aw_owner = ? "
                          + "ORDER BY d_name";
             param = SQLWrapper.execute(m_conn, sql, new SQLParam(userName));
             OracleResultSet         resultSet = param.getResultSet();
             while ( resultSet.next() ) {
                     String string = resultSet.getString(1).trim().toUpperCase();
                     dimensionVector.add(string);
                   }
                     System.out.println("getDimensionsInAll_Olap2_AW_Dimensions  = " + dimensionVector.toString());
        } 
        catch (Exception e) {
              System.out.println("Exception = " + e.getMessage());
              return dimensionVector;
        }             // End of try
        finally {
             if (param != null) {
                 param.closeResultSet();
             }
        }

        return dimensionVector;

    }



    /**
    * Method checkIfObjectsOfCorrectLength().
    *      This routine checks whether any cube, measure or dimension
    *      name, with the prefix applied, is longer than 30 characters.
    *      Returns : Boolean True    -- problem detected
    *                Boolean False   -- no problem detected 
    * 
    */
    private boolean checkIfObjectsOfCorrectLength() 
    {
	System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ Inside - checkIfObjectsOfCorrectLength ");

        String tmpCubeName = null;        // getName
	String tmpDimName = null;
	String tmpMeasureName = null;
	
        // get the import candidates --- i.e. Cubes
        Vector vCandidates = getImportWizard().getImportCandidates();


        // vector to store the objects to check its length such as Dimension and Measure objects
        Vector vSameNameObjects;

        // get the number of import candidates 
        int nomOfCandidates = vCandidates.size();
        for (int ii = 0; ii < nomOfCandidates; ii++)
	{
            ImportCandidate tmpObject = (ImportCandidate) vCandidates.get(ii);
            CubeDO tmpCube = (CubeDO) tmpObject.getDataObject();
            tmpCubeName = tmpCube.getName();

            //
            // get the prefix and store in string called queryCubeName
            String prefixString = null;
            prefixString = m_panel.getPrefixString();
            StringBuffer queryCubeName = new StringBuffer("");

            if (prefixString == null && prefixString.length() == 0)
		{
                    queryCubeName.append(tmpCubeName);
		}
            else
	    {
                    queryCubeName.append(prefixString);
                    queryCubeName.append(tmpCubeName);
            }

            // This check counts bytes in the platform default charset, while the measure and
            // dimension checks count chars. A name of 30 chars that holds any multi-byte character
            // can fail here but pass those checks.
            if ((queryCubeName.toString().getBytes().length) > 30)
	    {
                return true;
	    }

	System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ checkIfObjectsOfCorrectLength() - Done checking length of Cube Objects ");


	//  Move down to check the lengths of any measures and see if an error condition exists with the length


        vSameNameObjects =  new Vector();

        MeasureDO mDO = null;

        try {
           // This runs once per cube inside the outer loop, so measures are checked only for cubes
           // that pass the cube-length check above. A database error here skips the measure check
           // for that cube only; the dimension check still runs.
           vSameNameObjects = MeasureBO.getMeasuresDefinedByCube(m_conn, tmpCube);

           int nomOfCandidates2 = vSameNameObjects.size();
           for (int jj = 0; jj < nomOfCandidates2; jj++)
           {
               mDO = (MeasureDO) vSameNameObjects.get(jj);
               String prefixString2 = null;
               prefixString2 = m_panel.getPrefixString();

               tmpMeasureName = mDO.getName();
	System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ Current Measure Name = " + tmpMeasureName);
               StringBuffer queryMeasureName = new StringBuffer();

	//  Now consider taking on the prefix and/or the CUBENAME onto the measure name

	System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ PREFIX = " + prefixString2);
	if ( (prefixString2 == null )  || (prefixString2.length() == 0) )
	{
	}
	else
	{
                   queryMeasureName.append(prefixString2);
	}

	System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ Add Cube Name to Measures = " + m_panel.getUseCubeNameAsPrefix());
        
	// With the cube-name option on, the tested name is prefix + cube + "_" + measure. For example,
	// "P_", "SALES" and "AMT" give "P_SALESAMT" with the underscore, "P_SALES_AMT", which is 11
	// chars.
	if ( m_panel.getUseCubeNameAsPrefix() )
	{
	    queryMeasureName.append(tmpCube.getName());
	    queryMeasureName.append("_");
	}


	queryMeasureName.append(tmpMeasureName);

	System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ New Measure Name = " + queryMeasureName.toString());
	System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ New Measure Length = " + queryMeasureName.length());
               // The first name over 30 chars ends the whole check with true. The wizard then
               // reports the offending object by the last conflicting cube name recorded, not by
               // this name.
               if ((queryMeasureName.length()) > 30)
               {
                   return true;
               }
	   } //end of for loop
        }          // End of try
        catch (SQLException ee)
        {
            System.out.println("SQLException in CreateOptionsPage2.java = " + ee.getMessage());
        }
        catch (Exception e)
        {
            System.out.println("Exception in CreateOptionsPage2.java = " + e.getMessage());
        }


	System.out.println("@@@@@@@@@@@@@@@@@@@@@@@ checkIfObjectsOfCorrectLength() - Done checking length of Measure Objects ");


        // Dimensions are looked up by cube name alone, with no owner.
        vSameNameObjects = DimensionBO.getDimensionsOwnedByCube(m_conn, tmpCubeName);

        // get the number of dimension candidates 
	// --- track this for purposes of error reporting
        int nomOfCandidates3 = vSameNameObjects.size();
        for (int jj = 0; jj < nomOfCandidates3; jj++)
	{
            tmpDimName = (String) vSameNameObjects.get(jj);

            //
            // get the prefix
            String prefixString3 = null;
            prefixString3 = m_panel.getPrefixString();
            StringBuffer queryDimName = new StringBuffer();


            if (prefixString3 == null && prefixString3.length() == 0)
		{
	
                    queryDimName.append(tmpDimName);
		}
	    else
	    {
                    queryDimName.append(prefixString3);
                    queryDimName.append(tmpDimName);
	    }
            // This is a char count, the same as the measure check above.
            if ((queryDimName.length()) > 30)
	    {
               return true;
	    }
	}      //end of for


	}     //end of for --- i.e. outside for loop

        return false;

    } // end of checkIfObjectsOfCorrectLength()



    /**
    * Method detectIfCubeNamesFromDifferentSchemaAreSame().
    *      A check of the cubes selected from the different schemas 
    *      is done to make sure that there are no cubes of the same name
    *      being selected from different schemas.
    *      <p>
    *      Returns : true       ---    no conflict in cube names detected
    *                false      ---    cubes with conflicting names detected
    */
    private boolean detectIfCubeNamesFromDifferentSchemaAreSame()
    {

        // get the import candidates
        Vector vCandidates = getImportWizard().getImportCandidates();

        // get the number of import candidates 
        int nomOfCandidates = vCandidates.size();
        Vector vecSchemaCubeName = new Vector();
        for (int ii = 0; ii < nomOfCandidates; ii++)
	{
            ImportCandidate tmpObject = (ImportCandidate) vCandidates.get(ii);
            CubeDO tmpCube = (CubeDO) tmpObject.getDataObject();
            String tmpCubeName = tmpCube.getName();

            // check the cube name against the names already seen
            if (vecSchemaCubeName.contains(tmpCube.getName()) )
		{
                // We are just checking for any conflict in the cubes names from
                // the different schemas
                return false;
		}
	    else
	    {
                 // save the cube name in record of names
                 vecSchemaCubeName.addElement(tmpCube.getName());
	    }
	}

        return true;

    }   // end of detectIfCubeNamesFromDifferentSchemaAreSame()







    /**
    * Method detectIfDimensionNamesFromDifferentSchemaAreSame().
    *      A check of the cubes selected from the different schemas 
    *      is done to make sure that there are no dimensions of the same name
    *      being selected from different schemas.
    *      <p>
    *      The method will create a hash table of the Cube Dimensions from 
    *      all the schema owners
    *      Returns : true       ---    no conflict in dimension names detected
    *                false      ---    dimensions with conflicting names detected
    */
    private boolean detectIfDimensionNamesFromDifferentSchemaAreSame()
    {
        Hashtable hTprefixSchemaData = new Hashtable();

        // get the import candidates
        Vector vCandidates = getImportWizard().getImportCandidates();

        // get the number of import candidates 
        int nomOfCandidates = vCandidates.size();
        Vector vecSchemaCubeName = new Vector();
	String key = null;
        for (int ii = 0; ii < nomOfCandidates; ii++)
	{
            // This vector is replaced on the next call, so clearing it does not affect the
            // dimension lists already fetched.
            vecSchemaCubeName.clear();
            ImportCandidate tmpObject = (ImportCandidate) vCandidates.get(ii);     // get cube info
            CubeDO tmpCube = (CubeDO) tmpObject.getDataObject();        // Cube DO
            String tmpCubeName = tmpCube.getName();                       // get cube name

            vecSchemaCubeName = DimensionBO.getDimensionsOwnedByCube(m_conn, tmpCubeName);

            // from the previous method call we obtain a vector of dimension names
            // for the current cube
            int nomOfCandidates2 = vecSchemaCubeName.size();
            for (int jj = 0; jj < nomOfCandidates2; jj++)
	    {
                String myStr = (String) vecSchemaCubeName.get(jj);
                key = myStr;
		
		// The key is the raw dimension name, so matching is case-sensitive. The first cube that
		// holds a dimension records its owner. A later cube from a different owner, compared
		// without regard to case, that holds the same dimension is a conflict.
		if (hTprefixSchemaData.containsKey(key) == true)
		{
		    String tmpSchemaName = (String) hTprefixSchemaData.get(key);
		    if (tmpSchemaName.equalsIgnoreCase(tmpCube.getOwner()) == false)
		    {
			    return false;
		    }
		}
		else
		{
                    // Only the first owner seen for each name is stored, and later cubes are
                    // compared against it.
                    hTprefixSchemaData.put((Object) key, (Object) tmpCube.getOwner());
		    System.out.println("_______ Adding to Hashtable Values = " + key  + ", " +  tmpCube.getOwner());
		}

	    }     // end of inside for loop
	}       // end of outside for loop

	return true;

    }                             // end of detectIfDimensionNamesFromDifferentSchemaAreSame




    // The private data declarations
    String m_targetConflictingCubeNameError = null;
    String m_targetConflictingDimNameError = null;
    String m_targetSchemaName;
    private static final String IMAGE = "awImport.gif";

    private CreateOptionsPagePanel2 m_panel = null;
}
