/*
 * Chain factory for type "FORMULA" whose objects carry a single default block with ID "FORMULA".
 * That block is inline: it loads through SPLUtils.obj with the FORMULA option and the object name.
 * It stores the text through the EQ command wrapped in joinlines.
 */
package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.SPLUtils;

public class SPLFormulaObjectFactory extends SPLGeneralObjectFactory
{

  protected SPLObject doCreate(String name)
  {
    return new ThisObject(this, name);
  }

  public String getType()
  {
    return "FORMULA";
  }

  public String getTypeString()
  {
    return "Formula";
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

    private class Block extends InlineMultiLineBlock
    {

      /**
       * Store uses EQ while load uses the FORMULA option; among the blocks here, only this type
       * uses two different names.
       */
      public final String COMMAND = "EQ";
      public final String OBJOPTION = "FORMULA";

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
}
