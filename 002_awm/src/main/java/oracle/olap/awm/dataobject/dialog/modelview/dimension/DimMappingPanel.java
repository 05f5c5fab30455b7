package oracle.olap.awm.dataobject.dialog.modelview.dimension;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AbstractMappingPanel;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AutoMap;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.ModelNode;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.ModelPort;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.AttributeProjectionDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.dataobject.modeler.LanguageDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The class contains the data model and
 * interaction logic for a panel that presents a tree
 * model of a schema and allow the user to manually map
 * column names or automatically map column names
 */
public class DimMappingPanel extends AbstractMappingPanel
{
  /**
   * Creates a new mapping panel
   * @param modelPropertyViewer Viewer
   */
  public DimMappingPanel(ModelPropertyViewer modelPropertyViewer)
  {
    super(modelPropertyViewer);
    jbInit();
  }

  /**
   * validates the fields in the Panel
   * @param dataObject the DataObject to vaidate
   * @return A validation error if invalid data is found
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    return null;
  }

  /**
   * Enables-disables various GUI components in a Panel
   */
  public void enableFields()
  {
  }

  /**
   * Register listeners for various GUI components in a Panel
   */
  public void registerFieldListeners()
  {
  }

  /**
   * initialises the fields based on the Property Object.
   * @param dataObject the Property Object containing the data.
   */
  public void initialiseFieldsFast(DataObject dataObject)
  {
    ((DimensionDO)dataObject).setMappingType(1);
    // Forces the mapping type to 1 (star) before the base class initialises the fields, so the
    // tree built during initialisation uses the star layout.
    super.initialiseFieldsFast(dataObject);
  }

  /**
   * updates the Property Object from the various GUI components
   * in the Panel
   * @param dataObject the Property Object containing the data.
   */
  public void populateDataObject(DataObject dataObject)
  {
    super.populateDataObject(dataObject);
    DimensionDO modelDO = (DimensionDO)dataObject;
    // Always flags the mappings for update, even when the mapping type is not 1 and the parent-map
    // rebuild below is skipped.
    modelDO.setUpdateMappings(true);
    // Only type 1 (star) mappings rebuild their parent maps. In a star mapping each level's parent
    // comes from the member column of the level before it.
    if(modelDO.getMappingType()==1)
    {
      // clear the parent mappings
      Vector hierarchyDOvector = modelDO.getHierarchyDOVector();

      for(Iterator it = hierarchyDOvector.iterator(); it.hasNext(); )
      {
        HierarchyDO hierarchyDO = (HierarchyDO)it.next();
        Vector hierarchyLevelDOVector = hierarchyDO.getHierarchyLevelDOVector();
        // isFirst marks the top level of the hierarchy, which never gets a parent map. lastMap
        // holds the first member map of the most recent level that had one.
        boolean isFirst = true;
        ModelDO lastMap = null;
        for(Iterator levels = hierarchyLevelDOVector.iterator(); levels.hasNext(); )
        {
          HierarchyLevelDO hierarchyLevelDO = (HierarchyLevelDO)levels.next();
          Vector atomicPropertyVector = hierarchyLevelDO.getDimensionParentMaps();
          // A null parent-map vector is left alone. Otherwise old parent maps are always cleared
          // before any new one is added, so repeated saves do not stack up duplicates.
          if (atomicPropertyVector != null)
              atomicPropertyVector.clear();
          // is this the first level of the hierarchy
          // if not set the top most parent level mapping to match the first level members map
          // this will mean the mapping exists (before the user does auto mapping to set it correctly)
          if(!isFirst)
          {
            // need to set this level parent = members of parent level
            try
            {
              // Every level after the first gets a clone of the previous mapped level's member
              // map, renamed to the parent label. For levels A, B, C, C's parent becomes a copy of
              // B's member map. If B has no member map, C's parent is a copy of A's. If the first
              // level has no member map, lastMap is still null at the second level and the clone
              // call throws a NullPointerException, which this catch does not handle.
              ModelDO parentDO = (ModelDO)lastMap.clone();
              parentDO.setName(ResourceUtils.getString("MODELER.MAPPING.PARENT"));
              hierarchyLevelDO.addDimensionParentMap(parentDO);
            }
            catch (CloneNotSupportedException e)
            {
              Logger.logError("DimMappingPanel.populateDataObject", e);
            }
          }
          // isFirst is cleared whether or not this level has member maps, so only the literal
          // first level is skipped.
          isFirst = false;
          // set the parent maps for the next level
          Vector maps = hierarchyLevelDO.getDimensionMaps();

          // if this has no dim mappings - we dont care
          if(maps.size()==0)
            continue;
          else
          {
            //if the level does have an mapping set the parent table mapping
            lastMap = (ModelDO)maps.get(0);
          }
          // clear the lookups of the attribute projections
          Vector attributeProjectionDOVector =  hierarchyLevelDO.getAttributeProjectionDOs();
          // This runs only for levels that have a member map, because levels without one hit the
          // continue above. Lookup mappings on those levels' attribute projections are cleared,
          // since star mappings do not use lookups.
          for(Iterator attribs = attributeProjectionDOVector.iterator(); attribs.hasNext(); )
          {
            AttributeProjectionDO atomicPropertyDO = (AttributeProjectionDO)attribs.next();
            atomicPropertyDO.clearLookup();
          }
        }
      }
    }
  }


