package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * <p>
 * Node that represents a cube.<br>
 * <p>
 * There are two types of relational cubes: purely relational cubes and those
 * created using AW/OLAPI. The purely relational cubes are represented by the
 * icon "database.gif" and the AW/OLAPI enabled cubes are represented by the
 * icon "workspaceOC.gif".
 * 
 */

public class CubeNode extends BaseNode implements ActionListener {

    /** Navigator property to exclude dimensions */
    public static final String EXCLUDE_DIMENSIONS = "CUBE_NODE.EXCLUDE_DIMENSIONS";

    /** Navigator property to exclude measures */
    public static final String EXCLUDE_MEASURES = "CUBE_NODE.EXCLUDE_MEASURES";

    /** The NodeInfo for the node */
    public static final NodeInfo NODE_INFO = new NodeInfo(CubeNode.class,
            CubeDO.class, new NodeInfo[] { DimensionCubeFolderNode.NODE_INFO,
                    Measure_FolderNode.NODE_INFO });

    /** Icon filename for the olap catalog type cubes */
    private static final String PURE_AW_CUBE_IMAGE = "cube.gif";

    /** Icon filename for pure relational cubes */
    private static final String PURE_RELATIONAL_CUBE_IMAGE = "database.gif";

    /** Icon filename for relational cubes mapped through the AW/OLAPI layer */
    private static final String CUBES_FROM_AW_OLAPI_ENABLED = "workspaceOC.gif";

    /** Action command for the 'Create in Analytic Workspace' menu option */
    private static final String ACTION_CREATE_IN_WORKSPACE = "import_into_aw";

    /** Action command for the 'Create Materialized View' menu option */
    private static final String ACTION_CREATE_MV = "cube_mv";

    /** Action command for validating the cube */
    private static final String ACTION_VALIDATE_CUBE = "cube_validate";

    /** Action command to launch the Cube Data Viewer */
    private static final String ACTION_CUBE_DATA_VIEWER = "cube_data_viewer";

    /*=================*/
    /* Private data    */
    /*=================*/

    // Indicate a purely relational cube
    private static final int PURE_RELATIONAL_CUBE = 1;

    // Indicate whether it is an OLAPI enabled relational cube
    private static final int AW_OLAPI_ENABLED_RELATIONAL_CUBE = 2;
    /**
     * Only the one-argument constructor changes this value, so the two-argument form keeps the
     * pure relational default.
     */
    private int m_cubeType = PURE_RELATIONAL_CUBE;

    /*===================*/
    /* Constructors      */
    /*===================*/

    /**
     * Create a new AW/OLAPI enabled relational cube node with the given data
     * object
     * 
     * @param cubeDO
     *            The data object containing relational cube data
     */
    public CubeNode(CubeDO cubeDO) {

        super(CUBES_FROM_AW_OLAPI_ENABLED);

        setDataObject(cubeDO);
        setLabel(cubeDO.getName());
        m_cubeType = AW_OLAPI_ENABLED_RELATIONAL_CUBE;
    } // CubeNode()

    /**
     * Create a new purely relational cube node with the given data object
     * 
     * @param cubeDO
     *            The data object containing relational cube data
     */
    public CubeNode(CubeDO cubeDO, boolean nothing) {

        // Cube on relational database
        super(PURE_RELATIONAL_CUBE_IMAGE);

        setDataObject(cubeDO);

        setLabel(cubeDO.getName());
    } // CubeNode()

    /**
     * Searches for all the dimension children nodes of a cube and returns the
     * nodes to the caller.
     * 
     * @return A vector of dimension nodes and the folder nodes of the cubes
     */
    public Vector getChildren() {

        Vector children = new Vector();

        /**
         * Do not display the dimensions and measures, depending upon the
         * navigator properties.
         */

        if ((getNavigator() == null)
                || (getNavigator().getProperty(EXCLUDE_DIMENSIONS) == null)) {
            children.addElement(new DimensionCubeFolderNode(getDatabaseDO(),
                    (CubeDO) getDataObject()));
        }

        if ((getNavigator() == null)
                || (getNavigator().getProperty(EXCLUDE_MEASURES) == null)) {
            BaseNode mNode = new Measure_FolderNode((CubeDO) getDataObject());
            children.addElement(mNode);
            System.out.println("Node Label = " + mNode.getLabel());
        }
        return children;

    } // getChildren

