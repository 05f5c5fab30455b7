package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

/**
 * An AW object defined over a list of dimensions (and composites), such as a variable, formula,
 * relation, valueset, aggmap, composite or conjoint dimension.
 */
public interface IDimensionableDO
{
  /**
   * Returns the dimensions as a Vector of DimensionDO and CompositeDO.
   */
  public Vector getDimensions();

  /**
   * Returns the dimension list in OLAP DML form, e.g. "TIME SPARSE &lt;PRODUCT GEOGRAPHY&gt;".
   */
  public String getDimensionsAsString();

  /**
   * Sets the dimension list from its OLAP DML form.
   */
  public void setDimensionsAsString(String dimensions);
}
