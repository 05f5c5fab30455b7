/* Stand-in for the maker's BI library (not available): the metadata (dimensions, hierarchies,
   measures) of the analytic workspace a BI connection names, read from the workspace's model. */
package oracle.dss.metadataManager.client;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AWStore;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.dataSource.common.EngineData;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.jdbc.OracleConnection;

/**
 * The metadata of the analytic workspace named by the connection's "AWOwner" and
 * "AWName" properties. Attaching reads the dimensions, their hierarchies and levels,
 * and the measures of every cube from the workspace's model, and opens the engine
 * data reader. Unique IDs are "MDM!D_OWNER.DIM", "MDM!D_OWNER.DIM.HIER" and
 * "MDM!M_OWNER.CUBE.MEASURE".
 */
public class MetadataManager
{
  public static final String DIMENSION_PREFIX = "MDM!D_";
  public static final String MEASURE_PREFIX = "MDM!M_";

  public MetadataManager()
  {
  }

  public void setSession(BISession session)
  {
    m_session = session;
  }

  public BISession getSession()
  {
    return m_session;
  }

  public void setConnection(Connection connection)
  {
    m_connection = connection;
  }

  public Connection[] getConnections()
  {
    return (m_connection == null) ? new Connection[0] : new Connection[] { m_connection };
  }

  /**
   * Keeps an initializer the caller adds for a phase of the metadata load.
   */
  public void addMDInitializer(Object initializer, String phase)
  {
    m_initializers.add(new Object[] { initializer, phase });
  }

  /**
   * Reads the workspace's metadata.
   * @throws IllegalStateException when no connection with a JDBC connection and workspace
   *         name is set
   * @throws SQLException when the workspace cannot be read
   */
  public void attach() throws SQLException
  {
    if (m_connection == null || m_connection.getConnectionObject() == null ||
        m_connection.getProperty("AWName") == null)
      throw new IllegalStateException("MetadataManager.attach: no workspace connection");
    String owner = m_connection.getProperty("AWOwner");
    if (owner == null)
      owner = m_connection.getConnectionObject().getMetaData().getUserName();
    m_owner = owner.toUpperCase();
    String awName = m_connection.getProperty("AWName").toUpperCase();

    AW aw = _findModel(m_owner, awName);
    _read(aw);
    m_data = new EngineData(m_connection.getConnectionObject(), m_owner, awName);
    m_data.open();
    m_attached = true;
  }

  public void detach()
  {
    if (m_data != null)
      m_data.close();
    m_attached = false;
  }

  public void free()
  {
    detach();
    m_dimensions = new MDDimension[0];
    m_measures = new MDMeasure[0];
    m_initializers.clear();
    m_data = null;
  }

