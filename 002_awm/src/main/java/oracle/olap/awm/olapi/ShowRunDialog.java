package oracle.olap.awm.olapi;

import oracle.olap.awm.ui.dialog.ThreadedDialog;

/**
 * The dialog of a run of the OLAP API enabling script. DispatchADTThread keeps a field of this
 * type but shows its progress in an EnablerProgressBar, so the dialog has no content of its own.
 */
public class ShowRunDialog extends ThreadedDialog
{
}
