/*
 * Chain factory for type "COMPOSITE". Its objects reuse the dimension object, so they have no
 * default block, and their type ID and display string come from this factory.
 */
package oracle.olap.SPLObjects;

public class SPLCompositeObjectFactory extends SPLDimensionObjectFactory
{

  protected SPLObject doCreate(String name)
  {
    return new ThisObject(this, name);
  }

  public String getType()
  {
    return "COMPOSITE";
  }

  public String getTypeString()
  {
    return "Composite";
  }

  protected class ThisObject extends SPLDimensionObjectFactory.ThisObject
  {
    public ThisObject(SPLGeneralObjectFactory factory, String name)
    {
      super(factory, name);
    }
  }
}
