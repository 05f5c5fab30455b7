/*
 * Wraps an AWXML BaseObject in a ModelDO so that the model object can be copied and labelled in
 * menus. The constructor that takes a BaseObject runs init before it stores the object, so init
 * cannot overwrite the stored object. clone builds its copy through that same constructor and then
 * copies the interaction setting across.
 */
package oracle.olap.awm.dataobject.modelview;

import java.util.StringTokenizer;

import oracle.AWXML.BaseObject;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class ModelMappingDO extends ModelDO
{
    // constructor
    public ModelMappingDO ()
    {
      /************************
       * initialize
       ************************ */
      init ();
    }

    //  constructor
    public ModelMappingDO (BaseObject modelObject)
    {
      /************************
       * initialize
       ************************ */
      init ();

      /************************
       * save model
       ************************ */
      m_modelObject = modelObject;
    }

  //----------------------------------------------------------
  // clone
  //----------------------------------------------------------
    public Object clone ()
    {
      /************************
       * create model DO
       ************************ */
      ModelMappingDO mmdo = new ModelMappingDO (getBaseObject ());

      /************************
       * assign properties
       ************************ */
      mmdo.m_interaction  = m_interaction;

      /************************
       * return model DO
       ************************ */
      return mmdo;
    }

  //----------------------------------------------------------
  // toString
  //----------------------------------------------------------
    public String toString ()
    {
      // The summary shows only the value from getName and leaves out the wrapped model object.
      StringBuffer buffer = new StringBuffer (128);
      buffer.append ("{ModelMappingDO");
      buffer.append (": m_name = ").append   (getName ());
      buffer.append ("}");
      return buffer.toString ();
    }

  //----------------------------------------------------------
  // getObjectMenuString - simple class name of the model object
  //----------------------------------------------------------
  public String getObjectMenuString ()
  {
    // Uses the runtime class of the wrapped object rather than its declared type, so each subclass
    // reports its own name. m_modelObject must be set before this runs, or the call throws
    // NullPointerException.
    String classString  = m_modelObject.getClass ().getName ();
    StringTokenizer st  = new StringTokenizer (classString, ".");
    String name = classString;
    // Keeps only the last dot-separated token, so "a.b.Cube" yields "Cube". A name with no dots
    // comes back unchanged, and a nested class keeps its "$" part, as in "Outer$Inner".
    while (st.hasMoreTokens ())
    {
      name  = st.nextToken ();
    }
    return (name);
  }
} // end of class
