/*
 * Chain factory for type "MODEL", matched in any case, whose objects carry a single default block
 * with ID "MODEL". The block loads the definition through SPLUtils.obj with the MODEL option and
 * the object's upper-cased name. It stores the definition with the MODEL command followed by the
 * retrieve placeholder.
 */
package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.SPLUtils;

public class SPLModelObjectFactory extends SPLGeneralObjectFactory
{

  protected SPLObject doCreate(String name)
  {
    return new ThisObject(this, name);
  }

  public String getType()
  {
    return "MODEL";
  }

  public String getTypeString()
  {
    return "Model";
  }

  protected class ThisObject extends SPLObject
  {
    public ThisObject(SPLGeneralObjectFactory factory, String name)
    {
      super(factory, name);
    }
    public MultiLineBlock getDefaultBlock()
    {
      return new Block();
    }
    public String getDefaultBlockID()
    {
      return getTypeID();
    }

    private class Block extends CodeMultiLineBlock
    {

      public final String COMMAND="MODEL";
      public final String OBJOPTION ="MODEL";

      public Block()
      {
        super(ThisObject.this);
      }

      protected String getSPLLoadFunction() { return SPLUtils.obj(OBJOPTION, object.getName()); }

      protected String getSPLStoreCommandString() { return COMMAND; }
    }
  }
}
