package oracle.olap.awm.app;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The welcome page shown at start-up, with the option not to show it again (kept by its panel
 * in the preferences). Closed with OK.
 */
public class WelcomeDialog extends JEWTDialog
{
  public WelcomeDialog(AwmFrame frame)
  {
    // OK is the only button: the panel keeps the don't-show-again choice, so nothing is read back
    // on close.
    super(frame, ResourceUtils.getString("WELCOME_TITLE"), BUTTON_OK); //$NON-NLS-1$
    setContent(new WelcomeDialogPanel(this));
    setResizable(true);
    // The dialog is opened with show(), which does not size it, so it gets its size here.
    setSize(560, 420);
  }
}
