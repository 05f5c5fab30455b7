package oracle.olap.awm.util;

/**
 * Ordering of the program's own objects (data objects, list wrappers, inspector rows), used by
 * CollectionUtils when it sorts them.
 */
public interface Comparable
{
  /**
   * Compares this object with another.
   * @param other the object to compare with
   * @return a negative number, zero or a positive number as this object sorts before, with or
   *         after the other
   */
  public int compareTo(Object other);
}
