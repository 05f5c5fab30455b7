package oracle.olap.awm.dataobject.aw;

import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/**
 * Encapsulates the properties of a Program object.
 *
 */
public class ProgramDO
    extends AwDataObject implements ICompilableDO {
    // =========================================================================
    // Static Section
    /**
     * Initialize another data object from the output from PROGRAM DESCRIBE.
     *
     * @param  describeOutput    Output from PROGRAM DESCRIBE as a String.
     *
     * @return                   See description.
     */
    public static ProgramDO fromDescribeOutput (String describeOutput) {
        //  DEFINE <name> PROGRAM [ <data-type> | <dimension> ] SESSION LD
        //  PROGRAM
        //  <body>
        //  END
        SyntaxElement defineElement = new SyntaxElement(new String [] { "DEFINE" });
        // The name element takes no keyword list, so it accepts whatever single token follows
        // DEFINE.
        SyntaxElement nameElement = new SyntaxElement(null);
        SyntaxElement programElement = new SyntaxElement(new String [] { "PROGRAM" });
        //  DATA TYPE | NON-DATA TYPE
        SyntaxElement dataTypeElement = new SyntaxElement(RETURN_DATATYPES);
        // Marked exclusive, so any token except LD, PROGRAM, PROPERTY or SESSION counts as the dimension;
        // without this the SESSION, LD or body keyword would be taken as a dimension name.
        SyntaxElement dimensionElement = new SyntaxElement(new String [] { "LD", "PROGRAM", "PROPERTY", "SESSION" }).setStringDomainExclusive();
        SyntaxElement sessionElement = new SyntaxElement(new String [] { "SESSION" });
        // The LD line and the body are read with getValue1, so the value after the keyword is
        // kept, not the keyword itself.
        SyntaxElement ldElement = new SyntaxElement(new String [] { "LD" }, 2, '\1');
        SyntaxElement bodyElement = new SyntaxElement(new String [] { "PROGRAM" }, 2, '\1');

        // The data type and the dimension form a domain: at most one of them is filled, and the
        // other keeps its empty value.
        SyntaxElement documentElement = SyntaxElement.fromSeriesElements(defineElement, nameElement, programElement, SyntaxElement.fromDomainElements(dataTypeElement, dimensionElement),
            sessionElement, ldElement, bodyElement);
        // Parsing fills the element objects in place; every getValue call below reads what this
        // call left in them.
        Parser.getInstance().parseDocument(describeOutput, documentElement);

        ProgramDO pdo = new ProgramDO();
        // Objects built from describe output already exist on the workspace, so later calls take
        // the update path rather than create.
        pdo.setExists(true);
        pdo.setName(nameElement.getValue0());
        pdo.setDataType(dataTypeElement.getValue0());
        pdo.setDimension(dimensionElement.getValue0());
        pdo.setSession(sessionElement.getValue0());
        // Uses getValue1, the text after LD; getValue0 would return only the keyword.
        pdo.setLd(ldElement.getValue1());
        pdo.setBody(bodyElement.getValue1());
        // Properties come from the raw text, because the element grammar above has no element for
        // them.
        pdo.populateProperties(describeOutput);

        if ( Logger.isLogging() ) {
            Logger.logDebug("ProgramDO.fromDescribeOutput", "Description " + describeOutput + " created data object:");
            Logger.logDebug("ProgramDO.fromDescribeOutput", pdo);
        }
        return pdo;
    }

    /**
     * The keyword list that tells a function's return type apart from a dimension name in describe
     * output; a type missing here would be parsed as a dimension instead.
     */
    public static String [] RETURN_DATATYPES = {"BOOLEAN", "DATE", "DATETIME", "DAY", "DECIMAL", "ID", "INTEGER", "LONGINTEGER", "MONTH", "NTEXT", "NUMBER",
        "SHORTINTEGER", "SHORT", "QUARTER", "TEXT", "WEEK", "YEAR" };

    // =========================================================================
    // Public Section
    /**
     * Instantiate a new ProgramDO.
     */
    public ProgramDO() {
        super();
    }

    /**
     * Return Object-type specific portions of creation commands associated with
     * the data object to create it on an Analytic Workspace.
     *
     * @return   See description.
     */
    protected String getObjectSpecificCreateCommands() {
        //'DEFINE ' <namespec> ' PROGRAM'
        StringBuffer buffer = new StringBuffer(4*1024);
        // Emits lowercase keywords, while parsing matches uppercase ones in describe output.
        buffer.append("define " + getName() + " program ");

        //  Set the return type, or dimension if no return type is set.
        if (getDataType().length() > 0)
            buffer.append(getDataType() + " ");
        else if (getDimension().length() > 0)
            buffer.append(getDimension() + " ");

        if (getSession().length() > 0)
            buffer.append("session ");

        //  Program body, if any, on separate lines:
        //'PROGRAM'
        // <body>
        //'END'
        if (getBody().length() > 0) {
            // The body goes on its own lines between program and end; an empty body writes no
            // program block at all.
            buffer.append("\nprogram\n" + getBody() + "\nend");
        }

        return buffer.toString();
    }

    /**
     * Return Object-specific, updatable elements of a data object for updating
     * it on an Analytic Workspace.
     *
     * @param   object    The target ProgramDO to update to.
     *
     * @return            See description.
     */
    protected String getObjectSpecificUpdateCommands(AwDataObject object) {
        // The cast throws ClassCastException if the target is not a ProgramDO.
        ProgramDO pdo = (ProgramDO) object;
        String commands = "";

        // Only the body is compared, so changes to the data type, dimension or session make no
        // update command.
        if (!getBody().equals(pdo.getBody())) {
            //'PROGRAM\n<body>\nEND'
            commands = "program\n"+pdo.getBody()+"\nend";
        }

        // An empty string means the bodies match and there is nothing to send.
        return commands;
    }

    /**
     * Update the DO to target DO.
     *
     * @param  object    Target ProgramDO to update to.
     */
    protected void updateToInstance(AwDataObject object) {
        //  Update all editable variables of this object to the target DO.
        setBody(((ProgramDO) object).getBody());
    }

    /**
     * Get the String representation of a <code>ProgramDO</code>.
     *
     * @return    See description.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(4*1024);

        buffer.append("{ProgramDO");
        buffer.append(": m_name = " + getName());
        buffer.append(", m_dataType = " + m_dataType);
        buffer.append(", m_dimension = " + m_dimension);
        buffer.append(", m_session = " + m_session);
        buffer.append(", m_ld = " + getLd());
        buffer.append(", m_body = " + m_body);
        buffer.append(", m_properties = " + dumpProperties());
        buffer.append("}");

        return buffer.toString();
    }

    /**
     * Get whether this instance equals another. This is derived from the data
     * object name and workspace.
     *
     * @param   o    ProgramDO to compare to this one.
     *
     * @return       See description.
     */
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof ProgramDO) {
            // Identity is the name plus the workspace; the type, dimension and body are not
            // compared. hashCode is not overridden here to match.
            result = getName().equals(((ProgramDO) o).getName()) && getWorkspaceDO().equals(((ProgramDO) o).getWorkspaceDO());
        }

        return result;
    }

    /**
     * Set the optional datatype produced by a program.
     *
     * @param  dataType    Value to set the datatype to.
     */
    public void setDataType(String dataType) {
        //  Update the data type for a program. This is an optional specification
        //  that applies to functions.
        m_dataType = dataType;
    }

    /**
     * Get the optional datatype produced by a program.
     *
     * @return    Value of the dataType.
     */
    public String getDataType() {
        //  Get program data type. This is an optional specification that applies
        //  to functions.
        return m_dataType;
    }

    /**
     * Set the optional dimension required by a program.
     *
     * @param  dimension    Value to set the dimension to.
     */
    public void setDimension(String dimension) {
        //  Update the dimension for a program. This is an optional specification
        //  that applies to programs for a dimension property.
        m_dimension = dimension;
    }

    /**
     * Get the optional dimension required by a program.
     *
     * @return    Value of the dimension.
     */
    public String getDimension() {
        return m_dimension;
    }

    /**
     * Set the session of this program.
     *
     * @param  session    Session value to set.
     */
    public void setSession(String session) {
        // The value is kept as the parsed token, SESSION or empty, not as a flag.
        m_session = session;
    }


    /**
     * Get the session of this program.
     *
     * @return    Value of the session.
     */
    public String getSession() {
        return m_session;
    }

    /**
     * Set the body of this program.
     *
     * @param  body    Body value to set.
     */
    public void setBody(String body) {
        m_body = body;
    }

    /**
     * Get the body of this program.
     *
     * @return    Value of the body.
     */
    public String getBody() {
        return m_body;
    }

    // =========================================================================
    // Private Section
    // Data members
    /**
     * The datatype returned by a program; may be empty.
     */
    private String m_dataType = "";
    private String m_dimension = "";
    private String m_session = "";
    private String m_body = "";
}
