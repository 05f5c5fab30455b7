/*
 * Navigator node for one calculation plan. Its popup offers create and delete items and, when
 * BuildWizardHelper allows a build from this node, a build item, each wired back to this node as
 * listener. actionPerformed routes the chosen command to create, delete or the build wizard.
 * getNewDataObject makes a fresh CalcPlanDO in the node's workspace and creates its solve group in
 * the workspace's model AW.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.text.MessageFormat;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.AWXML.AW;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;

/**
 * Navigator node for a calculation plan.
 */
public class ModelerCalcPlanNode extends ModelNode{

   //============================================================
   // PUBLIC Constants
   //============================================================
   /**
    * Node information
    */
   public static final NodeInfo NODE_INFO = new NodeInfo(
      ModelerCalcPlanNode.class,
      CalcPlanDO.class);

   //============================================================
   // PRIVATE Constants
   //============================================================
   /**
    * Calc plan icon filename
    */
   private static final String CALC_PLAN_ICON = "calculationPlan.gif";
   
   /**
    * Action command String
    */
   private static final String ACTION_BUILD_CALC = "action_build_calc";
   
   /**
    * Action command String
    */
   private static final String ACTION_CREATE_CALC = "action_create_calc";

   /**
    * Action command String
    */
   private static final String ACTION_CALC_DELETE = "action_delete_calc";
   //============================================================
   // PRIVATE Variables
   //============================================================
   /**
    * Name that will be displayed for the node
    */
   private String m_nodeName = "";

   //============================================================
   // CONSTRUCTOR
   //============================================================
   /**
    * Constructor
    */
   public ModelerCalcPlanNode(CalcPlanDO cpdo, String sNodeName)
   {
      super(cpdo, sNodeName);
   }

   /**
    * Unlike the other constructors, this one sets the calc plan icon and uses the data object's
    * name as the label, passing false to the superclass.
    */
   public ModelerCalcPlanNode(CalcPlanDO cpdo, boolean empty)
   {
      super(cpdo,false);
      setIconFile(CALC_PLAN_ICON);
      setLabel(cpdo.getName());
   }

   public ModelerCalcPlanNode(CalcPlanDO cpdo)
   {
      super(cpdo);
   }

   /**
    * Returns null, so this node declares no object types it can create.
    */
   public Class[] getCreateDataObjectTypes() {return(null);}

   /**
    * Reports false for generic deletion; removal goes through the popup's own delete item instead.
    */
   public boolean canDelete(){return(false);}

   public boolean canRefresh(){return(true);}

   /**
    * Returns a one-element array holding the localized calc plan label.
    */
   public String[] getObjectMenuString(){
	      String[] s = new String[1];
	      s[0] = ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALC_PLAN");
	      return s;
	   }
   
   /**
    * popupMenu starts as null, so each call builds a new menu rather than extending one from the
    * superclass.
    */
   public JPopupMenu getPopupMenu(InputEvent ive)
   {
      JPopupMenu popupMenu = null;
      JMenuItem menuItem = null;
      String sMenuItemLabel = null;
      
      if(popupMenu == null)
      {
         popupMenu = new JPopupMenu();
      }
      sMenuItemLabel = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_CALC.LABEL");
      menuItem = popupMenu.add(new JMenuItem(sMenuItemLabel));
      menuItem.setActionCommand(ACTION_CREATE_CALC);
      menuItem.addActionListener(this);
      
      sMenuItemLabel = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE_CALC.LABEL");
      // MessageFormat puts the calc plan's name into the label's placeholder, for example a
      // pattern with {0} becomes that pattern with the plan name.
      sMenuItemLabel = MessageFormat.format(sMenuItemLabel, new Object[]{getDataObject().getName()});
      menuItem = popupMenu.add(new JMenuItem(sMenuItemLabel));
      menuItem.setActionCommand(ACTION_CALC_DELETE);
      menuItem.addActionListener(this);

      // Add BUILD CALC POPUP
      if((BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this))
         || (BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this)))
      {        
         // The build item is added only when the helper reports this node as a folder type or node
         // type from which a build can be launched.
         sMenuItemLabel = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_CALC.LABEL");
         sMenuItemLabel = MessageFormat.format(sMenuItemLabel, new Object[]{getDataObject().getName()});
         menuItem = popupMenu.add(new JMenuItem(sMenuItemLabel));
         menuItem.setActionCommand(ACTION_BUILD_CALC);
         menuItem.addActionListener(this);  
      }
      
      return(popupMenu);
   }

   /**
    * Commands are matched by prefix and each check is separate; the command passed to
    * doCreateAction comes from the source menu item, so the source must be a JMenuItem or the cast
    * fails.
    */
   public void actionPerformed(ActionEvent actionevent)
   {
      JMenuItem menuItem = (JMenuItem)actionevent.getSource();
      String sActionCommand = menuItem.getActionCommand();
      
      if(actionevent.getActionCommand().startsWith(ACTION_CREATE_CALC))
      {
          doCreateAction(sActionCommand);
      }
      if(actionevent.getActionCommand().startsWith(ACTION_CALC_DELETE))
      {
          doDeleteAction();
      }
      if(actionevent.getActionCommand().startsWith(ACTION_BUILD_CALC))
      {
         // Returns at once after starting the build wizard, so no later check runs.
         BuildWizardHelper.runBuild(this);
         return;
      }
   }
   /**
    * The type argument is only logged; the result is always a CalcPlanDO.
    */
   public DataObject getNewDataObject(String type) throws Exception
   {
      Logger.logDebug("ModelerCalcPlanNode.getNewDataObject", "(" + type + ")");
      
      CalcPlanDO cpdo = new CalcPlanDO();      
      // The workspace is set first so the new plan is tied to the same workspace whose model AW
      // receives its solve group below.
      cpdo.setWorkspaceDO(getWorkspaceDO());
      
      AW aw = getWorkspaceDO().getModelAW();
      getModelDO().getBaseObject();
      
      cpdo.createSolveGroup(aw);
      
      return((DataObject)cpdo);
   }



}
