/*
 * Builds a bordered Swing panel that either shows a cached HTML welcome page or lists modeling
 * objects for the selected navigator node and its data object. The constructor first checks
 * isWelcomePageType. Otherwise it classifies the pair with getDataObjectSupportedType into a
 * list-kind code. For each table, setupUI adds a title label and a scrolling SpreadTable on two
 * GridBag rows, and showData fills that table's ArrayTwoDModel from the matching schema,
 * workspace, dimension or cube. A workspace node in model view gets three stacked tables
 * (dimensions, cubes, measures); every other supported kind gets one.
 */
package oracle.olap.awm.dataobject.dialog.modelview;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.URL;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Measure;
import oracle.bali.ewt.border.UIBorderFactory;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.SchemaFolderNode;
import oracle.olap.awm.navigator.node.SchemaNode;
import oracle.olap.awm.navigator.node.TopLevelNode;
import oracle.olap.awm.navigator.node.WorkspaceFolderNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.navigator.node.modeler.ModelerAttributeFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerCalcPlansFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerHierFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerLevelFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerMeasureFFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerDerivedMeasureFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureFolderNode;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Read-only tabular view of OLAP model objects; its content is fixed when it is constructed and is
 * not refreshed afterwards.
 */
public class ModelerListPanel extends JPanel
{
  /**
   * First or only table. The second and third tables and their models are assigned only for the
   * workspace-overview kind and stay null otherwise.
   */
  private SpreadTable m_table1;

  private SpreadTable m_table2;

  private SpreadTable m_table3;

  private ArrayTwoDModel m_tableModel1;

  private ArrayTwoDModel m_tableModel2;
  
  private ArrayTwoDModel m_tableModel3;
  
  /**
   * Welcome page editor, created lazily by getWelcomePage and held statically across instances. It
   * stays null after a failed load, so the next request tries again.
   */
  private static JEditorPane m_browser;

  /**
   * List-kind codes returned by getDataObjectSupportedType; they drive column layout, table title
   * and which data showData loads.
   */
  private final static int MEASURE_FOLDER_LIST = 12;

  private final static int CALC_PLAN_LIST = 11;

  private final static int ALL_AW_LIST = 10;

  private final static int CUBE_DERIVED_MEASURE_LIST = 9;

  private final static int CUBE_MEASURE_LIST = 8;

  private final static int HIERARCHY_LIST = 7;

  private final static int ATTRIBUTE_LIST = 6;

  private final static int AW_MEASURE_LIST = 5;
  
  private final static int AW_OBJECT_LIST = 4;

  private final static int CUBE_LIST = 3;

  private final static int DIMENSION_LIST = 2;

  private final static int LEVEL_LIST = 1;

  /**
   * Zero means no table kind matched the node and data object.
   */
  private final static int NOT_SUPPORTED = 0;  

  public ModelerListPanel(BaseNode node, DataObject dataObject)
  {
    // The kind is computed before the welcome check, but the welcome page still wins. For example,
    // a WorkspaceNode with a model-view WorkspaceDO that is not attached shows the welcome page,
    // not the three tables.
    int type = getDataObjectSupportedType(node, dataObject);

    this.setBorder(UIBorderFactory.getLoweredBevelBorder());

    if (isWelcomePageType(node, dataObject))
    {
      setLayout(new GridLayout(1,1));
      // getWelcomePage returns null when the HTML could not be loaded, so an empty panel fills the
      // single grid cell instead.
      if (getWelcomePage() != null)
      {
        add(getWelcomePage());
      }
      else
      {
        add(new JPanel());
      }
    }
    else
    {
      setLayout(new GridBagLayout());
      
      // The three tables go at grid rows 0, 2 and 4 because setupUI uses two rows for each: one
      // for the label and one for the scroll pane.
      if (type == AW_OBJECT_LIST)
      {
        m_table1 = setupUI(0, DIMENSION_LIST);
        m_table2 = setupUI(2, CUBE_LIST);
        m_table3 = setupUI(4, AW_MEASURE_LIST);
        
        // These casts assume the grid's model is the ArrayTwoDModel that setupUI handed to the
        // table factory.
        m_tableModel1 = (ArrayTwoDModel)m_table1.getGrid().getModel();
        m_tableModel2 = (ArrayTwoDModel)m_table2.getGrid().getModel();
        m_tableModel3 = (ArrayTwoDModel)m_table3.getGrid().getModel();
        
        showData(m_table1, m_tableModel1, dataObject, DIMENSION_LIST);
        showData(m_table2, m_tableModel2, dataObject, CUBE_LIST);
        showData(m_table3, m_tableModel3, dataObject, AW_MEASURE_LIST);
      }
      else
      {
        // A NOT_SUPPORTED kind still reaches here, getting the default two columns and an empty
        // title with no rows filled.
        m_table1 = setupUI(0, type);
        m_tableModel1 = (ArrayTwoDModel)m_table1.getGrid().getModel();
        showData(m_table1, m_tableModel1, dataObject, type);
      }
    }
  }

