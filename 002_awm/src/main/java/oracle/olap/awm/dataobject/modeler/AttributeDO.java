package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.Attribute;
import oracle.AWXML.AttributeProjection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Index;
import oracle.AWXML.Level;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.preferences.PreferencesManager;

/**
 * The data object of a dimension attribute. Which hierarchy levels (and levels) the attribute
 * applies to is chosen by selecting the data objects of the owner dimension (see
 * getDimensionDO): the attribute is projected on those when it is created or updated.
 */
public class AttributeDO extends ModelDO
{
  public AttributeDO()
  {
  }

  public AttributeDO(BaseObject attribute)
  {
    super(attribute);
  }

  public Attribute getModelObject()
  {
    return (Attribute)getBaseObject();
  }

  /**
   * Attributes may be projected on levels outside hierarchies when the preference
   * "_aw.show.levelattrproj" is Y.
   */
  public static boolean IsLevelProjSupported()
  {
    String prop = PreferencesManager.getInstance().getPreference(
      PreferencesManager.AW_SHOW_LEVEL_ATTR_PROJ);
    return "Y".equalsIgnoreCase(prop); //$NON-NLS-1$
  }

  /**
   * Gives this data object a new attribute of the dimension.
   */
  public void createAttribute(Dimension dimension)
  {
    setBaseObject(new Attribute(dimension));
    getModelObject().setDataType("TEXT"); //$NON-NLS-1$
    getModelObject().setClassification("USER"); //$NON-NLS-1$
  }

  public String getClassification()
  {
    String classification = getModelObject().getClassification();
    return (classification != null) ? classification : "USER"; //$NON-NLS-1$
  }

  public void setClassification(String classification)
  {
    if (classification != null && !classification.equals(getModelObject().getClassification()))
    {
      getModelObject().setClassification(classification);
      getModelObject().setDataType(getDataTypeForClassification(classification));
      setDeferredAlter(true);
    }
  }

  /**
   * The data type an attribute of this classification holds: DATE for end dates, INTEGER for
   * time spans and default orders, TEXT otherwise.
   */
  public static String getDataTypeForClassification(String classification)
  {
    if ("END_DATE".equalsIgnoreCase(classification)) //$NON-NLS-1$
    {
      return "DATE"; //$NON-NLS-1$
    }
    if ("TIME_SPAN".equalsIgnoreCase(classification) || //$NON-NLS-1$
        "DEFAULT_ORDER".equalsIgnoreCase(classification)) //$NON-NLS-1$
    {
      return "INTEGER"; //$NON-NLS-1$
    }
    return "TEXT"; //$NON-NLS-1$
  }

  public boolean isDescriptionType()
  {
    return isDescriptionType(getModelObject());
  }

  /**
   * True for the long and short description attributes.
   */
  public static boolean isDescriptionType(Attribute attribute)
  {
    String classification = attribute.getClassification();
    return "MEMBER_LONG_DESCRIPTION".equalsIgnoreCase(classification) || //$NON-NLS-1$
           "MEMBER_SHORT_DESCRIPTION".equalsIgnoreCase(classification); //$NON-NLS-1$
  }

  /**
   * The data object of the attribute's dimension; selecting its hierarchies, hierarchy levels
   * and levels chooses where the attribute applies.
   */
  public DimensionDO getDimensionDO()
  {
    if (m_dimensionDO == null)
    {
      m_dimensionDO = new DimensionDO(getModelObject().getOwner());
      m_dimensionDO.setWorkspaceDO(getWorkspaceDO());
    }
    return m_dimensionDO;
  }

  /**
   * Selects the dimension's data objects where the attribute is projected now: each hierarchy
   * level (and level) that has a projection of it, a hierarchy whose levels all have one, the
   * dimension when all its hierarchies are selected.
   */
  public void readAttributeProjections()
  {
    DimensionDO ddo = getDimensionDO();
    boolean allHierarchies = ddo.getHierarchyDOVector().size() > 0;
    for (Iterator hiers = ddo.getHierarchyDOVector().iterator(); hiers.hasNext(); )
    {
      HierarchyDO hdo = (HierarchyDO)hiers.next();
      boolean allLevels = hdo.getHierarchyLevelDOVector().size() > 0;
      for (Iterator levels = hdo.getHierarchyLevelDOVector().iterator(); levels.hasNext(); )
      {
        HierarchyLevelDO hldo = (HierarchyLevelDO)levels.next();
        boolean projected = findProjection(hldo.getModelObject().getAttributes()) != null;
        hldo.setSelected(projected);
        allLevels &= projected;
      }
      hdo.setSelected(allLevels);
      allHierarchies &= allLevels;
    }
    for (Iterator levels = ddo.getLevelDOVector().iterator(); levels.hasNext(); )
    {
      LevelDO ldo = (LevelDO)levels.next();
      ldo.setSelected(findProjection(ldo.getModelObject().getAttributes()) != null);
    }
    ddo.setSelected(allHierarchies);
  }

