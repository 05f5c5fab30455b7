package oracle.olap.awm.dataobject.aw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.AWXML.AWConnection;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.CollectionUtils;

/**
 * AwDataObject is the base class for data objects representing AW objects
 * such as formulas, programs and aggmaps.
 * A DataObject is an in-memory representation of an AW object, with features
 * for creating new, updating existing, or deleting the AW object it represents.
 */
public abstract class AwDataObject extends DataObject implements oracle.olap.awm.util.Comparable {

    /**
     * Set the logical description.
     */
    public void setLd(String newLd) {
        m_ld = newLd;
    }

    public String getLd() {
        return m_ld;
    }

    /**
     * Return an object representing the parent workspace.
     */
    public WorkspaceDO getWorkspaceDO() {
        return m_workspaceDO;
    }

    public void setWorkspaceDO(WorkspaceDO value) {
        m_workspaceDO = value;
    }

    /**
     * Get a vector of properties.
     */
    public Vector getProperties() {
        return m_properties;
    }

    /**
     * Set a vector of properties.
     */
    public void setProperties(Vector newProperties) {
        m_properties = newProperties;
    }

    /**
     * Return the value of the property with the specified name, or null if no such
     * property exists.
     */
    public String getProperty(String name) {

        String value = null;

        // Returns the first match in vector order. If two properties share a name, the later one
        // is never returned.
        for (int i=0; i < m_properties.size(); i++) {
            Property p = (Property)m_properties.elementAt(i);
            if (p.getName().equals(name)) {
                value = p.getValue();
                break;
            }
        }

        return value;
    }

    /**
     * Get the commands for creating all properties of this object.
     */
    public String getPropertyCreateCommands() {

        StringBuffer buf = new StringBuffer(128);
        Property property;

        for (int i=0; i < m_properties.size(); i++) {
            property = (Property)m_properties.elementAt(i);
            buf.append("property '").append(property.getName()).
                append("' '").
                append(property.getValue()).append("'");
            // The separator goes only between entries. Two properties give "property 'a'
            // '1';property 'b' '2'", and none give "", in which case create skips the command.
            if (i < m_properties.size() - 1) {
                buf.append(";");
            }
        }

        return buf.toString();
    }

    /**
     * Get the commands for updating properties of this object.
     * If there are no differences, method shall return an empty string
     * @param newProperties - util.Vector comprising Property objects.
     * @returns String representing the property commands to issue
     */
    public String getPropertyUpdateCommands(Vector newProperties) {

        StringBuffer buf = new StringBuffer(128);
        Property myProp;
        Property newProp;
        boolean deleteProp;
        // The copy lets matched entries be removed without changing the caller's vector. Whatever
        // survives the first pass is a property this object lacks and must therefore be added.
        Vector remainingProps = CollectionUtils.copyVector(newProperties);

        // If this instance has a property whose name is not included in the
        // given list of properties, add a delete command.
        for (int i=0; i < m_properties.size(); i++) {
            myProp = (Property)m_properties.elementAt(i);
            deleteProp = true;
            for (int j=0; j < remainingProps.size(); j++) {
                newProp = (Property)remainingProps.elementAt(j);
                if (myProp.getName().equals(newProp.getName())) {
                    deleteProp = false;
                    // If the property values differ, add property command with new value
                    if (!myProp.getValue().equals(newProp.getValue())) {
                        buf.append("property '").append(myProp.getName()).
                            append("' '").
                            append(newProp.getValue()).
                            append("';");
                    }
                    // Once a match is found, this object's property no longer
                    // needs to be compared against anything in the given list.
                    remainingProps.removeElementAt(j);
                    break;
                }
            }
            // Append delete command if there was no match in the properties list.
            if (deleteProp) {
                // Every command here ends with ';', whereas the create form only separates
                // commands. An empty string therefore means no differences.
                buf.append("property delete '").append(myProp.getName()).append("';");
            }
        }

        // At this point, if anything is left in remainingProps, that means
        // this instance had no corresponding property to compare it with.
        // So add a property command.
        for (int i=0; i < remainingProps.size(); i++) {
            newProp = (Property)remainingProps.elementAt(i);
            buf.append("property '").append(newProp.getName()).
                append("' '").
                append(newProp.getValue()).
                append("';");
        }

        return buf.toString();
    }

