/*
 * Runs the whole application for tests of the measure data viewer and its dialogs. start builds a
 * workspace SALES from three source tables using the modeler data objects and a build run, then
 * shows the main frame and connects a navigator database to it; stop removes the listener, drops
 * the database and frees the frame. The other helpers walk the navigator tree by label prefix,
 * click popup items and buttons, find windows, fields and tables, and fill in dialogs. Between
 * steps, settle waits until the event queue and the program's worker threads are quiet. A window
 * listener records error dialogs and option pane messages as they open, and errors and answer read
 * those records back.
 */
package oracle.olap.awm.dataobject.dialog.modelview.measure;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.AWAction.BuildDatabase;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.Attribute;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.Level;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.AttributeProjectionDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.modeler.ModelerStoreTest;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.ui.error.ErrorDialog;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * A workspace SALES loaded from source tables the test makes: dimensions TIME (YEAR, QUARTER) and
 * PRODUCT (TOTAL, CATEGORY, PRODUCT), a cube SALES by both with measures UNITS and REVENUE,
 * mapped and maintained with the program's modeler objects; then the main frame connected to it.
 */
final class DataViewFixture
{
    /**
     * The database object that start registers; node finds its navigator entry by identity, and
     * stop removes it.
     */
    private static DatabaseDO s_database;

    private DataViewFixture()
    {
    }

    /** Loads the workspace into a database in the folder, then connects the main frame to it. */
    static DatabaseDO start(File dir) throws Exception
    {
        // These are set before load connects, so the tables and the workspace are created under
        // the given folder.
        System.setProperty("standin.db.dir", new File(dir, "db").getPath());
        System.setProperty("standin.files.dir", new File(dir, "files").getPath());
        load();
        // The recorder is installed before the frame shows, so no error dialog or message opened
        // later is missed.
        Toolkit.getDefaultToolkit().addAWTEventListener(RECORDER, AWTEvent.WINDOW_EVENT_MASK);
        AwmFrame frame = AwmFrame.getInstance();
        // The frame is shown and refreshed on the event thread, and start waits until both are
        // done.
        SwingUtilities.invokeAndWait(() -> {
            frame.setVisible(true);
            frame.refreshFrame();
        });
        ConnectionDetails details = new ConnectionDetails("scott", "tiger", "localhost:1521:orcl");
        // Registers a database with the connection manager, connects it, and hands the resulting
        // connection to the data object, so the navigator lists the schemas under it.
        s_database = new DatabaseDO("orcl", details.getService());
        ConnectionManager.getInstance().addDatabase(s_database);
        ConnectionManager.getInstance().connect(details);
        s_database.setConnection(ConnectionManager.getInstance().getConnection());
        s_database.setUsername("SCOTT");
        // The navigator is refreshed so the new database appears, and settle waits for the refresh
        // threads before the caller reads the tree.
        AwmFrame.getInstance().getNavigator().refreshTree();
        settle();
        return s_database;
    }

    static void stop()
    {
        Toolkit.getDefaultToolkit().removeAWTEventListener(RECORDER);
        ConnectionManager.getInstance().removeDatabase(s_database);
        AwmFrame.freeInstance();
    }

