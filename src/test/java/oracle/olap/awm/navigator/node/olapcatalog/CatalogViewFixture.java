/*
 * Drives the application's main frame in its catalog navigator view for UI tests that extend this
 * class, against a database and files kept in a JUnit temporary folder. startFrame runs once per
 * class: it points the database and file properties at that folder, turns the catalog view on,
 * opens the frame, connects, builds two dimension tables and two fact tables with their catalog
 * dimensions, cubes and measure folder, then switches the frame to the catalog navigator. The
 * gesture helpers run on the test thread, hand Swing work to the event thread, and wait for the UI
 * with bounded sleep loops.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main frame in the OLAP Catalog view (preference SHOW.OLAP.CATALOG=Y), connected to a
 * stand-in database in a temporary folder that holds a small star schema and its catalog, made
 * by the catalog data objects' create (the CWM2_OLAP_* calls of the catalog's property viewers);
 * and the user's gestures: expanding nodes, choosing popup items, answering dialogs.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class CatalogViewFixture
{
  /**
   * The per-class lifecycle lets startFrame and closeFrame be instance methods; this static folder
   * is filled before startFrame reads it.
   */
  @TempDir
  static File s_dir;

  AwmFrame m_frame;
  /**
   * Re-read by showView after each view switch, so it follows the frame's current navigator.
   */
  Navigator m_nav;
  /**
   * The database data object; conn() returns its connection, which buildCatalog, dml and query all
   * use.
   */
  DatabaseDO m_db;

  @BeforeAll
  void startFrame() throws Exception
  {
    // Set first, ahead of the frame and the connection, so both properties already name folders
    // inside the test's temporary folder.
    System.setProperty("standin.db.dir", new File(s_dir, "db").getPath());
    System.setProperty("standin.files.dir", new File(s_dir, "files").getPath());
    // Both preferences are set before AwmFrame.getInstance builds the frame.
    PreferencesManager.getInstance().setPreference(PreferencesManager.SHOW_OLAP_CATALOG, "Y");
    PreferencesManager.getInstance().setPreference(PreferencesManager.HIDDEN_FEATURE, "Y");
    m_frame = AwmFrame.getInstance();
    // Shown on the event thread; invokeAndWait returns only once setVisible has run.
    SwingUtilities.invokeAndWait(() -> m_frame.setVisible(true));
    m_db = new DatabaseDO("orcl", "localhost:1521:orcl"); //$NON-NLS-1$ //$NON-NLS-2$
    ConnectionManager.getInstance().getDatabaseServiceList().add(m_db);
    ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl"));
    // The connection and user name the manager holds after connect are moved onto m_db, and the
    // manager's own connection is then cleared.
    m_db.setConnection(ConnectionManager.getInstance().getConnectionTemp());
    m_db.setUsername(ConnectionManager.getInstance().getUsernameTemp());
    ConnectionManager.getInstance().setConnection(null);
    // Must follow setConnection, since conn() reads the connection from m_db; the schema exists
    // before the catalog view is shown.
    buildCatalog(conn());
    showView("menuViewOlapCatalogNavigator");
  }

  /** View > the navigator of that menu item (OLAP Catalog, Modeler ...). */
  void showView(String menuItem) throws Exception
  {
    // Reads the frame's private menu item field named by menuItem, such as
    // menuViewOlapCatalogNavigator; an unknown name throws NoSuchFieldException.
    java.lang.reflect.Field f = AwmFrame.class.getDeclaredField(menuItem);
    f.setAccessible(true);
    JRadioButtonMenuItem view = (JRadioButtonMenuItem)f.get(m_frame);
    SwingUtilities.invokeAndWait(view::doClick);
    // The navigator is taken again after the click, and idle waits for the tree's loading to
    // finish.
    m_nav = m_frame.getNavigator();
    idle();
  }

  @AfterAll
  void closeFrame()
  {
    // Removes the database from the service list before the frame instance is freed.
    ConnectionManager.getInstance().getDatabaseServiceList().remove(m_db);
    AwmFrame.freeInstance();
  }

  // ------------------------------------------------------------------ the star schema and its catalog

  static void buildCatalog(Connection conn) throws Exception
  {
    // Tables are created and filled through one statement, closed by try-with-resources; each
    // INSERT adds several rows in one VALUES list.
    try (Statement st = conn.createStatement())
    {
      st.execute("CREATE TABLE TIMES (MONTH_ID VARCHAR2(10), QTR_ID VARCHAR2(10), YEAR_ID VARCHAR2(10))");
      st.execute("INSERT INTO TIMES VALUES ('2001-01', '2001-Q1', '2001'), ('2001-02', '2001-Q1', '2001'),"
          + " ('2001-04', '2001-Q2', '2001')");
      st.execute("CREATE TABLE PRODUCTS (PROD_ID VARCHAR2(10), PROD_NAME VARCHAR2(30), CAT_ID VARCHAR2(10))");
      st.execute("INSERT INTO PRODUCTS VALUES ('P1', 'Pen', 'OFFICE'), ('P2', 'Pad', 'OFFICE')");
      st.execute("CREATE TABLE SALES_FACT (MONTH_ID VARCHAR2(10), PROD_ID VARCHAR2(10), SALES NUMBER(10,2),"
          + " COST NUMBER(10,2))");
      st.execute("INSERT INTO SALES_FACT VALUES ('2001-01', 'P1', 10, 4), ('2001-02', 'P1', 20, 8),"
          + " ('2001-04', 'P2', 5, 1), ('2001-04', 'P1', 1, 1)");
      st.execute("CREATE TABLE UNITS_FACT (MONTH_ID VARCHAR2(10), PROD_ID VARCHAR2(10), UNITS NUMBER)");
      st.execute("INSERT INTO UNITS_FACT VALUES ('2001-01', 'P1', 3), ('2001-02', 'P2', 4)");
    }
    // The relational rows are committed before any catalog object is created.
    conn.commit();
    // Levels are given top first: YEAR over YEAR_ID, QUARTER over QTR_ID, MONTH over MONTH_ID, all
    // in TIMES.
    DimensionDO time = dimension("TIME", "TIMES", new String[] { "YEAR", "QUARTER", "MONTH" },
                                 new String[] { "YEAR_ID", "QTR_ID", "MONTH_ID" });
    time.create(conn);
    DimensionDO product = dimension("PRODUCT", "PRODUCTS", new String[] { "CATEGORY", "ITEM" },
                                    new String[] { "CAT_ID", "PROD_ID" });
    // The LONG_DESCRIPTION attribute maps its ITEM level to the PROD_NAME column, and it is added
    // to the dimension before product.create, so create writes it with the dimension.
    DimensionDO.AttributeDO name = product.fgetNewAttributeDO();
    name.setName("LONG_DESCRIPTION");
    name.m_displayName = "Name";
    name.m_description = "Product name";
    name.m_descriptorType = "Long Description";
    DimensionDO.AttributeLevelMap map = product.fgetNewAttributeLevelMap();
    map.m_levelName = "ITEM";
    map.m_attributeName = "ITEM_NAME";
    map.m_columnName = "PROD_NAME";
    map.m_attributeType = "Long Description";
    name.addAttributeLevelMap(map);
    product.addAttributeDO(name);
    product.create(conn);

    // Both dimensions are created before either cube, which refers to them; SALES sums while COST
    // takes the maximum.
    CubeDO sales = cube("SALES_CUBE", "SALES_FACT", "Sales", time, product);
    sales.addMeasureDO(measure("SALES_CUBE", "SALES", "SUM"));
    sales.addMeasureDO(measure("SALES_CUBE", "COST", "MAX"));
    sales.create(conn);
    CubeDO units = cube("UNITS_CUBE", "UNITS_FACT", "Units", time, product);
    units.addMeasureDO(measure("UNITS_CUBE", "UNITS", "SUM"));
    units.create(conn);

    // A measure folder holding the sales measure, as its property viewer creates it.
    MeasureFolderDO folder = new MeasureFolderDO();
    folder.setName("REVENUE");
    folder.setDescription("Revenue measures");
    // Measures are read back from the catalog through the connection, so this must follow
    // sales.create; the element at index 1 is taken, and a list of fewer than two measures throws
    // IndexOutOfBoundsException.
    folder.addMeasureDO((MeasureDO)MeasureBO.getMeasuresDefinedByCube(conn, sales).get(1));
    folder.create(conn);
    conn.commit();
  }

  /** A cube of fact table rows keyed by month and item, as its property viewer creates it. */
  private static CubeDO cube(String name, String factTable, String displayName, DimensionDO time, DimensionDO product)
  {
    // For displayName "Sales" the short description is also "Sales" and the description "Sales by
    // month and product".
    CubeDO cube = CubeDO.createCubeDO(name, "SCOTT");
    cube.setDisplayName(displayName);
    cube.setShortDescription(displayName);
    cube.setDescription(displayName + " by month and product");
    cube.setFactTableOwner("SCOTT");
    cube.setFactTableName(factTable);
    // keys is called on the shared dimension objects each time a cube is built and replaces their
    // mapping vectors; both cubes map MONTH_ID and PROD_ID, and each cube is created right after
    // it is built, so create always reads these same keys.
    keys(time, "MONTH", "MONTH_ID", "MONTH_ID");
    keys(product, "ITEM", "PROD_ID", "PROD_ID");
    cube.addDimensionDO(time);
    cube.addDimensionDO(product);
    return cube;
  }

  /** A dimension of one hierarchy STANDARD over one table, as its property viewer creates it. */
  private static DimensionDO dimension(String name, String table, String[] levels, String[] columns)
  {
    DimensionDO d = new DimensionDO(name);
    d.setOwner("SCOTT");
    // First character kept, the rest lower-cased: "TIME" gives "Time", plural "Times", description
    // "Time dimension".
    d.setDisplayName(name.charAt(0) + name.substring(1).toLowerCase());
    d.setPluralName(d.getDisplayName() + "s");
    d.setShortDescription(d.getDisplayName());
    d.setDescription(d.getDisplayName() + " dimension");
    HierarchyDO h = new HierarchyDO("STANDARD");
    h.setDimensionOwner("SCOTT");
    h.setDimensionName(name);
    h.setDisplayName("Standard");
    // levels and columns are parallel arrays paired by index; a columns array shorter than levels
    // throws ArrayIndexOutOfBoundsException. Every level reads the same table and belongs only to
    // hierarchy h.
    Vector<LevelDO> levelDOs = new Vector<LevelDO>();
    for (int i = 0; i < levels.length; i++)
    {
      LevelDO l = new LevelDO(levels[i]);
      l.setDimensionOwner("SCOTT");
      l.setDimensionName(name);
      l.setDisplayName(levels[i]);
      l.setLevelTableOwner("SCOTT");
      l.setLevelTableName(table);
      l.setColumnName(columns[i]);
      l.setHierarchyVector(new Vector<HierarchyDO>(List.of(h)));
      levelDOs.add(l);
      d.addLevelDO(l);
    }
    // The hierarchy's level list keeps the order of the levels array, top level first.
    h.setLevelList(levelDOs);
    d.addHierarchyDO(h);
    return d;
  }

  /** The lowest level's fact and table columns for CubeDO.create's key maps. */
  private static void keys(DimensionDO d, String level, String factColumn, String tableColumn)
  {
    // Each mapping is set as a one-element vector, replacing any mapping set earlier on this
    // dimension.
    DimensionDO.HierarchyLevelToFactMapping fact = d.fgetNewHierarchyLevelToFactMapping();
    fact.m_hierarchyName = "STANDARD";
    fact.m_levelName = level;
    fact.m_factTableColumn = factColumn;
    d.setNewHierarchyLevelToFactMappingVector(new Vector<Object>(List.of(fact)));
    DimensionDO.HierarchyLevelToTableMapping table = d.fgetNewHierarchyLevelToTableMapping();
    table.m_hierarchyName = "STANDARD";
    table.m_levelName = level;
    table.m_tableColumn = tableColumn;
    d.setNewHierarchyLevelToTableMappingVector(new Vector<Object>(List.of(table)));
  }

  private static MeasureDO measure(String cube, String name, String operator)
  {
    // For "COST" the display name is "Cost" and the description "Cost amount"; the fact column
    // takes the measure's own name, so the fact table needs a column of that name.
    MeasureDO m = new MeasureDO(name);
    m.setCubeOwner("SCOTT");
    m.setCubeName(cube);
    m.setDisplayName(name.charAt(0) + name.substring(1).toLowerCase());
    m.setDescription(m.getDisplayName() + " amount");
    m.setFactTableColumnName(name);
    m.setAggregationOperator(operator);
    return m;
  }

  // ------------------------------------------------------------------ the user's gestures

  /**
   * Relational cube popup "Create in Analytic Workspace", stepped through with the defaults: the
   * workspace's name, the prefix of its objects; Finish on the review page runs ImportThread and
   * Close ends the wizard once it has run. Returns the wizard's log.
   */
  String createWorkspace(String cube, String name, String prefix) throws Exception
  {
    // choose clicks through invokeLater, so the modal wizard opening cannot block this thread;
    // dialog then waits up to 30 s for it.
    choose(path("Cubes", "SCOTT", "Relational", cube), "Create in Analytic Workspace");
    Dialog d = dialog("Create Analytic Workspace");
    // The steps are positional: the name goes into the first text field of page 2, the prefix into
    // that of page 5, and Finish is pressed on page 7; adding or removing a wizard page shifts
    // which field gets each value.
    press(d, "Next >");
    type(d, 0, name);
    press(d, "Next >");
    press(d, "Next >");
    press(d, "Next >");
    type(d, 0, prefix);
    press(d, "Next >");
    press(d, "Next >");
    press(d, "Finish");
    // close waits for the run to end; idle then lets the tree refresh.
    String text = close(d);
    idle();
    return text;
  }

  /**
   * Waits for the wizard's processing page to be done (its busy cursor gone, or its Cancel turned
   * off) and closes the wizard with its last button (Finish, or Close); returns the page's text.
   */
  static String close(Dialog d) throws Exception
  {
    // The first showing DialogButtonBar; its first component is watched for being enabled and its
    // last component is the one clicked.
    Container bar = all(((RootPaneContainer)d).getRootPane(), DialogButtonBar.class).get(0);
    Component wizard = ((RootPaneContainer)d).getContentPane();
    // The loop stops once the first bar component is disabled or the content pane's cursor is the
    // default, or after 3000 × 20 ms = 60 s; a timeout is not reported and the text is read
    // anyway.
    for (int i = 0; i < 3000 && bar.getComponent(0).isEnabled()
                    && wizard.getCursor().getType() != java.awt.Cursor.DEFAULT_CURSOR; i++)
      Thread.sleep(20);
    // An extra 200 ms pause comes before the page's text is read.
    Thread.sleep(200);
    String[] text = new String[1];
    // The text is gathered on the event thread and passed out through the one-element array.
    SwingUtilities.invokeAndWait(() -> text[0] = text(d));
    // Clicked through invokeLater so a modal window opened by the click cannot block; gone then
    // waits up to 60 s and throws if the wizard still shows.
    SwingUtilities.invokeLater(((AbstractButton)bar.getComponent(bar.getComponentCount() - 1))::doClick);
    gone(d);
    return text[0];
  }

  /**
   * Waits for the wizard's run to end on its page of that title (its success or failure page)
   * and closes the wizard from there; returns the page's text.
   */
  static String closeOn(Dialog d, String page) throws Exception
  {
    // Polls up to 60 s for a title ending in " - " plus the page name; page "Done" would need a
    // title such as "Create Analytic Workspace - Done".
    for (int i = 0; i < 3000 && !d.getTitle().endsWith(" - " + page); i++)
      Thread.sleep(20);
    if (!d.getTitle().endsWith(" - " + page))
      throw new AssertionError("not on page " + page + ": " + d.getTitle());
    return close(d);
  }

  Connection conn()
  {
    return m_db.getConnection();
  }

  String dml(String command) throws Exception
  {
    // Runs the engine command on the shared connection through AwUtils and returns its output
    // text.
    return AwUtils.executeDMLGetOutput(conn(), command);
  }

  /** The rows of the query, columns joined by '|'. */
  List<String> query(String sql) throws Exception
  {
    List<String> rows = new ArrayList<>();
    // Statement and result set are both closed; columns 1 to n of each row are joined, so a row
    // 'P1','Pen' gives "P1|Pen", and an SQL NULL appears as "null" because StringBuilder.append
    // writes "null" for a null String.
    try (Statement st = conn().createStatement(); java.sql.ResultSet rs = st.executeQuery(sql))
    {
      while (rs.next())
      {
        StringBuilder row = new StringBuilder();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
          row.append(i > 1 ? "|" : "").append(rs.getString(i));
        rows.add(row.toString());
      }
    }
    return rows;
  }

  /** The catalog's root ("OLAP Catalog") under the database node. */
  BaseNode catalog() throws Exception
  {
    // The root's first item is the top node; the database node is found by the prefix "orcl",
    // expanded, and its first child is taken as the catalog root.
    BaseNode top = (BaseNode)m_nav.getRoot().getItem(0);
    BaseNode database = child(top, "orcl");
    expand(database);
    return (BaseNode)database.getItem(0);
  }

  /** The node at the path of labels (each a label's start) below the catalog root. */
  BaseNode path(String... labels) throws Exception
  {
    // Each label is matched as a prefix among the children of the node before it, expanding as it
    // goes, as createWorkspace does with path("Cubes", "SCOTT", "Relational", cube).
    BaseNode node = catalog();
    for (String label : labels)
      node = child(node, label);
    return node;
  }

  static void expand(BaseNode node) throws Exception
  {
    // setExpandedAndWait runs only for a collapsed node; an expanded node is not reloaded.
    if (!node.isExpanded())
      node.setExpandedAndWait(true);
  }

  static BaseNode find(BaseNode node, String label) throws Exception
  {
    expand(node);
    // Children are checked in order and the first label starting with the text wins, so "SALES"
    // matches whichever of SALES_CUBE and a later SALES... node comes first; null means no match.
    for (int i = 0; i < node.getItemCount(); i++)
      if (node.getItem(i).getLabel().startsWith(label))
        return (BaseNode)node.getItem(i);
    return null;
  }

  static BaseNode child(BaseNode node, String label) throws Exception
  {
    BaseNode found = find(node, label);
    // The error lists the node's child labels, which show what the tree held instead.
    if (found == null)
      throw new AssertionError("no " + label + " under " + node.getLabel() + ": " + labels(node));
    return found;
  }

  static List<String> labels(DTreeItem node) throws Exception
  {
    // Only a BaseNode is expanded; any other item gives just the children it already has.
    if (node instanceof BaseNode)
      expand((BaseNode)node);
    List<String> out = new ArrayList<>();
    for (int i = 0; i < node.getItemCount(); i++)
      out.add(node.getItem(i).getLabel());
    return out;
  }

  void select(BaseNode node) throws Exception
  {
    // Polls up to 200 × 20 ms = 4 s for the selection without failing when it is not reached; the
    // empty invokeAndWait then drains event tasks queued before it.
    m_nav.setSelectedNode(node);
    for (int i = 0; i < 200 && m_nav.getSelectedNode() != node; i++)
      Thread.sleep(20);
    SwingUtilities.invokeAndWait(() -> { });
  }

  JMenuItem item(BaseNode node, String text) throws Exception
  {
    select(node);
    JPopupMenu[] popup = new JPopupMenu[1];
    // The popup is built on the event thread; components other than JMenuItem, such as separators,
    // are skipped, the first item whose text starts with the given text wins, and otherwise the
    // error lists every item text seen.
    SwingUtilities.invokeAndWait(() -> popup[0] = node.getCombinedPopup(null));
    List<String> texts = new ArrayList<>();
    for (Component c : popup[0].getComponents())
    {
      if (c instanceof JMenuItem)
      {
        if (((JMenuItem)c).getText().startsWith(text))
          return (JMenuItem)c;
        texts.add(((JMenuItem)c).getText());
      }
    }
    throw new AssertionError("no item " + text + " in " + texts);
  }

  /** Chooses the popup item as the user does (on the event thread, without waiting). */
  void choose(BaseNode node, String text) throws Exception
  {
    JMenuItem item = item(node, text);
    // invokeLater returns at once, so this thread goes on even when the item opens a modal dialog.
    SwingUtilities.invokeLater(item::doClick);
  }

  /** The property viewer the frame shows for the node, once its panels are filled. */
  PropertyViewer viewer(BaseNode node) throws Exception
  {
    select(node);
    PropertyViewer[] viewer = new PropertyViewer[1];
    // Up to 200 polls 20 ms apart, each on the event thread; only the first showing PropertyViewer
    // is checked, and it matches when its data object has the node's data object's class and name.
    // If none matches in time, null is returned.
    for (int i = 0; i < 200 && viewer[0] == null; i++)
    {
      Thread.sleep(20);
      SwingUtilities.invokeAndWait(() -> {
        List<PropertyViewer> shown = all(m_frame.getRootPane(), PropertyViewer.class);
        if (!shown.isEmpty() && shown.get(0).getDataObject() != null
            && shown.get(0).getDataObject().getClass() == node.getDataObject().getClass()
            && shown.get(0).getDataObject().getName().equals(node.getDataObject().getName()))
          viewer[0] = shown.get(0);
      });
    }
    idle();
    return viewer[0];
  }

  /** Shows the viewer's tab of that title, as a click on it does. */
  static void tab(PropertyViewer viewer, String title) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      // The first showing tabbed pane inside the viewer; indexOfTab gives -1 for a title it does
      // not hold.
      JTabbedPane tabs = all(viewer, JTabbedPane.class).get(0);
      tabs.setSelectedIndex(tabs.indexOfTab(title));
    });
    idle();
  }

  /** Lets the background work the last gesture started (loading a viewer, refreshing the tree) finish. */
  static void idle() throws Exception
  {
    // A fixed 300 ms comes before the check; then up to 1000 × 20 ms = 20 s while the navigator's
    // tree is frozen, and an empty invokeAndWait drains pending event tasks.
    Thread.sleep(300);
    for (int i = 0; i < 1000 && AwmFrame.getInstance().getNavigator().isTreeFrozen(); i++)
      Thread.sleep(20);
    SwingUtilities.invokeAndWait(() -> { });
  }

  static Dialog dialog(String titleStart) throws Exception
  {
    // Up to 1500 × 20 ms = 30 s; String.valueOf turns a null title into "null", so startsWith
    // never meets null.
    for (int i = 0; i < 1500; i++)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof Dialog && String.valueOf(((Dialog)w).getTitle()).startsWith(titleStart))
          return (Dialog)w;
      Thread.sleep(20);
    }
    List<String> titles = new ArrayList<>();
    for (Window w : Window.getWindows())
      if (w.isShowing() && w instanceof Dialog)
        titles.add(((Dialog)w).getTitle());
    throw new AssertionError("no dialog " + titleStart + " in " + titles);
  }

  static void gone(Window w) throws Exception
  {
    // Waits up to 3000 × 20 ms = 60 s for the window to hide; the message casts it to Dialog.
    for (int i = 0; i < 3000 && w.isShowing(); i++)
      Thread.sleep(20);
    if (w.isShowing())
      throw new AssertionError("still showing " + ((Dialog)w).getTitle());
  }

  static <T extends Component> List<T> all(Container root, Class<T> cls)
  {
    // Depth-first, a match before its descendants; the root itself is never in the list, and a
    // component inside a hidden container is not showing, so it never matches.
    List<T> out = new ArrayList<>();
    for (Component c : root.getComponents())
    {
      if (cls.isInstance(c) && c.isShowing())
        out.add(cls.cast(c));
      if (c instanceof Container)
        out.addAll(all((Container)c, cls));
    }
    return out;
  }

  static String text(Container root)
  {
    StringBuilder sb = new StringBuilder();
    // All labels come first in tree order, then all text components, one text per line, so a text
    // field placed before a label still ends up after it.
    for (JComponent c : all(root, JComponent.class))
    {
      if (c instanceof JLabel)
        sb.append(((JLabel)c).getText()).append('\n');
      else if (c instanceof MultiLineLabel)
        sb.append(((MultiLineLabel)c).getText()).append('\n');
    }
    for (JTextComponent t : all(root, JTextComponent.class))
      sb.append(t.getText()).append('\n');
    return sb.toString();
  }

  /** Clicks the button as the user does; a modal dialog it opens is left for the caller. */
  static void press(Container root, String button) throws Exception
  {
    // For a window the search starts at its root pane.
    Container c = root instanceof RootPaneContainer ? ((RootPaneContainer)root).getRootPane() : root;
    AbstractButton[] found = new AbstractButton[1];
    List<String> texts = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      for (AbstractButton b : all(c, AbstractButton.class))
      {
        // The first button whose text equals the name exactly is kept; every text is collected for
        // the error message.
        if (button.equals(b.getText()) && found[0] == null)
          found[0] = b;
        texts.add(b.getText());
      }
    });
    if (found[0] == null)
      throw new AssertionError("no button " + button + " in " + texts);
    // Clicked through invokeLater, then a fixed 300 ms pause before returning.
    SwingUtilities.invokeLater(found[0]::doClick);
    Thread.sleep(300);
  }

  static void type(Container root, int n, String value) throws Exception
  {
    // The n-th showing text component in depth-first order, counting from 0; a bad index throws on
    // the event thread and reaches the caller wrapped by invokeAndWait.
    SwingUtilities.invokeAndWait(() -> all(root, JTextComponent.class).get(n).setText(value));
  }

  /** The model of the n-th grid (SpreadTable) shown in the container. */
  static TwoDModel grid(Container root, int n)
  {
    // The n-th showing SpreadTable in depth-first order, counting from 0.
    return all(root, SpreadTable.class).get(n).getGrid().getModel();
  }

  /** The grid's rows, each its cells' texts joined by '|'. */
  static List<String> rows(Container root, int n) throws Exception
  {
    List<String> rows = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      TwoDModel model = grid(root, n);
      for (int r = 0; r < model.getRowCount(); r++)
      {
        StringBuilder row = new StringBuilder();
        for (int c = 0; c < model.getColumnCount(); c++)
          row.append(c == 0 ? "" : "|").append(model.getData(c, r));
        rows.add(row.toString());
      }
    });
    return rows;
  }

  /** Sets the check box (Boolean cell) of the grid's row whose column holds the label, as a click does. */
  static void tick(Container root, int n, int checkColumn, int labelColumn, String label, boolean value)
      throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      TwoDModel model = grid(root, n);
      for (int r = 0; r < model.getRowCount(); r++)
        if (label.equals(String.valueOf(model.getData(labelColumn, r))))
        {
          model.setData(checkColumn, r, Boolean.valueOf(value));
          return;
        }
      throw new AssertionError("no row " + label);
    });
  }

  static String error() throws Exception
  {
    // The text is read while the dialog still shows, before OK closes it.
    Dialog d = dialog("Error");
    String text = text(d);
    press(d, "OK");
    gone(d);
    return text;
  }
}
