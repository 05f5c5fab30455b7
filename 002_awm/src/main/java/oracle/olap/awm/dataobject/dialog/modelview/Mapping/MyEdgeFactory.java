package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.graph.DefaultEdgeFactory;
import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.EdgeFactory;
import oracle.bali.dbUI.graph.Port;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Edge factory that allows each target port to be mapped by at most one edge.
 */
class MyEdgeFactory extends DefaultEdgeFactory
{
    private AWMGraphCanvas m_canvas;
    private static EdgeFactory _sEdgeFactory;

    private MyEdgeFactory(AWMGraphCanvas canvas) {
        m_canvas = canvas;
    }

    public Edge createEdge(Port port1, Port port2)
    {
      return super.createEdge(port1, port2);
    }
    
    /**
         * Rejects a target port that is already the target of an existing edge,
         * showing an error message; otherwise defers to the default check.
         *
         * @return true if allowable
         */
    public boolean isEdgeValid(Port sourcePort, Port targetPort)
    {
        if (targetPort != null)
        // check if targetPort is already mapped
        {
          Edge[] edges = m_canvas.getEdges() ;
          if (edges != null)
          {
            // Only the first target port of each edge is compared, by identity; a duplicate shows
            // an error dialog before returning false.
            for (int i=0; i<edges.length; i++)
              if (targetPort == edges[i].getTargetPort(0))
              {
                MiscUtils.showErrorMessage(ResourceUtils.getString("MODELER.MAPPING.CANNOT.MAP.TWICE.MESSAGE"), ResourceUtils.getString("MODELER.MAPPING.CANNOT.MAP.TWICE.TITLE"), AwmFrame.getInstance()); 
                return false ;
              }
          }
        }
        return super.isEdgeValid(sourcePort, targetPort);
    }  
    
  /**
   * A single factory is shared statically: it is replaced whenever a different canvas is given,
   * so it always checks the edges of the most recent canvas.
   */
  public static EdgeFactory getEdgeFactory(AWMGraphCanvas canvas)
  {
    if (_sEdgeFactory == null || ((MyEdgeFactory)_sEdgeFactory).m_canvas != canvas)
        _sEdgeFactory = new MyEdgeFactory(canvas);
    return _sEdgeFactory;
  }
}
