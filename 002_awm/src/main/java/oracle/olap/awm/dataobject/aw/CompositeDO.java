package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.parser.DimensionListParser;
import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/**
 * CompositeDO represents an AW composite.
 */
public class CompositeDO extends AwDataObject implements IDimensionableDO {

    /**
     * Construct a fully-populated CompositeDO object from output of
     * "describe &lt;composite&gt;".
     */
    static public CompositeDO fromDescribeOutput(String describeOutput) {

        // Define elements.
        SyntaxElement keyword = new SyntaxElement(new String[]{"DEFINE"});
        SyntaxElement name = new SyntaxElement(null);
        SyntaxElement type = new SyntaxElement(new String[]{"COMPOSITE"});
        SyntaxElement dimensionListString = new SyntaxElement(null, 0, '<');
        SyntaxElement algorithm = new SyntaxElement(new String[]{"BTREE", "HASH"});
        SyntaxElement space = new SyntaxElement(new String[]{"OWNSPACE", "SHAREDSPACE"});
        SyntaxElement session = new SyntaxElement(new String[]{"SESSION"});
        SyntaxElement logicalDescription = new SyntaxElement(new String[]{"LD"}, 2, '\u0001');

        // Assemble elements into a higher-level model.
        SyntaxElement documentModel = SyntaxElement.fromSeriesElements(
            keyword, name, type, dimensionListString, algorithm, space, session,
            logicalDescription);

        // Parse.
        Parser.getInstance().parseDocument(describeOutput, documentModel);

        // Create a data object and populate it with parsed values.
        CompositeDO compositeDO = new CompositeDO();
        compositeDO.setExists(true);
        compositeDO.setName(name.getValue0());
        compositeDO.setDimensions(
            DimensionListParser.parseDimensionList(dimensionListString.getValue0()));
        compositeDO.setAlgorithm(algorithm.getValue0());
        compositeDO.setSpace(space.getValue0());
        compositeDO.setSession(session.getValue0());
        compositeDO.setLd(logicalDescription.getValue1());

        compositeDO.populateProperties(describeOutput);

        // Log this new object at DEBUG level.
        if (Logger.isLogging()) {
            Logger.logDebug("CompositeDO.fromDescribeOutput", "Description " + describeOutput +
                " created data object:");
            Logger.logDebug("CompositeDO.fromDescribeOutput", compositeDO);
        }

        return compositeDO;
    }

    /**
     * Return OLAP DML syntax for creating a new object of this type.
     */
    protected String getObjectSpecificCreateCommands() {

        StringBuffer buf = new StringBuffer(256);

        buf.append("define ").append(getName()).append(" composite ");

        // If there are dimensions, add them to the define statement.
        if (getDimensions().size() > 0) {
            buf.append("<").append(getDimensionsAsString()).append("> ");
        }

        buf.append(getAlgorithm()).append(" ");
        buf.append(getSpace()).append(" ");
        buf.append(getSession());

        return buf.toString();
    }

    /**
     * Return a string representation of this data object, for debugging use.
     */
    public String toString() {
        StringBuffer s = new StringBuffer(128);
        s.append("{CompositeDO").
            append(": m_name = ").append(getName()).
            append(", m_dimensions = ").append(m_dimensions).
            append(", m_algorithm = ").append(m_algorithm).
            append(", m_space = ").append(m_space).
            append(", m_session = ").append(m_session).
            append(", m_ld = ").append(getLd()).
            append(", m_properties = ").append(dumpProperties());
        s.append("}");
        return s.toString();
    }

    public boolean equals(Object other) {

        boolean equal = false;

        if (other instanceof CompositeDO) {
            equal = getName().equals(((CompositeDO)other).getName()) &&
                    getWorkspaceDO().equals(((CompositeDO)other).getWorkspaceDO());
        }

        return equal;
    }

    /**
     * Set the algorithm (BTREE or HASH).
     */
    public void setAlgorithm(String value) { m_algorithm = value; }

    public String getAlgorithm() { return m_algorithm; }

    /**
     * Set the space (allocation) (OWNSPACE or SHAREDSPACE).
     */
    public void setSpace(String value) { m_space = value; }

    public String getSpace() { return m_space; }

    /**
     * Set the session.
     */
    public void setSession(String value) {
        m_session = value;
    }

    public String getSession() {
        return m_session;
    }

    /**
     * Set the vector of dimension data objects.
     */
    public void setDimensions(Vector value) {
        m_dimensions = value;
        // Build the string form through the base class and save it.
        m_dimensionsAsString = super.getDimensionsAsString();
    }

    public Vector getDimensions() {
        return m_dimensions;
    }

    /**
     * Set a String representation of the dimensions.
     * Ex: LONGTIME.QUARTERTOTIME LONGCARTYPE LONGPRODUCT LONGSUPPLIER
     */
    public void setDimensionsAsString(String value) {
        m_dimensionsAsString = value;
        m_dimensions = DimensionListParser.parseDimensionList(value);
    }

    public String getDimensionsAsString() {
        return m_dimensionsAsString;
    }

    private String m_algorithm = "";
    private String m_space = "";
    private String m_session = "";
    private Vector m_dimensions = new Vector();
    private String m_dimensionsAsString = "";

} // end of class CompositeDO
