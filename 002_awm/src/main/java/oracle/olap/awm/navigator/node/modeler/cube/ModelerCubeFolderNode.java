/*
 * Navigator folder that lists the cubes of a workspace's model AW and lets the user create a cube
 * from XML or launch the build wizard. getChildren wraps each cube from getModelAW().getCubes() in
 * a CubeDO and a ModelerCubeNode and passes on the expandable, mapping and calculated-measure
 * flags, so those flags must be set before the children are read. The popup menu routes its action
 * commands back to this node's actionPerformed, which dispatches them by command prefix. New cubes
 * are created directly in the model AW, and the folder itself can be neither deleted nor
 * refreshed.
 */
package oracle.olap.awm.navigator.node.modeler.cube;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;

public class ModelerCubeFolderNode extends ModelNode
{
    public static final NodeInfo NODE_INFO = 
        new NodeInfo(ModelerCubeFolderNode.cubeFolderNodeClass == null ? (cubeFolderNodeClass = loadClass("oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode")) : ModelerCubeFolderNode.cubeFolderNodeClass, 
                     null,
                     new NodeInfo[] { ModelerCubeNode.NODE_INFO } );

    private static final String ICON_FILENAME = "cubeFolder.gif";
    /**
     * Passed to every ModelerCubeNode constructor; only the three-argument constructor changes it
     * from true.
     */
    private boolean             m_childNodeExpandable = true;
    /**
     * When false, each child node built afterwards gets setShowCalculatedMeasureNode(false); when
     * true, no call is made on the child.
     */
    private boolean             m_showCalculatedMeasureNode = true;
    private boolean             m_showMappingNode = true;
    // Actions
    private static final String ACTION_BUILD_WIZARD = "action_build_wizard";
    private static final String ACTION_READ_XML = "action_read_xml";


    /**
     * Unlike the other two constructors, this one sets no icon file.
     */
    public ModelerCubeFolderNode(WorkspaceDO wdo) {
        super(wdo, ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.LABEL"));
    }


    public ModelerCubeFolderNode( WorkspaceDO wdo, String str )
    {
        super( wdo, str );
        setIconFile( ICON_FILENAME );
    }


    public ModelerCubeFolderNode( WorkspaceDO wdo, String str, boolean childNodeExpandable )
    {
        super( wdo, str );
        setIconFile( ICON_FILENAME );
        m_childNodeExpandable = childNodeExpandable;
    }

    public void showMappingNode(boolean b) {
        m_showMappingNode=b;
    }

    public boolean canRefresh() {
        return false;
    }

    public void showCalculatedMeasureNode( boolean b )
    {
        m_showCalculatedMeasureNode = b;
    }

    /**
     * A new Vector and new child nodes are built on every call, so flag changes show up only in
     * children built after the change. An AW with no cubes yields an empty vector.
     */
    public Vector getChildren()
    {
        BaseObject obj = null;
        Vector     vec = new Vector();
        AW         aw = ((WorkspaceDO)getDataObject()).getModelAW();
        createNodeFromModelVector( aw, vec, aw.getCubes() );
        return vec;
    }


    /**
     * A fresh menu is built on each call. The read-XML item is always present, and the build item
     * is added only when BuildWizardHelper reports that a build can start from this node.
     */
    public JPopupMenu getPopupMenu(InputEvent e) {
        JMenuItem menuItem = null;
        JPopupMenu pmenu=null;
        if (pmenu == null) {
            pmenu = new JPopupMenu();
        }
        menuItem =pmenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML")));
        menuItem.setActionCommand(ACTION_READ_XML);
        menuItem.addActionListener(this);

        if (BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this)
                || BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this)) {

            String menuString = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_CUBE.LABEL"), "");
            menuItem = pmenu.add(new JMenuItem(menuString));
            menuItem.setActionCommand(ACTION_BUILD_WIZARD);
            menuItem.addActionListener(this);
        }

        // can't do build wizard if no cubes exist
        if( ((WorkspaceDO)getDataObject()).getModelAW().getCubes().size()==0 ) {
            menuItem.setEnabled( false );
        }
        
        return pmenu;
    }

    /**
     * super.actionPerformed always runs before either branch. Matching uses startsWith, so any
     * command that begins with one of the constants takes that branch.
     */
    public void actionPerformed( ActionEvent e )
    {
        super.actionPerformed( e );
        WorkspaceDO dataObject = (WorkspaceDO)getDataObject();
        if( e.getActionCommand().startsWith( ACTION_READ_XML ) )
        {
            ModelerCubeNode.createCubeFromFile( dataObject );
        }
        else if( e.getActionCommand().startsWith( ACTION_BUILD_WIZARD ) )
        {
            BuildWizardHelper.runBuild( this );
        }
    }

    /**
     * Every element of infoVector must be a BaseObject. The CubeDO and the node both get this
     * folder's workspace, and the flags are applied before the node is added; for example, with
     * m_showMappingNode false, every new ModelerCubeNode gets setShowMappingNode(false).
     */
    private void createNodeFromModelVector( BaseObject  rootObj,
                                            Vector      vec,
                                            Vector      infoVector )
    {
        for( Enumeration e = infoVector.elements(); e.hasMoreElements(); )
        {
            BaseObject cubeObj  = (BaseObject) e.nextElement();
            CubeDO     cubeDO   = new CubeDO( cubeObj );
            cubeDO.setWorkspaceDO(getWorkspaceDO());
            ModelerCubeNode   node     = new ModelerCubeNode( cubeDO, m_childNodeExpandable );
            if (!m_showMappingNode) node.setShowMappingNode(false);
            if (!m_showCalculatedMeasureNode) node.setShowCalculatedMeasureNode(false);
            node.setWorkspaceDO(getWorkspaceDO());
            vec.addElement( node );
        }
    }


    /**
     * The name argument is only logged. The CubeDO is tied to this folder's workspace before
     * createCube runs against that workspace's model AW.
     */
    public DataObject getNewDataObject( String name ) throws Exception
    {
        Logger.logDebug( "ModelerCubeFolderNode.getNewDataObject", "(" + name + ")" );
        CubeDO cubeDO = new CubeDO();
        cubeDO.setWorkspaceDO( getWorkspaceDO() );
        cubeDO.createCube( getWorkspaceDO().getModelAW() );
        return cubeDO;
    }


    public boolean canDelete()
    {
        return false;
    }





    /**
     * CubeDO's Class is looked up by name once and cached in cubeDOClass for later calls.
     */
    public Class[] getCreateDataObjectTypes()
    {
        return new Class[] { cubeDOClass == null ? (cubeDOClass = loadClass( "oracle.olap.awm.dataobject.modeler.CubeDO" )) : cubeDOClass };
    }
  
    public String[] getObjectMenuString()
    {  
        String bufCreateCube = ResourceUtils.getString( "NAVIGATOR.POPUP_MENU.CREATE_CUBEFOLDER.LABEL" );
        String[] menuStr = {  bufCreateCube };
        return menuStr;
    }


    /**
     * Indicates whether CREATE menu items should show CREATE word.
     *
     * @return true if prefix should be added.
     */
    public boolean isAddCreateMenuPrefix()
    {
        return false;
    }

    /**
     * Reports a missing class as NoClassDefFoundError so the static NODE_INFO initializer compiles
     * without a try block.
     */
    static Class loadClass( String str )
    {
        try
        {
            return Class.forName( str );
        }
        catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    static Class cubeFolderNodeClass;
    static Class cubeDOClass;
}
