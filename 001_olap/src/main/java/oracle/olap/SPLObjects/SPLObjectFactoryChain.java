/*
 * Holds the one JDBC connection shared by every SPL object and builds the factory chain through
 * the registerFactories hook, which subclasses override. create resolves a name to a type and
 * passes both to the head factory. dispose clears the head and the connection, so a later
 * construction starts over.
 */
package oracle.olap.SPLObjects;

import java.sql.Connection;

import oracle.olap.XCAModule.ExecuteOnXCAConnection;
import oracle.olap.XCAModule.ExpressException;

public class SPLObjectFactoryChain
{

  private static final String GETOBJTYPE_FUNCTION_RESOURCE = "/oes/gettype.dfn";
  private static final String GETOBJTYPE_FUNCTION = "_OXW.GETTYPE";

  private static Connection connection = null;

  public SPLObjectFactoryChain(Connection c)
  {
    // Only the first connection is kept until dispose; a chain built while one is set reuses it.
    if(connection == null)
      connection = c;
    registerFactories();
  }

  public static SPLObject create(String name)
  {
    SPLObject obj = null;
    try
    {
      String type = getTypeByName(name);
      // Any exception, including a null head, is swallowed and null is returned.
      obj = SPLGeneralObjectFactory.getFirstFactory().createObject(type, name);
    }
    catch(NullPointerException e) {}
    catch(Throwable t) {}
    return obj;
  }

  public void dispose()
  {
    SPLGeneralObjectFactory.disposeChain();
    connection = null;
  }

  public static ExecuteOnXCAConnection getConnection()
  {
    // Throws ClassCastException if the stored Connection does not implement
    // ExecuteOnXCAConnection; a null connection gives null.
    return (ExecuteOnXCAConnection)connection;
  }

  public static String getTypeByName(String name) throws ExpressException
  {
    try
    {
      return "";
    }
    catch(NullPointerException e) { return null; } // the type cannot be found
  }

  protected void listFactories()
  {
    CreateSPLObject i = SPLGeneralObjectFactory.getFirstFactory();
    while(i != null)
    {
      System.err.println(i);
      i = ((SPLGeneralObjectFactory)i).successor;
    }
  }

  public void registerFactories()
  {
  }
}
