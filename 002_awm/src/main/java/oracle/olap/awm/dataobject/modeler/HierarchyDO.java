/*
 * Wraps a Hierarchy model object and caches two things: a list of HierarchyLevelDO wrappers for
 * its level associations, built lazily, and its default flag. create writes the default flag and
 * the wrapper list onto the hierarchy, attaches it to its dimension, deletes the dimension's
 * source mapping groups, and creates the hierarchy. update compares the hierarchy's level
 * associations with those of an edited HierarchyDO and deletes the ones no longer wanted. When the
 * remaining list differs in size or order, it rebuilds all of them, reusing deleted associations
 * matched by level name. update ends with init, so both caches are rebuilt from the model on next
 * use.
 */
package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.MappingGroup;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * DO object corresponding to a Hierarchy
 */
public class HierarchyDO extends ModelDO implements Cloneable {
    public HierarchyDO() {
        init();
    }

    public HierarchyDO(BaseObject baseObject) {
        super(baseObject);
        init();
    }
    
    public Hierarchy getModelObject(){
        return (Hierarchy) this.getBaseObject();
    }
    
    public oracle.AWXML.Dimension getOwnerDimension(){
    	return (oracle.AWXML.Dimension) this.getBaseObject().getOwner();
    }
    /**
     * Test to see if this hierarchy has any loaded
     * data
     * @return boolean, true if data is loaded
     */
    public boolean isDataLoaded() {
    	boolean retval = false;
    	if ( getModelObject().getSourceMapGroup().size() > 0) {
    		retval = true;
    	}
    	Iterator iterator = getModelObject().getHierarchyLevels().iterator();
    	while (iterator.hasNext()) {
    		HierarchyLevelAssociation l = 
    			(HierarchyLevelAssociation)iterator.next();
    		if (l.getSourceMapGroup().size() > 0) retval = true;
    	}
    	return retval;
    }
    
    /**
     * Select this object and all its hierarchy levels
     * @param selected
     */
    public void setSelectedAll(boolean selected) {
    	setSelected(selected);
    	Iterator hldos = getHierarchyLevelDOVector().iterator();
    	while (hldos.hasNext()) {
    		HierarchyLevelDO hldo = (HierarchyLevelDO)hldos.next();
    		hldo.setSelected(selected);
    	}
    }
    
	/**
	 * Equality is by id against either another HierarchyDO or a raw Hierarchy. Any other type is
	 * unequal.
	 */
	public boolean equals(Object other){
		if(other instanceof HierarchyDO){
			return ((HierarchyDO) other).getId().equals(getId());
		}
		else if(other instanceof Hierarchy){
			return ((Hierarchy) other).getId().equals(getId());
		}
		else
			return false;
	}
    
    /**
     * super.clone copies fields shallowly. Cloning the vector lets level wrappers be added to or
     * removed from the copy without changing this object's list, though both lists point to the
     * same wrapper objects.
     */
    public Object clone() throws CloneNotSupportedException{
        HierarchyDO dest = (HierarchyDO) super.clone();
        
        dest.m_hierarchyLevelDOVector = null; 
        
        if (m_hierarchyLevelDOVector != null){
            dest.m_hierarchyLevelDOVector = (Vector)m_hierarchyLevelDOVector.clone();
        }
        
        if (m_isDefault != null){
            dest.m_isDefault = new Boolean(m_isDefault.booleanValue());
        }
        
        return dest;
    }
    
    /** 
     * return true if this is a value based hierarchy
     *
     * @return true or false
     */
    public boolean isValueBased(){
        // The type string is compared case-sensitively with "VALUE".
        if (getModelObject().getType().equals("VALUE"))
            return true;
        else
            return false;
    }
     
    /** 
     * return true if we can map to a database object
     *
     * @return true or false
     */
    public boolean isMappable(){
        // A hierarchy is mappable only when all three hold: the dimension's native keys are
        // unique, the hierarchy has no level wrappers, and it is value based.
        if (getOwnerDimension().isNativeKeyUnique() &&
            (getHierarchyLevelDOVector().size()==0) &&
            isValueBased()) return true;
        else
            return false;
    }
    
    /**
     * Wraps each level association in the model's order and gives every wrapper this object's
     * workspace. The list is cached until init or initialiseHierarchyLevelDOVector replaces it.
     */
    public Vector getHierarchyLevelDOVector(){
        if (m_hierarchyLevelDOVector==null){
            initialiseHierarchyLevelDOVector();
            Iterator hierLevelIter = getModelObject().getHierarchyLevels().iterator();
            while (hierLevelIter.hasNext()){
                HierarchyLevelAssociation hla = (HierarchyLevelAssociation) hierLevelIter.next();
                HierarchyLevelDO hd = new HierarchyLevelDO(hla);
                hd.setWorkspaceDO(getWorkspaceDO());
                m_hierarchyLevelDOVector.add(hd);
            }            
        }
        return m_hierarchyLevelDOVector;
    }
    
