/*
 * Builds a dimension object from the text of a describe command and turns it back into a define
 * command. fromDescribeOutput builds a grammar of keyword elements and hands it to the shared
 * parser, which fills the elements in place. The matched values are then combined into a data
 * type, width, precision and scale, multiple, beginning or ending with a phase, and a conjoint or
 * concat member list. getObjectSpecificCreateCommands reads those same properties to write the
 * define command. The dimension list is kept twice, as a vector and as a string, and both setters
 * update the two together.
 */
package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.parser.DimensionListParser;
import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;

/**
 * The DimensionDO class represents an AW Dimension. It extends the
 * AwDataObject class and also implements the IDimensionableDO interface.
 */
public class DimensionDO extends AwDataObject implements IDimensionableDO
{

  // Data types for the object.
  public static String[] DATATYPES = { "TEXT", "NTEXT", "ID", "INTEGER",
                                        "NUMBER", "DAY", "WEEK", "MONTH",
                                        "QUARTER", "YEAR", "CONJOINT", "CONCAT" };

  /**
   * Generates and returns a new DimensionDO instance using the information provided in
   * thedescribeOutput.
   * <BR>NOTE: Uses simple text parsing senarios to retieve the needed information.
   * If parsing of the describeOutput fails, it may cause unpredictable / erroneous results.
   * @param describeOutput Output from the describe command for a Dimension object.
   * @return DimensionDO
   */
  public static DimensionDO fromDescribeOutput(String describeOutput)
  {
    // Define the syntax tree.
    SyntaxElement defineElement = new SyntaxElement(
      new String[] { "DEFINE" });

    // Has no keyword list, and its first value is read below as the dimension name.
    SyntaxElement nameElement = new SyntaxElement(null);

    SyntaxElement dimensionElement =
      new SyntaxElement(new String[] { "DIMENSION" });

    SyntaxElement conCatElement =
      new SyntaxElement(new String[] { "CONCAT" });

    SyntaxElement textElement =
      new SyntaxElement(new String[] { "TEXT", "NTEXT" });

    SyntaxElement widthElement =
      new SyntaxElement(new String[] { "WIDTH" }, 2);

    SyntaxElement idElement =
      new SyntaxElement(new String[] { "ID" });

    SyntaxElement integerElement =
      new SyntaxElement(new String[] { "INTEGER" });

    SyntaxElement numberElement =
      new SyntaxElement(new String[] { "NUMBER" }, 2);

    SyntaxElement dayElement =
      new SyntaxElement(new String[] { "DAY" });

    SyntaxElement weekElement =
      new SyntaxElement(new String[] { "WEEK" }, 3);

    SyntaxElement monthElement =
      new SyntaxElement(new String[] { "MONTH" }, 3);

    SyntaxElement quarterElement =
      new SyntaxElement(new String[] { "QUARTER" });

    SyntaxElement yearElement =
      new SyntaxElement(new String[] { "YEAR" });

    SyntaxElement beginningElement =
      new SyntaxElement(new String[] { "BEGINNING" }, 4);

    SyntaxElement endingElement =
      new SyntaxElement(new String[] { "ENDING" }, 4);

    SyntaxElement conjointElement =
      new SyntaxElement(null, 0, '<');

    // Concat members are read from this '(' element, and the create command writes them back
    // inside parentheses.
    SyntaxElement conCatDimElement =
      new SyntaxElement(null, 0, '(');

    SyntaxElement algorithmElement =
      new SyntaxElement(new String[] { "NOHASH", "BTREE", "HASH" });

    SyntaxElement spaceElement =
      new SyntaxElement(new String[] { "OWNSPACE", "SHAREDSPACE" });

    SyntaxElement sessionElement =
      new SyntaxElement(new String[] { "SESSION" });

    SyntaxElement ldElement =
      new SyntaxElement(new String[] { "LD" }, 2, '\001');

    // Create the dimension syntax tree.
    SyntaxElement dimensionListElement =
      SyntaxElement.fromSeriesElements(defineElement,
                                        nameElement,
                                        dimensionElement,
                                        SyntaxElement.fromDomainElements(
                                                SyntaxElement.fromDomainElements(
                                                        SyntaxElement.fromSeriesElements(
                                                                textElement, widthElement),
                                                        idElement,
                                                        integerElement,
                                                        numberElement),
                                                SyntaxElement.fromSeriesElements(
                                                        SyntaxElement.fromDomainElements(
                                                                dayElement,
                                                                weekElement,
                                                                monthElement,
                                                                quarterElement,
                                                                yearElement,
                                                                conCatElement),
                                                        SyntaxElement.fromDomainElements(
                                                                beginningElement,
                                                                endingElement))),
                                        conjointElement,
                                        conCatDimElement,
                                        algorithmElement,
                                        spaceElement,
                                        sessionElement,
                                        ldElement);

    // The parser stores what it matches inside the element objects themselves, so every getValue
    // call below must come after this call.
    Parser.getInstance().parseDocument(describeOutput, dimensionListElement);

    DimensionDO dimensionDO = new DimensionDO();

    // Set properties.
    dimensionDO.setExists(true);
    dimensionDO.setName(nameElement.getValue0());

    // Each following step keeps the data type it already has unless that is empty, so the first
    // element that matched wins.
    String datatype = textElement.getValue0();

    // Tries ID, INTEGER and NUMBER when no TEXT or NTEXT value was found.
    datatype = (datatype.length() == 0 ? idElement.getValue0() : datatype);
    datatype = (datatype.length() == 0 ? integerElement.getValue0() : datatype);
    datatype = (datatype.length() == 0 ? numberElement.getValue0() : datatype);
    datatype = (datatype.length() == 0 ? dayElement.getValue0() : datatype);
    // When the week element holds two values, the second is the data type and the first is the
    // multiple read further down.
    datatype = (datatype.length() == 0 ? weekElement.getValue1() : datatype);
    // When the week element holds exactly one value, that value replaces the data type even if an
    // earlier element had already set it.
    datatype = (weekElement.getValues().size() == 1 ? weekElement.getValue0() : datatype);
    // Month follows the same two-value and one-value rules as week.
    datatype = (datatype.length() == 0 ? monthElement.getValue1() : datatype);
    datatype = (monthElement.getValues().size() == 1 ? monthElement.getValue0() : datatype);
    datatype = (datatype.length() == 0 ? quarterElement.getValue0() : datatype);
    datatype = (datatype.length() == 0 ? yearElement.getValue0() : datatype);
    // Only an exact "CONCAT" match is taken here, and any earlier non-empty type is kept.
    datatype = (datatype.length() != 0 ? datatype :
                    conCatElement.getValue0().compareTo("CONCAT") == 0 ? "CONCAT" : datatype);
    // When no element supplied a type, the dimension is treated as CONJOINT.
    datatype = (datatype.length() != 0 ? datatype : "CONJOINT");

    dimensionDO.setDataType(datatype);

    // Width is the second value of the width element.
    dimensionDO.setWidth(widthElement.getValue1());

    // NUMBER carries a precision only when its element holds two values.
    if ( numberElement.getValues().size() == 2 )
    {
      String value  = numberElement.getValue1();
      // The second value is split at its first comma: "8,2" gives precision "8" and scale "2",
      // while "8" gives precision "8" and leaves the scale empty.
      int comma     = value.indexOf(",");

      if ( comma == -1 )
      {
        dimensionDO.setPrecision(value);
      }
      else
      {
        dimensionDO.setPrecision(value.substring(0, comma));
        dimensionDO.setScale(    value.substring(comma+1));
      }
    }

    String multiple = "";

    // Week wins over month, because the month value is used only while the multiple is still
    // empty.
    multiple = (weekElement.getValues().size() == 2 ? weekElement.getValue0()  : multiple);
    multiple = (monthElement.getValues().size() == 2 ? (multiple.length() == 0 ? monthElement.getValue0() : multiple) : multiple);

    dimensionDO.setMultiple(multiple);
    dimensionDO.setBeginning(beginningElement.getValue0());
    dimensionDO.setEnding(endingElement.getValue0());

    // The phase comes from the beginning element when that element holds two values, and otherwise
    // from the ending element.
    if ( beginningElement.getValues().size() == 2 )
    {
      dimensionDO.setPhase(beginningElement.getValue1());
    }

    else if ( endingElement.getValues().size() == 2 )
    {
      dimensionDO.setPhase(endingElement.getValue1());
    }

    // Handle CONCAT dimensions here.
    if (conCatDimElement.getValue0().length() > 0) {
      // A non-empty concat value takes priority over the conjoint list.
      Vector dims = DimensionListParser.parseDimensionList(conCatDimElement.getValue0());

      // Drop the first dimension in the CONCAT list whose name starts with "-".
      int indx = -1;

      // Searches for the first entry whose name starts with "-". Only that entry is removed, so
      // any later ones stay in the list.
      for (int i = 0; i < dims.size(); i++)
      {
        DimensionDO dim = (DimensionDO)dims.elementAt(i);

        // Compares the first character of the member's name.
        if ( dim.getName().substring(0,1).compareTo("-") == 0 )
        {
          indx = i;
          break;
        }
      }

      if ( indx != -1 )
        dims.remove(indx);

      dimensionDO.setDimensions(dims);
    }
    else {
      // With no concat value, the members come from the conjoint element.
      dimensionDO.setDimensions(DimensionListParser.parseDimensionList(
                                  conjointElement.getValue0()));
    }

    dimensionDO.setAlgorithm(algorithmElement.getValue0());
    dimensionDO.setSpace(spaceElement.getValue0());
    dimensionDO.setSession(sessionElement.getValue0());
    // LD is taken from the element's second value.
    dimensionDO.setLd(ldElement.getValue1());

    // Populate the property list.
    dimensionDO.populateProperties(describeOutput);

    // The debug text is built only when logging is on, so the long concatenation is skipped
    // otherwise.
    if (Logger.isLogging()) {
      Logger.logDebug("DimensionDO.fromDescribeOutput",
                                "Description " + describeOutput + " created data object:");
      Logger.logDebug("DimensionDO.fromDescribeOutput",
                                dimensionDO);
    }

    return dimensionDO;
  }