    public void actionPerformed(ActionEvent ae) {
        super.actionPerformed(ae);
        JMenuItem mi = (JMenuItem) ae.getSource();

        // The checks are independent ifs, not else-ifs. One command string matches at most one of
        // them.
        if (mi.getActionCommand().equals(ACTION_CREATE_IN_WORKSPACE)) {
            AwmFrame.getInstance().showAwCreateWizard((CubeDO) getDataObject());
        }

        if (mi.getActionCommand().equals(ACTION_CREATE_MV)) {
            AwmFrame.getInstance().showMviewCreateWizard((CubeDO) getDataObject());
        }

        if (mi.getActionCommand().equals(ACTION_VALIDATE_CUBE)) {
            AwmFrame.getInstance().validateCube((CubeDO) getDataObject());
        }
        if (mi.getActionCommand().equals(ACTION_CUBE_DATA_VIEWER)) {
            CubeDO cube = (CubeDO)getDataObject();
            String  m_connectString = ConnectionManager.getInstance().getConnectionDetails().getUrl();
            String m_username = ConnectionManager.getInstance().getConnectionDetails().getUsername();
            String m_password =ConnectionManager.getInstance().getConnectionDetails().getPassword();
            String m_role = "normal";
            String m_target = cube.fullName(); 
            String m_databasename = "cube";
             // Launch Cube Viewer in separate thread.
            LaunchCubeViewer launchCubeViewer = new LaunchCubeViewer(this,m_connectString, m_username, m_password, m_role, m_target,m_databasename);
            launchCubeViewer.start();
        }
    } // actionPerformed