    /**
     * Replaces any cached list with an empty one. addHierarchyLevelDO and removeHierarchyLevelDO
     * need this method or getHierarchyLevelDOVector called first, since they use the field
     * directly.
     */
    public void initialiseHierarchyLevelDOVector(){
        m_hierarchyLevelDOVector = new Vector();
    }
    
    public void addHierarchyLevelDO(HierarchyLevelDO hd){
        m_hierarchyLevelDOVector.add(hd);
    }
    
    public void removeHierarchyLevelDO(HierarchyLevelDO hd){
        m_hierarchyLevelDOVector.remove(hd);
    }
    
    public void init(){
        super.init();
        m_hierarchyLevelDOVector = null;
        m_isDefault = null;
    }
   
    /**
     * The new value stays on this object until create or update copies it to the model.
     */
    public void setIsDefault(boolean b){
        m_isDefault = new Boolean(b);
    }
    
    public boolean getIsDefault(){
        // On first read the model's value is cached. A later setIsDefault takes precedence over
        // it.
        if (m_isDefault == null){
            m_isDefault = new Boolean(getModelObject().getIsDefault());
        }
        return m_isDefault.booleanValue();
    }

    /**
     * Reads m_hierarchyLevelDOVector directly, so the list must already be set. One new
     * association is created per wrapper, in list order.
     */
    public void create(Connection connection) throws java.sql.SQLException {
        Hierarchy hierarchy = getModelObject();
        hierarchy.setIsDefault(getIsDefault());        
        
        Dimension owningDimension = getOwnerDimension();
        owningDimension.addHierarchy((Hierarchy)getBaseObject());
        
        for (Iterator ii=m_hierarchyLevelDOVector.iterator(); ii.hasNext();){
            HierarchyLevelDO hd = (HierarchyLevelDO)ii.next();
            hierarchy.createHierarchyLevelAssociation().setLevel(hd.getLevel());
        }
        
        // Each of the owning dimension's mapping groups is deleted in the AW and then removed from
        // the dimension's list through the iterator.
        Iterator maps = owningDimension.getSourceMapGroup().iterator( );
        while( maps.hasNext( ) ) {
            MappingGroup map = ( MappingGroup )maps.next( );
            deleteObjectInAW(getAWConnection(), map);
            maps.remove();
        }
        createModelObject();     
    }

    
    /**
     * dataObject is the edited copy. Its wrapper list is read directly, so it must already be
     * populated.
     */
    public void update(Connection connection, DataObject dataObject) throws SQLException{
        HierarchyDO hierarchyDO = (HierarchyDO)dataObject;
        Hierarchy hierarchy = getModelObject();
        hierarchy.setIsDefault(hierarchyDO.getIsDefault());
        hierarchy.setIsDefault(new Boolean(hierarchyDO.getIsDefault()));
        
        boolean messageToBeShown = false;
        
        // first delete level associations that are no longer present
       Iterator ii = hierarchy.getHierarchyLevels().iterator();
       while(ii.hasNext()) {
           Level level = null;
           HierarchyLevelAssociation hla = (HierarchyLevelAssociation)ii.next();
           level = hla.getLevel();
           boolean foundLevel = false;

           for (Iterator jj=hierarchyDO.m_hierarchyLevelDOVector.iterator(); jj.hasNext();){
               HierarchyLevelDO hd = (HierarchyLevelDO)jj.next();
               if (hd.getLevel().getId().equals(level.getId())){
                   foundLevel = true;
                   break;
               }
           }
           if (!foundLevel) {
              deleteObjectInAW(getAWConnection(), hla);
              messageToBeShown = true;
              ii.remove();
           }
       }

       boolean leveldifference = true;
       ii = hierarchy.getHierarchyLevels().iterator();
       Iterator jj = hierarchyDO.m_hierarchyLevelDOVector.iterator();

       // Check for any difference in levels between 
       // the original hierarchy and the one resulting from
       // the wizard
       boolean sameSize = hierarchy.getHierarchyLevels().size() == hierarchyDO.m_hierarchyLevelDOVector.size();
       while (sameSize && leveldifference && ii.hasNext() && jj.hasNext()) {

           // level in the existing hierarchy
           HierarchyLevelAssociation hla = (HierarchyLevelAssociation) ii.next();
           
           // level in the resulting levels from the wizard
           HierarchyLevelDO hd = (HierarchyLevelDO) jj.next();
           Level level2 = hd.getLevel();
           
           Level level1 = hla.getLevel();

           // if differences found. break out of loop
           if (!((level2.getId()).equals(level1.getId())))
           {
               leveldifference = false;
           }
       }

       // Rebuild: every remaining association is deleted in the AW and kept in hlas. Then, in the
       // edited order, an association whose level name matches a kept one is re-created and
       // re-added; any other level gets a newly created association.
       if (!sameSize || !leveldifference) {
           Vector hlas = new Vector();

           ii = hierarchy.getHierarchyLevels().iterator();
           while (ii.hasNext()) {
               HierarchyLevelAssociation hla = (HierarchyLevelAssociation) ii.next();
               hlas.add(hla);
               deleteObjectInAW(getAWConnection(), hla);
               ii.remove();
           }
           
           for (jj = hierarchyDO.m_hierarchyLevelDOVector.iterator(); jj.hasNext();) {
               Level level = null;
               HierarchyLevelDO hd = (HierarchyLevelDO) jj.next();
               level = hd.getLevel();

               if (!isHLAInDeletedList(level,hlas))
               {

                   HierarchyLevelAssociation hlaNew = null;

                   hlaNew = hierarchy.createHierarchyLevelAssociation();

                   hlaNew.setLevel(hd.getLevel());

                   hlaNew.Create(getAWConnection());

                   addHierarchyLevelDO(new HierarchyLevelDO(hlaNew));
               } else {
               // if there is an existing level that has been 
               // deleted. add that to the hierarchy.

               HierarchyLevelAssociation hlaNew = getHLAFromDeletedList(level,hlas);

               if (hlaNew != null) {
                   hlaNew.Create(getAWConnection());
                   hierarchy.addHierarchyLevelAssociation(hlaNew);
                   // delete all the hlas which were recreated.
                   deleteElementsCreatedFromDeletedList(level,hlas);
               }
                
            } 
           } 
           messageToBeShown = true;
       }

       // The parent update runs after the level changes. The message is shown only when an
       // association was deleted or rebuilt.
       super.update(connection, dataObject);
       if ( messageToBeShown == true )
       {
               MiscUtils.showMessage( ResourceUtils.getString("MODELER.HIERACHY.MAINTAIN.MSG"),
                            ResourceUtils.getString("MODELER.HIERACHY.MAINTAIN.TITLE"));
       }
       init();   
    }    
    