  /**
   * Builds the commands needed to create a DimensionDO in a workspace using the
   * properties currently defined.
   * @return String
   */
  protected String getObjectSpecificCreateCommands()
  {
    // Writes clauses in a fixed order: data type, phase, member list and algorithm, space, then
    // session.
    StringBuffer cmds = new StringBuffer(256);

    cmds.append("define ").append(this.getName()).append(" dimension ");

    // Example: TEXT with width 20 gives "TEXT width 20 ". An empty width leaves out the width
    // clause.
    if ( this.getDataType().equals("TEXT") || this.getDataType().equals("NTEXT") )
    {
      cmds.append(this.getDataType()).append(" ");

      if ( this.getWidth().length() > 0 )
        cmds.append("width ").append(this.getWidth()).append(" ");
    }
    else if ( this.getDataType().equals("NUMBER") )
    {
      // No space goes before the parenthesis. Precision 8 with scale 2 gives "NUMBER(8,2) ", and a
      // scale with no precision is not written.
      cmds.append(this.getDataType());

      if ( this.getPrecision().length() > 0 )
      {
        cmds.append("(").append(this.getPrecision());

        if ( this.getScale().length() > 0 )
        {
          cmds.append(",").append(this.getScale());
        }

        cmds.append(")");
      }

      cmds.append(" ");
    }
    else if ( this.getDataType().equals("WEEK")  || this.getDataType().equals("MONTH") )
    {
      // A WEEK dimension with multiple 2 gives "2 WEEK ", so the multiple is written before the
      // type.
      if ( this.getMultiple().length() > 0 )
      {
        cmds.append(this.getMultiple()).append(" ");
      }

      cmds.append(this.getDataType()).append(" ");
    }
    else if ( this.getDataType().equals("CONJOINT") || this.getDataType().equals("CONCAT") )
    {
      // Written together with the dimension list below.
    }
    else // ID, INTEGER, DAY, QUARTER, YEAR
    {
      // Every other type is written as its own name followed by a space.
      cmds.append(this.getDataType()).append(" ");
    }

    // Strip continuation characters from the phase.
    String result = AwUtils.removeContChar(this.getPhase());
    // The phase is written only when it is non-empty after stripping.
    if ( result.length() > 0 )
    {
      // The beginning value is used when it is set. Otherwise the ending value is written, even if
      // it is also empty.
      if ( this.getBeginning().length() > 0 )
        cmds.append(this.getBeginning()).append(" ").append(result).append(" ");
      else
        cmds.append(this.getEnding()).append(" ").append(result).append(" ");
    }

    // A CONJOINT dimension writes its members as "<a, b> " when any exist, and the algorithm is
    // written either way.
    if ( this.getDataType().equals("CONJOINT") )
    {
      if ( this.getDimensions().size() > 0 )
      {
        cmds.append("<").append(this.getDimensionsAsString()).append("> ");
      }

      cmds.append(this.getAlgorithm()).append(" ");
    }

    // A CONCAT dimension writes " CONCAT (…) " when members exist. That leading space gives two
    // spaces after "dimension".
    if (this.getDataType().equals("CONCAT")) {
      if (this.getDimensions().size() > 0) {
        cmds.append(" CONCAT ");

        cmds.append("(").append(this.getDimensionsAsString()).append(") ");
      }

      cmds.append(this.getAlgorithm()).append(" ");
    }

    // The space clause is added only for TEXT, NTEXT and CONJOINT.
    if ( this.getDataType().equals("TEXT") ||
         this.getDataType().equals("NTEXT") ||
         this.getDataType().equals("CONJOINT") )
    {
      cmds.append(this.getSpace()).append(" ");
    }

    // The session value ends the command and gets no trailing space.
    cmds.append(this.getSession());

    return cmds.toString();
  }

