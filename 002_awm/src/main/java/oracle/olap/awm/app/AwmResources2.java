/*
 * Supplies English messages and titles for the modeler, the property inspector and the maintenance
 * wizard, using the standard ListResourceBundle mechanism. ListResourceBundle calls getContents to
 * build its lookup table, so the static contents array is the bundle's whole data set. The level
 * and hierarchy delete-mapping prompts share identical text but keep separate keys.
 */
package oracle.olap.awm.app;

import java.util.ListResourceBundle;

/**
 A ListResourceBundle that provides English strings
 for UI elements of the AWMngr.
*/
public class AwmResources2 extends ListResourceBundle {
   /**
    * Returns the static array itself. ListResourceBundle reads it once, the first time a key is
    * looked up.
    */
   public Object[][] getContents() {
	return contents;
   }
   
   /**
    * Each inner array is a {String key, value} pair. If a key is missing here and no parent bundle
    * has it, getObject throws MissingResourceException.
    */
   static final Object[][] contents = {
     //
     // MaintWizard 
     // 
     {"MODELER.LEVEL.DELETE.MAPPINGS.QUESTION",
         "Do you want to delete all your dimension mappings. Click Yes to Delete?" },
     {"MODELER.LEVEL.DELETE.MAPPINGS.TITLE", "Delete mappings" },

     {"MODELER.HIERARCHY.DELETE.MAPPINGS.QUESTION",
        "Do you want to delete all your dimension mappings. Click Yes to Delete?" },
     {"MODELER.HIERARCHY.DELETE.MAPPINGS.TITLE", "Delete mappings" },

     //
     // NLS STRINGS FOR MODEL
     //

     {"MODELER.MODEL.MISSING.DEFAULT.LONG.NAME","You must specify the default long name"},
     {"MODELER.MODEL.MISSING.DEFAULT.SHORT.NAME","You must specify the default short name"},
     {"MODELER.MODEL.MISSING.DEFAULT.PLURAL.NAME","You must specify the default description"},


     //
     // NLS STRINGS FOR PROPERTY INSPECTOR
     //
     {"PROPERTY.VIEWER.AGGREGATE.SELECT.MEASURE","You must select atleast one measure"},

     //
     // Maintenance Wizard
     //
     {"MODELER.HIERACHY.MAINTAIN.TITLE","Hierarchy"},
     {"MODELER.HIERACHY.MAINTAIN.MSG","After adding or removing levels, modify the mappings and presummarization rules for the dimension to complete the changes. Then run the Maintenance Wizard."},
};

}