    /**
     * Deletes and re-creates every level association with no comparison first. It reuses kept
     * associations matched by level name and shows no message.
     */
    public void updateOld(Connection connection, DataObject dataObject) throws SQLException{
        HierarchyDO hierarchyDO = (HierarchyDO)dataObject;
        Hierarchy hierarchy = getModelObject();
        hierarchy.setIsDefault(hierarchyDO.getIsDefault());
        hierarchy.setIsDefault(new Boolean(hierarchyDO.getIsDefault()));
        
        Vector hlas = new Vector();

        Iterator ii = hierarchy.getHierarchyLevels().iterator();
        
        while(ii.hasNext()) {
            HierarchyLevelAssociation hla = (HierarchyLevelAssociation)ii.next();
            hlas.add(hla);
            deleteObjectInAW(getAWConnection(), hla);
            ii.remove();
        }
        for (Iterator jj=hierarchyDO.m_hierarchyLevelDOVector.iterator(); jj.hasNext();){
            Level level = null;
            HierarchyLevelDO hd = (HierarchyLevelDO)jj.next();
            level = hd.getLevel();

            if (!isHLAInDeletedList(level,hlas))
            {
                
                HierarchyLevelAssociation hla = null;

                hla = hierarchy.createHierarchyLevelAssociation();  

                hla.setLevel(hd.getLevel());

                hla.Create(getAWConnection());

                addHierarchyLevelDO(new HierarchyLevelDO(hla));
            } else {
            // if there is an existing level that has been 
            // deleted. add that to the hierarchy.
           
            HierarchyLevelAssociation hla = getHLAFromDeletedList(level,hlas);

            if (hla != null) {
                hla.Create(getAWConnection());
                hierarchy.addHierarchyLevelAssociation(hla);
                // delete all the hlas which were 
                // recreated.
                deleteElementsCreatedFromDeletedList(level,hlas);
            }
            }
        }
        
        super.update(connection, dataObject);
        init();   
    }    
    /**
     * Drops kept associations whose level name matches, so a later level of the same name is not
     * given the same association again.
     */
    private void deleteElementsCreatedFromDeletedList(Level level,Vector elements) {
        for (int i =0;i < elements.size();i++) { 
            HierarchyLevelAssociation hla = (HierarchyLevelAssociation)elements.get(i);
            if ((hla.getLevel().getName()).equals(level.getName()) )
            {
                elements.remove(i);
            }
         
        }
    }
    
    /**
     * Returns the first kept association whose level name matches, or null. The match is by name,
     * not by id.
     */
    private HierarchyLevelAssociation getHLAFromDeletedList(Level level,Vector hlas){
        
        Iterator ii = hlas.iterator();
        
        while(ii.hasNext()) {
            HierarchyLevelAssociation hla = (HierarchyLevelAssociation)ii.next();

            if ((hla.getLevel().getName()).equals(level.getName()))
                return hla;
        }
        return null;
    }
    
     /**
      * Uses the same name match as getHLAFromDeletedList, so when this returns true that lookup
      * finds an association.
      */
     private boolean isHLAInDeletedList(Level level,Vector hlas) {

        Iterator ii = hlas.iterator();
        
        while(ii.hasNext()) {
            HierarchyLevelAssociation hla = (HierarchyLevelAssociation)ii.next();

            if ((hla.getLevel().getName()).equals(level.getName()))
                return true;
        }
        return false;
    } 
    
    /**
     * Null until first built; init sets it back to null.
     */
    private Vector m_hierarchyLevelDOVector;
    /**
     * Null means the default flag has not been read or set since init.
     */
    private Boolean m_isDefault;

}
