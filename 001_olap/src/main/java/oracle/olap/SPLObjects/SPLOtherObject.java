/*
 * Fallback object for any type that no other factory handles, keeping that type string.
 */
package oracle.olap.SPLObjects;

class SPLOtherObject extends SPLObject
{
  private String type;
  public SPLOtherObject(SPLGeneralObjectFactory factory, String name, String type)
  {
    super(factory, name);
    this.type = type;
  }
}
