package oracle.olap.ExpressWorksheet;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An enumeration that allows enumerating over a subset of another enumeration, the subset being
 * limited by the name (ignoring case) starting with a given prefix.
 */
class PropertyEnumeration implements Enumeration {
  /**
   * Internal containment.
   */
  private Enumeration properties;
  /**
   * Holds the element fetched by the last hasMoreElements call, already stripped of the prefix.
   */
  private String next = null;
  private String prefix = null;

  /**
   * Construct the enumeration.
   */
  public PropertyEnumeration(Enumeration properties, String prefix) {
    this.properties = properties;
    this.prefix = prefix.toLowerCase();
  }

  /**
   * Get the next property.
   */
  private void getNextElement() {
    while (true) {
      if (!properties.hasMoreElements()) {
        next = null;
        return;
      }
      next = (String)(properties.nextElement());
      if (next.toLowerCase().startsWith(prefix)) {
        // Stripping uses the prefix length, which is correct because matching ignores case.
        next = next.substring(prefix.length());
        break;
      }
    }
  }

  /**
   * Check if hasmore elements.
   */
  public boolean hasMoreElements() {
    // Every call advances the underlying enumeration, so calling it twice without nextElement
    // skips a matching entry.
    getNextElement();
    return next != null;
  }

  /**
   * Get the next element as an object.
   */
  public Object nextElement() throws NoSuchElementException {
    // nextElement does not advance; calling it twice returns the same element again.
    if (next == null)
      throw new java.util.NoSuchElementException();
    return next;
  }
}