  /**
   * A pair is supported when it maps to a list kind or, failing that, qualifies for the welcome
   * page.
   */
  public static boolean isDataObjectSupported(BaseNode node, DataObject dataObject)
  {
    if (getDataObjectSupportedType(node, dataObject) == NOT_SUPPORTED)
    {
      return isWelcomePageType(node, dataObject);
    }
    else
    {
      return true;
    }
  }

  /**
   * Checks run in order and the first match wins. A ModelDO is matched by its base object type
   * combined with the folder node. A WorkspaceDO counts only in model view. A SchemaDO under a
   * workspace folder or schema node lists all workspaces.
   */
  private static int getDataObjectSupportedType(BaseNode node, DataObject dataObject)
  {
    if (dataObject instanceof ModelDO)
    {
      BaseObject baseObject = ((ModelDO) dataObject).getBaseObject();
      if (baseObject instanceof Dimension && node instanceof ModelerLevelFolderNode)
        return LEVEL_LIST;
      if (baseObject instanceof Dimension && node instanceof ModelerAttributeFolderNode)
        return ATTRIBUTE_LIST;
      if (baseObject instanceof Dimension && node instanceof ModelerHierFolderNode)
        return HIERARCHY_LIST;
      if (baseObject instanceof Cube && node instanceof ModelerMeasureFolderNode)
        return CUBE_MEASURE_LIST;
      if (baseObject instanceof Cube && node instanceof ModelerDerivedMeasureFolderNode)
        return CUBE_DERIVED_MEASURE_LIST;
    }

    if (dataObject instanceof WorkspaceDO && ((WorkspaceDO) dataObject).isModelView())
    {
      if (node instanceof ModelerDimensionFolderNode)
        return DIMENSION_LIST;
      if (node instanceof ModelerCubeFolderNode)
        return CUBE_LIST;
      if (node instanceof ModelerMeasureFFolderNode)
        return MEASURE_FOLDER_LIST;
      if (node instanceof ModelerCalcPlansFolderNode)
        return CALC_PLAN_LIST;
      if (node instanceof WorkspaceNode)
        return AW_OBJECT_LIST;
    }
    
    if (dataObject instanceof SchemaDO && node instanceof WorkspaceFolderNode)
    {
      return ALL_AW_LIST;
    }
    
    if (dataObject instanceof SchemaDO && node instanceof SchemaNode)
    {
      return ALL_AW_LIST;
    }
       
    return NOT_SUPPORTED;
  }
  
  /**
   * Top-level and schema-folder nodes always get the welcome page whatever the data object; a
   * workspace node gets it only while its workspace is not attached.
   */
  private static boolean isWelcomePageType(BaseNode node, DataObject dataObject)
  {
    if (node instanceof TopLevelNode)
    {
      return true;
    }

    if (node instanceof SchemaFolderNode)
    {
      return true;
    }

    if (node instanceof WorkspaceNode && dataObject instanceof WorkspaceDO
      && !((WorkspaceDO) dataObject).isAttached())
    {
      return true;
    }

    return false;
  }

