package oracle.olap.awm.dataobject.modeler;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import oracle.AWAction.Alter;
import oracle.AWAction.Create;
import oracle.AWAction.Delete;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.Attribute;
import oracle.AWXML.AttributeProjection;
import oracle.AWXML.AttributeSourceExpression;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.ExternalSourceExpression;
import oracle.AWXML.ForecastSolve;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.AWXML.MeasureFolder;
import oracle.AWXML.Model;
import oracle.AWXML.PermanentCalculatedMember;
import oracle.AWXML.SolveGroup;
import oracle.AWXML.SourceColumn;
import oracle.AWXML.WhereClause;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

import org.xml.sax.SAXException;

/**
 * The data object of the modeler: it wraps one object of the workspace's metadata model (a
 * dimension, level, hierarchy, cube, measure, calculation plan ...) and creates, alters and
 * deletes it in the workspace. Changes that are to be sent together are queued as actions of an
 * interaction and run on update.
 * <p>
 * A ModelDO without a base object serves as a mapping: it holds the source columns
 * ("SCHEMA.TABLE.COLUMN") mapped to a member, a parent, an attribute or a measure.
 */
public class ModelDO extends AwDataObject
{
  /**
   * The subclasses' init() gives their defaults (no physical order, the cache settings ...).
   */
  public ModelDO()
  {
    // init() runs from the constructor before a subclass's own field initializers, so a subclass's
    // init() must not rely on its own fields.
    init();
  }

  public ModelDO(BaseObject baseObject)
  {
    m_modelObject = baseObject;
    init();
  }

  /**
   * A data object with no model object, known by its name (a mapping such as "member", or a
   * language).
   */
  public ModelDO(String name)
  {
    // init() is not called here: the field initializers already give an empty column set and
    // create list.
    m_id = name;
    setName(name);
  }

  // -------------------------------------------------------------------------------------------
  // The model object

  public BaseObject getBaseObject()
  {
    return m_modelObject;
  }

  public void setBaseObject(BaseObject baseObject)
  {
    m_modelObject = baseObject;
  }

  /**
   * Subclasses return their model object with its own type.
   */
  public BaseObject getModelObject()
  {
    return m_modelObject;
  }

  public String getId()
  {
    // With a model object the id is the model object's, so two data objects wrapping one object
    // have one id.
    return (m_modelObject != null) ? m_modelObject.getId() : m_id;
  }

  public String getName()
  {
    // a new model object has no name yet: "" as for every data object
    if (m_modelObject != null)
      return (m_modelObject.getName() != null) ? m_modelObject.getName() : ""; //$NON-NLS-1$
    return super.getName();
  }

  public void setName(String name)
  {
    // The name is kept here as well, so it is still known if the model object is swapped.
    super.setName(name);
    if (m_modelObject != null)
    {
      m_modelObject.setName(name);
    }
  }

  public String getLongName()
  {
    return (m_modelObject != null) ? m_modelObject.getLongName() : m_longName;
  }

  public void setLongName(String name)
  {
    m_longName = name;
    if (m_modelObject != null)
    {
      m_modelObject.setLongName(name);
    }
  }

  public String getShortName()
  {
    return (m_modelObject != null) ? m_modelObject.getShortName() : m_shortName;
  }

  public void setShortName(String name)
  {
    m_shortName = name;
    if (m_modelObject != null)
    {
      m_modelObject.setShortName(name);
    }
  }

  public String getPluralName()
  {
    return (m_modelObject != null) ? m_modelObject.getPluralName() : m_pluralName;
  }

  public void setPluralName(String name)
  {
    m_pluralName = name;
    if (m_modelObject != null)
    {
      m_modelObject.setPluralName(name);
    }
  }

  // -------------------------------------------------------------------------------------------
  // Context

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  public void setWorkspaceDO(WorkspaceDO workspaceDO)
  {
    m_workspaceDO = workspaceDO;
  }

  /**
   * The database of this object, else that of its workspace.
   */
  public DatabaseDO getDatabaseDO()
  {
    DatabaseDO databaseDO = super.getDatabaseDO();
    if (databaseDO == null && m_workspaceDO != null)
    {
      databaseDO = m_workspaceDO.getDatabaseDO();
    }
    return databaseDO;
  }

  public Connection getConnection()
  {
    DatabaseDO databaseDO = getDatabaseDO();
    return (databaseDO != null) ? databaseDO.getConnection() : null;
  }

