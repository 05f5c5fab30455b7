package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.parser.DimensionListParser;
import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/**
 * The FormulaDO class represents and AW Formula. It extends the
 * AwDataObject class and implements the ICompilableDO and IDimensionableDO
 * interfaces.
 */
public class FormulaDO extends AwDataObject implements ICompilableDO, IDimensionableDO
{

  // Data types for the object.
  public static String[] DATATYPES = { "BOOLEAN", "DATE", "DATETIME", "DECIMAL",
                                        "ID", "INTEGER", "LONGINTEGER", "NTEXT",
                                        "NUMBER", "SHORTINTEGER", "SHORT", "TEXT" };

  /**
   * Generates and returns a new FormulaDO instance using the information provided in
   * thedescribeOutput.
   * <BR>NOTE: Uses simple text parsing senarios to retieve the needed information.
   * If parsing of the describeOutput fails, it may cause unpredictable / erroneous results.
   * @param describeOutput Output from the describe command for a Formula object.
   * @return FormulaDO
   */
  public static FormulaDO fromDescribeOutput(String describeOutput)
  {
    // Define the syntax tree.
    SyntaxElement defineElement = new SyntaxElement(
      new String[] { "DEFINE" });

    SyntaxElement nameElement = new SyntaxElement(null);

    SyntaxElement formulaElement =
      new SyntaxElement(new String[] { "FORMULA" });

    SyntaxElement datatypeElement =
      new SyntaxElement(null);

    SyntaxElement dimensionsElement =
      new SyntaxElement(null, 0, '<');

    SyntaxElement sessionElement =
      new SyntaxElement(new String[] { "SESSION" });

    SyntaxElement ldElement =
      new SyntaxElement(new String[] { "LD" }, 2, '\001');

    // The body is the text after the EQ keyword, kept in the second value; as the last element of
    // the series it takes whatever remains of the output.
    SyntaxElement bodyElement =
      new SyntaxElement(new String[] { "EQ" }, 2, '\001');

    // Create the formula syntax tree.
    SyntaxElement formulaListElement =
      SyntaxElement.fromSeriesElements(defineElement,
                                        nameElement,
                                        formulaElement,
                                        datatypeElement,
                                        dimensionsElement,
                                        sessionElement,
                                        ldElement,
                                        bodyElement);

    Parser.getInstance().parseDocument(describeOutput, formulaListElement);
    FormulaDO formulaDO = new FormulaDO();

    // Set properties.
    formulaDO.setExists(true);
    formulaDO.setName(nameElement.getValue0());
    formulaDO.setDataType(datatypeElement.getValue0());
    // An empty <...> section gives whatever the dimension list parser returns for empty text,
    // which the create command checks by size.
    formulaDO.setDimensions(DimensionListParser.parseDimensionList(dimensionsElement.getValue0()));
    formulaDO.setSession(sessionElement.getValue0());
    formulaDO.setLd(ldElement.getValue1());
    formulaDO.setBody(bodyElement.getValue1());

    // Populate the property list.
    formulaDO.populateProperties(describeOutput);

    if (Logger.isLogging()) {
      Logger.logDebug("FormulaDO.fromDescribeOutput",
                                "Description " + describeOutput + " created data object:");
      Logger.logDebug("FormulaDO.fromDescribeOutput",
                                formulaDO);
    }

    return formulaDO;
  }

