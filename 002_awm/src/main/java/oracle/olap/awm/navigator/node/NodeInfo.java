package oracle.olap.awm.navigator.node;

import java.util.Hashtable;

/**
   This class holds information about individual nodes.
 */
public class NodeInfo 
{

  /**
   * Marker for a child entry that means "the node itself". The constructor replaces it with this
   * instance so a node type can nest inside itself.
   */
  public static final NodeInfo RECURSIVE = new NodeInfo();

  public NodeInfo(Class nodeClass, Class dataObjectClass)
  {
    this(nodeClass, dataObjectClass, new NodeInfo[]{});
  }

  public NodeInfo(Class nodeClass, Class dataObjectClass, 
		  NodeInfo childNodeInfo)
  {
    this(nodeClass, dataObjectClass, new NodeInfo[]{childNodeInfo});
  }

  public NodeInfo(Class nodeClass, Class dataObjectClass, 
		  NodeInfo[] childNodeInfo)
  {
    m_nodeClass       = nodeClass;
    m_dataObjectClass = dataObjectClass;
    m_directChildNodeInfo = childNodeInfo;

    for (int i=0; i< m_directChildNodeInfo.length; i++)
    {
      if (m_directChildNodeInfo[i] == RECURSIVE)
      {
	// Replaces the entries in the caller's array.
	m_directChildNodeInfo[i] = this;
      }
    }


    // Direct children
    m_directNodeClasses = new Class[m_directChildNodeInfo.length];
    int size = 0;
    for (int i=0; i<m_directChildNodeInfo.length; i++)
    {
      m_directNodeClasses[i] = m_directChildNodeInfo[i].getNodeClass();
      size++; 
      // Self entries add only their own class and are not expanded, or the descendant walk would
      // never end.
      if (m_directChildNodeInfo[i] != this)
      {
	// The counts here must match the fill loop below. Example: children B (two descendants) and
	// self give size 1+2+1 = 4.
	size += m_directChildNodeInfo[i].getDescendentChildNodeClasses().length;
      }
    }

    // Descendent children
    m_descendentNodeClasses = new Class[size];
    int offset = 0;
    for (int i=0; i<m_directChildNodeInfo.length; i++)
    {
      if (m_directChildNodeInfo[i] != this)
      {
	Class[] superClasses = 
	  m_directChildNodeInfo[i].getDescendentChildNodeClasses();
	
	for (int j=0; j<superClasses.length; j++)
	{
	  m_descendentNodeClasses[offset++] = superClasses[j];
	}
      }
      // A child's descendants come first, then the child's own class.
      m_descendentNodeClasses[offset++] = m_directChildNodeInfo[i].getNodeClass();
    }
    
    
    // Direct data objects
    size = 0;
    for (int i=0; i<m_directChildNodeInfo.length; i++)
    {
      if (m_directChildNodeInfo[i].getDataObjectClass() != null)
      {
	size++;
      }
    }

    m_directDataObjectClasses = new Class[size];
    int count = 0; 
    // size is reused here for the length of the descendant data object array; only non-null data
    // object classes are counted.
    size = 0;
    for (int i=0; i<m_directChildNodeInfo.length; i++)
    {
      if (m_directChildNodeInfo[i].getDataObjectClass() != null)
      {
	m_directDataObjectClasses[count++] = m_directChildNodeInfo[i].getDataObjectClass();
	size++;
      }
      if (m_directChildNodeInfo[i] != this)
      {
	size += m_directChildNodeInfo[i].getDescendentChildDataObjectClasses().length;
      }
    }
    
    // Descendent children
    m_descendentDataObjectClasses = new Class[size];
    offset= 0;
    for (int i=0; i<m_directChildNodeInfo.length; i++)
    {
      if (m_directChildNodeInfo[i] != this)
      {
	Class[] superClasses = 
	  m_directChildNodeInfo[i].getDescendentChildDataObjectClasses();

	for (int j=0; j<superClasses.length; j++)
	{
	  m_descendentDataObjectClasses[offset++] = superClasses[j];
	}
      }
      if (m_directChildNodeInfo[i].getDataObjectClass() != null)
      {
	m_descendentDataObjectClasses[offset++] = m_directChildNodeInfo[i].getDataObjectClass();
      }
    }
    
    // Every lookup locks on the NodeInfo class object, which is loaded lazily; the latest NodeInfo
    // built for a node class replaces any earlier one.
    synchronized (nodeInfoClass == null ? nodeInfoClass = classForName("oracle.olap.awm.navigator.node.NodeInfo"):nodeInfoClass) 
    {
      s_allNodeInfo.put(nodeClass, this);
    }
  }

