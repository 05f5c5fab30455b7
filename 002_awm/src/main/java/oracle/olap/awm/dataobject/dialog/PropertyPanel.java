package oracle.olap.awm.dataobject.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Base panel of a PropertyViewer. Sub classes override the initialise,
 * populate, validate and enable methods; any change reported to the
 * listeners marks the viewer dirty.
 */
public class PropertyPanel extends JPanel
    implements KeyListener, ActionListener, 
               ShuttleListener, ListSelectionListener,
               TextListener
{
  public PropertyPanel(PropertyViewer pv)
  {
    this(pv, null);
  }
  /**
   * @param pv PropertyViewer
   * @param helpId String
   */
  public PropertyPanel(PropertyViewer pv, String helpId)
  {
    super();
    m_viewer = pv;
    // Only mode 2 gets its own button bar; in any other mode getButtonBar() returns null.
    if (getMode() == 2)
    {
      m_buttonBar = new PropertyViewerButtonBar(this);
    }    
    if (helpId != null)
    {
      AwmHelp.getInstance().setHelpID(this, helpId);
    }
  }

  /**
   * Sets the HelpID attribute of the PropertyPanel object
   * @param helpId String
   */
  public void setHelpID(String helpId)
  {
    AwmHelp.getInstance().setHelpID(this, helpId);
  }

  /**
   * This method is called by initialisePanel(). Sub classes should override
   * this method to set the information in their fields. This is NOT called
   * from the event thread.<br>
   * 
   * <br>
   * After method initialiseFieldsFast is called, field listeners are registered.
   * @param  conn Connection used to access the database.
   * @param  dobj DataObject to be displayed/edited
   * @throws java.sql.SQLException if a problem occurs accessing the database.
   */
  public void initialiseFieldsSlow(Connection conn, DataObject dobj)
      throws SQLException
  {
  }
  /**
   * @param dobj DataObject
   * @return false by default
   */
  public boolean isInitialiseFieldsSlowNecessary(DataObject dobj)
  {
    return false;
  }
  /**
   * This method is called by initialisePanel(). Sub classes should override
   * this method to set the information in their fields. This IS called from
   * the event thread, and so blocking of the GUI occurs.<br>
   * 
   * <br>
   * After method initialiseFieldsFast is called, field listeners are registered.
   * @param dobj DataObject to be displayed/edited
   */
  public void initialiseFieldsFast(DataObject dobj)
  {
  }
  /**
   * Returns false by default.
   * @return boolean
   */
  public boolean initialiseFieldsAfterUpdate()
  {
    return false;
  }
  /**
   * This method should be overridden by sub classes to store the information
   * the user has entered in their fields.
   * @param  dobj DataObject to be displayed/edited
   */
  public void populateDataObject(DataObject dobj)
  {
  }
  /**
   * Sub classes should override this method to add field listeners e.g. :
   * 
   * <pre>
   *  m_measureField.addKeyListener(this);
   *  m_nameField.addKeyListener(this);
   *  m_calcField.addItemListener(this);
   * </pre>
   * 
   * Called once, after the fields are first initialised.
   */
  public void registerFieldListeners()
  {
  }
  /**
   * Returns false by default.
   * 
   * @param obj the DataObject being displayed
   * 
   * @return boolean
   */
  public boolean cancel(DataObject obj)
  {
    return false;
  }
  /**
   * Sub classes can override this method to validate the data entered
   * into their fields.
   * @param obj the DataObject this panel is displaying
   * @return null if there are no problems, ValidationError otherwise
   */
  public ValidationError validateFields(DataObject obj)
  {
    return null;
  }
  /**
   * Subclasses should override this method to enable fields if they want
   * to.<br>
   * 
   * <br>
   * <b>This method will be called after initialiseFieldsFast, but before
   * the field listeners are registered.</b>
   */
  public void enableFields()
  {
  }
  /**
   * Returns the PropertyViewer for this panel
   * @return PropertyViewer
   */
  public PropertyViewer getViewer()
  {
    return m_viewer;
  }
  /**
   * @return true if the viewer is in create mode
   */
  public boolean isCreate()
  {
    return m_viewer.isCreate();
  }
  /**
   * @return true if the viewer is in edit mode
   */
  public boolean isEdit()
  {
    return m_viewer.isEdit();
  }
  /**
   * Returns the mode of the viewer of this PropertyPanel
   * @return int
   */
  public int getMode()
  {
    return m_viewer.getMode();
  }
  /**
   * Returns the button bar containing the 'Apply', 'Revert' and 'Help' buttons.
   * This is null unless the panel was created in mode 2.
   * @return PropertyViewerButtonBar
   */
  public PropertyViewerButtonBar getButtonBar()
  {
    return m_buttonBar;
  }
  /**
   * Marks the viewer dirty and enables the apply and revert buttons, unless
   * the panel is initialising.
   */
  public void fieldValueChanged()
  {
    // Values that initialisePanel() writes into the fields also fire the listeners; this check
    // keeps that from marking the viewer dirty.
    if (!isInitialising())
    {
      PropertyPanelHelper.enableFields(this);
      m_viewer.setDirty(true);
      m_viewer.enableApplyAndRevertButtons(true);
    }
  }
  public void keyPressed(KeyEvent e)
  {
  }
  public void keyReleased(KeyEvent e)
  {
  }
  /**
   * @param e KeyEvent
   */
  public void keyTyped(KeyEvent e)
  {
    //
    //Ctrl-C etc functionality (e.g. the JTextArea) generate key typed events,
    //so make sure we dont disable the done button when the user simply types C
    //and Ctrl is down.
    //
    if(e.getKeyChar() == 'C'-(int)'A'+1 && e.isControlDown())
    {
      return;
    }
    else
    {
      fieldValueChanged();
    }
  }
  public void textValueChanged(TextEvent evt)
  {
    fieldValueChanged();
  }

  public void valueChanged(ListSelectionEvent e)
  {
    fieldValueChanged();
  }

  public void shuttleItemsMoved(ShuttleEvent ev)
  {
    fieldValueChanged();
  }
  public void shuttleItemsRemoved(ShuttleEvent ev)
  {
    fieldValueChanged();
  }
  public void shuttleItemsReordered(ShuttleEvent ev)
  {
    fieldValueChanged();
  }
  /**
   * Handles the 'apply', 'revert' and 'help' buttons; other buttons go to
   * customButtonPressed(), other sources count as a field change.
   * @param evt ActionEvent
   */
  public void actionPerformed(ActionEvent evt)
  {
    // Only PushButtons are read as commands; any other action source, such as a combo box, is a
    // field edit.
    if (evt.getSource() instanceof PushButton)
    {
      PushButton pb = (PushButton)evt.getSource();
      String s = pb.getActionCommand();
      if (s.equals("apply"))
      {
        m_viewer.doApplyActionInThread(null);
      }
      else if (s.equals("revert"))
      {
        m_viewer.doRevertAction();
      }
      else if (s.equals("help"))
      {
        AwmHelp.getInstance().showHelp(this);
      }
      else
      {
        // Any action command other than apply, revert or help goes to the subclass with the
        // current data object.
        DataObject dobj = m_viewer.getDataObject();
        customButtonPressed(dobj, s);
      }
    }
    else
    {
      fieldValueChanged();
    }
  }
  public synchronized boolean isInitialised()
  {
    return m_initialised;
  }
  public synchronized boolean isInitialising()
  {
    return m_initialising;
  }
  public synchronized void reset()
  {
    m_initialised = false;
  }
  /**
   * Initialises the fields of the panel for the given DataObject, enables
   * them and registers the field listeners once. This is NOT called from
   * the event thread.
   * @param  dobj DataObject to be displayed/edited
   */
  public void initialisePanel(DataObject dobj)
  {
    //
    //Only flag as initialised once all fields are populated.
    //
    synchronized (this)
    {
      // A second call while one is running returns at once, which also keeps listeners from being
      // registered twice.
      if (m_initialising)
      {
        //
        //Make sure that re-calls to this method are not possible while
        //initialisation is in progress.
        //
        return;
      }
      // Cleared at the start so that isInitialised() is false until every field has been set.
      m_initialised = false;
      m_initialising = true;
    }
    Connection conn = null;
    try
    {
      // Runs outside the event thread, so the slow database work does not block the GUI.
      conn = dobj.getConnection();
      initialiseFieldsSlow(conn, dobj);
      // The fast step and enabling run in the event thread and wait, so they come after the slow
      // step and before listeners are added.
      PropertyPanelHelper.initialiseFieldsFast(this, dobj);
      PropertyPanelHelper.enableFields(this);
      //
      //The panel may be initialised more than once. Therefore we
      //CANNOT re-register listeners if they have already been registered.
      //However - it still needs to be re-populated so that the fields
      //are set correctly.
      //
      if (!m_fieldListenersRegistered)
      {
        PropertyPanelHelper.registerFieldListeners(this);
        m_fieldListenersRegistered = true;
      }
      synchronized (this)
      {
        // Not reached on an SQLException, so a failed call leaves the panel marked not
        // initialised.
        m_initialised = true;
      }
    }
    catch (SQLException sqle)
    {
      String msg = ResourceUtils.getString("PROPERTY_VIEWER.ERROR.DATABASE_ERROR");
      // The error is shown to the user and not thrown, so callers cannot tell a failure apart
      // except through isInitialised().
      MiscUtils.showError(msg, sqle);
    }
    finally
    {
      synchronized (this)
      {
        // Cleared in every case, even on an error, so the panel can be initialised again.
        m_initialising = false;
      }
    }
  }
  /**
   * Sub-classes can override this method to handle button pressed events.
   * 
   * This method is called from the event thread and should return ASAP.
   * @param dobj DataObject
   * @param command String
   */
  protected void customButtonPressed(DataObject dobj, String command)
  {
  }
  private PropertyViewer m_viewer = null;
  private PropertyViewerButtonBar m_buttonBar = null;
  private boolean m_initialising = false;
  private boolean m_initialised = false;
  private boolean m_fieldListenersRegistered = false;
} // end of PropertyPanel
