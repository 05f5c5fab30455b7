package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.parser.DimensionListParser;
import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/**
 * AggmapDO represents an aggmap or an allocmap.
 *
 * ex: define myAggmapDo aggmap <d_prod> session
 * aggmap
 *  inrange with d_prod dividedby 2
 * end
 */
public class AggmapDO extends AwDataObject implements ICompilableDO, IDimensionableDO {

    /**
     * Construct a fully-populated AggmapDO object from output of
     * describe.
     */
    static public AggmapDO fromDescribeOutput(String describeOutput) {

        // Define elements common to both aggmaps and allocmaps.
        SyntaxElement keyword = new SyntaxElement(new String[]{"DEFINE"});
        SyntaxElement name = new SyntaxElement(null);
        SyntaxElement type = new SyntaxElement(new String[]{"AGGMAP"});
        SyntaxElement dimensionListString = new SyntaxElement(null, 0, '<');
        SyntaxElement session = new SyntaxElement(new String[]{"SESSION"});
        SyntaxElement logicalDescription = new SyntaxElement(new String[]{"LD"}, 2, '\u0001');
        SyntaxElement aggmapDefinition;
        SyntaxElement allocmapDefinition;
        SyntaxElement definition;
        SyntaxElement documentModel;

        // Define elements specific to aggmaps.
        aggmapDefinition = new SyntaxElement(new String[]{"AGGMAP"}, 2, '\u0001');

        // Define elements specific to allocmaps.
        allocmapDefinition = new SyntaxElement(new String[]{"ALLOCMAP"}, 2, '\u0001');

        // Assemble elements into a higher-level model.
        definition = SyntaxElement.fromDomainElements(
            aggmapDefinition, allocmapDefinition);
        documentModel = SyntaxElement.fromSeriesElements(
            keyword, name, type, dimensionListString, session, logicalDescription,
            definition);

        // Parse.
        Parser.getInstance().parseDocument(describeOutput, documentModel);

        // Create a data object and populate it with parsed values.
        AggmapDO aggmapDO = new AggmapDO();
        aggmapDO.setExists(true);
        aggmapDO.setName(name.getValue0());
        aggmapDO.setDimensions(
            DimensionListParser.parseDimensionList(dimensionListString.getValue0()));
        aggmapDO.setSession(session.getValue0());
        aggmapDO.setLd(logicalDescription.getValue1());
        if (aggmapDefinition.getValues().size() == 2) {
            aggmapDO.setType(AGGMAP);
            aggmapDO.setBody(aggmapDefinition.getValue1());
        } else {
            aggmapDO.setType(ALLOCMAP);
            aggmapDO.setBody(allocmapDefinition.getValue1());
        }

        aggmapDO.populateProperties(describeOutput);

        // Log this new object at DEBUG level.
        if (Logger.isLogging()) {
            Logger.logDebug("AggmapDO.fromDescribeOutput", "Description " + describeOutput +
                " created data object:");
            Logger.logDebug("AggmapDO.fromDescribeOutput", aggmapDO);
        }

        return aggmapDO;
    }

    /**
     * Return OLAP DML syntax for creating a new object of this type.
     * ex: "define myAggmapDo aggmap <d_prod> session
     * aggmap
     *  inrange with d_prod dividedby 2
     * end"
     */
    protected String getObjectSpecificCreateCommands() {

        StringBuffer buf = new StringBuffer(256);
        buf.append("define ").append(getName()).append(" aggmap ");

        // If there are dimensions, add them to the define statement.
        if (getDimensions().size() > 0) {
            buf.append("<").append(getDimensionsAsString()).append("> ");
        }

        // Add session.
        buf.append(getSession());

        // If there is a body, add (all)aggmap ... end.
        if (getBody().length() > 0) {
            if (getType() == AGGMAP) {
                buf.append("\naggmap\n").append(getBody()).append("\nend");
            } else {
                buf.append("\nallocmap\n").append(getBody()).append("\nend");
            }
        }

        return buf.toString();
    }

    /**
     * Compare this object to the argument, another AggmapDO with the same name,
     * and return DML to change this object's body to match the other.
     * Returns an empty string if the bodies are equal.
     */
    protected String getObjectSpecificUpdateCommands(AwDataObject otherDataObject) {

        AggmapDO other = (AggmapDO)otherDataObject;
        String commands = "";

        if (!getBody().equals(other.getBody())) {
            if (getType() == AGGMAP) {
                commands = "aggmap\n" + other.getBody() + "\nend";
            } else {
                commands = "allocmap\n" + other.getBody() + "\nend";
            }
        }

        return commands;
    }

    /**
     * Copy type-specific values from another AwDataObject subclass to this one.
     */
    protected void updateToInstance(AwDataObject otherDataObject) {

        AggmapDO other = (AggmapDO)otherDataObject;

        setBody(other.getBody());
    }

    /**
     * Return a string representation of this data object, for debugging use.
     */
    public String toString() {
        StringBuffer s = new StringBuffer(128);
        s.append("{AggmapDO").
            append(": m_name = ").append(getName()).
            append(", m_dimensions = ").append(m_dimensions).
            append(", m_session = ").append(m_session).
            append(", m_type = ").append(m_type).
            append(", m_body = ").append(m_body).
            append(", m_ld = ").append(getLd()).
            append(", m_properties = ").append(dumpProperties());
        s.append("}");
        return s.toString();
    }

    public boolean equals(Object other) {

        boolean equal = false;

        if (other instanceof AggmapDO) {
            equal = getName().equals(((AggmapDO)other).getName()) &&
                    getWorkspaceDO().equals(((AggmapDO)other).getWorkspaceDO());
        }

        return equal;
    }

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
     * Set the aggmap/allocmap source.
     * For an aggmap, it may look like this:
     *    inrange with d_year dividedby 12
     *    inrange with d_prod gone
     * For an allocmap, it may look like this:
     *    allocate to cons mulby profit new
     */
    public void setBody(String value) {
        m_body = value;
    }

    public String getBody() {
        return m_body;
    }

    /**
     * Set the type of mapping: 1=aggmap, 2=allocmap.
     */
    public void setType(int value) {
        m_type = value;
    }

    public int getType() {
        return m_type;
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

    private String m_session = "";
    private String m_body = "";
    private int m_type = AGGMAP;
    private Vector m_dimensions = new Vector();
    private String m_dimensionsAsString = "";

    public static final int AGGMAP = 1;
    public static final int ALLOCMAP = 2;

} // end of class AggmapDO
