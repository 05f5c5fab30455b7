/*
 * Contract for a named text block of an SPL object that can be read and replaced.
 */
package oracle.olap.SPLObjects;

public interface MultiLineBlock
{
  SPLObject getObject();

  String getText();
  String getTypeString();

  void setText(String value);
}