  public boolean isAttached()
  {
    return m_attached;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public MDDimension[] getDimensions()
  {
    return m_dimensions;
  }

  public MDMeasure[] getMeasures()
  {
    return m_measures;
  }

  public MDDimension getDimension(String uniqueID)
  {
    for (int i = 0; i < m_dimensions.length; i++)
      if (m_dimensions[i].getUniqueID().equalsIgnoreCase(uniqueID))
        return m_dimensions[i];
    return null;
  }

  public MDMeasure getMeasure(String uniqueID)
  {
    for (int i = 0; i < m_measures.length; i++)
      if (m_measures[i].getUniqueID().equalsIgnoreCase(uniqueID))
        return m_measures[i];
    return null;
  }

  /**
   * The engine data reader of the attached workspace.
   */
  public EngineData getEngineData()
  {
    return m_data;
  }

  /**
   * The current model when it is this workspace's, else the model read from the database.
   */
  private AW _findModel(String owner, String awName) throws SQLException
  {
    AW aw = AW.getCurAW();
    if (aw != null && owner.equalsIgnoreCase(aw.getSchema()) &&
        (awName.equalsIgnoreCase(aw.getName()) ||
         aw.getName().toUpperCase().endsWith("." + awName)))
      return aw;
    try
    {
      AWConnection awcon =
        new AWConnection((OracleConnection)m_connection.getConnectionObject());
      return AW.readAWDefinitions(awcon, owner + "." + awName, "ro");
    }
    catch (RuntimeException e)
    {
      throw new SQLException("cannot read analytic workspace " + owner + "." + awName + ": " +
                             e.getMessage(), e);
    }
  }

  private void _read(AW aw)
  {
    ArrayList dims = new ArrayList();
    Vector awDims = aw.getDimensions();
    for (int i = 0; awDims != null && i < awDims.size(); i++)
    {
      Dimension dim = (Dimension)awDims.get(i);
      String dimID = DIMENSION_PREFIX + m_owner + "." + dim.getName();
      ArrayList hiers = new ArrayList();
      Vector awHiers = dim.getHierarchies();
      for (int h = 0; awHiers != null && h < awHiers.size(); h++)
      {
        Hierarchy hier = (Hierarchy)awHiers.get(h);
        ArrayList levels = new ArrayList();
        Vector hl = hier.getHierarchyLevels();
        for (int l = 0; hl != null && l < hl.size(); l++)
        {
          Level level = ((HierarchyLevelAssociation)hl.get(l)).getLevel();
          if (level != null)
            levels.add(level.getName());
        }
        hiers.add(new MDHierarchy(dimID + "." + hier.getName(), hier.getName(), hier.getName().toUpperCase(),
                                  hier.getIsDefault(), _strings(levels)));
      }
      ArrayList levels = new ArrayList();
      Vector awLevels = dim.getLevels();
      for (int l = 0; awLevels != null && l < awLevels.size(); l++)
        levels.add(((Level)awLevels.get(l)).getName());
      dims.add(new MDDimension(dimID, dim.getName(), AWStore.dimension(dim), dim.isTime(),
                               (MDHierarchy[])hiers.toArray(new MDHierarchy[hiers.size()]),
                               _strings(levels)));
    }
    m_dimensions = (MDDimension[])dims.toArray(new MDDimension[dims.size()]);

    ArrayList measures = new ArrayList();
    Vector cubes = aw.getCubes();
    for (int c = 0; cubes != null && c < cubes.size(); c++)
    {
      Cube cube = (Cube)cubes.get(c);
      ArrayList cubeDims = new ArrayList();
      Vector refs = cube.getCubeDimRefs();
      for (int r = 0; refs != null && r < refs.size(); r++)
      {
        Dimension dim = ((CubeDimRef)refs.get(r)).getDimension();
        if (dim != null)
          cubeDims.add(DIMENSION_PREFIX + m_owner + "." + dim.getName());
      }
      String[] dimIDs = _strings(cubeDims);
      String prefix = MEASURE_PREFIX + m_owner + "." + cube.getName() + ".";
      Vector stored = cube.getMeasures();
      for (int m = 0; stored != null && m < stored.size(); m++)
      {
        Measure meas = (Measure)stored.get(m);
        measures.add(new MDMeasure(prefix + meas.getName(), meas.getName(), AWStore.measure(meas),
                                   cube.getName(), dimIDs, false));
      }
      Vector derived = cube.getDerivedMeasures();
      for (int m = 0; derived != null && m < derived.size(); m++)
      {
        Object meas = derived.get(m);
        if (meas instanceof DerivedMeasure && ((DerivedMeasure)meas).isValid())
          measures.add(new MDMeasure(prefix + ((Measure)meas).getName(), ((Measure)meas).getName(),
                                     AWStore.measure((Measure)meas), cube.getName(), dimIDs, true));
      }
    }
    m_measures = (MDMeasure[])measures.toArray(new MDMeasure[measures.size()]);
  }

  private static String[] _strings(ArrayList list)
  {
    return (String[])list.toArray(new String[list.size()]);
  }

  private BISession m_session;
  private Connection m_connection;
  private ArrayList m_initializers = new ArrayList();
  private String m_owner;
  private MDDimension[] m_dimensions = new MDDimension[0];
  private MDMeasure[] m_measures = new MDMeasure[0];
  private EngineData m_data;
  private boolean m_attached;
}
