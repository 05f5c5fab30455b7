/*
 * Shows a resizable dialog that lists the measures and levels owned by an aggregation plan. The
 * constructor fetches both lists through AggPlanBO on the workspace's connection. It fills two
 * list models with Wrapper items labelled by display name, and builds an HTML summary for the
 * panel's label in which levels are grouped under their dimension names. Accessors give related
 * classes the workspace and the panel.
 */
package oracle.olap.awm.wizard.aggplanner;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwLevelDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

public class AggPlanViewDialog extends JEWTDialog
{
 /**
  * The panel is already set as the content before the lookups run, so a SQLException from either
  * fetch escapes the constructor after the panel exists.
  */
 public AggPlanViewDialog(Frame owner, WorkspaceDO workspaceDO,
                          AwCubeDO cubeDO, AggPlanDO aggPlanDO) throws SQLException
 {
   // 7 is the JEWTDialog button mask
   super(owner, ResourceUtils.getString("AGGPLAN_VIEW_DIALOG.NAME"),
     7);
     
     m_workspaceDO = workspaceDO ;
   setResizable(true);
   setSize(400, 400);

   //Create the entire panel
   m_panel = new AggPlanViewPanel(this);
   setContent(m_panel);
   // Actual work
   Vector measureVect = null ;
   Vector levelVect = null;
   Connection conn = workspaceDO.getConnection() ;
   measureVect  = AggPlanBO.getMeasuresOwnedByAggPlan(conn, workspaceDO,cubeDO,aggPlanDO );
   levelVect  = AggPlanBO.getLevelsOwnedByAggPlan(conn,workspaceDO, cubeDO,aggPlanDO);
   String measureText = "<html>"+"<b>Measures</b><ul>";
   String levelText = "";

   //Populating measures
   DefaultListModel measureListModel = new DefaultListModel();
   // The model is attached before it is filled, so the list shows each element as it is added.
   m_panel.getSelectedItemsList().setModel(measureListModel);
   for (int i = 0; i < measureVect.size(); i++) {
     AwMeasureDO AwMeasureDO = (AwMeasureDO) measureVect.elementAt(i);
     measureText = measureText + "<li>" + AwMeasureDO.getName() ;
     Wrapper w = new Wrapper(AwMeasureDO, AwMeasureDO.getDisplayName());
     measureListModel.addElement(w);
   }

   levelText = measureText+"</ul><b>Levels</b><ul>";
   String currDimension = "";
   DefaultListModel  levelListModel = new DefaultListModel();

   m_panel.getSelectedItemsList2().setModel(levelListModel);
   // Levels are grouped by runs of equal dimension name. For example, the sequence A.x, A.y, B.z
   // gives one sublist A holding x and y, then one sublist B holding z. If the same dimension
   // appears in two separate runs, it is listed twice.
   for (int i = 0; i < levelVect.size(); i++) {
     AwLevelDO AwLevelDO = (AwLevelDO) levelVect.elementAt(i);
     if(!currDimension.equals(AwLevelDO.getDimensionName())) {
        // The empty starting value means no sublist is open yet, so the first dimension opens its
        // list without closing one.
        if(currDimension.length() > 0)
           levelText = levelText+"</ul>" ;
           currDimension = AwLevelDO.getDimensionName() ;
           levelText =levelText+ "<li>" + AwLevelDO.getDimensionName() + "<ul>" ;
     }
     levelText = levelText + "<li>" + AwLevelDO.getName() ;
     Wrapper w = new Wrapper(AwLevelDO, AwLevelDO.getDisplayName());
     levelListModel.addElement(w);
   }
   // Closes the last sublist that is still open before the summary is set on the label.
   levelText = levelText+"</ul>" ;
   m_panel.getHTMLLabel().setText(levelText);
 }

 /**
  * Used by internal related classes to get the workspace
  */
 public WorkspaceDO getWorkspaceDO()
 {
   return m_workspaceDO;
 }
   public  String getWorkspaceOwner() {
     return m_workspaceDO.getOwner() ;
   }
 /**
  * Used by internal related classes to get the panel
  */
 public AggPlanViewPanel getPanel()
 {
   return m_panel;
 }
 /**
  * The panel for the view dialog
  */
 private AggPlanViewPanel m_panel;

 private WorkspaceDO       m_workspaceDO;

 // Application icon
 private static final String APP_ICON_FILENAME = "appIcon.gif";
}