  /**
   * this method retrieves all the maps for a particular ModelDO
   * and fills in the logical object
   * @param mainDO DO representing the root in the logical structure
   * @param topNode node describing the root of the logical representation.
   */
  public void getMaps(ModelDO mainDO, final ModelNode topNode)
  {
    // The "_aw.old.map" preference chooses between the new and the old way of building the tree.
    if(allowAllMappings())
      getMapsNew(mainDO, topNode);
    else
      getMapsOld(mainDO, topNode);
  }

  /**
   * Rebuilds the whole tree through updateMappings, then lines the combo box up with the
   * dimension's map type. Type 2 selects index 1, type 3 selects index 2, and any other value
   * selects index 0.
   */
  public void getMapsNew(ModelDO mainDO, final ModelNode topNode)
  {
    int mappingType = ((DimensionDO) mainDO).getMapType();

    // this routine is the same for all mapping types
    updateMappings();

    // tell the user what type of mapping this is.
    int intType = 0;
    if (mappingType == 2)
      intType = 1;
    if (mappingType == 3)
      intType = 2;
    if (intType != m_mappingComboBox.getSelectedIndex())
    {
      // Events are handled around the programmatic selection so the combo listener does not treat
      // it as a user change. The call order here, true then false, matches the order used in the
      // listener.
      disableEvents(true);
      m_mappingComboBox.setSelectedIndex(intType);
      // This records the selection so the listener can return to it if the user picks an index it
      // refuses.
      m_lastMappingType = intType;
      disableEvents(false);
    }
  }

  /**
   * Works out the mapping type from the tree that was built: index 0, 1 or 2 becomes mapping type
   * 1, 2 or 3.
   */
  public void getMapsOld(ModelDO mainDO, final ModelNode topNode)
  {
    // set the mapping type
    // this routine is the same for all mapping types
    int intType = getHierarchyLevelMaps(mainDO, topNode, true);
    DimensionDO modelDO = (DimensionDO) mainDO;
    if(intType==0)
        modelDO.setMappingType(1);
    if(intType==1)
        modelDO.setMappingType(2);
    if(intType==2)
        modelDO.setMappingType(3);

    // tell the user what type of mapping this is.
    if (intType != m_mappingComboBox.getSelectedIndex())
    {
      // As in getMapsNew, events are disabled around the selection; the combo listener still runs
      // and rebuilds the tree, and events are enabled again afterwards.
      disableEvents(true);
      m_mappingComboBox.setSelectedIndex(intType);
      m_lastMappingType = intType;
      disableEvents(false);
    }
  }

  /**
   * this method retrieves all the maps for a particular ModelDO
   * and fills in the logical object
   * @param mainDO DO representing the root in the logical structure
   * @param topNode node describing the root of the logical representation.
   */
  public void getDegenerativeMaps(ModelDO mainDO, final ModelNode topNode)
  {
    if(allowAllMappings())
      getDegenerativeMapsNew(mainDO, topNode);
    else
      getDegenerativeMapsOld(mainDO, topNode);
  }

  /**
   * this method retrieves all the maps for a particular ModelDO
   * and fills in the logical object
   * @param mainDO DO representing the root in the logical structure
   * @param topNode node describing the root of the logical representation.
   */
  public void getDegenerativeMapsNew(ModelDO mainDO, final ModelNode topNode)
  {
    DimensionDO modelDO = (DimensionDO) mainDO;
    // this routine is the same for all mapping types
    getHierarchyLevelMaps(mainDO, topNode, false);
    // Under one "attributes" node there is a node per hierarchy, and under that a node per
    // dimension attribute. Each attribute node holds every level that projects that attribute.
    ModelNode rootAtomicProperty = ModelNode.createModelNode(topNode, ResourceUtils.getString("MODELER.MAPPING.DIMENSION.ATTRIBUTES"));
    topNode.addPort(rootAtomicProperty);
    for (Iterator it = modelDO.getHierarchyDOVector().iterator(); it.hasNext(); )
    {
      HierarchyDO hierarchyDO = (HierarchyDO) it.next();
      // add a property for the hierarchy atomic properties
      ModelNode rootAttribute = ModelNode.createModelNode(rootAtomicProperty, hierarchyDO);
      rootAtomicProperty.addPort(rootAttribute);
      // The attributes come from the whole dimension, so every hierarchy lists every attribute,
      // even when no level of that hierarchy projects it.
      for (Iterator attributes = modelDO.getAttributeDOVector().iterator(); attributes.hasNext(); )
      {
        AttributeDO attributeDO = (AttributeDO) attributes.next();
        ModelNode levelAtomicPropertyModelNode = ModelNode.createModelNode(rootAtomicProperty, attributeDO);
        rootAttribute.addPort(levelAtomicPropertyModelNode);
        // add a model node for each level that points at this property
        Vector hierarchyLevelDOVector = hierarchyDO.getHierarchyLevelDOVector();
        for (Iterator levels = hierarchyLevelDOVector.iterator(); levels.hasNext(); )
        {
          HierarchyLevelDO hierarchyLevelDO = (HierarchyLevelDO) levels.next();

          Vector attributeProjectionDOVector = hierarchyLevelDO.getAttributeProjectionDOs();
          if (attributeProjectionDOVector.size() == 0)
            continue;
          for (Iterator it2 = attributeProjectionDOVector.iterator(); it2.hasNext(); )
          {
            AttributeProjectionDO atomicPropertyDOx = (AttributeProjectionDO) it2.next();
            // Matching uses reference identity between the projection's attribute and this
            // attribute's model object.
            if (atomicPropertyDOx.getModelObject().getAttribute() == attributeDO.getModelObject())
            {
              // When all mappings are allowed, a multilingual projection gets one level node per
              // language. Each node has a member leaf and a value leaf, labelled with the language
              // name in brackets, and the value leaf is bound to that language's lookup map.
              if(atomicPropertyDOx.isMultiLingual() && allowAllMappings())
              {
                ArrayList langauges = atomicPropertyDOx.getLangugages();
                for(Iterator lang = langauges.iterator(); lang.hasNext(); )
                {
                  LanguageDO lang1 = (LanguageDO)lang.next();
                  String name = lang1.getName();
                  // create a leaf for each language
                  ModelNode levelNode = ModelNode.createModelNode(levelAtomicPropertyModelNode, hierarchyLevelDO);
                  levelAtomicPropertyModelNode.addPort(levelNode);
                  ModelPort memberMap = ModelPort.createLeaf(levelNode, lang1, ResourceUtils.getString("MODELER.MAPPING.MEMBER")+" ("+
                                                           name+")");

                  ModelDO myAtomicPropertyDO = lang1.getLookupMapDO();
                  levelNode.addPort(memberMap);

                  ModelPort atomicPropertyvalue = ModelPort.createLeaf(levelNode, myAtomicPropertyDO, ResourceUtils.getString(
                      "MODELER.MAPPING.VALUE")+" ("+name+")");
                  levelNode.addPort(atomicPropertyvalue);

                }
              }

              else
              {
                ModelNode levelNode = ModelNode.createModelNode(levelAtomicPropertyModelNode, hierarchyLevelDO);
                levelAtomicPropertyModelNode.addPort(levelNode);

                ModelPort memberMap = ModelPort.createLeaf(levelNode, atomicPropertyDOx, ResourceUtils.getString("MODELER.MAPPING.MEMBER"));

                ModelDO myAtomicPropertyDO = atomicPropertyDOx.getLookupMapDO();
                levelNode.addPort(memberMap);

                ModelPort atomicPropertyvalue = ModelPort.createLeaf(levelNode, myAtomicPropertyDO, ResourceUtils.getString("MODELER.MAPPING.VALUE"));
                levelNode.addPort(atomicPropertyvalue);
              }
            }
          }
        }
      }
    }
  }