    /**
     * Gets the pop-up menu to be displayed for the node. The actions displayed
     * are:
     * 
     * <ul>
     * <li>Create in Analytic Workspace - Launch the Sql to AW create wizard.
     * </ul>
     * 
     * @return The pop-up menu to display.
     */
    public JPopupMenu getPopupMenu(InputEvent ie) {

        /** ---------------------* */
        /** Declare variables */
        /** ---------------------* */
        JPopupMenu popupMenu = new JPopupMenu();

        /*
         * The "Create in Analytic Workspace" is visible for only relational
         * cubes
         */
        if (m_cubeType != PURE_RELATIONAL_CUBE)
            return popupMenu;

        JMenuItem menuItem = popupMenu.add(new JMenuItem(ResourceUtils
                .getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE.POPUP_MENU.CREATE_IN_AW.LABEL")));
        menuItem.setActionCommand(ACTION_CREATE_IN_WORKSPACE);
        menuItem.addActionListener(this);

        return popupMenu;

    } // getPopupMenu

    public Class[] getCreateDataObjectTypes() {

        // A null array means no child object types can be created under this node.
        return null;
    } // getChildrenDataObjectTypes

    public boolean canDelete() {

        return false;
    } // canDelete

     /** Private inner class to launch the Cube Viewer in a separate thread. */
    private static class LaunchCubeViewer extends Thread {
        private String m_connectString;
        private String m_username;
        private String m_password;
        private String m_role;
        private String m_target;
        private String m_databasename;
        private final CubeNode cubeNode;
        
        // Creates the LaunchCubeViewer thread.
        public LaunchCubeViewer(CubeNode cubeNode,
            String m_connectString, String m_username, String m_password, String m_role, String m_target,
             String m_databasename) {
            this.cubeNode = cubeNode;
            this.m_connectString = m_connectString;
            this. m_username = m_username;
            this.m_password = m_password;
            this.m_role = m_role;
            this.m_target = m_target;
            this.m_databasename = m_databasename;
            Logger.logDebug("CubeNode.LaunchCubeViewer", this.toString());
        }

        /** Overrides the run method to launch the Cube Viewer */
        public void run() {
            launchCubeViewer(m_connectString, m_username, m_password,m_role,m_target, m_databasename );
        }

       
        /**
         * Utility method to launch the Cube Viewer tool from the
         * ORACLE_HOME olap directory.
         * 
         * @param connectString the URL string of the databse.
         * @param username the username
         * @param password the password
         * @param role the role to log in as
         * @param target the full name of the cube to view
         * @param databasename the connection name to display
         */
        public  void launchCubeViewer(String connectString,
                                              String username,
                                              String password, 
                                              String role,
                                              String target, 
                                              String databasename ) 
        {
           // get the ORACLE_HOME
           
          try {
           // This reads a Java system property, not the environment variable. If the property is
           // unset, the command path starts with "null".
           String oraHome = System.getProperties().getProperty("ORACLE_HOME");

           // remove spaces from the URL
           StringBuffer ss = new StringBuffer();
           // Every space is dropped from the URL because the command line below is split on
           // whitespace.
           for(int i=0;i<connectString.length();i++) {
               if(connectString.charAt(i)!=' ') {
                  ss.append(connectString.charAt(i));
               }
           }

           StringBuffer connStr = new StringBuffer(ss.toString());

           // double each "*" in the URL and replace "=" with "*"
           for(int i=0;i<connStr.length();i++) {
               if(connStr.charAt(i)=='*') {
                   connStr.insert(i++,'*');
               }
               if(connStr.charAt(i)=='=') {
                   connStr.setCharAt(i,'*');
               }
           }

           connectString = connStr.toString();
    
           // check for which operating system.

           String osName =  System.getProperty("os.name");

           //construct command for launching cubeviewer

           String cmdStr = oraHome+ File.separator + "olap" + File.separator;
           String cube = "cv"; 

           // On Windows the batch script "cv.bat" is run; on every other system the script name
           // "cv" is used.
           if (osName.toUpperCase().startsWith("WINDOWS")) {
               cmdStr += cube +".bat".trim();
           } else {
               cmdStr += cube;
           }
           //Append the switches tothe command string
           cmdStr += (" -DUSERID="+ username);
           cmdStr += (" -DROLE="+ role);
           cmdStr += (" -DCONNECTION="+ connectString);
           cmdStr += (" -DTARGET="+ target);
           cmdStr += (" -DCONNDISPLAY="+ databasename);
          
           // The command string is split on whitespace, so a username or target containing a
           // space would break the arguments apart. The password is not on the command line,
           // where other users could read it: the viewer gets it in its environment as PASSWORD.
           ProcessBuilder builder = new ProcessBuilder(cmdStr.split("\\s+"));
           builder.environment().put("PASSWORD", password);
           Process proc = builder.start();

           // echo the output of the viewer process
           InputStream is = proc.getInputStream();
           BufferedReader in = new BufferedReader(new InputStreamReader(is));
           String line;

           // The output must be read until EOF before waitFor. A viewer that fills its output pipe
           // would otherwise block forever.
           while ((line = in.readLine())  != null ){
              System.out.println(line);
           }

           proc.waitFor();

           int exitVal = proc.exitValue();
           // The reader is closed only on a non-zero exit; on success it is left open.
           if (exitVal != 0) {
              in.close();
           }
          }
           catch (Exception e) {
              System.out.println("Launching CubeViewer " + e);
              if ( e instanceof InvocationTargetException ){
                  InvocationTargetException it = (InvocationTargetException) e;
                  System.out.println(it.getTargetException().toString());
              }
          }
        }
        
        public String toString() {
            StringBuffer buf = new StringBuffer(128);
            buf.append("LaunchCubeViewer(): ")
               .append(" m_connectString=").append(m_connectString)
               .append(" m_username=").append(m_username)
               .append(" m_password=").append("****")
               .append(" m_role=").append(m_role)
               .append(" m_target=").append(m_target)
               .append(" m_databasename=").append(m_databasename);
            return buf.toString();
        }
    } // class LaunchCubeViewer
} // Class: CubeNode
