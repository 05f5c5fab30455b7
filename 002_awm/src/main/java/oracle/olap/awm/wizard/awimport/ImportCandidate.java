package oracle.olap.awm.wizard.awimport;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.wizard.refresh.RefreshCandidate;

/**
 * An object chosen for import into an analytic workspace, with the workspace and the status of
 * the import. It is a RefreshCandidate whose statuses read as import results.
 */
public class ImportCandidate extends RefreshCandidate
{
  /**
   * The import statuses are the refresh statuses under other names, so the two compare equal.
   */
  public static final int IMPORT_SUCCEEDED = REFRESH_SUCCEEDED;
  public static final int IMPORT_FAILED    = REFRESH_FAILED;

  public ImportCandidate(DataObject dataObject, WorkspaceDO workspaceDO)
  {
    super(dataObject, workspaceDO);
  }
}
