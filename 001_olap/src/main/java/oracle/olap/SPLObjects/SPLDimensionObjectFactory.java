/*
 * Chain factory for type "DIMENSION" whose objects have no default block and no default block ID.
 */
package oracle.olap.SPLObjects;

public class SPLDimensionObjectFactory extends SPLGeneralObjectFactory
{

  protected SPLObject doCreate(String name)
  {
    return new ThisObject(this, name);
  }

  public String getType()
  {
    return "DIMENSION";
  }

  public String getTypeString()
  {
    return "Dimension";
  }

  protected class ThisObject extends SPLObject
  {
    public ThisObject(SPLGeneralObjectFactory factory, String name)
    {
      super(factory, name);
    }
    public MultiLineBlock getDefaultBlock()
    {
      // getBlockByName with an empty name therefore returns null here; only "LD" yields a block.
      return null;
    }
    public String getDefaultBlockID()
    {
      return null;
    }
  }
}