  public synchronized AWConnection getAWConnection()
  {
    DatabaseDO databaseDO = getDatabaseDO();
    return (databaseDO != null) ? databaseDO.getAWConnection() : null;
  }

  public String getUsername()
  {
    DatabaseDO databaseDO = getDatabaseDO();
    return (databaseDO != null) ? databaseDO.getUsername() : null;
  }

  /**
   * The names of the workspace's languages.
   */
  public Vector getLanguages()
  {
    // Needs a workspace; the call fails when none is set.
    return m_workspaceDO.getLanguages();
  }

  /**
   * True when the workspace model was read from a template file rather than from a database: its
   * objects are then never sent to a workspace.
   */
  public boolean isModelFromFile()
  {
    return m_workspaceDO != null && m_workspaceDO.isModelFromFile();
  }

  /**
   * True unless the preference "_aw.old.map" is Y: several source columns may then be mapped to
   * one object.
   */
  public boolean allowAllMappings()
  {
    String oldMap = PreferencesManager.getInstance().getPreference(PreferencesManager.USE_OLD_MAP);
    // A missing preference counts as not "Y", and "y" counts as "Y".
    return !"Y".equalsIgnoreCase(oldMap); //$NON-NLS-1$
  }

  // -------------------------------------------------------------------------------------------
  // New model objects: each gives this data object a new object of its kind with its owner;
  // create() then creates it in the workspace, which adds it to its owner.

  public void createDim(AW aw)
  {
    m_modelObject = new Dimension(aw);
  }

  public void createCube(AW aw)
  {
    m_modelObject = new Cube(aw);
  }

  public void createMeasureFolder(AW aw)
  {
    m_modelObject = new MeasureFolder(aw);
  }

  public void createSolveGroup(AW aw)
  {
    m_modelObject = new SolveGroup(aw);
  }

  public void createLevel(Dimension dimension)
  {
    m_modelObject = new Level(dimension);
  }

  public void createHierarchy(Dimension dimension)
  {
    m_modelObject = new Hierarchy(dimension);
  }

  public void createModel(Dimension dimension)
  {
    m_modelObject = new Model(dimension);
  }

  public void createPermanentCalcMember(Dimension dimension)
  {
    m_modelObject = new PermanentCalculatedMember(dimension);
  }

  public void createMeasure(Cube cube)
  {
    m_modelObject = new Measure(cube);
  }

  public void createDerivedMeasure(Cube cube)
  {
    m_modelObject = new oracle.AWXML.DerivedMeasure(cube);
  }

  public void createAggregationSolve(SolveGroup solveGroup)
  {
    m_modelObject = new AggregationSolve(solveGroup);
  }

  public void createAllocationSolve(SolveGroup solveGroup)
  {
    m_modelObject = new AllocationSolve(solveGroup);
  }

  public void createForecastSolve(SolveGroup solveGroup)
  {
    m_modelObject = new ForecastSolve(solveGroup);
  }

  // -------------------------------------------------------------------------------------------
  // Create, update, delete

  /**
   * Creates the model object in the workspace, then runs the queued actions.
   */
  public void create(Connection conn) throws SQLException
  {
    // setExists(true) is reached only when the create and the queued actions both complete without
    // throwing.
    createModelObject();
    executeActions();
    setExists(true);
  }

  /**
   * Alters the model object when its own properties were changed (deferred alter), then runs the
   * queued actions.
   */
  public void update(Connection conn, DataObject newDataObject) throws SQLException
  {
    ModelDO newDO = (ModelDO)newDataObject;
    // Either side's flag causes the alter. Both are cleared afterwards so the next update does not
    // alter again unchanged.
    if (newDO.getDeferredAlter() || getDeferredAlter())
    {
      addAlterAction(getBaseObject());
    }
    executeActions();
    setDeferredAlter(false);
    newDO.setDeferredAlter(false);
  }

  /**
   * Deletes the model object from the workspace (which removes it from its owner) and ends the
   * workspace transaction.
   */
  public void delete(Connection conn) throws SQLException
  {
    deleteObjectInAW();
    setExists(false);
    // A model read from a file has no workspace transaction to end.
    if (m_workspaceDO != null && !isModelFromFile())
    {
      m_workspaceDO.endTransaction();
    }
  }

  public void createModelObject()
  {
    createModelObject(getBaseObject(), getAWConnection(), isModelFromFile());
  }