    /**
     * Creates an instance of this DataObject in AW.
     * 1. The workspace is attached read/write.
     * 2. The create command is executed.
     * 3. If there is a logical description, the ld command is executed.
     * 4. If there are properties, the property command is executed.
     * 5. The workspace is updated.
     */
    public void create(Connection connection) throws Exception {

        // The create commands are built before attaching, so a subclass can produce them without
        // touching the connection. The define must run before ld and property, which act on the
        // newly defined object.
        String cmd = getObjectSpecificCreateCommands();

        AwAttachmentManager.getInstance().attach(connection, getWorkspaceDO(),
            getWorkspaceDO().getQualifiedName(), 1);

        // Issue create DDL.
        AwUtils.executeDML(connection, cmd);

        // If specified explicitly at creation, set logical description.
        String ld = AwUtils.removeContChar(getLd());
        // The description is stripped of continuation characters before the emptiness test. An
        // empty result issues no ld command.
        if (ld.length() > 0) {
            AwUtils.executeDML(connection, "ld " + ld);
        }

        // Issue command to add properties, if any.
        cmd = getPropertyCreateCommands();
        if (cmd.length() > 0) {
            AwUtils.executeDML(connection, cmd);
        }

        AwAttachmentManager.getInstance().update(connection, getWorkspaceDO(),
                getWorkspaceDO().getQualifiedName(), true);

        setExists(true);
    }


    /**
     * Alters an existing object by issuing DDL statements so that it matches
     * dataObject, then copies dataObject's values into this instance.
     */
    public void update(Connection connection, DataObject dataObject) throws SQLException {

        AwDataObject awDataObject = (AwDataObject)dataObject;

        // Assemble ld command
        String ld = AwUtils.removeContChar(awDataObject.getLd());
        String ldCommands = "";
        // The new description is compared with its continuation characters stripped, but setLd
        // later stores the unstripped value. If the raw text contains continuation characters, the
        // next comparison will differ again.
        if (!ld.equals(getLd())) {
            ldCommands = "ld " + ld;
        }

        // Assemble property commands
        String propertyCommands = getPropertyUpdateCommands(awDataObject.getProperties());

        // Assemble object-specific commands.
        String objectCommands = getObjectSpecificUpdateCommands(awDataObject);

        // If nothing differs, no attach, consider or workspace update is issued, and this
        // instance's fields are left as they are.
        if ((ldCommands.length() > 0) || (propertyCommands.length() > 0) ||
            (objectCommands.length() > 0)) {

            // Set context to the workspace.
            AwAttachmentManager.getInstance().attach(connection, getWorkspaceDO(),
                    getWorkspaceDO().getQualifiedName(), 1);

            // Set context further, down to the object being updated.
            AwUtils.executeDML(connection,
                "consider " + getWorkspaceDO().getQualifiedName() + "!" + getName());

            if (ldCommands.length() > 0) {
                AwUtils.executeDML(connection, ldCommands);
            }

            if (propertyCommands.length() > 0) {
                AwUtils.executeDML(connection, propertyCommands);

            }

            // Issue object-specific commands.
            if (objectCommands.length() > 0) {
                AwUtils.executeDML(connection, objectCommands);
            }

            // The local fields are copied only after the workspace update returns. If any command
            // throws first, this instance keeps its old values.
            AwAttachmentManager.getInstance().update(connection,
                getWorkspaceDO(), getWorkspaceDO().getQualifiedName(), true);

            setLd(awDataObject.getLd());
            setProperties(awDataObject.getProperties());
            updateToInstance(awDataObject);
        }
    }

