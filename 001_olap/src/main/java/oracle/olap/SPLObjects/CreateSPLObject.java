package oracle.olap.SPLObjects;

/**
 * A link in the chain of factories that build an SPLObject from an object's type and name.
 */
public interface CreateSPLObject
{
  /**
   * A link builds only the types it knows and leaves the others to the next link.
   */
  SPLObject createObject(String type, String name);
}