  public void createModelObject(BaseObject object)
  {
    createModelObject(object, getAWConnection(), isModelFromFile());
  }

  /**
   * Creates the object in the workspace, unless the model comes from a file.
   */
  public static void createModelObject(BaseObject object, AWConnection conn, boolean modelFromFile)
  {
    if (!modelFromFile)
    {
      object.Create(conn);
    }
  }

  public void createObjectInAW()
  {
    createModelObject();
  }

  public void alterObjectInAW()
  {
    if (!isModelFromFile())
    {
      getBaseObject().Alter(getAWConnection());
    }
  }

  public void deleteObjectInAW()
  {
    deleteObjectInAW(getAWConnection(), getBaseObject());
  }

  /**
   * Deletes the object from the workspace at once (the caller removes it from the model).
   */
  public void deleteObjectInAW(AWConnection conn, BaseObject object)
  {
    if (!isModelFromFile())
    {
      object.Delete(conn);
    }
  }

  /**
   * Queues the creation of the object; it runs with the next update or create.
   */
  public void addCreateAction(BaseObject object)
  {
    // Copies share the interaction, so an action queued through a copy runs on whichever copy next
    // runs the actions.
    Create action = new Create(m_interaction);
    action.setActiveObject(object);
    m_interaction.addAWAction(action);
  }

  public void addAlterAction(BaseObject object)
  {
    Alter action = new Alter(m_interaction);
    action.setActiveObject(object);
    m_interaction.addAWAction(action);
  }

  public void addDeleteAction(BaseObject object)
  {
    Delete action = new Delete(m_interaction);
    action.setActiveObject(object);
    m_interaction.addAWAction(action);
  }

  /**
   * Runs the queued actions and empties the queue.
   */
  protected void executeActions()
  {
    // Nothing is sent for a model read from a file, but the queue is still emptied. If execute
    // throws, the queue is kept and those actions run again next time.
    if (!isModelFromFile())
    {
      m_interaction.setConnection(getAWConnection());
      m_interaction.execute();
    }
    m_interaction.removeAllAWActions();
  }

  /**
   * Data objects to be created with this one (the steps of a new calculation plan).
   */
  public void addCreateObject(ModelDO modelDO)
  {
    m_createObjects.add(modelDO);
  }

  public Vector getCreateObjectVector()
  {
    return m_createObjects;
  }

  public void setDeferredAlter(boolean deferredAlter)
  {
    m_deferredAlter = deferredAlter;
  }

  public boolean getDeferredAlter()
  {
    return m_deferredAlter;
  }

  /**
   * Drops what this data object read from or gathered for its model object; it is read again
   * when next asked for.
   */
  public void init()
  {
    m_createObjects = new Vector();
    m_dimensionMaps = null;
    m_dimensionParentMaps = null;
    m_attributeProjectionDOs = null;
  }

  /**
   * True when the workspace already has an object of this kind with this name (in the same
   * owner), ignoring case.
   */
  public boolean isDuplicate()
  {
    BaseObject object = getBaseObject();
    if (object == null)
    {
      return false;
    }
    // A new object without a name compares with getName() "", so it only matches a sibling whose
    // name is "".
    Vector siblings = getSiblings(object);
    if (siblings == null)
    {
      return false;
    }
    for (Iterator iter = siblings.iterator(); iter.hasNext(); )
    {
      BaseObject other = (BaseObject)iter.next();
      // The object itself and siblings without a name are skipped.
      if (other != object && other.getName() != null &&
          other.getName().equalsIgnoreCase(getName()))
      {
        return true;
      }
    }
    return false;
  }

  private static Vector getSiblings(BaseObject object)
  {
    Object owner = object.getOwner();
    if (owner instanceof AW)
    {
      AW aw = (AW)owner;
      // dimensions and cubes share the workspace's name space
      if (object instanceof Dimension || object instanceof Cube)
      {
        Vector all = new Vector(aw.getDimensions());
        all.addAll(aw.getCubes());
        return all;
      }
      if (object instanceof MeasureFolder)
        return aw.getMeasureFolders();
      if (object instanceof SolveGroup)
        return aw.getSolveGroups();
    }
    if (owner instanceof Dimension)
    {
      Dimension dim = (Dimension)owner;
      if (object instanceof Level)
        return dim.getLevels();
      if (object instanceof Hierarchy)
        return dim.getHierarchies();
      if (object instanceof Attribute)
        return dim.getAttributes();
      if (object instanceof Model)
        return dim.getModels();
      if (object instanceof PermanentCalculatedMember)
        return dim.getCalculatedMembers();
    }
    // Any object owned by a cube is compared with both its measures and its derived measures.
    if (owner instanceof Cube)
    {
      Cube cube = (Cube)owner;
      Vector all = new Vector(cube.getMeasures());
      all.addAll(cube.getDerivedMeasures());
      return all;
    }
    // Other owners and kinds give null, which counts as no duplicate.
    return null;
  }

