/*
 * Chain factory that answers type "AGGMAP" in any case and creates objects whose default block,
 * with ID "AGGMAP", holds the aggregation map definition. The block loads through SPLUtils.obj
 * with the AGGMAP option and the object's upper-cased name. It stores with the AGGMAP command plus
 * the retrieve placeholder.
 */
package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.SPLUtils;

public class SPLAggmapObjectFactory extends SPLGeneralObjectFactory
{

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
    protected String getDefaultBlockID()
    {
      // Matches the factory type, so getBlockByName("aggmap") returns this block.
      return getTypeID();
    }

    class Block extends CodeMultiLineBlock
    {

      public final String COMMAND = "AGGMAP";
      public final String OBJOPTION = "AGGMAP";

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
    return "AGGMAP";
  }

  public String getTypeString()
  {
    return "Aggregation Map";
  }
}