  /**
   * The blocks below are separate ifs tested against the data object class, and the type code then
   * picks which one fills rows. Rows follow one pattern throughout: the model starts with one row,
   * so item 0 writes row 0 and each later item first appends a row at index cnt. An empty source
   * therefore leaves one blank row.
   */
  private void showData(SpreadTable table, ArrayTwoDModel model, DataObject dataObject, int type)
  {
    int cnt = 0;
    
    if (dataObject instanceof SchemaDO && type == ALL_AW_LIST)
    {
      String schemaName = ((SchemaDO)dataObject).getName();
      Vector workspaces;
      try
      {
        // Input is frozen while the database query runs. The finally block unfreezes it even when
        // the query throws.
        AwmFrame.getInstance().freezeInput(true);
        
        workspaces = WorkspaceBO.getWorkspacesOwnedBySchemaInStandardForm(dataObject.getConnection(), (SchemaDO)dataObject, schemaName);
        
        cnt = 0;
        for (Iterator iter = workspaces.iterator(); iter.hasNext();)
        {
          WorkspaceDO ws = (WorkspaceDO)iter.next();
            
          if (cnt > 0)
            model.addRows(cnt, 1);
          model.setData(0, cnt, ws.getName());
          if (ws.getVersion().compareTo("10.1.0.3") == 0)
          {
            model.setData(1, cnt, "10.1");
          }
          else
          {
            model.setData(1, cnt, ws.getVersion());
          }
  
          cnt++;
        }
      }
      catch (SQLException e)
      {
        // On SQLException the error is only logged. Rows already filled stay, and the table
        // otherwise keeps its single blank row.
        Logger.logError("ModelerListPanel.showData", e);
      }
      finally
      {
        AwmFrame.getInstance().freezeInput(false);
      }
    }       
    
    if (dataObject instanceof ModelDO)
    {
      ModelDO modelDO = (ModelDO) dataObject;

      if (modelDO.getBaseObject() instanceof Dimension)
      {
        Dimension dimension = (Dimension) modelDO.getBaseObject();

        Vector objs = new Vector();
        // A type matching none of these leaves the empty Vector, so loadRows adds nothing.
        if (type == LEVEL_LIST)
          objs = dimension.getLevels();
        if (type == ATTRIBUTE_LIST)
          objs = dimension.getAttributes();
        if (type == HIERARCHY_LIST)
          objs = dimension.getHierarchies();

        loadRows(model, objs);
      }

      if (modelDO.getBaseObject() instanceof Cube)
      {
        Cube cube = (Cube) modelDO.getBaseObject();

        Vector measures = new Vector();
        if (type == CUBE_MEASURE_LIST)
          measures = cube.getMeasures();
        if (type == CUBE_DERIVED_MEASURE_LIST)
          measures = cube.getDerivedMeasures();

        loadRows(model, measures);
      }
    }

    if (dataObject instanceof WorkspaceDO)
    {
      WorkspaceDO workspace = (WorkspaceDO) dataObject;

      // Nothing is read from a workspace that is not attached, so the table keeps its blank row.
      if (AwAttachmentManager.getInstance().getAttachmentMode(workspace) == AwAttachmentManager.NOT_ATTACHED)
        return;

      // Without a model AW there is nothing to list, so this also returns early with the blank row
      // left in place.
      AW aw = workspace.getModelAW();
      if (aw == null)
        return;

      if (type == CALC_PLAN_LIST)    
        loadRows(model, aw.getSolveGroups());
      
      if (type == MEASURE_FOLDER_LIST)    
        loadRows(model, aw.getMeasureFolders());

      if (type == DIMENSION_LIST)
      {
        Vector dimensions = aw.getDimensions();
        cnt = 0;
        for (Iterator iter = dimensions.iterator(); iter.hasNext();)
        {
          Dimension dim = (Dimension) iter.next();

          if (cnt > 0)
            model.addRows(cnt, 1);
          model.setData(0, cnt, dim.getName());
          model.setData(1, cnt, dim.getLongName());
          // The third column holds a localized label that tells time dimensions apart from normal
          // ones.
          if (dim.isTime())
          {
            model.setData(2, cnt, ResourceUtils.getString("MODELER.DIMENSION_LIST.TYPE_TIME"));
          }
          else
          {
            model.setData(2, cnt, ResourceUtils.getString("MODELER.DIMENSION_LIST.TYPE_NORMAL"));
          }

          cnt++;
        }
      }

      if (type == CUBE_LIST)
      {
        Vector cubes = aw.getCubes();
        cnt = 0;
        for (Iterator iter = cubes.iterator(); iter.hasNext();)
        {
          Cube cube = (Cube) iter.next();
          // for cubes
          if (cnt > 0)
            model.addRows(cnt, 1);
          model.setData(0, cnt, cube.getName());
          model.setData(1, cnt, cube.getLongName());
          // Dimension names are joined with commas and the trailing comma is then cut off. For
          // example, dimensions TIME and PRODUCT build "TIME,PRODUCT," and then "TIME,PRODUCT". A
          // cube with no dimension references keeps "" and skips the substring.
          String dims = "";
          for (Iterator ref = cube.getCubeDimRefs().iterator(); ref.hasNext();)
          {
            CubeDimRef cdr = (CubeDimRef) ref.next();
            dims = dims + cdr.getDimension().getName() + ",";
          }
          if (dims.length() > 0)
            dims = dims.substring(0, dims.length() - 1);
          model.setData(2, cnt, dims);

          cnt++;
        }
      }
  
      // Flattens the measures of all cubes into one list, stored measures first and then derived
      // ones for each cube. Each row gives the measure name and its owning cube. cnt is not reset
      // between cubes, so rows stay contiguous.
      if (type == AW_MEASURE_LIST)
      {
        Vector cubes = aw.getCubes();
        cnt = 0;
        for (Iterator iter = cubes.iterator(); iter.hasNext();)
        {
          Cube cube = (Cube) iter.next();
          for (Iterator iterator = cube.getMeasures().iterator(); iterator.hasNext();)
          {
            Measure measure = (Measure) iterator.next();
            if (cnt > 0)
              model.addRows(cnt, 1);
            model.setData(0, cnt, measure.getName());
            model.setData(1, cnt, cube.getName());
  
            cnt++;
          }
          
          for (Iterator iterator = cube.getDerivedMeasures().iterator(); iterator.hasNext();)
          {
            Measure measure = (Measure) iterator.next();
            if (cnt > 0)
              model.addRows(cnt, 1);
            model.setData(0, cnt, measure.getName());
            model.setData(1, cnt, cube.getName());
  
            cnt++;
          }
        }
      }

    }
  }

