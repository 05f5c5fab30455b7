package oracle.olap.awm.dataobject.aw;

import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/**
 * The ModelDO class represents and AW Model. It extends the
 * AwDataObject class and implements the ICompilableDO
 * interface.
 */
public class ModelDO extends AwDataObject implements ICompilableDO
{

  /**
   * Generates and returns a new ModelDO instance using the information provided in
   * thedescribeOutput.
   * <BR>NOTE: Uses simple text parsing senarios to retieve the needed information.
   * If parsing of the describeOutput fails, it may cause unpredictable / erroneous results.
   * @param describeOutput Output from the describe command for a Model object.
   * @return ModelDO
   */
  public static ModelDO fromDescribeOutput(String describeOutput)
  {
    // Define the syntax tree.
    SyntaxElement defineElement = new SyntaxElement(
      new String[] { "DEFINE" });

    SyntaxElement nameElement = new SyntaxElement(null);

    SyntaxElement modelElement =
      new SyntaxElement(new String[] { "MODEL" });

    SyntaxElement sessionElement =
      new SyntaxElement(new String[] { "SESSION" });

    SyntaxElement ldElement =
      new SyntaxElement(new String[] { "LD" }, 2, '\001');

    // The MODEL keyword appears twice: the first element matches the object type after the name,
    // and this one takes the model body that follows a later MODEL line as its second value.
    SyntaxElement bodyElement =
      new SyntaxElement(new String[] { "MODEL" }, 2, '\001');

    // Create the model syntax tree.
    SyntaxElement modelListElement =
      SyntaxElement.fromSeriesElements(defineElement,
                                        nameElement,
                                        modelElement,
                                        sessionElement,
                                        ldElement,
                                        bodyElement);

    Parser.getInstance().parseDocument(describeOutput, modelListElement);
    ModelDO modelDO = new ModelDO();

    // Set properties.
    modelDO.setExists(true);
    modelDO.setName(nameElement.getValue0());
    modelDO.setSession(sessionElement.getValue0());
    modelDO.setLd(ldElement.getValue1());
    modelDO.setBody(bodyElement.getValue1());

    // Populate the property list.
    modelDO.populateProperties(describeOutput);

    if (Logger.isLogging()) {
      Logger.logDebug("ModelDO.fromDescribeOutput",
                                "Description " + describeOutput + " created data object:");
      Logger.logDebug("ModelDO.fromDescribeOutput",
                                modelDO);
    }

    return modelDO;

  }

  /**
   * Builds the commands needed to create a ModelDO in a workspace using the
   * properties currently defined.
   * @return String
   */
  protected String getObjectSpecificCreateCommands()
  {
    StringBuffer cmds = new StringBuffer(4096);

    cmds.append("define ").append(this.getName()).append(" model ");

    // The session text ends the define line, and the body goes after it on lines of its own.
    cmds.append(this.getSession());

    if ( this.getBody().length() > 0 )
    {
      // The body is wrapped in separate "model" and "end" lines; an empty body writes only the
      // define line.
      cmds.append("\n").append("model").append("\n").append(this.getBody()).append("\n").append("end");
    }

    return cmds.toString();
  }

  /**
   * Builds the commands needed to update a ModelDO in a workspace comparing the
   * properties currently defined against copyDO.
   * @param copyDO a ModelDO that is a deep copy of the object prior to any property changes.
   * @return String
   */
  protected String getObjectSpecificUpdateCommands(AwDataObject copyDO)
  {
    ModelDO modelCopyDO = (ModelDO)copyDO;

    String commands = "";

    // As in FormulaDO, a difference in the body is the only change detected, and the command is
    // built from copyDO's body.
    if ( !this.getBody().equals(modelCopyDO.getBody()) )
    {
      commands = new StringBuffer().append("model").append("\n").append(modelCopyDO.getBody()).append("\n").append("end").toString();
    }

    return commands;
  }

  /**
   * Creates a string representation of this ModelDO.
   * @return String
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer(4096);

    buf.append("{ModelDO")
       .append(": m_name = ").append(this.getName())
       .append(", m_session = ").append(m_session)
       .append(", m_body = ").append(m_body)
       .append(", m_ld = ").append(this.getLd())
       .append(", m_properties = ").append(this.dumpProperties());

    buf.append("}");
    return buf.toString();
  }

  /**
   * Compares this ModelDO object to another for equality. Returns <code> true </code> if the
   * objects are equal; otherwise <code> false </code>
   * @param obj The object that this ModelDO is being compared to.
   * @return boolean
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if ( obj instanceof ModelDO )
    {
      // Equality uses only the name and the workspace, so the body is ignored.
      result = (this.getName().equals(((ModelDO)obj).getName()) &&
                this.getWorkspaceDO().equals(((ModelDO)obj).getWorkspaceDO()));
    }

    return result;
  }

  //*******************************************************************************************
  //  Set and get methods for ModelDO's properties.
  //*****************************************************************************
  public void setSession(String session)
  {
    m_session = session;
  }

  public String getSession()
  {
    return m_session;
  }

  public void setBody(String body)
  {
    m_body = body;
  }

  public String getBody()
  {
    return m_body;
  }

  // Member variables.
  private String m_session            = "";
  private String m_body               = "";
}