    private static void load() throws Exception
    {
        // load uses a connection of its own, which is committed and closed at the end, before the
        // frame connects.
        Connection conn = ModelerStoreTest.connect();
        try (Statement st = conn.createStatement())
        {
            // P1 and P2 roll up to C1 and P3 to C2, all under ALL; TOTAL has no name column, so
            // map receives null for its description.
            st.execute("CREATE TABLE PRODUCTS (PROD_ID VARCHAR2(10), PROD_NAME VARCHAR2(30), CAT_ID VARCHAR2(10),"
                + " CAT_NAME VARCHAR2(30), TOTAL_ID VARCHAR2(10))");
            st.execute("INSERT INTO PRODUCTS VALUES ('P1', 'Pens', 'C1', 'Office', 'ALL'), ('P2', 'Paper', 'C1', 'Office', 'ALL'),"
                + " ('P3', 'Chairs', 'C2', 'Furniture', 'ALL')");
            st.execute("CREATE TABLE TIMES (QTR_ID VARCHAR2(10), QTR_NAME VARCHAR2(30), YEAR_ID VARCHAR2(10), YEAR_NAME VARCHAR2(30))");
            // The table holds two quarters in each of two years.
            st.execute("INSERT INTO TIMES VALUES ('Q1.04', 'Q1 2004', 'Y2004', '2004'), ('Q2.04', 'Q2 2004', 'Y2004', '2004'),"
                + " ('Q1.05', 'Q1 2005', 'Y2005', '2005'), ('Q2.05', 'Q2 2005', 'Y2005', '2005')");
            st.execute("CREATE TABLE SALES_FACT (QTR_ID VARCHAR2(10), PROD_ID VARCHAR2(10), UNITS NUMBER, REVENUE NUMBER)");
            // There are ten fact rows: the second quarter of the first year has no P2 row and that
            // of the second year has no P3 row, so those combinations hold no data.
            st.execute("INSERT INTO SALES_FACT VALUES ('Q1.04', 'P1', 10, 20), ('Q1.04', 'P2', 4, 40), ('Q1.04', 'P3', 1, 100),"
                + " ('Q2.04', 'P1', 12, 24), ('Q2.04', 'P3', 2, 200),"
                + " ('Q1.05', 'P1', 15, 30), ('Q1.05', 'P2', 5, 50), ('Q1.05', 'P3', 3, 300),"
                + " ('Q2.05', 'P1', 6, 12), ('Q2.05', 'P2', 8, 80)");
        }
        DatabaseDO database = new DatabaseDO(conn);
        database.setUsername("SCOTT");
        AWConnection awConn = database.getAWConnection();
        // Creates the workspace SALES, whose model AW receives the dimensions and the cube below.
        WorkspaceDO workspace = ModelerStoreTest.createWorkspace(database, "SALES");
        AW aw = workspace.getModelAW();
        Dimension time = dimension(workspace, "TIME", "YEAR", "QUARTER");
        // Each row of columns pairs a level's member column with its description column, top level
        // first, in the same order as the levels given to dimension.
        map(workspace, time, new String[][] { { "YEAR_ID", "YEAR_NAME" }, { "QTR_ID", "QTR_NAME" } }, "TIMES");
        Dimension product = dimension(workspace, "PRODUCT", "TOTAL", "CATEGORY", "PRODUCT");
        map(workspace, product, new String[][] { { "TOTAL_ID", null }, { "CAT_ID", "CAT_NAME" }, { "PROD_ID", "PROD_NAME" } },
            "PRODUCTS");
        Cube sales = cube(workspace, time, product);

        // The build runs over the connection's AW connection and is executed rather than only
        // generated.
        Interaction interaction = new Interaction();
        interaction.setConnection(awConn);
        BuildDatabase build = new BuildDatabase(interaction);
        build.setAWName(aw.getName());
        // Both dimensions enter the build list before the cube that is dimensioned by them.
        build.addBuildList(time);
        build.addBuildList(product);
        build.addBuildList(sales);
        build.setBuildType("EXECUTE");
        build.Execute();
        // The workspace is committed and detached, and the SQL connection committed and closed,
        // before start connects the frame.
        aw.Commit(awConn);
        aw.Detach(awConn);
        conn.commit();
        conn.close();
    }

    /** A dimension with the levels (top first) in one default hierarchy STANDARD, as the viewers make it. */
    private static Dimension dimension(WorkspaceDO workspace, String name, String... levels) throws Exception
    {
        DimensionDO dimension = new DimensionDO();
        dimension.setWorkspaceDO(workspace);
        dimension.createDim(workspace.getModelAW());
        dimension.setName(name);
        dimension.setLongName(name.toLowerCase());
        // Native keys are declared unique across levels.
        dimension.getModelObject().setIsNativeKeyUnique(true);
        // Levels are created in the order given, top first.
        for (String l : levels)
        {
            LevelDO level = new LevelDO();
            level.createLevel(dimension.getModelObject());
            level.setName(l);
            level.setLongName(l.toLowerCase());
            dimension.addLevelDO(level);
        }
        // The dimension and its levels are created first, because the hierarchy's levels are read
        // back from the dimension's model object.
        dimension.create(null);
        HierarchyDO hierarchy = new HierarchyDO();
        hierarchy.setWorkspaceDO(workspace);
        hierarchy.createHierarchy(dimension.getModelObject());
        hierarchy.setName("STANDARD");
        hierarchy.setIsDefault(true);
        // The hierarchy's level list is initialised before any level is added to it.
        hierarchy.initialiseHierarchyLevelDOVector();
        // One hierarchy level is added per dimension level, in the dimension's order, so STANDARD
        // runs from the top level down.
        for (Object l : dimension.getModelObject().getLevels())
        {
            HierarchyLevelDO level = new HierarchyLevelDO();
            level.setLevel((Level) l);
            hierarchy.addHierarchyLevelDO(level);
        }
        hierarchy.create(null);
        return dimension.getModelObject();
    }

