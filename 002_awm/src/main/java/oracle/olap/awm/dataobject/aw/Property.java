package oracle.olap.awm.dataobject.aw;

/**
 * Name-Value pair describing a property.
 *
 */
public class Property {
    /**
     * Constructor.
     *
     * @param  name     Property name.
     * @param  value    Property value.
     */
    public Property(String name, String value) {
        // Both values are stored as given; null is accepted and shows as "null" in toString.
        m_name = name;
        m_value = value;
    }

    /**
     * Get assigned property name.
     *
     * @return    See description.
     */
    public String getName() {
        return m_name;
    }

    /**
     * Get assigned property value.
     *
     * @return    See description.
     */
    public String getValue() {
        return m_value;
    }

    /**
     * toString() implementation.
     *
     * @return    See above.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(128);

        buffer.append("{Property");
        // The calls are chained because append returns the same buffer.
        buffer.
            append(": m_name = " + m_name).
            append(", m_value = " + m_value).
        append("}");

        return buffer.toString();
    }

    private String m_name = null;
    private String m_value = null;
}
