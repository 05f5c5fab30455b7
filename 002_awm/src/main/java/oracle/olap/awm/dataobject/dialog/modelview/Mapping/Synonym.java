package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

/**
 * A word and another word auto-mapping may take for it (for instance a schema name and the
 * prefix its tables carry).
 */
class Synonym
{
  Synonym()
  {
  }

  /**
   * Both fields start null and are filled in by whoever creates the object.
   */
  String name;
  String synonym;
}