  /** 
      Returns the Node Class.
   */
  public Class getNodeClass()
  {
    return m_nodeClass;
  }

  /** 
      Returns the DataObject Class.
   */
  public Class getDataObjectClass()
  {
    return m_dataObjectClass;
  }
  
  /** 
      Returns the DataObject classes of the direct child nodes.
   */
  public Class[] getDirectDataObjectClasses()
  {
    return m_directDataObjectClasses;
  }

  /** 
      Returns TRUE if the given i_dataObjectClass is an immediate child dataObject class of the i_ownerClass.
      This method could be used by the trees to filter only specific classes of DataObject from the list.
      @return returns True if the given class is an immediate child.
   */
  public static boolean hasDirectChildDataObjectClass(Class   i_ownerClass, 
						      Class   i_dataObjectClass)
  {
    boolean l_found = false;
    NodeInfo l_info = null;
    synchronized (nodeInfoClass == null ? nodeInfoClass = classForName("oracle.olap.awm.navigator.node.NodeInfo"):nodeInfoClass) 
    {
      l_info = (NodeInfo)s_allNodeInfo.get(i_ownerClass);
    }

    // An owner class with no registered NodeInfo has no children, so the check returns false.
    if (l_info != null)
    {
      l_found = l_info.hasDirectChildDataObjectClass(i_dataObjectClass);
    }

    return l_found;
  }

  /** 
      Returns TRUE if the given class belongs to the list of direct data object classes.
      @return returns True if the given class belongs to the list of direct data object classes.
   */
  public boolean hasDirectChildDataObjectClass(Class i_dataObjectClass)
  {
    boolean l_found = false;
    for (int i=0; i<m_directDataObjectClasses.length; i++)
    {
      // Classes are compared by identity, so subclasses do not match.
      if (m_directDataObjectClasses[i] == i_dataObjectClass)
      {
	l_found = true;
	break;
      }
    } 
    return l_found;
  }

  /** 
      Returns the DataObject classes of all descendent nodes.
   */
  public Class[] getDescendentChildDataObjectClasses()
  {
    return m_descendentDataObjectClasses;
  }
  
  /** 
      Returns TRUE if the given i_dataObjectClass is an descendent child dataObject class of the i_ownerClass.
      This method could be used by the trees to filter only specific classes of DataObject from the list.
      @return returns True if the given class is an descendent child.
   */
  public static boolean hasDescendentChildDataObjectClass(Class   i_ownerClass, 
							  Class   i_dataObjectClass)
  {
    boolean l_found = false;
    NodeInfo l_info = null;
    synchronized (nodeInfoClass == null ? nodeInfoClass = classForName("oracle.olap.awm.navigator.node.NodeInfo"):nodeInfoClass) 
    {
      l_info = (NodeInfo)s_allNodeInfo.get(i_ownerClass);
    }

    if (l_info != null)
    {
      l_found = l_info.hasDescendentChildDataObjectClass(i_dataObjectClass);
    }

    return l_found;
  }
  
  /** 
      Returns TRUE if the given class belongs to the list of descendant child data object classes.
      @return returns True if the given class belongs to the list of descendant child data object classes.
   */
  public boolean hasDescendentChildDataObjectClass(Class i_dataObjectClass)
  {
    boolean l_found = false;
    for (int i=0; i<m_descendentDataObjectClasses.length; i++)
    {
      if (m_descendentDataObjectClasses[i] == i_dataObjectClass)
      {
	l_found = true;
	break;
      } 
    } 
    return l_found;
  }

