/*
 * Shows table nodes whose column ports are linked by edges to model ports, and adds popup menus
 * for removing those links and for viewing table data. An edge's first source port is a table
 * column and its first target port is a model port; the lookups and removals here compare ports by
 * identity on those ends. Removals from the edge and table menus report back to the mapping panel
 * given at construction, so it can track deleted edges and changed state.
 * removeEdgeForDuplicateSource keeps each target port down to one edge. The data-viewing items
 * build a select statement from the table's schema and name and open QueryDialog on the panel's
 * connection.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.dbUI.graph.jle.GraphCanvas;
import oracle.bali.dbUI.graph.jle.JLENodeWindow;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Allows the user to remove links
 */
public class AWMGraphCanvas extends GraphCanvas
{
  /**
   * Set once in the constructor; menu actions call it to report removed edges and changed
   * mappings, and to get the connection for data queries.
   */
  AbstractMappingPanel m_parentPanel;

  /**
   * The mapping panel is notified when edges are deleted from the canvas.
   */
  public AWMGraphCanvas(AbstractMappingPanel mappingPanel)
  {
    m_parentPanel = mappingPanel;
  }
  /**
   * Calls removeEdge on each element of the array fetched once from getEdges; a null array does
   * nothing, and the parent panel is not notified.
   */
  public void removeAllEdges()
  {
    Edge edge[] = getEdges();

    if (edge != null)
    {
      int size = edge.length;

      for (int i = 0; i < size; i++)
        removeEdge(edge[i]);

    }
  }