    /** Maps a dimension as the mapping editor does (member and description column per level, star schema). */
    private static void map(WorkspaceDO workspace, Dimension dim, String[][] columns, String table) throws Exception
    {
        // The dimension's first attribute is updated from an edited clone whose dimension is
        // selected, the same original-and-copy pattern the mapping below uses.
        AttributeDO attribute = new AttributeDO((Attribute) dim.getAttributes().get(0));
        attribute.setWorkspaceDO(workspace);
        AttributeDO projected = (AttributeDO) attribute.clone();
        projected.getDimensionDO().setSelected(true);
        attribute.update(null, projected);

        DimensionDO dimension = new DimensionDO(dim);
        dimension.setWorkspaceDO(workspace);
        // Mappings are set on a clone, which is passed to update together with the original.
        DimensionDO mapped = (DimensionDO) dimension.clone();
        // These are the levels of the first hierarchy, STANDARD, top first, so index i matches
        // columns[i].
        Vector levels = ((HierarchyDO) mapped.getHierarchyDOVector().get(0)).getHierarchyLevelDOVector();
        ModelDO above = null;
        for (int i = 0; i < levels.size(); i++)
        {
            HierarchyLevelDO level = (HierarchyLevelDO) levels.get(i);
            // The member map of each level is set to a column qualified by schema and table, for
            // example SCOTT.TIMES.YEAR_ID for YEAR.
            ModelDO member = (ModelDO) level.getDimensionMaps().firstElement();
            member.setColumn("SCOTT." + table + "." + columns[i][0]);
            // From the second level on, each level gets a parent map copied from the member map of
            // the level above; in PRODUCT, CATEGORY's parent column is TOTAL_ID and PRODUCT's is
            // CAT_ID.
            if (above != null)
                level.addDimensionParentMap((ModelDO) above.clone());
            // A null description column, as for TOTAL, leaves that level's first attribute
            // projection unmapped.
            if (columns[i][1] != null)
                ((AttributeProjectionDO) level.getAttributeProjectionDOs().get(0)).setColumn("SCOTT." + table + "." + columns[i][1]);
            above = member;
        }
        // Flags the clone so that update writes its mappings.
        mapped.setUpdateMappings(true);
        dimension.update(null, mapped);
    }

