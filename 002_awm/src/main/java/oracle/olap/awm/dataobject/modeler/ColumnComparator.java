package oracle.olap.awm.dataobject.modeler;

import java.util.Comparator;

/**
 * Compares strings, or ModelDOs by their column.
 */
class ColumnComparator implements Comparator {
    /**
     * Both arguments are assumed to be the same kind; mixed kinds or anything else compare as
     * equal (0).
     */
    public int compare(Object o1, Object o2) {
        if(o1 instanceof String) {
            String s1 = (String) o1;
            String s2 = (String) o2;
            // A null first string makes s2 compare against null, which throws.
            if(s1 != null)  {return s1.compareTo(s2);}
            else            {return s2.compareTo(s1);}
        }
        else if (o1 instanceof ModelDO) {
            // Both ModelDOs must have a non-null column.
            String s1 = ((ModelDO)o1).getColumn();  // gets the column that we are sorting by.
            String s2 = ((ModelDO)o2).getColumn();
            return s1.compareTo(s2);
        }
        return 0;
    }
}
