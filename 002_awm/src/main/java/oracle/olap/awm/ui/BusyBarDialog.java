package oracle.olap.awm.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.busyBar.BusyBar;
import oracle.bali.ewt.util.WindowUtils;
import oracle.olap.awm.util.MiscUtils;

/**
 * This class implements a dialog which displays a BusyBar, its main purpose
 * is to indicate that some long operatiopn is in progress
 *
 */
public class BusyBarDialog extends JDialog
{
  private BusyBar m_busyBar;

  private static final int DEFAULT_WIDTH  = 425;
  private static final int DEFAULT_HEIGHT = 100;

  /**
   * Constructor
   * @param parentWindow the window to be blocked while the progress bar is displayed
   * @param operation description of the operation being performed
   * @param message message which should give a warning message to users that it might take some time
   */
  public BusyBarDialog (JDialog parentWindow, String operation, String message)
  {
    super (parentWindow);
    // start and startModal move the dialog again through setCenteredLocation before showing it.
    setLocationRelativeTo (parentWindow);
    init (operation, message);
  }

  /**
   * Constructor
   * @param parentWindow the window to be blocked while the progress bar is displayed
   * @param operation description of the operation being performed
   * @param message message which should give a warning message to users that it might take some time
   */
  public BusyBarDialog (JFrame parentWindow, String operation, String message)
  {
    super (parentWindow);
    setLocationRelativeTo (parentWindow);
    init (operation, message);
  }

  /**
   * Initialises this dialog
   * @param operation description of the operation being performed
   * @param message message which should give a warning message to users that it might take some time
   */
  public void init (String operation, String message)
  {
    setTitle (operation);
    // The setSize call at the end of init replaces this size, so the dialog opens at 550 by 100.
    setSize (DEFAULT_WIDTH,DEFAULT_HEIGHT);

    // Add the operation component
    m_busyBar = new BusyBar ();

    // Add the main panel to this dialog
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.insets = new Insets(15, 15, 15, 15);
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    panel.add(new JLabel(message), gbc);
    gbc.gridy++;
    // The bar drops the top inset, so the gap between the label and the bar is 15 pixels rather
    // than 30.
    gbc.insets = new Insets(0, 15, 15, 15);
    panel.add(m_busyBar, gbc);
    setContentPane(panel);

    m_busyBar.setSpeed (100);
    // The bar is animating from construction onwards; start and startModal call start again before
    // showing.
    m_busyBar.start();
    setSize (550,100);
  }

  /**
   * Shows and starts animating the progress bar
   */
  public void start ()
  {
    MiscUtils.setBusyCursor(this);
    m_busyBar.start();
    setCenteredLocation();
    show ();
  }

  /**
   * Shows and starts animating the progress bar, setting it to be modal
   */
  public void startModal ()
  {
    MiscUtils.setBusyCursor(this);
    m_busyBar.start();    
    // Modality must be set before show; on a modal dialog, show blocks the calling thread until
    // stop disposes the dialog from elsewhere.
    setModal(true);
    setCenteredLocation();
    show ();
  }

  /**
   * Hides and stops animating the progress bar
   */
  public void stop()
  {
    MiscUtils.setDefaultCursor(this);
    m_busyBar.stop();
    // The cursor and the animation are reset first, then the dialog is released.
    dispose();
  }

  private void setCenteredLocation()
  {
    WindowUtils.centerWindow(this);
  }
}