  // -------------------------------------------------------------------------------------------
  // Source columns of a mapping, each "SCHEMA.TABLE.COLUMN"

  /**
   * The column last mapped, "" if the mapping was set empty, null if there is none.
   */
  public String getColumn()
  {
    return m_column;
  }

  /**
   * Adds a source column. An empty or null column only records that the mapping is empty.
   */
  public void setColumn(String column)
  {
    // m_column follows the last call even when the column is already present under another case.
    // After "S.T.A" then "s.t.a" one entry is kept and getColumn() gives "s.t.a".
    m_column = column;
    if (column != null && column.length() > 0 && findColumn(column) == null)
    {
      // Each column is held by its own ModelDO whose id is the column text, so the set tells
      // entries apart by exact text. findColumn is what keeps out case variants.
      ModelDO entry = new ModelDO(column);
      entry.m_column = column;
      entry.m_workspaceDO = m_workspaceDO;
      m_columns.add(entry);
    }
  }

  /**
   * Sets the source columns from data objects that each hold one (as found in the model).
   */
  public void setColumn(ArrayList columnDOs)
  {
    // This replaces the columns rather than adding to them.
    clearColumns();
    for (Iterator iter = columnDOs.iterator(); iter.hasNext(); )
    {
      setColumn(((ModelDO)iter.next()).getColumn());
    }
  }

  /**
   * The source columns, as data objects that each hold one.
   */
  public Set getColumns()
  {
    return m_columns;
  }

  public void removeColumn(String column)
  {
    ModelDO entry = findColumn(column);
    if (entry != null)
    {
      m_columns.remove(entry);
    }
    // When the column removed was the last one set, getColumn() falls back to the last remaining
    // column in insertion order, or null.
    if (column != null && column.equalsIgnoreCase(m_column))
    {
      m_column = m_columns.isEmpty() ? null :
        ((ModelDO)new ArrayList(m_columns).get(m_columns.size() - 1)).getColumn();
    }
  }

  public void clearColumns()
  {
    m_columns.clear();
    m_column = null;
  }

  private ModelDO findColumn(String column)
  {
    for (Iterator iter = m_columns.iterator(); iter.hasNext(); )
    {
      ModelDO entry = (ModelDO)iter.next();
      // Entries always hold a non-empty column, since setColumn adds no other.
      if (entry.getColumn().equalsIgnoreCase(column))
      {
        return entry;
      }
    }
    return null;
  }

  public String getSourceSchemaName()
  {
    return extractSchemaName(getColumn());
  }

  public String getSourceTableName()
  {
    return extractTableName(getColumn());
  }

  public String getSourceColumnName()
  {
    return extractColumnName(getColumn());
  }

  /**
   * "S.T.C" gives "C"; a name without a dot is returned as it is.
   */
  public static String extractColumnName(String column)
  {
    if (column == null)
    {
      return null;
    }
    return column.substring(column.lastIndexOf('.') + 1);
  }

  /**
   * "S.T.C" and "T.C" give "T"; a name without a dot gives "".
   */
  public static String extractTableName(String column)
  {
    String table = extractQualifiedTableName(column);
    return (table == null) ? null : table.substring(table.lastIndexOf('.') + 1);
  }

  /**
   * "S.T.C" gives "S"; "T.C" and "C" give "".
   */
  public static String extractSchemaName(String column)
  {
    String table = extractQualifiedTableName(column);
    if (table == null)
    {
      return null;
    }
    int dot = table.lastIndexOf('.');
    return (dot == -1) ? "" : table.substring(0, dot); //$NON-NLS-1$
  }

  /**
   * "S.T.C" gives "S.T"; "T.C" gives "T"; "C" gives "".
   */
  public static String extractQualifiedTableName(String column)
  {
    if (column == null)
    {
      return null;
    }
    int dot = column.lastIndexOf('.');
    return (dot == -1) ? "" : column.substring(0, dot); //$NON-NLS-1$
  }

