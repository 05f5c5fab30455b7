package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Solve;

/**
 * This abstract class is data object for <code>Solve</code>. Users of this
 * data model should create and delete a Solve object.
 */
public abstract class SolveDO extends ModelDO
{

  /**
   * Package-visible, so subclasses and classes in this package can read the owner cube set through
   * setOwnerCubeDO.
   */
  CubeDO m_cubeDO;

  /**
   * Constructor that takes the <code>BaseObject</code> specific model object
   * as an argument.
   * 
   * @param baseObject the <code>BaseObject</code> instance
   */
  public SolveDO(BaseObject baseObject)
  {
    super(baseObject);
  }

  public SolveDO()
  {
  }

  /**
   * Gets the solve object associated with this data object.
   * 
   * @return the associated solve object
   */
  public Solve getSolve()
  {
    return (Solve) getBaseObject();
  }

  /**
   * Get the owner cube data object
   * 
   * @return owner cube data object
   */
  public abstract CubeDO getOwnerCubeDO();

  /**
   * Set the owner cube data object
   */
  public void setOwnerCubeDO(CubeDO cubeDO)
  {
    m_cubeDO = cubeDO;
  }

  /**
   * Set the member variable the null value
   */
  public void init()
  {
    // Drops the owner cube reference, so it must be set again before use.
    m_cubeDO = null;
  }

  /**
   * Clone this object. It does not clone its owner, nor owner data object
   */
  public Object clone() throws CloneNotSupportedException
  {
    SolveDO clone = (SolveDO) super.clone();
    // The clone points at the same owner cube data object; the owner is not copied.
    clone.m_cubeDO = m_cubeDO;
    return clone;
  }

}
