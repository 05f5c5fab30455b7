package oracle.olap.awm.wizard.awimport;

import java.util.Vector;

import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A small wizard, started from the composites page of the create wizard, that defines one new
 * composite of a cube: its name and dimensions (SpecifyCompositesPage1), then the order of its
 * members (SpecifyComposites3). The composite is built up in getNewlyAddedComposite(); the caller
 * adds it to the cube's composites when the wizard finishes.
 */
public class DefineCompositesWizard extends Wizard
{
  /**
   * @param importWizard the create wizard
   * @param cubeName the cube the composite is defined for
   * @param cubesToBeAddedToAW the names of all the cubes being imported; a composite name must
   *                           not be used by another of them
   */
  public DefineCompositesWizard(ImportWizard importWizard, String cubeName, Vector cubesToBeAddedToAW)
  {
    super(ResourceUtils.getString("IMPORT_WIZARD.DEFINE_COMPOSITES.NAME"), "wizard_aw_create_sparse_dims"); //$NON-NLS-1$ //$NON-NLS-2$
    m_cubesToBeAddedToAW = cubesToBeAddedToAW;
    // The composite starts with an empty name, so it is never left unset before the first page is
    // shown.
    m_newlyAddedComposite.setName(""); //$NON-NLS-1$
    // The pages run in this order: name and dimensions first, then the order of the members.
    addPage(new SpecifyCompositesPage1(importWizard, this, cubeName));
    addPage(new SpecifyComposites3(importWizard, this));
  }

  /**
   * The composite being defined.
   */
  public AWComposite getNewlyAddedComposite()
  {
    return m_newlyAddedComposite;
  }

  public Vector getCubesToBeAddedToAW()
  {
    return m_cubesToBeAddedToAW;
  }

  private AWComposite m_newlyAddedComposite = new AWComposite();
  private Vector      m_cubesToBeAddedToAW;
}