    /**
     * Deletes the existing object from the AW.
     */
    public void delete(Connection connection) throws SQLException {

        // If this object is marked as existing in the AW.
        if (exists()) {
            AwAttachmentManager.getInstance().attach(connection, getWorkspaceDO(),
                    getWorkspaceDO().getQualifiedName(), 1);
            AwUtils.executeDML(connection, "delete " + getName());
            AwAttachmentManager.getInstance().update(connection,
                getWorkspaceDO(), getWorkspaceDO().getQualifiedName(), true);
            setExists(false);
        }
    }

    // Implementation of Comparable
    public int compareTo(Object other) {
        // Ordering is by name only and is case-sensitive. The argument must be an AwDataObject or
        // the cast fails.
        return getName().compareTo(((AwDataObject)other).getName());
    }

    /**
     * Return true if name complies with AW object name rules.
     */
    public static boolean isNameValid(String name) {

        // Names consist of letters, digits, '.' and '_', must not start with
        // a digit, and must not exceed 64 characters.
        boolean isValid = true;

        // Cannot be null, 0-length or > 64 characters.
        if (name == null || name.length() == 0 || name.length() > 64) {
            isValid = false;
        }

        // A one-character name cannot be '.' or '_'.
        // Note that all invalid-size cases were handled above.
        if (isValid && name.length() == 1) {
            char c1 = name.charAt(0);
            isValid = (c1 != '.' && c1 != '_');
        }

        // A two-character name cannot be a period followed by a digit.
        // Note that all invalid-size cases were handled above.
        if (isValid && name.length() == 2) {
            char c1 = name.charAt(0);
            char c2 = name.charAt(1);
            // A two-character name is rejected only when its first character is '.' and its second
            // is a digit; ".a" passes. Longer names that begin with '.' followed by a digit pass
            // this check.
            isValid = !(c1 == '.' && Character.isDigit(c2));
        }

        // First character cannot be a number.
        if (isValid && Character.isDigit(name.charAt(0))) {
                isValid = false;
        }

        // All characters must be alphanumeric or (.) or (_).
        if (isValid) {
            char c;
            int i = 0;
            while (i < name.length() && isValid) {
                c = name.charAt(i);
                // Character.isLetter and isDigit accept non-ASCII letters and digits as well.
                isValid = (Character.isDigit(c) || Character.isLetter(c) ||
                           c == '.' || c == '_');
                i++;
            }
        }

        return isValid;
    }

    /**
     * Return the parent DatabaseDO containing this data object, or null if not available.
     * DataObjects defer to their parent WorkspaceDO. WorkspaceDOs do
     * not do this.
     */
    public DatabaseDO getDatabaseDO() {

        // A value set directly on this object takes precedence. The parent chain is consulted only
        // when this object holds none.
        DatabaseDO databaseDO = super.getDatabaseDO();

        if (databaseDO == null) {
            WorkspaceDO wsDO = getWorkspaceDO();
            if (wsDO != null) {
                if (!(this instanceof WorkspaceDO)) {
                    databaseDO = wsDO.getDatabaseDO();
                }
            }
        }

        return databaseDO;
    }

    /**
     * Return the username if it is known, or null.
     * DataObjects defer to their parent WorkspaceDO. WorkspaceDOs do
     * not do this.
     */
    public String getUsername() {

        // Returns null if any link in the chain is missing: no parent workspace, no database
        // object, or no username on it.
        String username = super.getUsername();

        if (username == null) {
            WorkspaceDO wsDO = getWorkspaceDO();
            if (wsDO != null) {
                if (!(this instanceof WorkspaceDO)) {
                    DatabaseDO dbDO = wsDO.getDatabaseDO();
                    if (dbDO != null) {
                        username = dbDO.getUsername();
                    }
                }
            }
        }

        return username;
    }