  /**
   * this method retrieves all the maps for a particular ModelDO
   * and fills in the logical object
   * @param mainDO DO representing the root in the logical structure
   * @param topNode node describing the root of the logical representation.
   */
  public void getDegenerativeMapsOld(ModelDO mainDO, final ModelNode topNode)
  {
    DimensionDO modelDO = (DimensionDO) mainDO;
    // this routine is the same for all mapping types
    getHierarchyLevelMaps(mainDO, topNode, false);
    ModelNode rootAtomicProperty = ModelNode.createModelNode(topNode, ResourceUtils.getString("MODELER.MAPPING.DIMENSION.ATTRIBUTES"));
    topNode.addPort(rootAtomicProperty);
    for (Iterator it = modelDO.getHierarchyDOVector().iterator(); it.hasNext(); )
    {
      HierarchyDO hierarchyDO = (HierarchyDO) it.next();
      // add a property for the hierarchy atomic properties
      ModelNode rootAttribute = ModelNode.createModelNode(rootAtomicProperty, hierarchyDO);
      rootAtomicProperty.addPort(rootAttribute);
      for (Iterator attributes = modelDO.getAttributeDOVector().iterator(); attributes.hasNext(); )
      {
        AttributeDO attributeDO = (AttributeDO) attributes.next();
        ModelNode levelAtomicPropertyModelNode = ModelNode.createModelNode(rootAtomicProperty, attributeDO);
        rootAttribute.addPort(levelAtomicPropertyModelNode);
        // add a model node for each level that points at this property
        Vector hierarchyLevelDOVector = hierarchyDO.getHierarchyLevelDOVector();
        for (Iterator levels = hierarchyLevelDOVector.iterator(); levels.hasNext(); )
        {
          HierarchyLevelDO hierarchyLevelDO = (HierarchyLevelDO) levels.next();

          Vector attributeProjectionDOVector = hierarchyLevelDO.getAttributeProjectionDOs();
          if (attributeProjectionDOVector.size() == 0)
            continue;
          for (Iterator it2 = attributeProjectionDOVector.iterator(); it2.hasNext(); )
          {
            AttributeProjectionDO atomicPropertyDOx = (AttributeProjectionDO) it2.next();
            // Matching uses reference identity, as in getDegenerativeMapsNew. The old path never
            // splits out languages.
            if (atomicPropertyDOx.getModelObject().getAttribute() == attributeDO.getModelObject())
            {
              ModelNode levelNode = ModelNode.createModelNode(levelAtomicPropertyModelNode, hierarchyLevelDO);
              levelAtomicPropertyModelNode.addPort(levelNode);

              ModelPort memberMap = ModelPort.createLeaf(levelNode, atomicPropertyDOx, ResourceUtils.getString("MODELER.MAPPING.MEMBER"));

              ModelDO myAtomicPropertyDO = atomicPropertyDOx.getLookupMapDO();
              levelNode.addPort(memberMap);

              ModelPort atomicPropertyvalue = ModelPort.createLeaf(levelNode, myAtomicPropertyDO, ResourceUtils.getString("MODELER.MAPPING.VALUE"));
              levelNode.addPort(atomicPropertyvalue);
            }
          }
        }
      }
    }
  }

