package oracle.olap.awm.dataobject.aw;

import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/**
 * Encapsulates the properties of a Surrogate object.
 *
 */
//****************************************************************************
public class SurrogateDO extends AwDataObject {
    // =========================================================================
    // Static Section
    /**
     * Datatypes a surrogate may have.
     */
    public static String[] DATATYPES = {
                                       "TEXT", "NTEXT", "ID", "INTEGER",
                                       "NUMBER"};

    /**
     * Initialize a SurrogateDO from the output from SURROGATE DESCRIBE.
     *
     * @param  describeOutput    Output from SURROGATE DESCRIBE as a String.
     *
     * @return                   See description.
     */
    public static SurrogateDO fromDescribeOutput(String describeOutput) {
        /*
        DEFINE <name> SURROGATE [<dimension>] <data-type>   SESSION LD


        SURROGATE
        <data-type> = (TEXT | NTEXT) ['WIDTH' <number>] | 'ID' | 'INTEGER' | 'NUMBER' [['PRECISION'] <number> | '(' <number> [',' <number>] ')']
         */

        SyntaxElement defineElement          = new SyntaxElement(new String[] {
            "DEFINE"});
        // Keyword-free elements: the name, and below it the target dimension name.
        SyntaxElement nameElement            = new SyntaxElement(null);
        SyntaxElement surrogateElement       = new SyntaxElement(new String[] {
            "SURROGATE"});
        SyntaxElement targetNameElement      = new SyntaxElement(null);
        SyntaxElement textTypeElement        = new SyntaxElement(new String[] {
            "TEXT", "NTEXT"});
        // The 2 takes a second token, so WIDTH and its number are captured; getValue1 holds the
        // number.
        SyntaxElement widthElement           = new SyntaxElement(new String[] {
            "WIDTH"}, 2);
        SyntaxElement idTypeElement          = new SyntaxElement(new String[] {
            "ID"});
        SyntaxElement integerTypeElement     = new SyntaxElement(new String[] {
            "INTEGER"});
        // NUMBER also takes one more token, the precision text with an optional ",scale".
        SyntaxElement numberTypeElement      = new SyntaxElement(new String[] {
            "NUMBER"}, 2);
        SyntaxElement sessionElement         = new SyntaxElement(new String[] {
            "SESSION"});
        SyntaxElement ldElement              = new SyntaxElement(new String[] {
            "LD"}, 2, '\1');

        // The four data-type forms are alternatives in a domain, and TEXT or NTEXT alone may carry
        // WIDTH.
        SyntaxElement documentElement = SyntaxElement.fromSeriesElements(
            defineElement, nameElement, surrogateElement, targetNameElement,
            SyntaxElement.fromDomainElements(
                SyntaxElement.fromSeriesElements(textTypeElement,
                                                 widthElement),
                                                 idTypeElement,
                                                 integerTypeElement,
                                                 numberTypeElement),
                                                 sessionElement, ldElement);
        Parser.getInstance().parseDocument(describeOutput, documentElement);

        SurrogateDO sdo = new SurrogateDO();
        sdo.setExists(true);
        sdo.setName(nameElement.getValue0());
        sdo.setTargetName(targetNameElement.getValue0());

        //  Force a determination of datatype.
        String dataType = textTypeElement.getValue0();
        // Only the alternative that matched holds a value, so the first non-empty one found in
        // this order is the data type.
        if (dataType.length() == 0) {
            dataType = idTypeElement.getValue0();
        }
        if (dataType.length() == 0) {
            dataType = integerTypeElement.getValue0();
        }
        if (dataType.length() == 0) {
            dataType = numberTypeElement.getValue0();
        }
        sdo.setDataType(dataType);
        // For types other than TEXT and NTEXT the width stays empty.
        sdo.setWidth(widthElement.getValue1());

        //  Break up precision and scale.
        if (numberTypeElement.getValues().size() == 2) {
            // "10,2" gives precision 10 and scale 2; "10" gives precision only.
            String value = numberTypeElement.getValue1();
            int pos = value.indexOf(",");
            // Without a comma the scale keeps its empty default.
            if (pos == -1) {
                sdo.setPrecision(value);
            } else {
                sdo.setPrecision(value.substring(0, pos));
                sdo.setScale(value.substring(pos + 1));
            }
        }
        sdo.setSession(sessionElement.getValue0());
        sdo.setLd(ldElement.getValue1());
        sdo.populateProperties(describeOutput);

        if (Logger.isLogging()) {
            Logger.logDebug("SurrogateDO.fromDescribeOutput", "Description " +
                            describeOutput + " created data object:");
            Logger.logDebug("SurrogateDO.fromDescribeOutput", sdo);
        }

        return sdo;
    }

    // =========================================================================
    // Public Section
    /**
     * Instantiate a new SurrogateDO.
     */
    public SurrogateDO() {
        super();
    }

