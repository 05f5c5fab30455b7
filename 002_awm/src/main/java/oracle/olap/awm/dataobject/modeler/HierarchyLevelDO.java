/*
 * Wraps a hierarchy level association, or holds a bare Level in m_level while no association
 * exists; setLevel and getLevel go to whichever is present. A LevelDO for the level is built once
 * and cached. When this object has no attribute projections, createMaps copies the columns of its
 * own first dimension map onto the level's first dimension map and then builds the level's maps.
 */
package oracle.olap.awm.dataobject.modeler;

import java.util.Iterator;
import java.util.Set;

import oracle.AWXML.BaseObject;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;

/**
 * DO object corresponding to an Hierarchy Level Association
 */
public class HierarchyLevelDO extends ModelDO {
    public HierarchyLevelDO() {
    }

    public HierarchyLevelDO(BaseObject baseObject) {
        super(baseObject);
    }
    
    public HierarchyLevelAssociation getModelObject(){
        return (HierarchyLevelAssociation) this.getBaseObject();
    }
    
    public oracle.AWXML.Dimension getOwnerDimension(){
    	return (oracle.AWXML.Dimension) this.getModelObject().getLevel().getOwner();
    }    
    
    public void setLevel(Level l){
    	if (getModelObject()!=null)
    		getModelObject().setLevel(l);
    	else
    		m_level = l;
    }
    
    public Level getLevel(){
    	if (this.getBaseObject() != null){
    		return getModelObject().getLevel() ;
    	}else
    		return m_level ;
    }
    
    /**
     * Built from getLevel on first call and reused afterwards, so a later setLevel is not seen
     * until init clears the cache.
     */
    public LevelDO getLevelDO(){
    	
    	if (m_levelDO == null) {
    		m_levelDO = new LevelDO( getLevel() );
    		m_levelDO.setWorkspaceDO( getWorkspaceDO() );
    	}
    	
    	return m_levelDO ;
    }
    
    /**
     * Null when there is no association; otherwise the association's owner.
     */
    public oracle.AWXML.Hierarchy getHierarchy(){
    	if (this.getBaseObject() != null)
    		return (oracle.AWXML.Hierarchy) getModelObject().getOwner() ;
    	else
    		return null;
    }
   
    /**
     * Matches another HierarchyLevelDO by model object or by id, or a LevelDO whose model id
     * equals this association's level id. This object must wrap an association, since
     * getModelObject is dereferenced.
     */
    public boolean equals(Object object){
        if (object instanceof HierarchyLevelDO){
            HierarchyLevelDO hd = (HierarchyLevelDO) object;
            if(getModelObject().equals(hd.getModelObject())){
                return true;
            }
            else if(getModelObject().getId().equals(hd.getModelObject().getId())){
                return true;
            }
        }
        if (object instanceof LevelDO){
            LevelDO ld = (LevelDO) object;
            Level level = getModelObject().getLevel();
            if(ld.getModelObject().getId().equals(level.getId())){
                return true;
            }
        }
        
        return false;
    }   
    
    public void init(){
        super.init();
        m_levelDO = null ;
        m_level = null ;
    }
   
    /**
     * Both this object and the level must have at least one dimension map, since firstElement
     * throws NoSuchElementException on an empty Vector. Every column of this object's first map is
     * set on the level's first map before the level builds its own maps.
     */
    public void createMaps(DimensionDO dimensionDO){
    	super.createMaps(dimensionDO);
    	
    	if (getAttributeProjectionDOs().size() == 0){
    		LevelDO levelDO = getLevelDO();
    		ModelDO mapToLevel = (ModelDO) levelDO.getDimensionMaps().firstElement();
    	  ModelDO mapToKey = (ModelDO) this.getDimensionMaps().firstElement();
    	  
    	  Set columns = mapToKey.getColumns();
    	  Iterator i = columns.iterator();
    	  while (i.hasNext()) {
    	    ModelDO mapColumn = (ModelDO)i.next();
    	    mapToLevel.setColumn(mapColumn.getColumn());
    	  }
  		  
  		levelDO.createMaps(dimensionDO);
    	}
    }
   
    private oracle.AWXML.Level m_level = null ;
    private LevelDO m_levelDO = null;
}