  /**
   * this method retrieves all the maps for a particular ModelDO
   * and fills in the logical object
   * @param mainDO DO representing the root in the logical structure
   * @param topNode node describing the root of the logical representation.
   * @param  getAttrbutes whether the attributes of the level should be included in logical view
   * @return the type of the map - 0 star, 1 snow flake, 2 degenerative
   */
  public int getHierarchyLevelMaps(ModelDO mainDO, final ModelNode topNode, boolean getAttrbutes)
  {
    DimensionDO modelDO = (DimensionDO) mainDO;
    Vector hierarchyDOVector = modelDO.getHierarchyDOVector();
    addDimension(topNode, modelDO);
    ModelNode hierarchiesTopNode = null;
    int mappingType = 0;
    if (modelDO.getHierarchyDOVector().size() > 0)
    {
      // The hierarchies node is created only when hierarchies exist. If the vector is empty, the
      // loop below does not run, so the null hierarchiesTopNode is never used.
      hierarchiesTopNode = ModelNode.createModelNode(topNode, ResourceUtils.getString("MODELER.MAPPING.DIMENSION.HIERARCHIES"));
      topNode.addPort(hierarchiesTopNode);
    }
    for (Iterator it = hierarchyDOVector.iterator(); it.hasNext(); )
    {
      HierarchyDO hierarchyDO = (HierarchyDO) it.next();

      // create a node for the hierarchy
      ModelNode hierarchyModelNode = ModelNode.createModelNode(hierarchiesTopNode, hierarchyDO);
      hierarchiesTopNode.addPort(hierarchyModelNode);
      // A mappable hierarchy is mapped as a whole with its own member and parent maps, and its
      // levels are not listed.
      if (hierarchyDO.isMappable())
      {
        addMemberMap(hierarchyModelNode, hierarchyDO);
        addParentMap(hierarchyModelNode, hierarchyDO);

        addAttributeProjections(hierarchyDO, hierarchyModelNode);
        continue;
      }
      // add the levels under each hierarchy
      Vector hierarchyLevelDOVector = hierarchyDO.getHierarchyLevelDOVector();
      boolean isFirst = true;

      Vector lastMembers = null;
      for (Iterator it2 = hierarchyLevelDOVector.iterator(); it2.hasNext(); )
      {
        HierarchyLevelDO hierarchyLevelDO = (HierarchyLevelDO) it2.next();
        // add a node as a representation of the level
        ModelNode levelModelNode = ModelNode.createModelNode(hierarchyModelNode, hierarchyLevelDO);
        hierarchyModelNode.addPort(levelModelNode);

        // check to see if a SOURCE table for the parent member changes per level
        Vector parentsVector = hierarchyLevelDO.getDimensionParentMaps();
        // Only the first member map of the previous level and the first parent map of this level
        // are compared. A null or empty vector on either side skips the comparison.
        if (lastMembers != null && parentsVector != null && lastMembers.size() > 0 && parentsVector.size() > 0)
        {
          ModelDO members = (ModelDO) lastMembers.firstElement();
          ModelDO parent = (ModelDO) parentsVector.firstElement();
          // Once the type is no longer 0, no more column comparisons are made.
          if (mappingType == 0 && members.getColumn() != null && parent.getColumn() != null)
          {
            // The comparison ignores case, so "t.col" and "T.COL" count as the same source.
            if (!members.getColumn().toUpperCase().equals(parent.getColumn().toUpperCase()))
            {
              mappingType = 1;
            }
          }
        }
        // lastMembers is taken from every level, even a level that has no member maps. An empty
        // vector here turns off the comparison for the next level.
        lastMembers = hierarchyLevelDO.getDimensionMaps();
        // Parent leaves are shown only for non-star mappings. In a star mapping,
        // populateDataObject derives them instead. The top level never shows a parent leaf.
        if (modelDO.getMappingType() != 1)
        {
          if (isFirst)
          {

            isFirst = false;
          }
          else
          {
            addParentMap(levelModelNode, hierarchyLevelDO);
          }
        }
        addMemberMap(levelModelNode, hierarchyLevelDO);
        if (getAttrbutes)
          addAttributeProjections(hierarchyLevelDO, levelModelNode);
        // attribute projections that are lookup mapped make this a degenerative mapping
        if (hierarchyLevelDO.isAttributeProjectionsLookupMapped())
        {
          mappingType = 2;
        }
        // A level with no projections of its own shows the attribute projections of its underlying
        // level instead.
        if (hierarchyLevelDO.getAttributeProjectionDOs().size() == 0)
        {
          LevelDO referenceLevel = hierarchyLevelDO.getLevelDO();
          if (getAttrbutes)
            addAttributeProjections(referenceLevel, levelModelNode);
        }
      }
    }

    return mappingType;
  }

