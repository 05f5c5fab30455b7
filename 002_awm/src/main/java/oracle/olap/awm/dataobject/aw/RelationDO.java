package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.parser.DimensionListParser;
import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/**
 * Encapsulates the data of a Relation object.
 *
 */

//****************************************************************************
public class RelationDO
    extends AwDataObject
    implements IDimensionableDO {
    // =========================================================================
    // Static Section
    /**
     * Initialize a RelationDO from the output from DESCRIBE.
     *
     * @param  describeOutput    Output from DESCRIBE as a String.
     *
     * @return                   See description.
     */
    public static RelationDO fromDescribeOutput(String describeOutput) {
        /*
           DEFINE <name> RELATION <related-dim>   [<dimension>]
           [ temp ]
           [ ownspace | sharedspace ]
           <session>
           <ld>
         */
        SyntaxElement defineElement         = new SyntaxElement(new String []{"DEFINE"});

        // Every element without a keyword list takes the next token: the name here, the related
        // dimension two lines down.
        SyntaxElement nameElement           = new SyntaxElement(null);
        SyntaxElement relationElement       = new SyntaxElement(new String []{"RELATION"});
        SyntaxElement relatedDimensionElement = new SyntaxElement(null);
        // Reads the bracketed dimension list that starts with '<'; when absent its value stays
        // empty.
        SyntaxElement dimensionsElement     = new SyntaxElement(null, 0, '<');
        SyntaxElement tempElement           = new SyntaxElement(new String []{"TEMP"});
        // OWNSPACE and SHAREDSPACE share one element, so at most one of them is recorded.
        SyntaxElement spaceElement          = new SyntaxElement(new String []{"OWNSPACE", "SHAREDSPACE"});
        SyntaxElement sessionElement        = new SyntaxElement(new String []{"SESSION"});
        // As in the other describe parsers, LD is read with getValue1 to get the text after the
        // keyword.
        SyntaxElement ldElement             = new SyntaxElement(new String []{"LD"}, 2, '\1');

        SyntaxElement documentElement =
            SyntaxElement.fromSeriesElements(
                defineElement, nameElement, relationElement, relatedDimensionElement,
                dimensionsElement, tempElement, spaceElement, sessionElement, ldElement);
        Parser.getInstance().parseDocument(describeOutput, documentElement);

        RelationDO rdo = new RelationDO();
        rdo.setExists(true);

        rdo.setName(nameElement.getValue0());
        rdo.setRelatedDimension(relatedDimensionElement.getValue0());
        // The bracket text is turned into a Vector; setDimensions then refreshes the string form
        // from it.
        rdo.setDimensions(DimensionListParser.parseDimensionList(dimensionsElement.getValue0()));
        rdo.setTemp(tempElement.getValue0());
        rdo.setSpace(spaceElement.getValue0());
        rdo.setSession(sessionElement.getValue0());
        rdo.setLd(ldElement.getValue1());
        // Properties come from the raw describe text, not from the elements.
        rdo.populateProperties(describeOutput);

        if (Logger.isLogging()) {
            Logger.logDebug("RelationDO.fromDescribeOutput",
                            "Description " + describeOutput +
                            " created data object:");
            Logger.logDebug("RelationDO.fromDescribeOutput", rdo);
        }

        return rdo;
    }

    // =========================================================================
    // Public Section
    /**
     * Instantiate a new RelationDO.
     */
    public RelationDO() {
        super();
    }

    /**
     * Return Object-type specific portions of creation commands associated with
     * the data object to create it on an Analytic Workspace.
     *
     * @return   See description.
     */
    protected String getObjectSpecificCreateCommands() {
        //DEFINE <name> RELATION <related-dim>   [<dimension>]

        StringBuffer buffer = new StringBuffer(256);
        // Temp and space are not written, so a created relation gets the defaults for both.
        buffer.append("define ").append(getName()).append(" relation ");
        buffer.append(getRelatedDimension()).append(" ");
        // The bracket is left out when the list is empty, which would otherwise give "<> ".
        if (getDimensions().size() > 0) {
            buffer.append("<").append(getDimensionsAsString()).append("> ");
        }
        // Session follows the dimension after a space when the list is empty, e.g. "relation
        // time session" if the session is set.
        buffer.append(getSession());

        return buffer.toString();
    }

    /**
     * Get the String representation of a <code>RelationDO</code>.
     *
     * @return    See description.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(512);

        buffer.append("{RelationDO");
        buffer.append(": m_name = ").append(getName());
        buffer.append(", m_relatedDimension = ").
            append(m_relatedDimension);
        buffer.append(", m_dimensions = ").append(m_dimensions);
        buffer.append(", m_temp = ").append(m_temp);
        buffer.append(", m_space = ").append(m_space);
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
     * @param   o    RelationDO to compare to this one.
     *
     * @return       See description.
     */
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof RelationDO) {
            // Equality uses only the name and workspace, like the other data objects.
            result = getName().equals((( (RelationDO) o).getName())) &&
                getWorkspaceDO().equals((( (RelationDO) o).getWorkspaceDO()));
        }

        return result;
    }

    /**
     * Set the related dimension of this RelationDO.
     *
     * @param  relatedDimension    New related dimension.
     */
    public void setRelatedDimension(String relatedDimension) {
        m_relatedDimension = relatedDimension;
    }

    /**
     * Get the related dimension of this RelationDO.
     *
     * @return    The related dimension of this RelationDO.
     */
    public String getRelatedDimension() {
        return m_relatedDimension;
    }

    /**
     * Set temporaryness of this RelationDO.
     *
     * @param  temp    See description.
     */
    public void setTemp(String temp) {
        m_temp = temp;
    }

    /**
     * Get temporaryness of this RelationDO.
     *
     * @return    See description.
     */
    public String getTemp() {
        return m_temp;
    }

    /**
     * Set top-level location of this RelationDO.
     *
     * @param  space    See description.
     */
    public void setSpace(String space) {
        m_space = space;
    }

    /**
     * Get top-level location of this RelationDO.
     *
     * @return    See description.
     */
    public String getSpace() {
        return m_space;
    }

    /**
     * Set the session of this RelationDO.
     *
     * @param  session    New value to set.
     */
    public void setSession(String session) {
        m_session = session;
    }

    /**
     * Get the session of this RelationDO.
     *
     * @return    The session of this RelationDO.
     */
    public String getSession() {
        return m_session;
    }

    /**
     * Set the dimensions of this RelationDO and refresh their String form.
     *
     * @param  dimensions    See description.
     */
    public void setDimensions(Vector dimensions) {
        m_dimensions = dimensions;
        // Rebuilds the string form through the superclass version, because this class's
        // getDimensionsAsString only returns the cached field.
        m_dimensionsAsString = super.getDimensionsAsString();
    }

    /**
     * Get the dimensions of this RelationDO.
     *
     * @return    The Vector of dimensions for the relation.
     */
    public Vector getDimensions() {
        return m_dimensions;
    }

    /**
     * Set the dimensions of this RelationDO from a String.
     *
     * @param  dimensionsAsString    See description.
     */
    public void setDimensionsAsString(String dimensionsAsString) {
        // The string and the Vector are set together so that the two forms agree.
        m_dimensionsAsString = dimensionsAsString;
        m_dimensions = DimensionListParser.parseDimensionList(dimensionsAsString);
    }

    /**
     * Get the dimensions of this RelationDO as a String.
     *
     * @return    The string of dimensions for the relation.
     */
    public String getDimensionsAsString() {
        return m_dimensionsAsString;
    }

    // =========================================================================
    // Private Section
    // Data members
    //  Related dimension for the relation.
    private String m_relatedDimension = "";

    //  TEMP setting for this relation.
    private String m_temp = "";

    //  Location setting.
    private String m_space = "";

    private String m_session = "";

    //  Vector of dimension dependencies.
    private Vector m_dimensions = new Vector();

    //  Dimension dependencies as String.
    private String m_dimensionsAsString = "";
}