  // -------------------------------------------------------------------------------------------
  // Mappings of dimension objects (dimension, level, hierarchy, hierarchy level)

  /**
   * The member (key) mappings of the model object: one mapping that holds the key columns of all
   * its source map groups (empty when none is mapped).
   */
  public Vector getDimensionMaps()
  {
    if (m_dimensionMaps == null)
    {
      readMaps();
    }
    return m_dimensionMaps;
  }

  public void addDimensionMap(ModelDO map)
  {
    getDimensionMaps().add(map);
  }

  /**
   * The parent mappings of the model object (as getDimensionMaps).
   */
  public Vector getDimensionParentMaps()
  {
    if (m_dimensionParentMaps == null)
    {
      readMaps();
    }
    return m_dimensionParentMaps;
  }

  public void addDimensionParentMap(ModelDO map)
  {
    getDimensionParentMaps().add(map);
  }

  /**
   * The attribute projections of the model object, with their mapped columns.
   */
  public Vector getAttributeProjectionDOs()
  {
    if (m_attributeProjectionDOs == null)
    {
      // Read once. Each projection reads its columns from the maps of this object's source map
      // groups.
      m_attributeProjectionDOs = new Vector();
      Vector projections = getAttributeProjections(getBaseObject());
      if (projections != null)
      {
        for (Iterator iter = projections.iterator(); iter.hasNext(); )
        {
          AttributeProjectionDO apDO = new AttributeProjectionDO((AttributeProjection)iter.next());
          apDO.setWorkspaceDO(m_workspaceDO);
          apDO.readMapping(getSourceMapGroup(getBaseObject()));
          m_attributeProjectionDOs.add(apDO);
        }
      }
    }
    return m_attributeProjectionDOs;
  }