    /**
     * Return the open java.sql.Connection if it is present, or null.
     * DataObjects defer to their parent WorkspaceDO. WorkspaceDOs do
     * not do this.
     */
    public Connection getConnection() {

        Connection connection = super.getConnection();

        if (connection == null) {
            WorkspaceDO wsDO = getWorkspaceDO();
            if (wsDO != null) {
                if (!(this instanceof WorkspaceDO)) {
                    DatabaseDO dbDO = wsDO.getDatabaseDO();
                    if (dbDO != null) {
                        connection = dbDO.getConnection();
                    }
                }
            }
        }

        return connection;
    }

    /**
     * Return the open oracle.AWXML.AWConnection if one is held open, or null.
     * DataObjects defer to their parent WorkspaceDO.
     */
    public AWConnection getAWConnection() {

        // Unlike the other lookups, this one has no WorkspaceDO exclusion. A workspace that has a
        // parent workspace set will therefore resolve through that parent's database object.
        AWConnection awConnection = super.getAWConnection();

        if (awConnection == null) {
            WorkspaceDO wsDO = getWorkspaceDO();
            if (wsDO != null) {
                DatabaseDO dbDO = wsDO.getDatabaseDO();
                if (dbDO != null) {
                    awConnection = dbDO.getAWConnection();
                }
            }
        }

        return awConnection;
    }

    /**
     * Scan through a describe statement and store any
     * property definitions found.
     */
    protected void populateProperties(String describeText) {
        // Replaces the whole property vector with what the parser finds in the text rather than
        // merging with existing entries.
        m_properties = Parser.getInstance().parseProperties(describeText);
    }

    // For debugging purposes, return the properties as a string.
    protected String dumpProperties() {
        StringBuffer buf = new StringBuffer(128);
        Enumeration e = m_properties.elements();
        while (e.hasMoreElements()) {
            buf.append((Property)e.nextElement());
            if (e.hasMoreElements()) {
                buf.append(", ");
            }
        }
        return buf.toString();
    }

    /**
     * Output the dimensions as a string in OLAP DML format (ex: AW.TIME SHARED)
     */
    protected String getDimensionsAsString() {

        StringBuffer buf = new StringBuffer(128);

        // If this object cares about dimensions, assemble them in a string.
        // (ex: AW.TIME SHARED).
        if (this instanceof IDimensionableDO) {
            IDimensionableDO dim = (IDimensionableDO)this;
            Vector dimensions = dim.getDimensions();
            AwDataObject ado;
            String name;
            for (int i=0; i < dimensions.size(); i++) {
                ado = (AwDataObject)dimensions.elementAt(i);
                name = ado.getName();
                // A dimension with an empty name is written as SPARSE. A composite member is
                // followed by its own list in angle brackets, for example "TIME SPARSE <PROD
                // GEOG>".
                if (name.length() == 0) {
                    name = "SPARSE";
                }
                buf.append(name);
                // Recursion happens only for CompositeDO entries, which supply their own cached
                // string.
                if (ado instanceof CompositeDO) {
                    buf.append(" <").append(ado.getDimensionsAsString()).append(">");
                }
                if (i < dimensions.size() - 1) {
                    buf.append(" ");
                }
            }
        }

        return buf.toString();
    }

    // -------------------------------------------------------------------------------//
    // Below are template methods to be implemented by subclasses in order to handle
    // most of the create and update processing in this base.

    /**
     * Returns all code necessary to create this object. Does not include properties
     * which are done separately.
     */
    protected String getObjectSpecificCreateCommands() {
        // Default: no commands.
        return "";
    }

    /**
     * Returns a string representing all commands necessary to alter this object
     * to match another dataobject instance of the same class and same name.
     * If no differences, the method shall return an empty string.
     */
    protected String getObjectSpecificUpdateCommands(AwDataObject dataObject) {
        // Default: no commands.
        return "";
    }

    /**
     * Copies specialized values from dataObject to this instance.
     * This allows the instance to resemble the object it was updated from.
     */
    protected void updateToInstance(AwDataObject dataObject) { }

    private WorkspaceDO m_workspaceDO = null;
    private String m_ld = "";
    private Vector m_properties = new Vector();

} // end of class AwDataObject
