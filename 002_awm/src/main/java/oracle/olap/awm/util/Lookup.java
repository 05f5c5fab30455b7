package oracle.olap.awm.util;

import java.util.ArrayList;
import java.util.Iterator;

/***************************************************************
 * A Lookup class (similar to a Map class). This class should be used for holding values
 * for display in a choice class form element. Like a Map, this
 * class allows conversion from the readable display value of the <code>Choice</code> to 
 * a hidden value (e.g. a foreign key.) 
 ***************************************************************/

public class Lookup  {

    /**
     * Pairs are kept in insertion order so getValues matches the order they were added. Duplicate
     * keys or values are allowed; lookups return the first match.
     */
    private ArrayList m_lookupList;

    /***************************************************************
     * Construct this object with an empty list of key/value pairs.
     ***************************************************************/

    public Lookup() {
        super();
        m_lookupList = new ArrayList();
    }

    /***************************************************************
     * Add a key/value pair to this lookup.
     *
     * @param key the (hidden) key.
     * @param value the (displayed) value.
     ***************************************************************/

    public void add(String key, String value) {
        // No checks are made; null keys or values are stored but are never matched by either
        // lookup.
        m_lookupList.add(new KeyValuePair(key, value));
    }

    /***************************************************************
     * Get the corresponding value.
     *
     * @param key look up the value for this key.
     * @return the corresponding value for <code>key</code>.
     ***************************************************************/

    public String getValue(String key) {
        String value = null;

        // A null key returns null at once, with no search.
        if (key == null) {
            return null;
        }

        Iterator iter = m_lookupList.iterator();

        while (iter.hasNext()) {
            KeyValuePair pair = (KeyValuePair) iter.next();

            // Search is linear, so cost grows with the number of pairs; the first pair added with
            // the key wins.
            if (key.equals(pair.m_key)) {
                value = pair.m_value;
                break;
            }
        }
        return value;
    }

    /***************************************************************
     * Get the corresponding key.
     *
     * @param value look up the key for this value.
     * @return the corresponding key for <code>value</code>.
     ***************************************************************/

    public String getKey(String value) {
        String key = null;

        // A null value returns null at once, with no search.
        if (value == null) {
            return null;
        }

        Iterator i = this.m_lookupList.iterator();
        
        while (i.hasNext()) {
            KeyValuePair pair = (KeyValuePair) i.next();
            // Display values are matched exactly, with case significant; the first match wins.
            if (value.equals(pair.m_value)) {
                key = pair.m_key;
                break;
            }
        }
        return key;
    }

    /***************************************************************
     * Get a <code>String</code> array of values (in the same order as they were added.)
     * This is used for populating a <code>Choice</code> element.
     *
     * @return the values.
     ***************************************************************/

    public String[] getValues() {

        // The array has one entry per pair, so duplicate values appear more than once. An empty
        // lookup gives an empty array, not null.
        String[] values = new String[m_lookupList.size()];
        int i = 0;
        Iterator iter = m_lookupList.iterator();

        while (iter.hasNext()) {
            KeyValuePair pair = (KeyValuePair) iter.next();
            values[i++] = pair.m_value;
        }

        return values;
    }
}
