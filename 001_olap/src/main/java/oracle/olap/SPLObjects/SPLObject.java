/*
 * A named database object produced by a chain factory, whose type ID and display string come from
 * that factory. Callers reach its text through getBlockByName, which returns the subclass's
 * default block or a long-description block. Commands run on the connection held by the shared
 * factory chain.
 */
package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.Command;
import oracle.olap.XCAModule.ExecuteOnXCAConnection;
import oracle.olap.XCAModule.SPLUtils;

public abstract class SPLObject
{
  public static final String LD_BLOCK = "LD";

  protected String name, type;

  protected SPLGeneralObjectFactory factory;
  protected String description;

  protected SPLObject(SPLGeneralObjectFactory factory, String name)
  {
    this.factory = factory;
    // A null name throws NullPointerException here; "sales" is stored as "SALES".
    this.name = name.toUpperCase();
  }

  protected String getBasicDescription()
  {
    return "";
  }

  public MultiLineBlock getBlockByName(String block)
  {
    // An empty name or the default ID in any case returns the default block, "ld" returns a new
    // long-description block, and any other name returns null; a null name throws
    // NullPointerException.
    if(block.length() == 0 || block.equalsIgnoreCase(getDefaultBlockID()))
      return getDefaultBlock();
    else
      return LD_BLOCK.equalsIgnoreCase(block) ? new LDBlock() : null;
  }

  public ExecuteOnXCAConnection getConnection()
  {
    return SPLGeneralObjectFactory.getConnection();
  }

  public Command getConsiderCommand()
  {
    // For "SALES" this builds the command CONSIDER SALES.
    return getConnection().createCommand(new StringBuffer("CONSIDER ").append(name).toString());
  }

  protected MultiLineBlock getDefaultBlock()
  {
    return null;
  }

  protected String getDefaultBlockID()
  {
    return null;
  }

  public String getDescription()
  {
    // Computed on first call and cached; later calls return the same string.
    if(description == null)
      description = getBasicDescription();
    return description;
  }

  public String getName()
  {
    return name;
  }

  public String getTypeID()
  {
    return factory.getType();
  }

  public String getTypeString()
  {
    return factory.getTypeString();
  }

  public String toString()
  {
    return new StringBuffer(20).append(getName()).append(' ')
                               .append(getTypeString()).toString();
  }

  private class LDBlock extends InlineMultiLineBlock
  {
    public final String LD_COMMAND="LD";
    public final String LD_OBJOPTION ="LD";

    public LDBlock()
    {
        super(SPLObject.this);
    }

    public String getSPLLoadFunction() { return SPLUtils.obj(LD_OBJOPTION, getName()); }

    public String getSPLStoreCommandString() { return LD_COMMAND; }

    public String getTypeString() { return "Long Description"; }
   }
}