    /**
     * Return Object-type specific portions of creation commands associated with
     * the data object to create it on an Analytic Workspace.
     *
     * @return   See description.
     */
    protected String getObjectSpecificCreateCommands() {
        /*
        DEFINE <name> SURROGATE [<dimension>] <data-type>   SESSION LD


        SURROGATE
        <data-type> = (TEXT | NTEXT) ['WIDTH' <number>] | 'ID' | 'INTEGER' | 'NUMBER' [['PRECISION'] <number> | '(' <number> [',' <number>] ')']
         */
        StringBuffer buffer = new StringBuffer(256);

        // Width is written only for TEXT and NTEXT, and precision and scale only for NUMBER.
        buffer.append("define ").append(getName()).append(" surrogate "); //DEFINE <name> SURROGATE
        buffer.append(getTargetName()).append(" "); // <target>
        // =========================
        if (getDataType().equals("TEXT") || getDataType().equals("NTEXT")) {
            buffer.append(getDataType()).append(" "); //<TEXT|NTEXT> [WIDTH <width>]
            if (getWidth().length() > 0) {
                buffer.append("width ").append(getWidth()).append(" ");
            }
        } else if (getDataType().equals("NUMBER")) {
            // NUMBER with precision 10 and scale 2 gives "NUMBER(10,2) "; a scale without a
            // precision is dropped.
            buffer.append(getDataType()); //NUMBER [ '(' <precision>[,<scale>] ')' ]
            if (getPrecision().length() > 0) { //optional part
                buffer.append("(").append(getPrecision());
                if (getScale().length() > 0) { // optional part
                    buffer.append(",").append(getScale());
                }
                buffer.append(")");
            }
            buffer.append(" ");
        } else {
            // ID, INTEGER or an empty data type are written as they are.
            buffer.append(getDataType()).append(" "); //ID | INTEGER
        }

        // The session string ends the command with no trailing space.
        buffer.append(getSession());

        return buffer.toString();
    }

    /**
     * Get the String representation of a <code>SurrogateDO</code>.
     *
     * @return    See description.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(128);

        buffer.append("{SurrogateDO");
        buffer.append(": m_name = ").append(getName());
        // The label starts with ':' rather than ',', unlike the other fields.
        buffer.append(": m_targetName = ").append(getTargetName());
        buffer.append(", m_dataType = ").append(m_dataType);
        buffer.append(", m_width = ").append(m_width);
        buffer.append(", m_precision = ").append(m_precision);
        buffer.append(", m_scale = ").append(m_scale);
        buffer.append(", m_session = ").append(m_session);
        buffer.append(", m_ld = ").append(getLd());
        buffer.append(", m_properties = ").append(dumpProperties());
        buffer.append("}");

        return buffer.toString();
    }

    /**
     * Get whether this instance equals another. This is derived from the data
     * object name and workspace.
     *
     * @param   o    SurrogateDO to compare to this one.
     *
     * @return       See description.
     */
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof SurrogateDO) {
            // Equality uses only the name and workspace.
            result = getName().equals((( (SurrogateDO) o).getName())) &&
                getWorkspaceDO().equals((( (SurrogateDO) o).getWorkspaceDO()));
        }

        return result;
    }

    /**
     * Set target name of this SurrogateDO.
     *
     * @param  targetName    See description.
     */
    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    /**
     * Get target name of this SurrogateDO.
     *
     * @return    See description.
     */
    public String getTargetName() {
        return m_targetName;
    }

    /**
     * Set datatype of this SurrogateDO.
     *
     * @param  dataType    The datatype to set.
     */
    public void setDataType(String dataType) {
        m_dataType = dataType;
    }

    /**
     * Get datatype of this SurrogateDO.
     *
     * @return    See description.
     */
    public String getDataType() {
        return m_dataType;
    }

    /**
     * Set width of this SurrogateDO.
     *
     * @param  width    See description.
     */
    public void setWidth(String width) {
        m_width = width;
    }

    /**
     * Get width of this SurrogateDO.
     *
     * @return    See description.
     */
    public String getWidth() {
        return m_width;
    }

    /**
     * Set precision of this SurrogateDO. This is applicable to NUMBER types.
     *
     * @param  precision    See description.
     */
    public void setPrecision(String precision) {
        m_precision = precision;
    }

    /**
     * Get precision of this SurrogateDO. This is applicable to NUMBER types.
     *
     * @return    See description.
     */
    public String getPrecision() {
        return m_precision;
    }

    /**
     * Set scale of this SurrogateDO. This is applicable to NUMBER types.
     *
     * @param  scale    See description.
     */
    public void setScale(String scale) {
        m_scale = scale;
    }

    /**
     * Get scale of this SurrogateDO. This is applicable to NUMBER types.
     *
     * @return    See description.
     */
    public String getScale() {
        return m_scale;
    }

    /**
     * Set session of this SurrogateDO.
     *
     * @param  session    See description.
     */
    public void setSession(String session) {
        m_session = session;
    }

    /**
     * Get session of this SurrogateDO.
     *
     * @return    See description.
     */
    public String getSession() {
        return m_session;
    }

    // =========================================================================
    // Private Section
    // Data members
    private String m_targetName = "";
    private String m_dataType = "";
    private String m_width = "";
    /**
     * Precision and scale are held as strings; the empty string means unset.
     */
    private String m_precision = "";
    private String m_scale = "";
    private String m_session = "";
}