  /**
   * augments the schema with column to mapping details
   * @param mainDO DO representing the root in the logical structure
   * @param schemaName Schemaname to used to retrieve column to mapping automatically
   * @param tableName the (generic) table name that is mapped
   * @param schemaColumns DOs describing the logical representation.
   * @return true if any column was mapped
   */
  public boolean autoMapToColumns(ModelDO mainDO, String schemaName, String tableName, ArrayList schemaColumns)
  {
    boolean isMapped = false;
    DimensionDO modelDO = (DimensionDO) mainDO;
    // The copy keeps the caller's column list unchanged. Columns that get matched are removed from
    // the copies only.
    ArrayList columnsLeft = (ArrayList)schemaColumns.clone();
    for (Iterator it = modelDO.getHierarchyDOVector().iterator(); it.hasNext(); )
    {
      HierarchyDO hierarchyDO = (HierarchyDO) it.next();
      // each hierarchy starts with all the columns available
      ArrayList columnsLeft2 = (ArrayList)columnsLeft.clone();
      // add the levels under each hierarchy
      Vector hierarchyLevelDOVector = hierarchyDO.getHierarchyLevelDOVector();
      for (Iterator it2 = hierarchyLevelDOVector.iterator(); it2.hasNext(); )
      {
        HierarchyLevelDO hierarchyLevelDO = (HierarchyLevelDO) it2.next();
        String levelName = hierarchyLevelDO.getLevel().getName();
        Vector maps = hierarchyLevelDO.getDimensionMaps();
        if(maps.size()==0)
          continue;
        ModelDO member = (ModelDO)maps.get(0);
        // an empty column means the mapping was not captured correctly
        if(member.getColumn()!=null && member.getColumn().length()==0)
          member.clearColumns();
        if (member.getColumn()==null)
        {
          // Key columns are matched as the level name plus "_ID". The first match wins and is
          // written as SCHEMA.TABLE.COLUMN in upper case.
          ArrayList list = AutoMap.findMatchingInListWithSuffix(levelName, "_ID", columnsLeft2);
          if (list.size() > 0)
          {
            // get the column that is mapped to the member
            String column = ((String) list.get(0)).toUpperCase();
            // create the fully qualified column name and set the mapping name
            member.setColumn(schemaName + "." + tableName + "." + column);
            isMapped = true;
            // The upper-cased name is the one removed. If the list holds the name in a different
            // case, the remove finds nothing and the column stays available.
            columnsLeft2.remove(column);
          }
        }
        Vector atomicProps = hierarchyLevelDO.getAttributeProjectionDOs();
        // A level with no projections of its own falls back to its underlying level's projections,
        // the same fallback used when the tree is built.
        if (atomicProps.size() == 0)
          atomicProps = hierarchyLevelDO.getLevelDO().getAttributeProjectionDOs();
        // Counts description-type attributes matched on this level, so one description column can
        // serve two descriptions.
        int countMultiDes = 0;
        String lastCol = "";
        for (Iterator attribs = atomicProps.iterator(); attribs.hasNext(); )
        {
          AttributeProjectionDO attabuteProjectionDO = (AttributeProjectionDO) attribs.next();
          if(attabuteProjectionDO.getColumn()!=null && attabuteProjectionDO.getColumn().length()==0)
            attabuteProjectionDO.clearColumns();
          if (attabuteProjectionDO.getColumn()==null)
          {
            String levelNameX = hierarchyLevelDO.getLevel().getName();
            // use the level name and attribute name to find a column
            ArrayList list = AutoMap.
                findMatchingInList(levelNameX + "." +
                                   attabuteProjectionDO.getModelObject().getAttribute().getName(), columnsLeft2);
            if (list.size() > 0)
            {
              // get the column that is mapped to the attribute
              String column = ((String) list.get(0)).toUpperCase();
              // create the fully qualified column name and set the mapping name
              attabuteProjectionDO.setColumn(schemaName + "." + tableName + "." + column);
              isMapped = true;
              // description columns are only used up once two descriptions of the level are mapped
              if (AttributeDO.isDescriptionType(attabuteProjectionDO.getModelObject().getAttribute()))
              {
                // The first description match leaves its column available and remembers it. The
                // second removes both its own column and the remembered one. A third description
                // match makes the count 3, so it never hits 2 again and leaves its column in the
                // list.
                if (++countMultiDes == 2)
                {
                  columnsLeft2.remove(column);
                  if (!lastCol.equals(column))
                    columnsLeft2.remove(lastCol);
                  continue;
                }
                lastCol = column;
                continue;
              }
              // Non-description attributes use up their column straight away.
              columnsLeft2.remove(column);
            }
          }
        }
      }
    }
    return isMapped;
  }


  /**
   * this method retrieves all the maps for a particular ModelDO
   * and fills in the logical object
   */
  protected void updateMappings()
  {
    // Rebuilds the tree from nothing: it drops every edge and child node, then rebuilds according
    // to the mapping type.
    DimensionDO modelDO = (DimensionDO) getModelDO();
    // delete all the mappings
    deleteAllEdges();

    // clear all the childen nodes from the logical stucture
    while (getLogicalObjectTopNode().getPortCount() > 0)
    {
      // as you go the children collapse to the left
      getLogicalObjectTopNode().removePort(getLogicalObjectTopNode().getPort(0));
    }
    // re-create the mappings and xlate structure
    if (modelDO.getMappingType() == 1 || modelDO.getMappingType() == 2)
      getHierarchyLevelMaps(getModelDO(), getLogicalObjectTopNode(), true);
    else
      getDegenerativeMaps(getModelDO(), getLogicalObjectTopNode());
    // sort the links
    sortLinks();
    // fill in the array structure for the arrows
    // add the canvas items to the diagram
    convertToHArrayTwoDModel();
    // Runs after the array model is refreshed, so the window is packed to its rebuilt contents.
    getCanvas().getNodeWindow(getLogicalObjectTopNode()).pack();
  }


