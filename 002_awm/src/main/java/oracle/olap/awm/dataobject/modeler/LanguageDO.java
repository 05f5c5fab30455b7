package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.olap.awm.dataobject.DataObject;

/**
 * The data object class for object language.
 */
public class LanguageDO extends LookupDO
{
  /**
   * Names of the languages the workspace should have after update. It stays null until the first
   * add, so clear and clone must handle null.
   */
  private ArrayList m_languages;

  private String m_defaultLanguage;

  /**
   * No argument constructor.
   */
  public LanguageDO()
  {
  }

  /**
   * Constructor that takes the identifier as an argument.
   * 
   * @param id the identifier
   */
  public LanguageDO(String id)
  {
    super(id);
  }

  /**
   * Constructor that takes the <code>BaseObject</code> or specific model
   * object as an argument.
   * 
   * @param baseObject the <code>BaseObject</code> instance
   */
  public LanguageDO(BaseObject baseObject)
  {
    super(baseObject);
  }

  public void clear()
  {
    if (m_languages != null)
    {
      m_languages.clear();
    }
  }

  public void add(String lan)
  {
    if (m_languages == null)
    {
      m_languages = new ArrayList();
    }

    m_languages.add(lan);
  }

  public void remove(String lan)
  {
    // Assumes add has been called at least once, because the list is null until then.
    m_languages.remove(lan);
  }

  public void setDefault(String lang)
  {
    this.m_defaultLanguage = lang;
  }

  /**
   * Override so that the language object will be created with update method.
   */
  public void create(Connection conn) throws SQLException
  {
  }

  /**
   * clone this object
   * 
   * @exception CloneNotSupportedException
   */
  public Object clone() throws CloneNotSupportedException
  {
    LanguageDO ldo = (LanguageDO) super.clone();
    ldo.m_defaultLanguage = m_defaultLanguage;
    if (m_languages != null)
    {
      // Shallow copy of the list, so adding or removing on the clone leaves this object's list
      // unchanged.
      ldo.m_languages = (ArrayList) m_languages.clone();
    }
    return ldo;
  }

  public void update(Connection conn, DataObject newDataObject) throws SQLException
  {
    LanguageDO ldo = (LanguageDO) newDataObject;
    // 1. create new languages and delete unused ones
    AW modelAW = getWorkspaceDO().getModelAW();
    Vector oldLangs = modelAW.getLanguages();
    // Walks a copy, so deleting languages below cannot change the vector being iterated.
    oldLangs = (Vector) oldLangs.clone();
    // New languages are created first, then unused ones are deleted, and the default is set last
    // so it names a language that now exists.
    for (String lan : (ArrayList<String>) ldo.m_languages)
    {
      if (!oldLangs.contains(lan))
      {
        modelAW.CreateLanguage(getAWConnection(), lan);
      }
    }
    for (String lan : (Vector<String>) oldLangs)
    {
      if (!ldo.m_languages.contains(lan))
      {
        modelAW.DeleteLanguage(getAWConnection(), lan);
      }
    }
    // 2. set default language.
    modelAW.setDefaultLanguage(getAWConnection(), ldo.m_defaultLanguage);
    setDeferredAlter(false);
  }

  public boolean equals(Object o)
  {
    if (o instanceof LanguageDO)
    {
      return ((LanguageDO) o).getId().equals(this.getId());
    }

    return false;
  }
}
