/* Stand-in for the maker's BI library (not available): a query of measures over dimension members. */
package oracle.dss.dataSource.common;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.QueryContext;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.util.LayoutContext;

/**
 * A query: measures, the dimensions they share, the members selected of each dimension
 * and the edges the dimensions lie on. The measures themselves form one more
 * dimension, MEASURE_DIMENSION. Members and values are read through the engine data
 * reader and kept until the query changes.
 */
public class Query implements LayoutContext, QueryContext
{
  public static final String MEASURE_DIMENSION = "MDM!MEASUREDIMENSION";

  public Query(MetadataManager manager)
  {
    m_manager = manager;
  }

  public MetadataManager getMetadataManager()
  {
    return m_manager;
  }

  /**
   * Makes the query show the given measures over their cube's dimensions, every member
   * selected. Without a layout the measures go on the column edge, the first dimension
   * on the row edge and the others on the page edge.
   * @param measures unique IDs of measures of one cube
   * @param layout dimension IDs per edge (column, row, page), or null
   * @throws IllegalArgumentException when a measure is not in the metadata
   */
  public void initCubeQuery(String[] measures, String[][] layout)
  {
    ArrayList dims = new ArrayList();
    m_measures = new String[measures.length];
    for (int i = 0; i < measures.length; i++)
    {
      MDMeasure measure = m_manager.getMeasure(measures[i]);
      if (measure == null)
        throw new IllegalArgumentException("unknown measure " + measures[i]);
      m_measures[i] = measure.getUniqueID();
      String[] measureDims = measure.getDimensions();
      for (int d = 0; d < measureDims.length; d++)
        if (!dims.contains(measureDims[d]))
          dims.add(measureDims[d]);
    }
    m_dimensions = (String[])dims.toArray(new String[dims.size()]);
    m_selected.clear();
    m_selected.put(MEASURE_DIMENSION, new ArrayList(Arrays.asList(m_measures)));
    if (layout != null)
      m_layout = layout;
    else
    {
      String[] rows = (m_dimensions.length > 0) ? new String[] { m_dimensions[0] } : new String[0];
      String[] pages = new String[Math.max(0, m_dimensions.length - 1)];
      System.arraycopy(m_dimensions, Math.min(1, m_dimensions.length), pages, 0, pages.length);
      m_layout = new String[][] { { MEASURE_DIMENSION }, rows, pages };
    }
    m_values.clear();
    fireQueryChanged();
  }

  public String[] getMeasures()
  {
    return m_measures;
  }

  public String[] getDimensions()
  {
    return m_dimensions;
  }

  public String[] getLayout(int edge)
  {
    return m_layout[edge];
  }

  /**
   * Puts the dimensions (and MEASURE_DIMENSION) on the column, row and page edges.
   */
  public void setLayout(String[][] layout)
  {
    m_layout = layout;
    fireQueryChanged();
  }

  public QueryAccess createQueryAccess()
  {
    return new QueryAccess(this);
  }

  /**
   * Every member of a dimension; for MEASURE_DIMENSION the measures of the query's cube.
   */
  public List getAllMembers(String dimension) throws SQLException
  {
    if (MEASURE_DIMENSION.equals(dimension))
    {
      ArrayList all = new ArrayList();
      MDMeasure[] measures = m_manager.getMeasures();
      for (int i = 0; i < measures.length; i++)
        if (Arrays.asList(measures[i].getDimensions()).equals(Arrays.asList(m_dimensions)))
          all.add(measures[i].getUniqueID());
      return all;
    }
    List members = (List)m_members.get(dimension);
    if (members == null)
    {
      MDDimension dim = m_manager.getDimension(dimension);
      if (dim == null)
        throw new IllegalArgumentException("unknown dimension " + dimension);
      members = m_manager.getEngineData().getMembers(dim.getEngineName());
      m_members.put(dimension, members);
    }
    return members;
  }

  /**
   * The selected members of a dimension, all of them when none were chosen.
   */
  public List getSelectedMembers(String dimension) throws SQLException
  {
    List selected = (List)m_selected.get(dimension);
    return (selected != null) ? selected : getAllMembers(dimension);
  }

  public void setSelectedMembers(String dimension, List members)
  {
    m_selected.put(dimension, new ArrayList(members));
    if (MEASURE_DIMENSION.equals(dimension))
      m_measures = (String[])members.toArray(new String[members.size()]);
    fireQueryChanged();
  }

  /**
   * The value of a measure at one member of each of the query's dimensions, as the
   * engine shows it, or null for NA.
   * @param members the members, in the order of getDimensions
   */
  public String getValue(String measure, String[] members) throws SQLException
  {
    String key = measure + Arrays.asList(members);
    if (m_values.containsKey(key))
      return (String)m_values.get(key);
    // a measure is qualified by its own dimensions only
    MDMeasure md = m_manager.getMeasure(measure);
    List own = Arrays.asList(md.getDimensions());
    ArrayList dims = new ArrayList();
    ArrayList at = new ArrayList();
    for (int i = 0; i < m_dimensions.length; i++)
    {
      if (own.contains(m_dimensions[i]))
      {
        dims.add(m_manager.getDimension(m_dimensions[i]).getEngineName());
        at.add(members[i]);
      }
    }
    String value = m_manager.getEngineData().getValue(md.getEngineName(),
                     (String[])dims.toArray(new String[dims.size()]),
                     (String[])at.toArray(new String[at.size()]));
    m_values.put(key, value);
    return value;
  }

  /**
   * The name a dimension or measure ID is shown with.
   */
  public String getLabel(String uniqueID)
  {
    if (MEASURE_DIMENSION.equals(uniqueID))
      return "Measure";
    MDMeasure measure = m_manager.getMeasure(uniqueID);
    if (measure != null)
      return measure.getName();
    MDDimension dim = m_manager.getDimension(uniqueID);
    return (dim != null) ? dim.getName() : uniqueID;
  }

  public void addChangeListener(ChangeListener l)
  {
    m_listeners.add(ChangeListener.class, l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    m_listeners.remove(ChangeListener.class, l);
  }

  protected void fireQueryChanged()
  {
    ChangeEvent e = new ChangeEvent(this);
    Object[] l = m_listeners.getListenerList();
    for (int i = l.length - 2; i >= 0; i -= 2)
      ((ChangeListener)l[i + 1]).stateChanged(e);
  }

  public void close()
  {
    m_members.clear();
    m_values.clear();
  }

  private MetadataManager m_manager;
  private String[] m_measures = new String[0];
  private String[] m_dimensions = new String[0];
  private String[][] m_layout = { {}, {}, {} };
  private HashMap m_selected = new HashMap();
  private HashMap m_members = new HashMap();
  private HashMap m_values = new HashMap();
  private EventListenerList m_listeners = new EventListenerList();
}