  /**
   * sets up the mapping tool bar
   */
  protected void setUpToolBar(JToolBar bar)
  {
    super.setUpToolBar(bar);
    bar.addSeparator();
    String mappingType = ResourceUtils.getString("MODELER.DIMENSION.MAPPING.DATA.TYPE");
    m_dataTypeLabel = new JLabel(StringUtils.stripMnemonic(mappingType));
    int mnemonicIndex = StringUtils.getMnemonicIndex(mappingType);
    m_dataTypeLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_dataTypeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(mappingType));
    // add the data type field to the toolbar
    m_mappingComboBox = new JComboBox(
        new String[]
        {
        ResourceUtils.getString("MODELER.DIMENSION.MAPPING.STAR.SCHEMA"),
        ResourceUtils.getString("MODELER.DIMENSION.MAPPING.SNOW.FLAKE.SCHEMA"),
        ResourceUtils.getString("MODELER.DIMENSION.MAPPING.DEGENERATIVE.SCHEMA"),
    });
    // Caps the size so the combo box does not stretch across the toolbar.
    m_mappingComboBox.setMaximumSize(new Dimension(200, 30));
    m_dataTypeLabel.setLabelFor(m_mappingComboBox);
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    GridBagConstraints con = new GridBagConstraints();
    // add a horozontal pane
    con.gridx = 0;
    con.gridy = 0;
    panel.add(m_dataTypeLabel, con);
    con.gridx++;
    con.insets = new Insets(0, 12, 0, 0);
    panel.add(m_mappingComboBox, con);
    con.gridx++;
    // Only the trailing spacer has weight, so it takes all the spare width and keeps the label and
    // combo on the left.
    con.weightx = 1.0;

