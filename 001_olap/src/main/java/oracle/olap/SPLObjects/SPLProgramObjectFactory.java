/*
 * Chain factory for type "PROGRAM", matched in any case, whose objects carry one default block
 * with ID "PROGRAM" holding the program source. The block loads through SPLUtils.obj with the
 * PROGRAM option and the object's upper-cased name. It stores with the PROGRAM command followed by
 * the retrieve placeholder, without joinlines wrapping.
 */
package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.SPLUtils;

public class SPLProgramObjectFactory extends SPLGeneralObjectFactory
{

  protected class ThisObject extends SPLObject
  {
    private String description;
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
      public final String COMMAND = "PROGRAM";
      public final String OBJOPTION = "PROGRAM";

      public Block()
      {
        super(ThisObject.this);
      }

      protected String getSPLLoadFunction()
      {
        return SPLUtils.obj(OBJOPTION, object.getName());
      }

      protected String getSPLStoreCommandString()
      {
        return COMMAND;
      }
    }

  }

  protected SPLObject doCreate(String name)
  {
    return new ThisObject(this, name);
  }

  public String getType()
  {
    return "PROGRAM";
  }

  public String getTypeString()
  {
    return "Program";
  }
}
