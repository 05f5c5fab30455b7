/*
 * Base of a chain of responsibility built through a static head. Each new factory takes the
 * current head as its successor and then becomes the head, so the last one built is asked first.
 */
package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.ExecuteOnXCAConnection;

public abstract class SPLGeneralObjectFactory implements CreateSPLObject
{

  private static CreateSPLObject first = null;
  
  /**
   * Field initializers run before the constructor body, so this links to the previous head before
   * the constructor replaces it with this factory.
   */
  protected CreateSPLObject successor = first;

  public SPLGeneralObjectFactory()
  {
    first = this;
  }

  protected boolean canHandle(String type, String name) throws NullPointerException
  {
    return getType().equalsIgnoreCase(type);
  }

  public SPLObject createObject(String type, String name)
  {
    try
    {
      // With the registration order above, type "program" is refused by Composite, Dimension,
      // Formula, Model and Aggmap before Program creates it; a null successor throws
      // NullPointerException, which yields null.
      return canHandle(type, name) ? doCreate(name) : successor.createObject(type, name);
    }
    catch(NullPointerException npe) { return null; }
  }

  public static void disposeChain()
  {
    first = null;
  }

  protected abstract SPLObject doCreate(String name);

  public static ExecuteOnXCAConnection getConnection()
  {
    return SPLObjectFactoryChain.getConnection();
  }

  public static CreateSPLObject getFirstFactory()
  {
    return first;
  }

  public abstract String getType();

  public abstract String getTypeString();

}
