package oracle.olap.awm.dataobject.modeler;

/**
 * A vertex of the level graph that GraphSort sorts: it carries the level name.
 */
class Vertex
{
  public Vertex(String label)
  {
    // The label is stored as given, null included.
    this.label = label;
  }

  public String label;
}