  /**
   * Writes name and long name into columns 0 and 1, one row per element, appending rows after the
   * first. Every element must be a BaseObject, and the model must already hold row 0.
   */
  private void loadRows(ArrayTwoDModel model, Vector objs)
  {
    int nCnt = 0;
    for (Iterator iterator = objs.iterator(); iterator.hasNext();)
    {
      BaseObject obj = (BaseObject) iterator.next();

      if (nCnt > 0)
        model.addRows(nCnt, 1);
      model.setData(0, nCnt, obj.getName());
      model.setData(1, nCnt, obj.getLongName());

      nCnt++;
    }
  }

  /**
   * y is the first grid row to use; the label takes row y and the scroll pane row y+1, so callers
   * placing several tables must step y by 2.
   */
  private SpreadTable setupUI(int y, int type)
  {
    GridBagConstraints gbc = new GridBagConstraints();

    // Two columns are the default; the dimension, cube, measure and all-workspace kinds replace
    // them with their own headers.
    String columnNames[] =
    {
      ResourceUtils.getString("MODELER.OBJECT_LIST.NAME"),
      ResourceUtils.getString("MODELER.OBJECT_LIST.LONG_DESCRIPTION")
    };
    if (type == DIMENSION_LIST)
    {
      columnNames = new String[] {
        ResourceUtils.getString("MODELER.OBJECT_LIST.NAME"),
        ResourceUtils.getString("MODELER.OBJECT_LIST.LONG_DESCRIPTION"),
        ResourceUtils.getString("MODELER.DIMENSION_LIST.TYPE") };
    }
    if (type == CUBE_LIST)
    {
      columnNames = new String[] {
          ResourceUtils.getString("MODELER.OBJECT_LIST.NAME"),
          ResourceUtils.getString("MODELER.OBJECT_LIST.LONG_DESCRIPTION"),
          ResourceUtils.getString("MODELER.OBJECT_LIST.DIMENSIONS") };
    }   
    if (type == AW_MEASURE_LIST)
    {
      columnNames = new String[] {
          ResourceUtils.getString("MODELER.OBJECT_LIST.NAME"),
          ResourceUtils.getString("MODELER.MEASURE_CUBE") };
    }    
    if (type == ALL_AW_LIST)
    {
      columnNames = new String[] {
          ResourceUtils.getString("MODELER.OBJECT_LIST.NAME"),
          ResourceUtils.getString("MODELER.AW.VERSION") };
    }     
    // One initial row, so the first item showData writes can go straight to row 0.
    ArrayTwoDModel tableModel = new ArrayTwoDModel(columnNames.length, 1);
    SpreadTable table = SpreadTableUtils.createSpreadTable(columnNames, tableModel);
    // Every column is 175 wide, except that the cube list widens its third column to 500 to fit
    // the comma-joined dimension names.
    table.setDefaultColumnWidth(175);
    if (type == CUBE_LIST)
      table.setColumnWidth(2, 500);

    JLabel label = new JLabel();
    String title = "";
    // A kind with no case here, such as NOT_SUPPORTED, keeps the empty title.
    switch (type)
    {
      case LEVEL_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.LEVELS");
        break;
      case DIMENSION_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.DIMENSIONS");
        break;
      case HIERARCHY_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.HIERARCHIES");
        break;
      case CUBE_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.CUBES");
        break;
      case AW_MEASURE_LIST:
      case CUBE_MEASURE_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.MEASURES");
        break;
      case CUBE_DERIVED_MEASURE_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.DERIVED.MEASURES");
        break;
      case ATTRIBUTE_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.ATTRIBUTES");
        break;
      case ALL_AW_LIST:
          title = ResourceUtils.getString("MODELER.TITLE.AWS");
          break;        
      case CALC_PLAN_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.CALCPLANS");
        break;
      case MEASURE_FOLDER_LIST:
        title = ResourceUtils.getString("MODELER.TITLE.MEASURE.FOLDERS");
        break;         
    }
    label.setText(title);
    label.setLabelFor(table);
    // The label is linked to the table, so its mnemonic, derived from the title text, moves focus
    // to the table.
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(title));

