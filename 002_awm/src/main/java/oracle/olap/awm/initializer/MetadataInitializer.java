package oracle.olap.awm.initializer;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.Cube;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Hands the calculation builder's metadata load the workspace model a derived measure is built
 * in: the model AW (made the current AW, where CalcStepTranslator looks cubes up), the cube
 * the calculation belongs to, and the provider that resolves the builder's measure IDs.
 */
public class MetadataInitializer
{
  /**
   * @param connection - the connection the model is read through
   * @param aw - the workspace model
   * @param cube - the cube the calculation is made in
   */
  public MetadataInitializer(AWConnection connection, AW aw, Cube cube)
  {
    // The connection and cube are those of the builder's session; the model alone is kept.
    m_aw = aw;
    // A static setting: it stays in force after this object is gone and replaces whatever model
    // was current before.
    AW.setCurAW(aw);
  }

  public AW getCurrentAW()
  {
    return m_aw;
  }

  /**
   * Resolves the unique IDs the calculation builder hands back ("MDM!M_OWNER.CUBE.MEASURE").
   */
  public MdmMetadataProvider getMetadataProvider()
  {
    return m_metadataProvider;
  }

  private AW m_aw;
  /**
   * Made once here, so every call returns the same provider.
   */
  private MdmMetadataProvider m_metadataProvider = new MdmMetadataProvider();
}
