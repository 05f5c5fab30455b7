package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.parser.DimensionListParser;
import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/**
 * Encapsulates the properties of a valueset.
 *
 */
//****************************************************************************
public class ValuesetDO
    extends AwDataObject
    implements IDimensionableDO {
    // =========================================================================
    // Static Section
    /**
     * Initialize a ValuesetDO from the output from VALUESET DESCRIBE.
     *
     * @param  describeOutput    Output from VALUESET DESCRIBE as a String.
     *
     * @return                   See description.
     */
    public static ValuesetDO fromDescribeOutput(String describeOutput) {
        /*
           DEFINE <name> VALUESET <dimension> [<dimension>] TEMP SESSION LD
         */

        SyntaxElement defineElement         = new SyntaxElement(new String []{"DEFINE"});
        // Keyword-free elements: the name, and two lines down the dimension that the valueset
        // holds.
        SyntaxElement nameElement           = new SyntaxElement(null);
        SyntaxElement valuesetElement       = new SyntaxElement(new String []{"VALUESET"});
        SyntaxElement dimensionElement      = new SyntaxElement(null);
        // The optional '<'-bracketed dimension list; empty when the output has none.
        SyntaxElement dimensionsElement     = new SyntaxElement(null, 0, '<');
        SyntaxElement tempElement           = new SyntaxElement(new String []{"TEMP"});
        SyntaxElement sessionElement        = new SyntaxElement(new String []{"SESSION"});
        // LD's text is read with getValue1.
        SyntaxElement ldElement             = new SyntaxElement(new String []{"LD"}, 2, '\1');

        SyntaxElement documentElement =
            SyntaxElement.fromSeriesElements(
                defineElement, nameElement, valuesetElement, dimensionElement,
                dimensionsElement, tempElement, sessionElement, ldElement);
        // Parsing fills the elements in place for the reads below.
        Parser.getInstance().parseDocument(describeOutput, documentElement);

        ValuesetDO vdo = new ValuesetDO();
        vdo.setExists(true);

        vdo.setName(nameElement.getValue0());
        vdo.setDimension(dimensionElement.getValue0());
        // Parsing the list through setDimensions also refreshes the cached string form.
        vdo.setDimensions(DimensionListParser.parseDimensionList(dimensionsElement.getValue0()));
        vdo.setTemp(tempElement.getValue0());
        vdo.setSession(sessionElement.getValue0());
        vdo.setLd(ldElement.getValue1());
        // Properties are parsed from the raw text.
        vdo.populateProperties(describeOutput);

        if (Logger.isLogging()) {
            Logger.logDebug("ValuesetDO.fromDescribeOutput",
                            "Description " + describeOutput +
                            " created data object:");
            Logger.logDebug("ValuesetDO.fromDescribeOutput", vdo);
        }

        return vdo;

    }

    // =========================================================================
    // Public Section
    /**
     * Instantiate a new ValuesetDO.
     */
    public ValuesetDO() {
        super();
    }

    /**
     * Return Object-type specific portions of creation commands associated with
     * the data object to create it on an Analytic Workspace.
     *
     * @return   See description.
     */
    protected String getObjectSpecificCreateCommands() {
        // Temp is not written, so a created valueset never gets TEMP.
        StringBuffer buffer = new StringBuffer(256);
        //DEFINE <name> VALUESET <dimension> [<dimension>]

        buffer.append("define ").append(getName()).append(" valueset ");
        buffer.append(getDimension()).append(" ");
        // The bracket is left out for an empty list.
        if (getDimensions().size() > 0) {
            buffer.append("<").append(getDimensionsAsString()).append("> ");
        }
        // Session is appended after a space that follows the dimension text or the list.
        buffer.append(getSession());

        return buffer.toString();
    }

    /**
     * Get the String representation of a <code>ValuesetDO</code>.
     *
     * @return    See description.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(128);

        buffer.append("{ValuesetDO");
        buffer.append(": m_name = " + getName());
        buffer.append(", m_dimension = " +
            m_dimension);
        buffer.append(", m_dimensions = " +
            m_dimensions);
        buffer.append(", m_temp = " + m_temp);
        buffer.append(", m_session = " + m_session);
        buffer.append(", m_ld = " +
            getLd());
        buffer.append(", m_properties = " + dumpProperties());
        buffer.append("}");

        return buffer.toString();
    }

    /**
     * Get whether this instance equals another. This is derived from the data
     * object name and workspace.
     *
     * @param   o    ValuesetDO to compare to this one.
     *
     * @return       See description.
     */
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof ValuesetDO) {
            // Equality uses only the name and workspace.
            result = getName().equals((( (ValuesetDO) o).getName())) &&
                getWorkspaceDO().equals((( (ValuesetDO) o).getWorkspaceDO()));
        }

        return result;
    }

    /**
     * Set dimension of this ValuesetDO.
     *
     * @param  dimension    See description.
     */
    public void setDimension(String dimension) {
        m_dimension = dimension;
    }

    /**
     * Get dimension of this ValuesetDO.
     *
     * @return    See description.
     */
    public String getDimension() {
        return m_dimension;
    }

    /**
     * Set temporaryness of this ValuesetDO.
     *
     * @param  temp    See description.
     */
    public void setTemp(String temp) {
        m_temp = temp;
    }

    /**
     * Get temporaryness of this ValuesetDO.
     *
     * @return    See description.
     */
    public String getTemp() {
        return m_temp;
    }

    /**
     * Set session of this ValuesetDO.
     *
     * @param  session    See description.
     */
    public void setSession(String session) {
        m_session = session;
    }

    /**
     * Get session of this ValuesetDO.
     *
     * @return    See description.
     */
    public String getSession() {
        return m_session;
    }

    /**
     * Set the dimensions of this ValuesetDO and refresh their String form.
     *
     * @param  dimensions    See description.
     */
    public void setDimensions(Vector dimensions) {
        m_dimensions = dimensions;
        // Uses the superclass method to build the string from the new Vector; calling the local
        // getter would return the old string.
        m_dimensionsAsString = super.getDimensionsAsString();
    }

    /**
     * Get the dimensions of this ValuesetDO.
     *
     * @return    The Vector of dimensions for the valueset.
     */
    public Vector getDimensions() {
        return m_dimensions;
    }

    /**
     * Set the dimensions of this ValuesetDO from a String.
     *
     * @param  dimensionsAsString    See description.
     */
    public void setDimensionsAsString(String dimensionsAsString) {
        // The two forms are kept in step so that create commands see the same list.
        m_dimensionsAsString = dimensionsAsString;
        m_dimensions = DimensionListParser.parseDimensionList(dimensionsAsString);
    }

    /**
     * Get the dimensions of this ValuesetDO as a String.
     *
     * @return    The string of dimensions for the valueset.
     */
    public String getDimensionsAsString() {
        return m_dimensionsAsString;
    }

    // =========================================================================
    // Private Section
    // Data members
    //  Dimension the valueset holds values of.
    private String m_dimension = "";

    //  TEMP setting for this valueset.
    private String m_temp = "";

    private String m_session = "";

    //  Vector of dimension dependencies.
    private Vector m_dimensions = new Vector();

    //  Dimension dependencies as String.
    private String m_dimensionsAsString = "";
}