    // The label row has weighty 0, so it keeps its natural height. The scroll pane below gets
    // weighty 1, so with three tables the extra vertical space is split equally among the three
    // scroll panes.
    gbc.gridx = 0;
    gbc.gridy = y++;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.insets = new Insets(5, 10, 5, 10);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    this.add(label, gbc);

    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(table);
    gbc.gridx = 0;
    gbc.gridy = y++;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 10, 10, 10);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.SOUTH;
    this.add(scrollPane, gbc);

    return table;
  }

  /**
   * Builds the resource name "welcome.html", inserting the default locale string before ".html"
   * only when that string equals "_ja_JP" exactly. The name is resolved relative to the AwmFrame
   * class, which is looked up by name once and cached in awmFrameClass.
   */
  private static Component getWelcomePage()
  {
    if (m_browser == null)
    {
      StringBuffer sb = new StringBuffer("welcome");
      String locale = Locale.getDefault().toString();
      String ext = "";
      if(locale.equals("_ja_JP"))
      {
        ext = locale;
        sb.append(ext);
      }   
      sb.append(".html");
      
      Class awmFrame;
      if (awmFrameClass == null)
        awmFrameClass = awmFrame = classForName("oracle.olap.awm.app.AwmFrame");
      else
        awmFrame = awmFrameClass;
      URL url = awmFrame.getResource(sb.toString());
      try
      {
        // Any failure to read the page, including a null URL, is caught. m_browser then stays null
        // and the method returns null.
        m_browser = new JEditorPane(url);
        m_browser.setEditable(false);
      }
      catch (Exception e)
      {
        System.out.println("Could not read URL");
      }
    }
    return m_browser;
  }
  
  
  /*----------*\
  |   fields   |
  \*----------*/
 
  static Class awmFrameClass;
  
  /*-------------------*\
  |  utility routines   |
  \*-------------------*/
 
  static Class classForName(String className)
  {
    // Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries the same
    // message, so callers need not handle a checked exception.
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // should never get here
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  

}
