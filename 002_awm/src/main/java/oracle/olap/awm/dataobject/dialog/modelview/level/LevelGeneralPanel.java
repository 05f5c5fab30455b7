/*
 * Level-specific general tab for the level property dialog. Field loading, validation, population
 * and listener registration all pass straight through to GeneralPanel. The level adds two things:
 * a focus request after the fields load, and a cancel check that looks at the owning dimension's
 * source mappings and asks the user to confirm before it reports true.
 */
package oracle.olap.awm.dataobject.dialog.modelview.level;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class LevelGeneralPanel extends  GeneralPanel {


    // Public api
    public LevelGeneralPanel (PropertyViewer pv) {

        super(pv);
        // Runs after the GeneralPanel constructor has finished, so anything added here sees the
        // state the base panel has already set up.
        jbInitAdd();
    }


    public void initialiseFieldsFast(DataObject dataObject) {

        // Focus is requested only after the superclass has loaded the fields.
        super.initialiseFieldsFast(dataObject);
        //Set focus

        setFocus();

    }



    /**
     * Returns true only when the confirm helper returns 1. When the owning dimension has no source
     * mappings, no prompt is shown and returnOption stays 0, so the result is false.
     */
    public boolean cancel(DataObject dataObject){


        LevelDO levelDO = (LevelDO) dataObject;
        int returnOption = 0;

        // Only ask when the owning dimension has mappings that would be deleted.
        if (levelDO.getOwnerDimension().getSourceMapGroup().size() > 0) {
            returnOption = MiscUtils.showConfirmMessage(ResourceUtils.getString("MODELER.LEVEL.DELETE.MAPPINGS.QUESTION"), ResourceUtils.getString("MODELER.LEVEL.DELETE.MAPPINGS.TITLE"));
        }

        if (returnOption == 1){
            return true;
        }else {
            return false;
        }

    }



    public ValidationError validateFields(DataObject dataObject) {
        return super.validateFields(dataObject);
    }



    public void populateDataObject(DataObject dataObject) {
        super.populateDataObject(dataObject);
    }





    public void enableFields() {

        if (isCreate()) {


        }
    }

    public void registerFieldListeners() {
        super.registerFieldListeners();

    }



    // Protected overrides



    protected void jbInitAdd() {


    }



    // Privates



    private static final String ICON_FILENAME = "dimensionLarge.gif";



}