  /**
   * Creates a string representation of this DimensionDO.
   * @return String
   */
  public String toString()
  {
    // Prints the member list from its string form, not from the vector.
    StringBuffer buf = new StringBuffer(128);

    buf.append("{DimensionDO")
       .append(": m_name = ").append(this.getName())
       .append(", m_dataType = ").append(m_dataType)
       .append(", m_width = ").append(m_width)
       .append(", m_precision = ").append(m_precision)
       .append(", m_scale = ").append(m_scale)
       .append(", m_multiple = ").append(m_multiple)
       .append(", m_beginning = ").append(m_beginning)
       .append(", m_ending = ").append(m_ending)
       .append(", m_phase = ").append(m_phase)
       .append(", m_dimensions = ").append(this.getDimensionsAsString())
       .append(", m_algorithm = ").append(m_algorithm)
       .append(", m_space = ").append(m_space)
       .append(", m_session = ").append(m_session)
       .append(", m_ld = ").append(this.getLd())
       .append(", m_properties = ").append(this.dumpProperties());

    buf.append("}");

    return buf.toString();
  }

  /**
   * Compares this DimensionDO object to another for equality. Returns <code> true </code> if the
   * objects are equal; otherwise <code> false </code>
   * @param obj The object that this DimensionDO is being compared to.
   * @return boolean
   */
  public boolean equals(Object obj)
  {
    boolean result = false;

    if ( obj instanceof DimensionDO )
    {
      // Two dimensions are equal when their names and their workspaces are equal, whatever their
      // other properties.
      result = (this.getName().equals(((DimensionDO)obj).getName()) &&
                this.getWorkspaceDO().equals(((DimensionDO)obj).getWorkspaceDO()));
    }

    return result;
  }

