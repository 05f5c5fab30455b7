package oracle.olap.awm.wizard.awimport;

/**
 * The page of the create wizard where the place of the generated files is given. The deploy
 * choice (PageSelectDeployPanel) shows it for the OLAP API and hides it for the export wizard.
 */
public class SpecifyFileLocation extends WizardPage
{
  /**
   * Adds nothing to WizardPage beyond its own type.
   */
  public SpecifyFileLocation()
  {
    super();
  }
}