    /** The cube SALES by TIME and PRODUCT with UNITS and REVENUE, mapped to SALES_FACT at the lowest levels. */
    private static Cube cube(WorkspaceDO workspace, Dimension time, Dimension product) throws Exception
    {
        CubeDO cube = new CubeDO();
        cube.setWorkspaceDO(workspace);
        cube.createCube(workspace.getModelAW());
        cube.setName("SALES");
        // TIME gets physical order 1 and PRODUCT gets 2.
        int order = 1;
        for (Dimension d : new Dimension[] { time, product })
        {
            DimensionPreSummarizationDO dim = new DimensionPreSummarizationDO(d);
            dim.setPhysicalOrder(order++);
            cube.addDimensionDO(dim);
        }
        // The cube is created before its measures, which are made from its model object.
        cube.create(null);
        for (String name : new String[] { "UNITS", "REVENUE" })
        {
            MeasureDO measure = new MeasureDO();
            measure.setWorkspaceDO(workspace);
            measure.createMeasure(cube.getModelObject());
            measure.setName(name);
            measure.setLongName(name.toLowerCase());
            measure.getModelObject().setDataType("INTEGER");
            // Each measure is INTEGER and uses the cube's aggregation.
            measure.setUseCubeAgg(true);
            measure.create(null);
        }
        Cube sales = cube.getModelObject();
        // A new CubeDO wraps the stored cube; its dimension and measure lists are requested for
        // their effect alone, before the clone is taken.
        CubeDO stored = new CubeDO(sales);
        stored.setWorkspaceDO(workspace);
        stored.getDimensionDOs();
        stored.getMeasureDOs();
        // On the clone, TIME's second level, QUARTER, maps to QTR_ID and PRODUCT's third level,
        // PRODUCT, maps to PROD_ID, so facts load at the lowest levels; UNITS and REVENUE map to
        // their own columns.
        CubeDO mapped = (CubeDO) stored.clone();
        ((LevelDO) ((DimensionDO) mapped.getDimensionDOs().get(0)).getLevelDOVector().get(1)).setColumn("SCOTT.SALES_FACT.QTR_ID");
        ((LevelDO) ((DimensionDO) mapped.getDimensionDOs().get(1)).getLevelDOVector().get(2)).setColumn("SCOTT.SALES_FACT.PROD_ID");
        ((MeasureDO) mapped.getMeasureDOs().get(0)).setColumn("SCOTT.SALES_FACT.UNITS");
        ((MeasureDO) mapped.getMeasureDOs().get(1)).setColumn("SCOTT.SALES_FACT.REVENUE");
        // Only the mappings are written; aggregation settings are left unchanged.
        mapped.setUpdateAgg(false);
        mapped.setUpdateMappings(true);
        stored.update(null, mapped);
        return sales;
    }

    /** The node at the path of labels (each starts the child's label) under the workspace SALES. */
    static BaseNode node(String... path) throws Exception
    {
        // Waits first so that a refresh still running does not change the tree during the walk.
        settle();
        // The first item under the navigator root is expanded if needed so that it lists the
        // databases.
        BaseNode top = (BaseNode) AwmFrame.getInstance().getNavigator().getRoot().getItem(0);
        if (!top.isExpanded())
        {
            onEdt(() -> top.setExpanded(true));
            settle();
        }
        BaseNode database = null;
        // The database entry is found by identity with the object start registered, not by label;
        // if several match, the last one wins.
        for (int n = 0; n < top.getItemCount(); n++)
            if (((BaseNode) top.getItem(n)).getDataObject() == s_database)
                database = (BaseNode) top.getItem(n);
        // The workspace lies under Schemas, SCOTT and Analytic, and each step matches by label
        // prefix.
        BaseNode node = child(child(child(child(database, "Schemas"), "SCOTT"), "Analytic"), "SALES");
        for (String label : path)
            node = child(node, label);
        return node;
    }

    static BaseNode child(BaseNode node, String label) throws Exception
    {
        // A collapsed node is expanded on the event thread, then settle waits for the expansion to
        // load its children.
        if (!node.isExpanded())
        {
            SwingUtilities.invokeAndWait(() -> node.setExpanded(true));
            settle();
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < node.getItemCount(); i++)
        {
            // The first child whose label starts with the text is returned, so a short prefix such
            // as Calculated picks the first match.
            if (node.getItem(i).getLabel().startsWith(label))
                return (BaseNode) node.getItem(i);
            // Non-matching labels are collected only for the failure message.
            labels.add(node.getItem(i).getLabel());
        }
        throw new AssertionError("no " + label + " under " + node.getLabel() + ": " + labels);
    }

