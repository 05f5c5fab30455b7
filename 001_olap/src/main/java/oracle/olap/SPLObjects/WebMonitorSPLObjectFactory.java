package oracle.olap.SPLObjects;

import java.sql.Connection;

public class WebMonitorSPLObjectFactory extends SPLObjectFactoryChain
{
  public WebMonitorSPLObjectFactory(Connection connection)
  {
    super(connection);
  }

  /**
   * Each constructor pushes its factory onto the head, so the composite factory is asked first and
   * the other-object factory last.
   */
  public void registerFactories()
  {
    // this must be last so that it will never return a non-null object
    // (unless, of course, you want it to)
    new SPLOtherObjectFactory();

    new SPLProgramObjectFactory();
    new SPLAggmapObjectFactory();
    new SPLModelObjectFactory();
    new SPLFormulaObjectFactory();
    new SPLDimensionObjectFactory();
    new SPLCompositeObjectFactory();

    super.registerFactories();
  }
}