  //*****************************************************************************
  //  Set and get methods for DimensionDO's properties.
  //*****************************************************************************
  public void setDataType(String datatype)
  {
    m_dataType = datatype;
  }

  public String getDataType()
  {
    return m_dataType;
  }

  public void setWidth(String width)
  {
    m_width = width;
  }

  public String getWidth()
  {
    return m_width;
  }

  public void setPrecision(String precision)
  {
    m_precision = precision;
  }

  public String getPrecision()
  {
    return m_precision;
  }

  public void setScale(String scale)
  {
    m_scale = scale;
  }

  public String getScale()
  {
    return m_scale;
  }

  public void setMultiple(String multiple)
  {
    m_multiple = multiple;
  }

  public String getMultiple()
  {
    return m_multiple;
  }

  public void setBeginning(String beginning)
  {
    m_beginning = beginning;
  }

  public String getBeginning()
  {
    return m_beginning;
  }

  public void setEnding(String ending)
  {
    m_ending = ending;
  }

  public String getEnding()
  {
    return m_ending;
  }

  public void setPhase(String phase)
  {
    m_phase = phase;
  }

  public String getPhase()
  {
    return m_phase;
  }

  public void setAlgorithm(String algorithm)
  {
    m_algorithm = algorithm;
  }

  public String getAlgorithm()
  {
    return m_algorithm;
  }

  public void setSpace(String space)
  {
    m_space = space;
  }

  public String getSpace()
  {
    return m_space;
  }

  public void setSession(String session)
  {
    m_session = session;
  }

  public String getSession()
  {
    return m_session;
  }

  public void setDimensions(Vector dimensions)
  {
    m_dimensions         = dimensions;
    // The vector is stored first, and the string form is then rebuilt by the superclass, so it
    // follows the new list.
    m_dimensionsAsString = super.getDimensionsAsString();
  }

  public Vector getDimensions()
  {
    return m_dimensions;
  }

  public void setDimensionsAsString(String dimensions)
  {
    m_dimensionsAsString = dimensions;
    // Parses the given text so the vector stays in step with the string.
    m_dimensions         = DimensionListParser.parseDimensionList(dimensions);
  }

  public String getDimensionsAsString()
  {
    return m_dimensionsAsString;
  }

  // Member variables.
  private String  m_dataType                  = "";
  /**
   * Each text property starts as an empty string, and the create command tests these with length
   * checks to decide which clauses to write.
   */
  private String  m_width                     = "";
  private String  m_precision                 = "";
  private String  m_scale                     = "";
  private String  m_multiple                  = "";
  private String  m_beginning                 = "";
  private String  m_ending                    = "";
  private String  m_phase                     = "";
  private String  m_algorithm                 = "";
  private String  m_space                     = "";
  private String  m_session                   = "";
  /**
   * This vector and the string below are the two forms of the member list, and both setters keep
   * them in step.
   */
  private Vector  m_dimensions                = new Vector();
  private String  m_dimensionsAsString        = "";

}
