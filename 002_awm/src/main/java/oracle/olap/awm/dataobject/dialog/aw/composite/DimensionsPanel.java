/*
 * The dimensions tab for a composite object. It reuses DimensionListPanel with the flags true and
 * false and adds one check: the composite must have at least one dimension.
 */
package oracle.olap.awm.dataobject.dialog.aw.composite;

import java.awt.Component;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.aw.DimensionListPanel;

public class
DimensionsPanel
extends DimensionListPanel
{
  
  public
  DimensionsPanel
  (PropertyViewer viewer)
  {
    super(viewer, true, false);
  }
  
  
  public ValidationError
  validateFields
  (DataObject dataObject)
  {
    CompositeDO cdo = (CompositeDO)dataObject;
    String errorKey = null;
    
     Component component = null;
    
    // An empty dimension list is the only error. No component is attached, so no single field is
    // named as the cause. When the list is non-empty the method returns null.
    if (cdo.getDimensions().size() == 0)
    {
      errorKey = "PROPERTY_VIEWER.AW.COMPOSITE.DIMENSIONS.ERROR.NO_DIMENSIONS";
      component = null;
    }
    
    ValidationError e = null;
    
    if (errorKey != null)
    {
      e = new ValidationError
        (errorKey, null, this, component, null);
    }
    
    return e;
  }
  
}