    /** Chooses the item of the node's popup whose text starts with the text, as the user does (later, on the event thread). */
    static void choose(BaseNode node, String text) throws Exception
    {
        // The node is selected before its popup is built, as a right click would do.
        AwmFrame.getInstance().getNavigator().setSelectedNode(node);
        // A one-element array lets the event-thread lambda pass its result back.
        JMenuItem[] found = new JMenuItem[1];
        List<String> texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            JPopupMenu popup = node.getCombinedPopup(null);
            // The popup's own components are listed first, followed by the items inside each
            // submenu.
            List<Component> items = new ArrayList<>(List.of(popup.getComponents()));
            // the items of the submenus (one per language)
            for (Component c : popup.getComponents())
                if (c instanceof JMenu)
                    items.addAll(List.of(((JMenu) c).getMenuComponents()));
            for (Component c : items)
            {
                // If several items start with the text, the last one in that order wins.
                if (c instanceof JMenuItem && ((JMenuItem) c).getText().startsWith(text))
                    found[0] = (JMenuItem) c;
                else if (c instanceof JMenuItem)
                    texts.add(((JMenuItem) c).getText());
            }
        });
        if (found[0] == null)
            throw new AssertionError("no item " + text + " in " + texts);
        // The click runs later rather than inside invokeAndWait, so a modal dialog it opens cannot
        // block the test thread; callers then wait with window or settle.
        SwingUtilities.invokeLater(found[0]::doClick);
    }

    /** The window of the class and title that shows next. */
    static <T extends Window> T window(Class<T> type, String title) throws Exception
    {
        // Polls up to 500 times at 20 ms intervals, about ten seconds in all.
        for (int i = 0; i < 500; i++)
        {
            for (Window w : Window.getWindows())
            {
                // Only frames and dialogs have titles; other windows get null, which
                // String.valueOf turns into the text null.
                String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
                if (type.isInstance(w) && w.isShowing() && String.valueOf(t).startsWith(title))
                    return type.cast(w);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no window " + title);
    }

    /**
     * Searches depth first, adding a container before its descendants, so get(0) returns the first
     * match in that order.
     */
    static <T extends Component> List<T> all(Container root, Class<T> cls)
    {
        List<T> out = new ArrayList<>();
        for (Component c : root.getComponents())
        {
            if (cls.isInstance(c))
                out.add(cls.cast(c));
            if (c instanceof Container)
                out.addAll(all((Container) c, cls));
        }
        return out;
    }

    /** The rows of the first table under the root, cells joined by blanks, its header first. */
    static List<String> rows(Container root) throws Exception
    {
        List<String> rows = new ArrayList<>();
        // The table is read on the event thread: the header line comes first, then one line per
        // row, with cells joined by single blanks and a null cell printed as null.
        SwingUtilities.invokeAndWait(() -> {
            JTable table = all(root, JTable.class).get(0);
            StringBuilder head = new StringBuilder();
            for (int c = 0; c < table.getColumnCount(); c++)
                head.append(c > 0 ? " " : "").append(table.getColumnName(c));
            rows.add(head.toString());
            for (int r = 0; r < table.getRowCount(); r++)
            {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < table.getColumnCount(); c++)
                    row.append(c > 0 ? " " : "").append(table.getValueAt(r, c));
                rows.add(row.toString());
            }
        });
        return rows;
    }

    /** The program's threads that change the model or the tree. */
    private static final List<String> WORKERS = List.of("RefreshThread", "ExpansionThread", "InitialisationThread", "DeleteThread", "ApplyThread",
        "ThreadedDialogActionThread");

    /** Waits until the event queue is empty and no refresh or expansion runs. */
    static void settle() throws Exception
    {
        // Needs three quiet passes in a row, about 30 ms apart, and gives up without failing after
        // 600 passes.
        for (int quiet = 0, i = 0; quiet < 3 && i < 600; i++)
        {
            // An empty task on the event thread returns only after all earlier events have been
            // handled.
            SwingUtilities.invokeAndWait(() -> { });
            // A pass is busy while the tree is frozen, an event is queued, or any thread with a
            // WORKERS name is alive; any busy pass resets the quiet count to zero.
            boolean busy = AwmFrame.getInstance().getNavigator().isTreeFrozen()
                || Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> WORKERS.contains(t.getName()));
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(30);
        }
    }

    static void onEdt(Runnable r) throws Exception
    {
        // Runs the task on the event thread and waits; an exception from the task reaches the
        // caller wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    /** The data viewer the popup item opens (a frame titled Measure Data Viewer). */
    static JFrame viewer(BaseNode node, String item) throws Exception
    {
        // Windows already open before the click are remembered, so a viewer that was open before
        // is not returned.
        List<Window> before = List.of(Window.getWindows());
        choose(node, item);
        for (int i = 0; i < 500; i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof JFrame && w.isShowing() && !before.contains(w) && "Measure Data Viewer".equals(((JFrame) w).getTitle()))
                    return (JFrame) w;
            Thread.sleep(20);
        }
        // The failure message includes the errors recorded in the meantime.
        throw new AssertionError("no data viewer; " + errors());
    }

    /** Closes the frame as its File > Close item does. */
    static void close(JFrame frame) throws Exception
    {
        // Disposes the frame on the event thread, then waits for whatever the disposal sets off.
        onEdt(frame::dispose);
        settle();
    }

    /** The first lines of the errors shown since the last call; the error dialogs still showing are closed. */
    static String errors() throws Exception
    {
        // Settles first so that error dialogs raised by recent work have opened and been recorded.
        settle();
        // Error dialogs still showing are closed so they cannot block later steps.
        for (Window w : Window.getWindows())
            if (w instanceof ErrorDialog && w.isShowing())
                onEdt(w::dispose);
        StringBuilder text = new StringBuilder();
        // Iterating a synchronized list needs its lock, and the recorder adds to ERRORS from the
        // event thread.
        synchronized (ERRORS)
        {
            for (String e : ERRORS)
                text.append(e).append('\n');
            ERRORS.clear();
        }
        return text.toString();
    }

    /** Error dialogs and option pane messages (their text) as they open, whoever closes them. */
    private static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>());
    /**
     * Option pane messages are kept in the order they opened, and answer takes them from the
     * front.
     */
    private static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<>());
    /**
     * Runs for every window event but acts only on WINDOW_OPENED: from an error dialog it keeps
     * the first line of each text component, and from a dialog holding an option pane it keeps the
     * pane's message as a string.
     */
    private static final AWTEventListener RECORDER = e -> {
        if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof ErrorDialog)
        {
            for (JTextComponent t : all((Container) e.getSource(), JTextComponent.class))
                ERRORS.add(t.getText().split("\n")[0]);
        }
        else if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog
            && !all((Container) e.getSource(), JOptionPane.class).isEmpty())
            MESSAGES.add(String.valueOf(all((Container) e.getSource(), JOptionPane.class).get(0).getMessage()));
    };

    /** The button with the text under the root, pressed later on the event thread. */
    static void press(Container root, String text) throws Exception
    {
        AbstractButton[] found = new AbstractButton[1];
        onEdt(() -> {
            // A button matches on its text or its tooltip, so a button without text can still be
            // found; the last match wins.
            for (AbstractButton b : all(root, AbstractButton.class))
                if (text.equals(b.getText()) || text.equals(b.getToolTipText()))
                    found[0] = b;
        });
        if (found[0] == null)
            throw new AssertionError("no button " + text);
        // The click runs later, so a modal dialog the button opens cannot block the caller.
        SwingUtilities.invokeLater(found[0]::doClick);
    }

    /** The field shown beside the label (the label's text, without its colon). */
    static Component field(Container root, String label)
    {
        for (JLabel l : all(root, JLabel.class))
        {
            // The label must read exactly the text plus a colon, so Name matches Name: but not
            // Name.
            if ((label + ":").equals(l.getText()))
            {
                Container row = l.getParent();
                // The field is the component that follows the label in the label's parent; a label
                // that is last in its row yields nothing and the search continues.
                for (int i = 0; i < row.getComponentCount() - 1; i++)
                    if (row.getComponent(i) == l)
                        return row.getComponent(i + 1);
            }
        }
        throw new AssertionError("no field " + label);
    }

    /** Chooses the entry shown as the text (a number typed into a measure-or-number field, a count into a spinner). */
    static void set(Component field, String value)
    {
        // A spinner receives the text as an Integer, so the text must parse as an integer.
        if (field instanceof JSpinner)
        {
            ((JSpinner) field).setValue(Integer.valueOf(value));
            return;
        }
        if (field instanceof JTextField)
        {
            ((JTextField) field).setText(value);
            return;
        }
        // If the field contains combo boxes, the first one inside is used; otherwise the field
        // itself is cast to a combo box.
        JComboBox box = all((Container) field, JComboBox.class).isEmpty() ? (JComboBox) field
            : all((Container) field, JComboBox.class).get(0);
        // For a composite field and a number such as 2.5, the last entry is selected and the
        // number is typed into the text field that is a direct child of the field.
        if (!(field instanceof JComboBox) && value.matches("[0-9.]+"))
        {
            box.setSelectedIndex(box.getItemCount() - 1);
            all((Container) field, JTextField.class).stream().filter(t -> t.getParent() == field).findFirst().get().setText(value);
            return;
        }
        // Otherwise the entry whose string form equals the text exactly is selected.
        for (int i = 0; i < box.getItemCount(); i++)
        {
            if (String.valueOf(box.getItemAt(i)).equals(value))
            {
                box.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("no entry " + value);
    }

    /**
     * The calculation builder the Calculated Measures folder's create item opens, filled with the
     * name, the calculation and its operands ("Label=value", in order), and closed with OK.
     * Returns the builder's dialog.
     */
    static Dialog define(String name, String calculation, String... operands) throws Exception
    {
        // The path Cubes, SALES and Calculated is matched by label prefix.
        choose(node("Cubes", "SALES", "Calculated"), "Create Calculated Measure...");
        Dialog builder = window(Dialog.class, "Calculation Builder");
        onEdt(() -> {
            set(field(builder, "Name"), name);
            set(field(builder, "Calculation"), calculation);
            // Each operand splits at its first equals sign, so Measure=UNITS sets the field
            // labelled Measure to UNITS.
            for (String operand : operands)
                set(field(builder, operand.substring(0, operand.indexOf('='))), operand.substring(operand.indexOf('=') + 1));
        });
        // OK is pressed only after every field is filled, and the builder is returned so the
        // caller can inspect it afterwards.
        press(builder, "OK");
        settle();
        return builder;
    }

    /** Answers the file chooser that shows next with the file. */
    static void chooseFile(File file) throws Exception
    {
        Dialog d = null;
        // Waits up to about ten seconds for a showing dialog that holds a file chooser.
        for (int i = 0; i < 500 && d == null; i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && !all((Container) w, JFileChooser.class).isEmpty())
                    d = (Dialog) w;
            Thread.sleep(20);
        }
        if (d == null)
            throw new AssertionError("no file chooser");
        JFileChooser chooser = all(d, JFileChooser.class).get(0);
        settle();
        onEdt(() -> {
            chooser.setSelectedFile(file);
            // A chooser that allows multiple selection also gets the file as its only selected
            // file.
            if (chooser.isMultiSelectionEnabled())
                chooser.setSelectedFiles(new File[] { file });
            chooser.approveSelection();
        });
        // After approval, waits for the dialog to close and then for the work that closing sets
        // off.
        for (int i = 0; i < 500 && d.isShowing(); i++)
            Thread.sleep(20);
        settle();
    }

    /** Answers the message or question that shows next with OK or Yes; returns its message. */
    static String answer() throws Exception
    {
        // Waits up to about ten seconds for the recorder to note a message.
        for (int i = 0; i < 500 && MESSAGES.isEmpty(); i++)
            Thread.sleep(20);
        if (MESSAGES.isEmpty())
            throw new AssertionError("no message");
        for (Window w : Window.getWindows())
        {
            // Every showing dialog with an option pane gets YES_OPTION, which has the same value
            // as OK_OPTION, so an OK-only pane is answered too.
            if (w instanceof JDialog && w.isShowing() && !all((Container) w, JOptionPane.class).isEmpty())
            {
                JOptionPane pane = all((Container) w, JOptionPane.class).get(0);
                onEdt(() -> pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
            }
        }
        settle();
        // Removes and returns the oldest recorded message.
        return MESSAGES.remove(0);
    }

    /** The labels of the node's children (the node is expanded). */
    static List<String> labels(BaseNode node) throws Exception
    {
        // The node is expanded first if needed, and settle waits until its children are loaded.
        if (!node.isExpanded())
        {
            onEdt(() -> node.setExpanded(true));
            settle();
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < node.getItemCount(); i++)
            labels.add(node.getItem(i).getLabel());
        return labels;
    }

    /** The values of the crosstab's first measure column, NA for the empty cells. */
    static String values(JFrame viewer) throws Exception
    {
        List<String> values = new ArrayList<>();
        onEdt(() -> {
            JTable table = all(viewer, JTable.class).get(0);
            for (int r = 0; r < table.getRowCount(); r++)
                values.add(table.getValueAt(r, 1).toString().isEmpty() ? "NA" : table.getValueAt(r, 1).toString());
        });
        return String.join(" ", values);
    }
}
