/*
 * Fallback factory that first asks its successor and creates a generic object only when that
 * yields nothing.
 */
package oracle.olap.SPLObjects;

public class SPLOtherObjectFactory extends SPLGeneralObjectFactory
{
  public SPLObject createObject(String type, String name)
  {
    SPLObject object = null;
    try
    {
      object = successor.createObject(type, name);
    }
    catch(NullPointerException npe) {}
    catch(Throwable t) {}
    // Type "NONE" in any case still gives null, while a null type gets a generic object.
    return object == null && !"NONE".equalsIgnoreCase(type) ? doCreate(name, type) : object;
  }

  protected SPLObject doCreate(String name)
  {
    return null;
  }

  private SPLObject doCreate(String name, String type)
  {
    return new SPLOtherObject(this, name, type);
  }

  public String getType()
  {
    return "NONE";
  }

  public String getTypeString()
  {
    return "NONE";
  }
}
