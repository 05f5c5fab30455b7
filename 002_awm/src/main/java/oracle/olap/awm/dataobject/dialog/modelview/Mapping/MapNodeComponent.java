/*
 * Node component for the mapping graph that draws port data-type icons, falling back to
 * application images when the graph library supplies none.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Image;

import oracle.bali.dbUI.graph.Graph;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;
import oracle.bali.dbUI.graph.Port;
import oracle.olap.awm.dataobject.DataObjectUtils;

public class MapNodeComponent extends NodeComponent
{
  public MapNodeComponent() 
  {
    super();
  }

  public MapNodeComponent(
              Node node)
  {
    super( node );
  }

  public MapNodeComponent(
              Node  node,
              Graph graph)
  {
    super( node, graph );
  }

  protected Image
    getDataTypeImage(
      Port  port,
      Class dataType)
  {
    Image image = null;

    // The superclass image wins; DataObjectUtils is asked only when that image is null, and a null
    // data type leaves the result null.
    image = super.getDataTypeImage(port, dataType);

    if(image == null) 
    {
      if(dataType != null)
      {
        image = DataObjectUtils.getImage(dataType);
      }
    }

    return image;
  } 
}