    // add a spacer panel
    panel.add(new JPanel(), con);
    bar.add(panel);
    bar.add(new JLabel(" "));
    // add listeners
    m_mappingComboBox.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // Combo index 0, 1 or 2 becomes mapping type 1, 2 or 3.
            DimensionDO modelDO = (DimensionDO) getModelDO();
            disableEvents(true);
            setAutoMapButtonEnabled(false);
            if (m_mappingComboBox.getSelectedIndex() == 2)
              modelDO.setMappingType(3);
            if (m_mappingComboBox.getSelectedIndex() == 0)
            {
              // Star (index 0) is accepted only if the dimension's map type is 1. If not, the
              // previous selection is restored and nothing is rebuilt. The early return leaves
              // events disabled and the auto-map button off.
              if (modelDO.getMapType() != 1)
              {
                m_mappingComboBox.setSelectedIndex(m_lastMappingType);
                return;
              }
              else
              {
                // Auto-map stays enabled only for star mappings. Every other choice leaves it off.
                setAutoMapButtonEnabled(true);
                modelDO.setMappingType(1);
              }
            }
            if (m_mappingComboBox.getSelectedIndex() == 1)
              modelDO.setMappingType(2);
            m_lastMappingType = m_mappingComboBox.getSelectedIndex();
            // The full rebuild runs while events are disabled, and events are turned back on only
            // after it finishes.
            updateMappings();
            disableEvents(false);
          }
        });
    }

    /**
     * adds a member map node
     * @param parentNode
     * @param modelDO
     */
    private void addMemberMap(ModelNode parentNode, ModelDO modelDO)
    {
      // see if this node has maps
      Vector vector = modelDO.getDimensionMaps();
      // if not add one via blank one

      ModelPort memberMap = null;

      // If there is no member map yet, an empty one labelled "member" is added to the object, so
      // any object shown in the tree ends up with a member map. Only an existing map gets an edge.
      if (vector != null && vector.size() > 0)
      {
        ModelDO mappingDO = (ModelDO)vector.elementAt(0);
        memberMap = ModelPort.createLeaf(parentNode, mappingDO, ResourceUtils.getString("MODELER.MAPPING.MEMBER"));
        // Only the first map gets a leaf and an edge. Any further maps in the vector are not
        // shown.
        addEdge((ModelDO)vector.elementAt(0), memberMap);
      }
      else
      {
        // This new map is added to the data object itself, not just the display, so building the
        // tree changes the model.
        ModelDO mappings = new ModelDO(ResourceUtils.getString("MODELER.MAPPING.MEMBER"));
        modelDO.addDimensionMap(mappings);
        memberMap = ModelPort.createLeaf(parentNode, mappings);
      }
      parentNode.addPort(memberMap);
    }

    /**
     * adds a parent map node
     * @param parentNode
     * @param modelDO
     */
    private void addParentMap(ModelNode parentNode, ModelDO modelDO)
    {
      // see if this node has maps
      Vector vector = modelDO.getDimensionParentMaps();
      // if not add one via blank one
      ModelPort topLeaf1 = null;
      // Works like addMemberMap, but for parent maps. A missing parent map is created empty and
      // added to the object.
      if (vector != null && vector.size() > 0)
      {
        topLeaf1 = ModelPort.createLeaf(parentNode, (ModelDO)vector.elementAt(0), ResourceUtils.getString(
            "MODELER.MAPPING.PARENT"));
        addEdge((ModelDO)vector.elementAt(0), topLeaf1);
      }
      else
      {
        ModelDO mappings = new ModelDO(ResourceUtils.getString("MODELER.MAPPING.PARENT"));
        modelDO.addDimensionParentMap(mappings);
        topLeaf1 = ModelPort.createLeaf(parentNode, mappings);
      }
      if (topLeaf1 != null)
        parentNode.addPort(topLeaf1);
    }

    /**
     * adds a single level dimension to the model
     * @param parentNode
     * @param dimensionDO
     */
    private void addDimension(ModelNode parentNode, DimensionDO dimensionDO)
    {
      // if its hierarchical do nothing
      boolean isUnhierarchiedDim = false;
      // A dimension counts as unhierarchied only if its native key is unique and it has no
      // hierarchies and no levels. Only then is a dimension-level member leaf and attribute set
      // added.
      if (dimensionDO.getModelObject().isNativeKeyUnique())
      {
        if (dimensionDO.getHierarchyDOVector().size() == 0)
        {
          if (dimensionDO.getLevelDOVector().size() == 0)
            isUnhierarchiedDim = true;
        }
      }
      // add the leaf for the dimension itself
      if (isUnhierarchiedDim)
      {
        addMemberMap(parentNode, dimensionDO);
        addAttributeProjections(dimensionDO, parentNode);
      }
    }

    /**
     * adds level nodes to the model
     * @param parentNode
     * @param dimensionDO
     */
    private boolean addLevels(ModelNode parentNode, DimensionDO dimensionDO)
    {
      boolean multiTableLevels = false;
      Vector allLevels = dimensionDO.getLevelDOVector();
      Vector vectorOfLevels = dimensionDO.getLevelDOsNotInHierarchy();
      // detect if the levels are in the hierarhies and not level based
      if (false)
      {
        for (Iterator it = allLevels.iterator(); it.hasNext(); )
        {
          LevelDO levelDO = (LevelDO) it.next();
          if (!vectorOfLevels.contains(levelDO))
          {
            if (levelDO.isMapped())
            {
              vectorOfLevels = allLevels;
              multiTableLevels = true;
              break;
            }
          }
        }
      }
      // Adds a "levels" node only when levels fall outside every hierarchy. Each such level gets a
      // member map and attribute leaves.
      if (vectorOfLevels.size() > 0)
      {
        ModelNode levelTipNode = ModelNode.createModelNode(parentNode, ResourceUtils.getString("MODELER.MAPPING.DIMENSION.LEVELS"));
        parentNode.addPort(levelTipNode);
        // iterate the levels and add them to the display
        for (Iterator it = vectorOfLevels.iterator(); it.hasNext(); )
        {
          LevelDO levelDO = (LevelDO) it.next();
          ModelNode levelModelNode = ModelNode.createModelNode(levelTipNode, levelDO);
          levelTipNode.addPort(levelModelNode);
          // add the mappings & atmoic properties
          addMemberMap(levelModelNode, levelDO);
          addAttributeProjections(levelDO, levelModelNode);
        }
      }
      // The block above never runs, so this always returns false.
      return multiTableLevels;
    }

    /**
     * adds attribute nodes to the model
     * @param referenceDO
     * @param parentNode
     */
    private void addAttributeProjections(ModelDO referenceDO, ModelNode parentNode)
    {
      Vector vector = referenceDO.getAttributeProjectionDOs();
      // iterate the atomic properties and add th leafs
      for (Iterator it = vector.iterator(); it.hasNext(); )
      {
        AttributeProjectionDO atomic = (AttributeProjectionDO) it.next();
        String name = atomic.getAttributeName();
        if(!atomic.isMultiLingual())
        {
          ModelPort atLeaf = ModelPort.createLeaf(parentNode, atomic, name);
          parentNode.addPort(atLeaf);
          // iterate the node and see if there ia a binding
          addEdge(atomic, atLeaf);
        }
        else
        {
          // For multilingual attributes, the language names come from the workspace lookup and
          // give one leaf and edge per language.
          Lookup allLanguagesLookup = referenceDO.getWorkspaceDO().getAllLanguagesLookup();
          // addMultiLingualNodes
          ArrayList langauges = atomic.getLangugages();
          for(Iterator langs = langauges.iterator(); langs.hasNext(); )
          {
            ModelDO  lang1 = (ModelDO)langs.next();
            // look up the language long name
            String trans = allLanguagesLookup.getValue(lang1.getName());
            String name2 = name;
            // The language suffix is added only when there is more than one language. A
            // single-language attribute keeps its plain name.
            if(atomic.getLangugages().size()>1)
              name2 = name + " ("+trans+")";
            ModelPort atLeaf = ModelPort.createLeaf(parentNode, lang1, name2);
            parentNode.addPort(atLeaf);
            // iterate the node and see if there ia a binding
            addEdge(lang1, atLeaf);
          }
        }
      }
    }

    /**
     * performs addidtional validation at object level
     */
    public String verifyMappings()
    {
      if(allowAllMappings())
        return verifyMappingsNew();
      else
        return verifyMappingsOld();
    }

    /**
     * performs addidtional validation at object level
     */
    public String verifyMappingsNew()
    {
      // check levels
      DimensionDO mainDO = (DimensionDO) getModelDO();
      // if star schema check that no key maps two columns of the same table
      if (mainDO.getMappingType() == 1)
      {
        Vector hierarchyVector = mainDO.getHierarchyDOVector();
        for (Iterator it = hierarchyVector.iterator(); it.hasNext(); )
        {
          HierarchyDO hierarchyDO = (HierarchyDO) it.next();
          Vector hierarchyLevelDOVectorx = hierarchyDO.getHierarchyLevelDOVector();
          Iterator levels = hierarchyLevelDOVectorx.iterator();
          while (levels.hasNext())
          {
            HierarchyLevelDO hierarchyLevelDO = (HierarchyLevelDO) levels.next();
            if (hierarchyLevelDO.getDimensionMaps() == null)
              continue;
            Iterator mappings = hierarchyLevelDO.getDimensionMaps().iterator();
            while (mappings.hasNext())
            {
              ModelDO modelDO = (ModelDO) mappings.next();
              ArrayList tables = new ArrayList();
              Set columns = modelDO.getColumns();
              Iterator iterator = columns.iterator();
              while (iterator.hasNext())
              {
                ModelDO columnDO = (ModelDO) iterator.next();
                String column = columnDO.getColumn();
                if (column != null)
                {
                  if (column.length() > 0)
                  {
                    // Tables are compared by their qualified table name, so two columns of
                    // SCHEMA.T clash. Null or empty columns are skipped.
                    String tableColumn = ModelDO.extractQualifiedTableName(column);
                    if(tables.contains(tableColumn))
                      return ResourceUtils.getString("MODELER.DIMENSION.MAPPING.MULTIPLE.KEY.ERROR");
                    else tables.add(tableColumn);
                  }
                }
              }
            }
          }
        }
      }
      return null;
    }

    /**
     * performs addidtional validation at object level
     */
    public String verifyMappingsOld()
    {
      // check levels
      DimensionDO mainDO = (DimensionDO) getModelDO();
      // The first key column found anywhere fixes the table for all hierarchies, not just one per
      // hierarchy.
      String tableColumn = null;
      // if star schema check the all the key columns are in the same table
      if (mainDO.getMappingType() == 1)
      {
        Vector hierarchyVector = mainDO.getHierarchyDOVector();
        for (Iterator it = hierarchyVector.iterator(); it.hasNext(); )
        {
          HierarchyDO hierarchyDO = (HierarchyDO) it.next();
          ArrayList list = new ArrayList();
          Iterator levels = hierarchyDO.getHierarchyLevelDOVector().iterator();
          while (levels.hasNext())
          {
            HierarchyLevelDO hierarchyLevelDO = (HierarchyLevelDO) levels.next();

           if (hierarchyLevelDO.getDimensionMaps() == null)
              continue;
            Iterator mappings = hierarchyLevelDO.getDimensionMaps().iterator();
            while (mappings.hasNext())
            {
              ModelDO modelDO = (ModelDO) mappings.next();
              String column = modelDO.getColumn();
              if (column != null)
              {
                if (column.length() > 0)
                {
                  String tableColumn2 = ModelDO.extractQualifiedTableName(column);
                  if (tableColumn == null)
                    tableColumn = tableColumn2;
                  // This is always true on the old path, since verifyMappings calls this method
                  // only when allowAllMappings is false.
                  if (!allowAllMappings())
                  {
                    if(!tableColumn.equals(tableColumn2))
                      return ResourceUtils.getString("MODELER.DIMENSION.MAPPING.STAR.MULTIPLE.ERROR");
                  }
                  // a unique key dimension may not map the same column twice
                  if(mainDO.getModelObject().isNativeKeyUnique())
                  {
                    for(Iterator cols = list.iterator(); cols.hasNext();)
                    {
                      String col = (String)cols.next();
                      if(column.equals(col))
                        return ResourceUtils.getString("MODELER.DIMENSION.MAPPING.DIM.UNIQUE.DUP.COLUMN.ERROR");
                    }
                    list.add(column);
                  }
                }
              }
            }
          }
        }
      }
      return null;
    }

    /**
     * Determines whether the dimensionDO passed in is mappable or not.
     * @param dimensionDO
     */
    public boolean isMappable(ModelDO dimensionDO)
    {
        DimensionDO mappable = (DimensionDO) dimensionDO;
        return mappable.isMappable();
    }

    /* (non-Javadoc)
     * @see oracle.olap.awm.dataobject.dialog.modelview.Mapping.AbstractMappingPanel#getUnmappableErrorMessage(oracle.olap.awm.dataobject.modeler.ModelDO)
     */
    public String getUnmappableErrorMessage(ModelDO modelDO)
    {
        return ResourceUtils.getString("DIMENSION.UNMAPPABLE.ERROR.MSG", modelDO.getName());
    }

    /**
     * Turns on or off the toolbar buttons in the panel
     * @param enabled - if true, enable the buttons in the toolbar
     */
    public void setToolbarEnabled(boolean enabled)
    {
        super.setToolbarEnabled(enabled);
        m_dataTypeLabel.setEnabled(enabled);
        m_mappingComboBox.setEnabled(enabled);
    }

  public boolean allowAllMappings()
  {
    String v = PreferencesManager.getInstance().getPreference("_aw.old.map");
    // This throws if the preference is missing, because v is dereferenced without a null check.
    // Only "Y", in any case, turns on the old mapping path.
    if(v.equalsIgnoreCase("Y"))
      return false;
    return true;
  }

  // the last mapping type
  private int m_lastMappingType = 0;
  // toolbar elements
  private JLabel m_dataTypeLabel;
  private JComboBox m_mappingComboBox;

  // some constants
  private static final int STAR_SCHEMA_MAP         = 0;
  private static final int SNOW_FLAKE_SCHEMA_MAP   = 1;
  private static final int DEGENERATIVE_SCHEMA_MAP = 2;
}
