package oracle.olap.awm.dataobject.modeler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import oracle.AWXML.AttributeProjection;
import oracle.AWXML.AttributeSourceExpression;
import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.WhereClause;

/**
 * An attribute as projected on a level, hierarchy or hierarchy level, with the source columns it
 * is mapped to. A multilingual attribute has a mapping per language of the workspace. A mapping
 * through a lookup table keeps the lookup's member columns itself and the value columns in its
 * lookup map.
 */
public class AttributeProjectionDO extends LookupDO
{
  /**
   * Takes the projection as the base object. Its lookup map and language mappings start empty
   * until readMapping fills them.
   */
  public AttributeProjectionDO(AttributeProjection projection)
  {
    super(projection);
  }

  public AttributeProjection getModelObject()
  {
    return (AttributeProjection)getBaseObject();
  }

  public String getAttributeName()
  {
    return getModelObject().getAttribute().getName();
  }

  public boolean isMultiLingual()
  {
    return getModelObject().getAttribute().isMultiLingual();
  }

  /**
   * The mappings of a multilingual attribute, one LanguageDO per language of the workspace (its
   * name is the language).
   */
  public ArrayList getLangugages()
  {
    // Languages are listed in the workspace's order. A language with no mapping yet gets an empty
    // LanguageDO, which is kept for later calls.
    if (m_languages == null)
    {
      m_languages = new LinkedHashMap();
    }
    Vector names = getLanguages();
    ArrayList result = new ArrayList();
    for (Iterator iter = names.iterator(); iter.hasNext(); )
    {
      result.add(getLanguageDO((String)iter.next()));
    }
    return result;
  }

  private LanguageDO getLanguageDO(String language)
  {
    if (m_languages == null)
    {
      m_languages = new LinkedHashMap();
    }
    // The same LanguageDO is returned for a language on every call, so columns set through
    // readMapping and edits made in the viewer land on one object.
    LanguageDO languageDO = (LanguageDO)m_languages.get(language);
    if (languageDO == null)
    {
      languageDO = new LanguageDO(language);
      languageDO.setWorkspaceDO(getWorkspaceDO());
      m_languages.put(language, languageDO);
    }
    return languageDO;
  }

  /**
   * Removes the lookup value columns (of every language too).
   */
  public void clearLookup()
  {
    // Only the value columns are cleared. The member (join) columns of the projection and of each
    // language stay.
    getLookupMapDO().clearColumns();
    if (m_languages != null)
    {
      for (Iterator iter = m_languages.values().iterator(); iter.hasNext(); )
      {
        ((LookupDO)iter.next()).getLookupMapDO().clearColumns();
      }
    }
  }

  /**
   * True when this projection (or one of its languages) is mapped through a lookup table.
   */
  boolean isLookupMapped()
  {
    if (getLookupMapDO().getColumns().size() > 0)
    {
      return true;
    }
    // Only languages already created count. A projection whose languages were never read answers
    // from its own lookup alone.
    if (m_languages != null)
    {
      for (Iterator iter = m_languages.values().iterator(); iter.hasNext(); )
      {
        if (((LookupDO)iter.next()).getLookupMapDO().getColumns().size() > 0)
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Reads the columns of the attribute maps (of the given source map groups) that target this
   * projection. A map restricted by "MEMBER = KEY" is a lookup: MEMBER is the lookup's member
   * column and the map's columns are the value columns.
   */
  void readMapping(Vector groups)
  {
    if (groups == null)
    {
      return;
    }
    for (Iterator iter = groups.iterator(); iter.hasNext(); )
    {
      Object group = iter.next();
      if (!(group instanceof DimensionMapGroup))
      {
        continue;
      }
      for (Iterator maps = ((DimensionMapGroup)group).getAttributeMaps().iterator(); maps.hasNext(); )
      {
        AttributeSourceExpression map = (AttributeSourceExpression)maps.next();
        Object target = map.getTargetObject();
        // A target that is a different AttributeProjection object with the same name is taken as
        // this projection as well.
        if (target != getModelObject() &&
            !(target instanceof AttributeProjection &&
              ((AttributeProjection)target).getName().equals(getModelObject().getName())))
        {
          continue;
        }
        // A map with a null or empty language belongs to the projection itself; any other language
        // goes to that language's mapping.
        LookupDO mapping = (map.getLanguage() != null && map.getLanguage().length() > 0) ?
                           (LookupDO)getLanguageDO(map.getLanguage()) : this;
        WhereClause join = map.getRestriction();
        String where = (join != null) ? join.getWhereClause() : null;
        // Text must come before the '=' (index > 0). "S.LKP.CODE = S.DIM.ID" gives the member
        // column "S.LKP.CODE". A clause without '=' or starting with it is read as a plain
        // mapping.
        if (where != null && where.indexOf('=') > 0)
        {
          mapping.setColumn(where.substring(0, where.indexOf('=')).trim());
          readColumns(map, mapping.getLookupMapDO());
        }
        else
        {
          readColumns(map, mapping);
        }
      }
    }
  }

  public Object clone() throws CloneNotSupportedException
  {
    AttributeProjectionDO clone = (AttributeProjectionDO)super.clone();
    if (m_languages != null)
    {
      // The copy gets its own language map with copied entries, so editing a language on the copy
      // leaves this one unchanged.
      clone.m_languages = new LinkedHashMap();
      for (Iterator iter = m_languages.keySet().iterator(); iter.hasNext(); )
      {
        Object language = iter.next();
        clone.m_languages.put(language, ((LookupDO)m_languages.get(language)).clone());
      }
    }
    return clone;
  }

  public boolean equals(Object object)
  {
    // Equal only when both wrap the very same projection object.
    return (object instanceof AttributeProjectionDO) &&
           ((AttributeProjectionDO)object).getBaseObject() == getBaseObject();
  }

  private LinkedHashMap m_languages = null;
}
