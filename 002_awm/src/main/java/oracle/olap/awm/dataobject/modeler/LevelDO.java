package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.Level;
import oracle.AWXML.MappingGroup;

/**
 * This class is responsible for creating and deleting <code>Level</code>.
 * 
 */
public class LevelDO extends ModelDO
{

  /**
   * No argument constructor.
   */
  public LevelDO()
  {
  }

  /**
   * Constructor that takes the <code>BaseObject</code> specific model object
   * as an argument.
   * 
   * @param baseObject the <code>BaseObject</code> instance
   */
  public LevelDO(BaseObject baseObject)
  {
    super(baseObject);
  }

  /**
   * Gets the level associated with this data object.
   * 
   * @return the associated level object
   */
  public Level getModelObject()
  {
    return (Level) getBaseObject();
  }

  /**
   * Gets the level's owner dimension. If the dimension is not found, null is
   * returned.
   * 
   * @return the dimension associated with this level
   */
  public Dimension getOwnerDimension()
  {
    return (Dimension) getBaseObject().getOwner();
  }

  /**
   * Create level object in AW and in the dimension.
   */
  public void create(Connection conn) throws SQLException
  {
    // delete the owner dimension's existing source mapping groups
    Iterator iter = getOwnerDimension().getSourceMapGroup().iterator();
    // Every existing source mapping group of the owner dimension is deleted in the AW before the
    // level is created. Removal goes through the iterator so the list can change while it is
    // walked.
    while (iter.hasNext())
    {
      MappingGroup mapGroup = (MappingGroup) iter.next();
      deleteObjectInAW(getAWConnection(), mapGroup);
      iter.remove();
    }

    super.create(conn);
  }

  /**
   * Test the equality of two level data objects.
   * 
   * @param o the level to be compared to.
   */
  public boolean equals(Object o)
  {
    // Equality is by id only, and a LevelDO can equal either another LevelDO or a Level model
    // object.
    if (o instanceof LevelDO)
    {
      return ((LevelDO) o).getId().equals(this.getId());
    }
    else if (o instanceof Level)
    {
      return ((Level) o).getId().equals(this.getId());
    }

    return false;
  }

}