  /**
   * True when the model object has source map groups, or columns mapped to its key.
   */
  public boolean isMapped()
  {
    // Any source map group counts, even one that holds no columns.
    Vector groups = getSourceMapGroup(getBaseObject());
    if (groups != null && groups.size() > 0)
    {
      return true;
    }
    for (Iterator iter = getDimensionMaps().iterator(); iter.hasNext(); )
    {
      if (((ModelDO)iter.next()).getColumns().size() > 0)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * True when an attribute of the object is mapped through a lookup table.
   */
  public boolean isAttributeMapLookup()
  {
    return isAttributeProjectionsLookupMapped();
  }

  public boolean isAttributeProjectionsLookupMapped()
  {
    for (Iterator iter = getAttributeProjectionDOs().iterator(); iter.hasNext(); )
    {
      if (((AttributeProjectionDO)iter.next()).isLookupMapped())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes the mappings of this object into its model object: its source map groups are deleted
   * and one group is made per source table, holding the key, parent and attribute columns of
   * that table. The new groups are created with the dimension's next update.
   */
  public void createMaps(DimensionDO dimensionDO)
  {
    BaseObject object = getBaseObject();
    // read the mappings before the groups they come from go
    Vector keyMaps = getDimensionMaps();
    Vector parentMaps = getDimensionParentMaps();
    Vector projections = getAttributeProjectionDOs();
    // The old groups are removed from the model object and deleted in the workspace at once. The
    // new ones exist in the workspace only after dimensionDO runs its queued actions.
    deleteAllMaps(dimensionDO);

    // One group per source table, keyed by the upper-cased "SCHEMA.TABLE". "s.t.a" and "S.T.B"
    // share group "S.T". A column without a dot goes to the group keyed "".
    LinkedHashMap groups = new LinkedHashMap();
    LinkedHashMap keyExpressions = new LinkedHashMap();
    // The first key column in mapping order becomes the join target of every lookup map.
    String firstKey = null;
    for (Iterator maps = keyMaps.iterator(); maps.hasNext(); )
    {
      for (Iterator cols = ((ModelDO)maps.next()).getColumns().iterator(); cols.hasNext(); )
      {
        String column = ((ModelDO)cols.next()).getColumn();
        String table = extractQualifiedTableName(column).toUpperCase();
        ExternalSourceExpression key = (ExternalSourceExpression)keyExpressions.get(table);
        if (key == null)
        {
          // Each table's group gets one key map, holding all key columns of that table.
          key = getGroup(groups, object, table).CreateKeyMap();
          keyExpressions.put(table, key);
        }
        key.CreateSourceColumn().setColumn(column);
        if (firstKey == null)
        {
          firstKey = column;
        }
      }
    }
    LinkedHashMap parentExpressions = new LinkedHashMap();
    for (Iterator maps = parentMaps.iterator(); maps.hasNext(); )
    {
      for (Iterator cols = ((ModelDO)maps.next()).getColumns().iterator(); cols.hasNext(); )
      {
        String column = ((ModelDO)cols.next()).getColumn();
        String table = extractQualifiedTableName(column).toUpperCase();
        ExternalSourceExpression parent = (ExternalSourceExpression)parentExpressions.get(table);
        if (parent == null)
        {
          parent = getGroup(groups, object, table).CreateParentMap();
          parentExpressions.put(table, parent);
        }
        parent.CreateSourceColumn().setColumn(column);
      }
    }
    for (Iterator iter = projections.iterator(); iter.hasNext(); )
    {
      AttributeProjectionDO apDO = (AttributeProjectionDO)iter.next();
      if (apDO.isMultiLingual())
      {
        // A multilingual attribute gets one map per workspace language. Languages with no columns
        // add nothing.
        for (Iterator langs = apDO.getLangugages().iterator(); langs.hasNext(); )
        {
          ModelDO langDO = (ModelDO)langs.next();
          createAttributeMap(groups, object, apDO, langDO, langDO.getName(), firstKey);
        }
      }
      else
      {
        createAttributeMap(groups, object, apDO, apDO, null, firstKey);
      }
    }
    for (Iterator iter = groups.values().iterator(); iter.hasNext(); )
    {
      // Queued on the dimension, not on this object, so the groups are created with the
      // dimension's update.
      dimensionDO.addCreateAction((DimensionMapGroup)iter.next());
    }
    m_dimensionMaps = keyMaps;
    m_dimensionParentMaps = parentMaps;
    m_attributeProjectionDOs = projections;
  }

  /**
   * One attribute map: the mapped columns of the projection (or of one of its languages). With a
   * lookup the value columns are mapped, joined on the member column and the object's key.
   */
  private void createAttributeMap(LinkedHashMap groups, BaseObject object,
                                  AttributeProjectionDO apDO, ModelDO mapping, String language,
                                  String firstKey)
  {
    ModelDO lookup = (mapping instanceof LookupDO) ? ((LookupDO)mapping).getLookupMapDO() :
                     (mapping == apDO) ? apDO.getLookupMapDO() : null;
    // A lookup needs both value columns and a member column. Otherwise the mapping's own columns
    // are mapped directly and the value columns are left out.
    boolean isLookup = lookup != null && lookup.getColumns().size() > 0 &&
                       mapping.getColumns().size() > 0;
    Set columns = isLookup ? lookup.getColumns() : mapping.getColumns();
    // An unmapped projection leaves no attribute map.
    if (columns.size() == 0)
    {
      return;
    }
    // The group is picked by the table of the first column. The remaining columns go into the same
    // map whatever their table.
    String first = ((ModelDO)columns.iterator().next()).getColumn();
    AttributeSourceExpression map =
      getGroup(groups, object, extractQualifiedTableName(first).toUpperCase()).CreateAttributeMap();
    map.setBaseAttribute(apDO.getModelObject().getAttribute());
    map.setTargetObject(apDO.getModelObject());
    if (language != null)
    {
      map.setLanguage(language);
    }
    for (Iterator cols = columns.iterator(); cols.hasNext(); )
    {
      map.CreateSourceColumn().setColumn(((ModelDO)cols.next()).getColumn());
    }
    if (isLookup)
    {
      // Only the member column set last is joined on.
      String member = mapping.getColumn();
      WhereClause join = map.createRestriction();
      // With member "S.LKP.CODE" and first key "S.DIM.ID" the restriction is "S.LKP.CODE =
      // S.DIM.ID". With no key mapped it becomes "S.LKP.CODE = S.LKP.CODE". readMapping takes the
      // text before '=' back as the member column.
      join.setWhereClause(member + " = " + ((firstKey != null) ? firstKey : member)); //$NON-NLS-1$
    }
  }

  private DimensionMapGroup getGroup(LinkedHashMap groups, BaseObject object, String table)
  {
    DimensionMapGroup group = (DimensionMapGroup)groups.get(table);
    if (group == null)
    {
      group = createSourceDimensionMapGroup(object);
      groups.put(table, group);
    }
    return group;
  }

  /**
   * Deletes the source map groups of this object from the workspace and from its model object.
   */
  public void deleteAllMaps(DimensionDO dimensionDO)
  {
    Vector groups = getSourceMapGroup(getBaseObject());
    if (groups == null)
    {
      return;
    }
    for (Iterator iter = groups.iterator(); iter.hasNext(); )
    {
      BaseObject group = (BaseObject)iter.next();
      // The group is removed from the model object's own list through the iterator before it is
      // deleted in the workspace. Removing it some other way while iterating would fail.
      iter.remove();
      deleteObjectInAW(getAWConnection(), group);
    }
  }

  /**
   * Reads the key and parent columns of the model object's source map groups.
   */
  private void readMaps()
  {
    m_dimensionMaps = new Vector();
    m_dimensionParentMaps = new Vector();
    ModelDO member = new ModelDO(ResourceUtils.getString("MODELER.MAPPING.MEMBER"));
    ModelDO parent = new ModelDO(ResourceUtils.getString("MODELER.MAPPING.PARENT"));
    member.setWorkspaceDO(m_workspaceDO);
    parent.setWorkspaceDO(m_workspaceDO);
    Vector groups = getSourceMapGroup(getBaseObject());
    if (groups != null)
    {
      for (Iterator iter = groups.iterator(); iter.hasNext(); )
      {
        Object group = iter.next();
        if (group instanceof DimensionMapGroup)
        {
          // The key columns of every group are merged into one member mapping, and the parent
          // columns into one parent mapping. setColumn drops case-insensitive repeats.
          readColumns(((DimensionMapGroup)group).getKeyMap(), member);
          readColumns(((DimensionMapGroup)group).getParentMap(), parent);
        }
      }
    }
    // an object always has its member mapping, empty until columns are mapped to it
    m_dimensionMaps.add(member);
    // The parent list stays empty when no parent column is mapped.
    if (parent.getColumns().size() > 0)
    {
      m_dimensionParentMaps.add(parent);
    }
  }

  /**
   * Adds the source columns of the expression (if any) to the mapping.
   */
  static void readColumns(ExternalSourceExpression expression, ModelDO mapping)
  {
    if (expression == null)
    {
      return;
    }
    for (Iterator iter = expression.getSourceColumns().iterator(); iter.hasNext(); )
    {
      mapping.setColumn(((SourceColumn)iter.next()).getColumn());
    }
  }

  /**
   * The source map groups of a dimension, level, hierarchy, hierarchy level or cube (the model's
   * own list), or null for other objects.
   */
  static Vector getSourceMapGroup(BaseObject object)
  {
    if (object instanceof Dimension)
      return ((Dimension)object).getSourceMapGroup();
    if (object instanceof Level)
      return ((Level)object).getSourceMapGroup();
    if (object instanceof Hierarchy)
      return ((Hierarchy)object).getSourceMapGroup();
    if (object instanceof HierarchyLevelAssociation)
      return ((HierarchyLevelAssociation)object).getSourceMapGroup();
    if (object instanceof Cube)
      return ((Cube)object).getSourceMapGroup();
    return null;
  }

  private static DimensionMapGroup createSourceDimensionMapGroup(BaseObject object)
  {
    if (object instanceof Dimension)
      return ((Dimension)object).createSourceDimensionMapGroup();
    if (object instanceof Level)
      return ((Level)object).createSourceDimensionMapGroup();
    if (object instanceof Hierarchy)
      return ((Hierarchy)object).createSourceDimensionMapGroup();
    // Any other object is cast as a hierarchy level. createMaps therefore works only for
    // dimensions, levels, hierarchies and hierarchy levels, not cubes.
    return ((HierarchyLevelAssociation)object).createSourceDimensionMapGroup();
  }

  /**
   * The attribute projections of a level, hierarchy or hierarchy level, or null.
   */
  private static Vector getAttributeProjections(BaseObject object)
  {
    if (object instanceof HierarchyLevelAssociation)
      return ((HierarchyLevelAssociation)object).getAttributes();
    if (object instanceof Level)
      return ((Level)object).getAttributes();
    if (object instanceof Hierarchy)
      return ((Hierarchy)object).getAttributes();
    return null;
  }

  // -------------------------------------------------------------------------------------------
  // Templates (XML files)

  /**
   * Reads the objects of a template file. With a workspace, the objects the template refers to
   * are found in that workspace's model, and the objects read are created in that workspace.
   *
   * @return the objects the file creates, in file order
   */
  public static ArrayList readInteractionFromFile(WorkspaceDO workspaceDO, String fileName)
    throws IOException, SAXException
  {
    // Without a workspace the template is read with no model to resolve references in, and nothing
    // is executed.
    AW context = (workspaceDO != null) ? workspaceDO.getModelAW() : null;
    Interaction interaction;
    InputStream in = new FileInputStream(fileName);
    try
    {
      interaction = Interaction.fromXML(in, context);
    }
    finally
    {
      // The stream is closed even when parsing fails.
      in.close();
    }
    // Objects are created only in a workspace that is not itself read from a file.
    if (workspaceDO != null && !workspaceDO.isModelFromFile())
    {
      interaction.setConnection(workspaceDO.getAWConnection());
      interaction.execute();
    }
    ArrayList objects = new ArrayList();
    for (Iterator iter = interaction.getAWActions().iterator(); iter.hasNext(); )
    {
      Object action = iter.next();
      // Only objects of Create actions are returned; alters and deletes in the file are left out.
      if (action instanceof Create)
      {
        objects.add(((Create)action).getActiveObject());
      }
    }
    return objects;
  }

  /**
   * The first workspace a template file creates, or null.
   */
  public static AW readAWModelFromFile(String fileName) throws IOException, SAXException
  {
    // No workspace is passed, so reading the file creates nothing anywhere.
    for (Iterator iter = readInteractionFromFile(null, fileName).iterator(); iter.hasNext(); )
    {
      Object object = iter.next();
      if (object instanceof AW)
      {
        return (AW)object;
      }
    }
    return null;
  }

  /**
   * Saves the model object as a template file.
   */
  public void saveToXMLFile(String fileName) throws IOException
  {
    writeXML(getBaseObject(), fileName);
  }

  public static void saveToXMLFile(AW aw, String fileName) throws IOException
  {
    writeXML(aw, fileName);
  }

  private static void writeXML(BaseObject object, String fileName) throws IOException
  {
    // This Create action only serializes the object. It is never added to an interaction or
    // executed.
    Create toXML = new Create();
    toXML.setActiveObject(object);
    // FileWriter writes in the platform's default encoding.
    FileWriter out = new FileWriter(fileName);
    try
    {
      out.write(toXML.WriteToXML());
    }
    finally
    {
      out.close();
    }
  }

  // -------------------------------------------------------------------------------------------

  public boolean equals(Object object)
  {
    if (object instanceof ModelDO)
    {
      ModelDO other = (ModelDO)object;
      // Same model object means equal. Otherwise id and class must both match, so column entries
      // compare by exact column text.
      if (getBaseObject() != null && other.getBaseObject() == getBaseObject())
      {
        return true;
      }
      return getId() != null && getId().equals(other.getId()) &&
             getClass() == other.getClass();
    }
    if (object instanceof BaseObject)
    {
      return object == getBaseObject();
    }
    return false;
  }

  public int hashCode()
  {
    // Consistent with equals: equal data objects have the same id, and a null id hashes to 0.
    return (getId() != null) ? getId().hashCode() : 0;
  }

  public String fgetObjectMenuString()
  {
    // The simple class name of the model object, as "Level" for a Level.
    return (m_modelObject != null) ? m_modelObject.getClass().getName()
      .substring(m_modelObject.getClass().getName().lastIndexOf('.') + 1) : "ModelDO"; //$NON-NLS-1$
  }

  public String toString()
  {
    return getName();
  }

  /**
   * Copies of a data object share the model object, the interaction and the mappings read; a
   * mapping's own column set is copied.
   */
  public Object clone() throws CloneNotSupportedException
  {
    ModelDO clone = (ModelDO)super.clone();
    // The copy gets its own column set but shares the column entries in it.
    clone.m_columns = new LinkedHashSet(m_columns);
    return clone;
  }

  protected BaseObject m_modelObject = null;
  protected Interaction m_interaction = new Interaction();
  private WorkspaceDO m_workspaceDO = null;
  private String m_id = null;
  private String m_longName = ""; //$NON-NLS-1$
  private String m_shortName = ""; //$NON-NLS-1$
  private String m_pluralName = ""; //$NON-NLS-1$
  private String m_column = null;
  private Set m_columns = new LinkedHashSet();
  private Vector m_dimensionMaps = null;
  private Vector m_dimensionParentMaps = null;
  private Vector m_attributeProjectionDOs = null;
  private Vector m_createObjects = new Vector();
  private boolean m_deferredAlter = false;
}