  /**
   * Builds the commands needed to create a FormulaDO in a workspace using the
   * properties currently defined.
   * @return String
   */
  protected String getObjectSpecificCreateCommands()
  {
    StringBuffer cmds = new StringBuffer(1000);

    cmds.append("define ").append(this.getName()).append(" formula ");

    if ( this.getBody().length() > 0 )
    {
      String string = this.getBody();
      StringBuffer buf = new StringBuffer(1000);
      // CR and LF are dropped from the body so the define command stays on one line; the body text
      // is otherwise written unchanged.
      int CR = 0x0d;
      int LF = 0x0a;

      for(int i = 0; i < string.length(); i++)
      {
        if(string.charAt(i) == CR || string.charAt(i) == LF)
          continue;
        else
          buf.append(string.charAt(i));
      }

      cmds.append(buf.toString()).append(" ");

    }

    // The type is written only when it is non-empty; the default is DECIMAL.
    if ( this.getDataType().length() > 0 )
    {
      cmds.append(this.getDataType()).append(" ");
    }

    if ( this.getDimensions().size() > 0 )
    {
      cmds.append("<").append(this.getDimensionsAsString()).append("> ");
    }

    cmds.append(this.getSession());

    return cmds.toString();
  }

  /**
   * Builds the commands needed to update a formulaDO in a workspace comparing the
   * properties currently defined against copyDO.
   * @param copyDO a formulaDO that is a deep copy of the object prior to any property changes.
   * @return String
   */
  protected String getObjectSpecificUpdateCommands(AwDataObject copyDO)
  {
    FormulaDO formulaCopyDO = (FormulaDO)copyDO;

    String commands = "";

    // The update command is built only when the bodies differ; an empty string means there is
    // nothing to send.
    if ( !this.getBody().equals(formulaCopyDO.getBody()) )
    {
      // The eq command is built from copyDO's body, and unlike the create command its line breaks
      // are kept.
      commands = new StringBuffer().append("eq ").append(formulaCopyDO.getBody()).append("\n").toString();
    }

    return commands;
  }

  /**
   * Updates this formulaDO object to match the specified new instance.
   * @param newDO the formulaDO object to copy the properties from.
   */
  protected void updateToInstance(AwDataObject newDO)
  {
    // Only the body is copied across; the name, type, dimensions and session stay as they are.
    this.setBody(((FormulaDO)newDO).getBody());
  }

  /**
   * Creates a string representation of this FormulaDO.
   * @return String
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer(128);

    buf.append("{FormulaDO")
       .append(": m_name = ").append(this.getName())
       .append(", m_dataType = ").append(m_dataType)
       .append(", m_dimensions = ").append(m_dimensions)
       .append(", m_session = ").append(m_session)
       .append(", m_body = ").append(m_body)
       .append(", m_ld = ").append(this.getLd())
       .append(", m_properties = ").append(this.dumpProperties());

    buf.append("}");

    return buf.toString();
  }

  /**
   * Compares this FormulaDO object to another for equality. Returns <code> true </code> if the
   * objects are equal; otherwise <code> false </code>
   * @param obj The object that this FormulaDO is being compared to.
   * @return boolean
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if ( obj instanceof FormulaDO )
    {
      // Equality uses only the name and the workspace, as in the other data objects.
      result = (this.getName().equals(((FormulaDO)obj).getName()) &&
                this.getWorkspaceDO().equals(((FormulaDO)obj).getWorkspaceDO()));
    }

    return result;
  }

  //*******************************************************************************************
  //  Set and get methods for FormulaDO's properties.
  //*****************************************************************************
  public void setDataType(String datatype)
  {
    m_dataType = datatype;
  }

  public String getDataType()
  {
    return m_dataType;
  }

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

  public void setDimensions(Vector dimensions)
  {
    m_dimensions         = dimensions;
    // This goes through the superclass method so the string form is built from the list just
    // stored and not from the stale field.
    m_dimensionsAsString = super.getDimensionsAsString();
  }

  public Vector getDimensions()
  {
    return m_dimensions;
  }

  public void setDimensionsAsString(String dimensions)
  {
    m_dimensionsAsString = dimensions;
    m_dimensions         = DimensionListParser.parseDimensionList(dimensions);
  }

  public String getDimensionsAsString()
  {
    return m_dimensionsAsString;
  }

  // Member variables.
  private String m_dataType           = "DECIMAL";
  private String m_session            = "";
  private String m_body               = "";
  private Vector m_dimensions         = new Vector();
  private String m_dimensionsAsString = "";
}