  /**
   * Asks for a dimension index on the attribute (made or dropped on create and update).
   */
  public void setIndex(boolean index)
  {
    m_index = Boolean.valueOf(index);
  }

  public void create(Connection conn) throws SQLException
  {
    super.create(conn);
    updateProjections();
    updateIndex();
  }

  public void update(Connection conn, DataObject newDataObject) throws SQLException
  {
    AttributeDO newDO = (AttributeDO)newDataObject;
    m_dimensionDO = newDO.getDimensionDO();
    m_index = newDO.m_index;
    updateProjections();
    updateIndex();
    super.update(conn, newDataObject);
  }

  public void init()
  {
    super.init();
    m_dimensionDO = null;
    m_index = null;
  }

  /**
   * Projects the attribute on the selected hierarchy levels (and levels) and removes its
   * projections from the others.
   */
  private void updateProjections()
  {
    DimensionDO ddo = getDimensionDO();
    boolean all = ddo.isSelected();
    for (Iterator hiers = ddo.getHierarchyDOVector().iterator(); hiers.hasNext(); )
    {
      HierarchyDO hdo = (HierarchyDO)hiers.next();
      for (Iterator levels = hdo.getHierarchyLevelDOVector().iterator(); levels.hasNext(); )
      {
        HierarchyLevelDO hldo = (HierarchyLevelDO)levels.next();
        HierarchyLevelAssociation hla = hldo.getModelObject();
        boolean wanted = all || hdo.isSelected() || hldo.isSelected();
        AttributeProjection projection = findProjection(hla.getAttributes());
        if (wanted && projection == null)
        {
          projection = hla.createAttributeProjection();
          projection.setAttribute(getModelObject());
          createModelObject(projection);
        }
        else if (!wanted && projection != null)
        {
          deleteObjectInAW(getAWConnection(), projection);
          hla.getAttributes().remove(projection);
        }
      }
    }
    if (IsLevelProjSupported())
    {
      for (Iterator levels = ddo.getLevelDOVector().iterator(); levels.hasNext(); )
      {
        LevelDO ldo = (LevelDO)levels.next();
        Level level = ldo.getModelObject();
        AttributeProjection projection = findProjection(level.getAttributes());
        if (ldo.isSelected() && projection == null)
        {
          projection = level.createAttributeProjection();
          projection.setAttribute(getModelObject());
          createModelObject(projection);
        }
        else if (!ldo.isSelected() && projection != null)
        {
          deleteObjectInAW(getAWConnection(), projection);
          level.getAttributes().remove(projection);
        }
      }
    }
  }

  /**
   * Makes or drops the dimension index on the attribute, as asked with setIndex.
   */
  private void updateIndex()
  {
    if (m_index == null)
    {
      return;
    }
    Dimension dim = (Dimension)getModelObject().getOwner();
    Index index = null;
    for (Iterator iter = dim.getIndexes().iterator(); iter.hasNext(); )
    {
      Index i = (Index)iter.next();
      if (i.getAttribute() != null && i.getAttribute().getId().equals(getModelObject().getId()))
      {
        index = i;
      }
    }
    if (m_index.booleanValue() && index == null)
    {
      index = dim.createIndex();
      index.setAttribute(getModelObject());
      createModelObject(index);
    }
    else if (!m_index.booleanValue() && index != null)
    {
      deleteObjectInAW(getAWConnection(), index);
      dim.getIndexes().remove(index);
    }
  }

  private AttributeProjection findProjection(Vector projections)
  {
    if (projections == null)
    {
      return null;
    }
    for (Iterator iter = projections.iterator(); iter.hasNext(); )
    {
      AttributeProjection projection = (AttributeProjection)iter.next();
      if (projection.getAttribute() == getModelObject() ||
          (projection.getAttribute() != null &&
           projection.getAttribute().getId().equals(getModelObject().getId())))
      {
        return projection;
      }
    }
    return null;
  }

  public boolean equals(Object object)
  {
    if (object instanceof AttributeDO)
    {
      return ((AttributeDO)object).getId().equals(getId());
    }
    if (object instanceof Attribute)
    {
      return ((Attribute)object).getId().equals(getId());
    }
    return false;
  }

  public String fgetObjectMenuString()
  {
    return "Attribute"; //$NON-NLS-1$
  }

  private DimensionDO m_dimensionDO = null;
  private Boolean m_index = null;
}