  /** 
      Returns the direct child node classes.
      @return returns the Direct Node Classes. 
  */
  public Class[] getDirectNodeClasses()
  {
    return m_directNodeClasses;
  }
  
  /** 
      Returns TRUE if the given i_childClass is an immediate child of the i_ownerClass.
      @return returns True if the given class is an immediate child.
   */
  public static boolean hasDirectChildNodeClass(Class i_ownerClass, 
						   Class i_childClass)
  {
    boolean l_found = false;
    NodeInfo l_info = null;
    synchronized (nodeInfoClass == null ? nodeInfoClass = classForName("oracle.olap.awm.navigator.node.NodeInfo"):nodeInfoClass) 
    {

      l_info = (NodeInfo)s_allNodeInfo.get(i_ownerClass);
    }

    if (l_info != null)
    {
      l_found = l_info.hasDirectChildNodeClass(i_childClass);
    }

    return l_found;
  }

  /** 
      Returns TRUE if the given class belongs to the list of direct child node classes.
      @return returns True if the given class belongs to the list of direct child node classes.
   */
  public boolean hasDirectChildNodeClass(Class i_childClass)
  {
    boolean l_found = false;
    for (int i=0; i<m_directNodeClasses.length; i++)
    {
      if (m_directNodeClasses[i] == i_childClass)
      {
	l_found = true;
	break;
      }
    } 
    return l_found;
  }

  /** 
      Returns the descendent Node Classes.
   */
  public Class[] getDescendentChildNodeClasses()
  {
    return m_descendentNodeClasses;
  }

  /** 
      Returns TRUE if the given i_childClass is a descendent of the i_ownerClass.
      This method could be used by the trees to filter only specific classes of trees from the list.
      @return returns True if the given class is a descendent child.
   */
  public static boolean hasDescendentChildNodeClass(Class i_ownerClass, 
						    Class i_childClass)
  {
    boolean l_found = false;
    NodeInfo l_info = null;
    synchronized (nodeInfoClass == null ? nodeInfoClass = classForName("oracle.olap.awm.navigator.node.NodeInfo"):nodeInfoClass) 
    {
      l_info = (NodeInfo)s_allNodeInfo.get(i_ownerClass);
    }

    if (l_info != null)
    {
      l_found = l_info.hasDescendentChildNodeClass(i_childClass);
    }

    return l_found;
  }

  /** 
      Returns TRUE if the given class belongs to the list of descendant child node classes.
      @return returns True if the given class belongs to the list of descendant child node classes.
   */
  public boolean hasDescendentChildNodeClass(Class i_childClass)
  {
    boolean l_found = false;
    for (int i=0; i<m_descendentNodeClasses.length; i++)
    {
      if (m_descendentNodeClasses[i] == i_childClass)
      {
	l_found = true;
	break;
      }
    } 
    return l_found;
  }

  // PRIVATE METHODS AND VARIABLES
  private Class m_nodeClass       = null;
  private Class m_dataObjectClass = null;
  private NodeInfo[] m_directChildNodeInfo = new NodeInfo[0];
  private Class[] m_directDataObjectClasses     = new Class[0];
  private Class[] m_descendentDataObjectClasses = new Class[0];
  private Class[] m_directNodeClasses     = new Class[0];
  private Class[] m_descendentNodeClasses = new Class[0];
  
  /** 
      Used to define the RECURSIVE instance
   */
  public NodeInfo()
  {
  }

  /** 
      This allows us to keep track of all the nodes and 
      associate them with their data object.
   */
  private static java.util.Hashtable s_allNodeInfo = new java.util.Hashtable();
  
    static Class nodeInfoClass;
    static Class classForName(String s) {
	try {
	return Class.forName(s);
	} catch(ClassNotFoundException x) {
	    throw new NoClassDefFoundError(x.getMessage());
	    }
    }
}
