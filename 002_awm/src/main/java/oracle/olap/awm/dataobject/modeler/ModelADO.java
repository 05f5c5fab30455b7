package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.AWXML.BaseObject;
import oracle.AWXML.CalculatedMember;
import oracle.AWXML.CalculatedMemberRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Model;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.preferences.PreferencesManager;

/**
 * Data object for a dimension <code>Model</code>.
 * 
 */
public class ModelADO extends ModelDO
{

  /**
   * Calculated members collected through addCalculatedMember. It is null until the first add, and
   * init resets it to null.
   */
  private ArrayList m_calcMembers;

  /**
   * No argument constructor.
   */
  public ModelADO()
  {
  }

  /**
   * Constructor that takes the <code>BaseObject</code> or specific model
   * object as an argument.
   * 
   * @param baseObject the <code>BaseObject</code> instance
   */
  public ModelADO(BaseObject baseObject, WorkspaceDO wdo)
  {
    super(baseObject);
    setWorkspaceDO(wdo);
  }

  /**
   * Gets the model associated with this data object.
   * 
   * @return the associated model object
   */
  public Model getModelObject()
  {
    return (Model) getBaseObject();
  }

  /**
   * Gets the model's owner dimension. If the dimension is not found, null is
   * returned.
   * 
   * @return the dimension associated with this model
   */
  public Dimension getOwnerDimension()
  {
    return (Dimension) getBaseObject().getOwner();
  }

  /**
   * add new calculated memberRef
   * 
   * @param calcMember the calcMember to be added
   */
  public void addCalculatedMember(CalculatedMember calcMember)
  {
    if (m_calcMembers == null)
    {
      m_calcMembers = new ArrayList();
    }
    m_calcMembers.add(calcMember);
  }

  /**
   * No refs are added when addCalculatedMember was never called, because the list is null
   * then. Refs are only added to the model here; unlike update, no Create call is made on
   * them.
   */
  public void create(Connection conn) throws SQLException
  {
    Model model = getModelObject();
    CalculatedMemberRef refMember;
    if (m_calcMembers != null)
    for (CalculatedMember calcmember : (ArrayList<CalculatedMember>) m_calcMembers)
    {
      refMember = model.createCalculatedMemberRef();
      refMember.setCalculatedMember(calcmember);
    }

    super.create(conn);
  }

  /*
   * Delete all calculated memberRefs in AW, then recreate them from the
   * collected calculated members.
   */
  public void update(Connection conn, DataObject newDataObject) throws SQLException
  {
    ModelADO dataobj = (ModelADO) newDataObject;

    // delete all existing calculated memberRefs
    Iterator iter = getModelObject().getCalculatedMemberRefs().iterator();
    Model model = getModelObject();
    while (iter.hasNext())
    {
      CalculatedMemberRef calcMemberRef = (CalculatedMemberRef) iter.next();
      deleteObjectInAW(getAWConnection(), calcMemberRef);
    }

    // create new calcmember reference to dimension.
    if (dataobj.m_calcMembers != null)
    for (CalculatedMember calcmember : (ArrayList<CalculatedMember>) dataobj.m_calcMembers)
    {
      CalculatedMemberRef calcMemberRef = model.createCalculatedMemberRef();
      calcMemberRef.setCalculatedMember(calcmember);
      calcMemberRef.Create(getAWConnection());
    }
    super.update(conn, newDataObject);
    // Clears the collected members, so the next edit starts from an empty list.
    init();
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    ModelADO dobj = (ModelADO) super.clone();
    if (m_calcMembers != null)
    {
      // Shallow copy: the list is separate, but the CalculatedMember objects are shared.
      dobj.m_calcMembers = (ArrayList) m_calcMembers.clone();
    }
    return dobj;
  }

  /*
   * clear members
   */
  public void init()
  {
    super.init();
    m_calcMembers = null;
  }

  /**
   * is this feature supported?
   */
  public static boolean Supported()
  {
    // Supported only when the "_aw.show.model" preference equals Y, ignoring case.
    String prop = PreferencesManager.getInstance().getPreference("_aw.show.model");
    if (prop.equalsIgnoreCase("Y")) //$NON-NLS-1$
      return true;
    return false;
  }

}