  /**
   * Returns true, after an error message, when another edge already has theEdge's first target
   * port; theEdge itself is then removed and the older edge stays. For example, if edges E1 and E2
   * both target model port P, passing E2 removes E2. Otherwise it returns false and nothing
   * changes.
   */
  public boolean removeEdgeForDuplicateSource(Edge theEdge)
  {
    Port targetPort = theEdge.getTargetPort(0);

    if (targetPort != null)
    {
      Edge edge[] = getEdges();
      if (edge != null)
      {
        int size = edge.length;

        for (int i = 0; i < size; i++)
        {
          // Skips theEdge so that it is not counted as a duplicate of itself.
          if (edge[i] != theEdge)
          {
            if (targetPort == edge[i].getTargetPort(0))
            {
              MiscUtils.showErrorMessage(ResourceUtils.getString("MODELER.MAPPING.CANNOT.MAP.TWICE.MESSAGE"),
                                     ResourceUtils.getString("MODELER.MAPPING.CANNOT.MAP.TWICE.TITLE"),
                                     AwmFrame.getInstance());
              removeEdge(theEdge);
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Only index 0 of each end is compared, and by reference rather than equals, so a match needs
   * the same Port objects.
   */
  public boolean isEdgeDefined(Port sPort, Port dPort)
  {
    Edge edge[] = getEdges();

    if (edge != null)
    {
      int size = edge.length;

      for (int i = 0; i < size; i++)
      {
        if ((edge[i].getSourcePort(0) == sPort) &&
          (edge[i].getTargetPort(0) == dPort))
        return true;
      }
    }
    return false;
  }


  /**
   * Node windows on this canvas build MapNodeComponent instances for their nodes.
   */
  protected JLENodeWindow createNodeWindow()
  {
    return new JLENodeWindow()
    {
      protected NodeComponent createNodeComponent()
      {
        return new MapNodeComponent();
      }
    };
  }


  /**
   * The superclass menu is extended with the table items only when node is a TableViewNode.
   */
  protected JPopupMenu getDefaultMenuForNode(final Node node)
  {
    JPopupMenu superPopup = super.getDefaultMenuForNode(node);
    return _getNodeMenu(superPopup, node, false);

  }

  /**
   * Starts from the superclass's regular node menu and passes true as the minimized flag.
   */
  protected JPopupMenu getDefaultMenuForMinimizedNode(final Node node)
  {
    JPopupMenu superPopup = super.getDefaultMenuForNode(node);
    
    return _getNodeMenu(superPopup, node, true);
  }
  protected JPopupMenu getDefaultMenuForEdge(final Edge edge)
  {
    JPopupMenu graphMenu = super.getDefaultMenuForEdge(edge);
    // The superclass may return no menu, so an empty one is created before the Remove Mapping item
    // is appended.
    if (graphMenu == null)
    {
      graphMenu = new JPopupMenu();
    }

    // add custom menu items to individual edge popup
    JMenuItem removeEdgeMapping =
      new JMenuItem(ResourceUtils.getString("MODELER.MAPPING.REMOVE.MAPPING"));
    graphMenu.add(removeEdgeMapping);

    removeEdgeMapping.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The edge is taken off the canvas first, then the panel learns which edge went and that
        // the mapping changed.
        removeEdge(edge);
        m_parentPanel.edgeDeleted(edge);
        m_parentPanel.fieldValueChanged();
      }
    });

    return graphMenu;
  }
  /**
   * For a TableViewNode, appends the remove-mappings and view-data items, creating a menu when
   * parentPopup is null. Any other node gets parentPopup back unchanged, possibly null.
   */
  private JPopupMenu _getNodeMenu(JPopupMenu parentPopup, final Node node, boolean isMapNodeMinimized)
  {

    JPopupMenu graphMenu = parentPopup;
    if (node instanceof TableViewNode)
    {
       if (graphMenu == null)
       {
        graphMenu = new JPopupMenu();
       }
 
      JMenuItem removeMappings =
        new JMenuItem(ResourceUtils.getString("MODELER.MAPPING.MENU.REMOVE.TABLE.MAPPINGS"));
      graphMenu.add(removeMappings);
      
    
      removeMappings.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          int response =
            MiscUtils.showConfirmMessage(ResourceUtils.getString("MODELER.MAPPING.REMOVE.TABLE.MAPPINGS.CONFIRM",
                                                                 ((TableViewNode)node).getQualifiedTableName()),
                                         ResourceUtils.getString("MODELER.MAPPING.REMOVE.TABLE.MAPPINGS.CONFIRM.TITLE"),
                                         AwmFrame.getInstance());
          
          // Edges are removed and the panel notified only when the confirm dialog returns 0.
          if (response == 0) // yes
          {
            removeEdgesForNode(node);
            m_parentPanel.fieldValueChanged();
          }
        }
      });

      JMenuItem viewTableData =
        new JMenuItem(ResourceUtils.getString("SCHEMA.VIEWER.VIEW.TABLE.DATA"));
      graphMenu.add(viewTableData);
      

      viewTableData.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          TableViewNode tableNode = (TableViewNode) node;
          showTableData(tableNode.getTable());
        }
      });


    }
    

    return graphMenu;
  }

  protected JPopupMenu getDefaultMenuForPort(final Port p)
  {
    JPopupMenu graphMenu = super.getDefaultMenuForPort(p);

    // Other port types keep the superclass menu; for these two types that menu is discarded and
    // replaced with one holding only the items below.
    if ( !((p instanceof TableViewPort) ||(p instanceof ModelPort)) )
      return graphMenu;

    graphMenu = new JPopupMenu();

    // A model port is an edge target, so this removes every edge whose first target is p.
    if (p instanceof ModelPort)
    {
      JMenuItem removeMappings =
        new JMenuItem(ResourceUtils.getString("MODELER.MAPPING.MENU.REMOVE.MODEL.MAPPINGS"));
      graphMenu.add(removeMappings);

      removeMappings.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          Edge edge[] = getEdges();

          if (edge != null)
          {
            int size = edge.length;

            for (int i = 0; i < size; i++)
            {
              if (edge[i].getTargetPort(0) == p)
                removeEdge(edge[i]);
            }
          }
        }
      });
    }

    // A table port is an edge source. Its menu removes the column's edges or the whole table's
    // edges, views the table's data and, when hidden features are on, the column's distinct
    // values.
    if (p instanceof TableViewPort)
   {
    final TableViewPort tvp = (TableViewPort)p;

    JMenuItem removeColumnMappings =
      new JMenuItem(ResourceUtils.getString("MODELER.MAPPING.MENU.REMOVE.COLUMN.MAPPINGS"));
    graphMenu.add(removeColumnMappings);


    removeColumnMappings.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Edge edge[] = getEdges();

        if (edge != null)
        {
          int ngt = edge.length;

          for (int i = 0; i < ngt; i++)
          {
            // Only the first source port is checked here, unlike removeEdgesForNode.
            if (edge[i].getSourcePort(0) == p)
            {
              removeEdge(edge[i]);
            }
          }
        }
      }
    });


    JMenuItem removeTableMappings =
      new JMenuItem(ResourceUtils.getString("MODELER.MAPPING.MENU.REMOVE.TABLE.MAPPINGS"));

    graphMenu.add(removeTableMappings);
    
    removeTableMappings.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The port's parent is its table node, so edges from any column of that table are removed.
        Node parentNode = p.getParent();

        removeEdgesForNode(parentNode);
        m_parentPanel.fieldValueChanged();
        
      }
    });

    JMenuItem viewTableData =
      new JMenuItem(ResourceUtils.getString("SCHEMA.VIEWER.VIEW.TABLE.DATA"));
    graphMenu.add(viewTableData);
    viewTableData.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        TableViewNode parentNode = (TableViewNode) p.getParent();        
        showTableData(parentNode.getTable());
      }
    });

    if (AwmFrame.getInstance().showHiddenFeature())
    {
      JMenuItem viewColumnData =
        new JMenuItem(ResourceUtils.getString("SCHEMA.VIEWER.VIEW.COLUMN.DATA"));
      graphMenu.add(viewColumnData);
      viewColumnData.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showTableColumnData(tvp);
        }
      });
    }

   }
  
    return graphMenu;
  }

 /*
  * Removes every edge that has a source port belonging to this node,
  * so that all mappings of the node are deleted
  */ 
  private void removeEdgesForNode(Node node)
  {
      // Every source port index of each edge is checked, so an edge goes if any of its table
      // sources belongs to node.
      Edge edge[] = getEdges();

      if (edge != null )
      {
        int nte = edge.length;
        for (int i =0; i < nte; i++)
        {
          int iSourcePorts = edge[i].getSourcePortCount();
          for (int j =0; j < iSourcePorts; j++)
          {
            if (edge[i].getSourcePort(j) instanceof TableViewPort)
            {
              if (((TableViewPort)edge[i].getSourcePort(j)).getParent() == node)
              {
                removeEdge(edge[i]); 
              }
            }
          }
        }
      }    
  }

  private void showTableData(Table table)
  {
    // For schema S and table T the name is "S.T" and the query "select * from S.T".
    String sTableName = table.getSchema()+"."+table.getName();
    String sTitle =
      ResourceUtils.getString("SCHEMA.VIEWER.TABLE.DATA.TITLE", sTableName);
    String sQuery = "select * from "+sTableName;
    QueryDialog.show(m_parentPanel.getConnection(),
                     AwmFrame.getInstance(),
                     sTitle,
                     sQuery);
    
  }

  private void showTableColumnData(TableViewPort tvp)
  {
    // The port's display name, fetched with a null locale, is used as the column name in the
    // query.
    String columnName = tvp.getDisplayName(null);
    Table table = ((TableViewNode)(tvp.getParent())).getTable();
    String sTableName = table.getSchema()+"."+table.getName();
    String sTitle =
      ResourceUtils.getString("SCHEMA.VIEWER.TABLE.DATA.TITLE", sTableName);
    String sError = 
      ResourceUtils.getString("SCHEMA.VIEWER.TABLE.DATA.ERROR", sTableName);
    // For column C of table S.T this gives "select distinct C from S.T order by C", which lists
    // each value once in sorted order.
    String sQuery = "select distinct "+columnName+" from "+sTableName +" order by "+columnName;
    QueryDialog.show(m_parentPanel.getConnection(),
                     AwmFrame.getInstance(),
                     sTitle,
                     sQuery);  
  }      

}
