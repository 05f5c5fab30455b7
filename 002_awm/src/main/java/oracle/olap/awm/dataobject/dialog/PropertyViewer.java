/*
 * Hosts a set of PropertyPanels for one DataObject and drives their life cycle; the panels are
 * shown as tabs or, after doNotShowInTab, as a single panel. initialise resets the panels and
 * fills the selected one; other tabs are filled the first time they are shown, and slow fills run
 * on InitialisationThread. doCreateAction and doApplyAction share one pipeline: gather field
 * values from initialised panels, validate them panel by panel, write to the database, then commit
 * or end the workspace transaction and refresh the navigator. Worker threads bracket their work
 * with freezeApp(true) and freezeApp(false), and indices in m_panels match tab indices.
 */
package oracle.olap.awm.dataobject.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import oracle.AWXML.AWException;
import oracle.bali.ewt.border.UIBorderFactory;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class PropertyViewer extends JPanel
{
  /**
   * CREATE and DIALOG_EDIT are hosted by a CreateDialogHost, whose input freezeApp locks. EDIT
   * embeds the viewer in the main frame with its own tab pane, border and per-panel button bars.
   */
  public static final int CREATE = 1;
  public static final int EDIT = 2;
  public static final int DIALOG_EDIT = 3;
  
  /**
   * freezeApp and getFrame treat any value other than CREATE or DIALOG_EDIT like EDIT, but only
   * EDIT adds the tab pane and the button bars.
   */
  private int m_mode = 0;
    
  /**
   * Panels in the order they were added; index i is also the tab index of the panel's wrapper,
   * which lets getSelectedIndex pick the matching panel.
   */
  private Vector m_panels = new Vector();

  /**
   * Package-visible and null until initialise is called; the tab listener does nothing while it is
   * null.
   */
  DataObject m_dataObject = null;

  private boolean m_isDirty = false;
  private CreateDialogHost m_hostDialog = null;
  /**
   * Holds one bar per panel, filled only in EDIT mode, so enableApplyAndRevertButtons can toggle
   * them all.
   */
  private Vector m_buttonBars = new Vector();
  
  private JTabbedPane m_tab = new JTabbedPane();
  /**
   * Kept so that doNotShowInTab can put the lone panel where the tab pane was, with the same
   * constraints.
   */
  private GridBagConstraints m_c;
  /**
   * Cleared by doNotShowInTab; after that, showValidationError and getSelectedIndex bypass the tab
   * pane.
   */
  private boolean m_showInTab = true;
  
  /**
   * Constructor.
   * 
   * @param mode PropertyViewer.CREATE, PropertyViewer.EDIT or PropertyViewer.DIALOG_EDIT
   * @param helpID the help id, or null
   */
  public PropertyViewer(int mode, String helpID)
  {
    m_mode = mode;
    
        if (helpID != null)
    {
      AwmHelp.getInstance().setHelpID(this, helpID);
    }

    // Only EDIT mode places the tab pane in this panel; in other modes a host shows it, or
    // doNotShowInTab replaces it.
    if (m_mode == EDIT)
    {
      setBorder(UIBorderFactory.getRaisedBevelBorder());
    } 
    
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    m_c = c;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1;
    c.weighty = 1;
    c.insets = new Insets(0,0,0,0);
    c.fill = GridBagConstraints.BOTH;

    if (m_mode == EDIT)
    {
      // These insets stay in m_c, so they also apply when doNotShowInTab later adds the single
      // panel.
      c.insets = new Insets(5, 5, 8, 5);
      add(m_tab, c);
    }
  }

  public JTabbedPane getTab()
  {
    return m_tab;
  }

  /**
   * Applies the help id to the viewer, to its tab pane, to the first panel only, and to the host
   * dialog's panel when a host is set.
   */
  public void setHelpID(String helpID)
  {
    AwmHelp.getInstance().setHelpID(this, helpID);

    if (m_tab != null)
    {
        AwmHelp.getInstance().setHelpID(m_tab, helpID);
    }
    
    if (m_panels.size() > 0)
    {
      PropertyPanel panel = (PropertyPanel)m_panels.elementAt(0);
      if (panel != null)
      {
            AwmHelp.getInstance().setHelpID(panel, helpID);
      }
    }

    if (m_hostDialog != null)
    {
        if (m_hostDialog.getPanel() != null)
        {
        m_hostDialog.getPanel().setHelpID(helpID);
        }        
    }
  }
  
  /**
   * Add a tab panel.
   * 
   * @param title the title of the tab
   * @param panel the panel for the tab
   */
  public void addPanel(String title, final PropertyPanel panel)
  {
    // Wraps the panel so the tab component is this container; showValidationError relies on
    // panel.getParent() being this container to select the tab.
    JPanel container = new JPanel();
    container.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1;
    c.weighty = 1;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTH;
    container.add(panel, c);

    // In EDIT mode the panel's own button bar goes below the tab pane, in row 1 of this viewer,
    // and every added panel's bar is placed in that same cell.
    if (m_mode == EDIT)
    {
      PropertyViewerButtonBar buttonBar = panel.getButtonBar();

      m_buttonBars.addElement(buttonBar);

      c.weightx = 0;
      c.weighty = 0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.EAST;

      c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weightx = 0;
      c.weighty = 0;
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(0, 10, 10, 10);
      add(buttonBar, c);
    }

    m_tab.addTab(title, container);
    m_panels.addElement(panel);

    // Fills panels lazily: the first time a tab's container is shown after a data object is set,
    // its panel is filled on a worker thread, and on later showings its fields are only
    // re-enabled. A panel that is still initialising is left alone, so its fill is not started
    // twice.
    ComponentAdapter ca = 
      new ComponentAdapter()
      {
        public void componentShown(ComponentEvent e)
        {
          if (m_dataObject != null && !panel.isInitialising())
          {
            if (!panel.isInitialised())
            {
              initialiseFieldsInThread(panel);
            }
            else
            {
              PropertyPanelHelper.enableFields(panel);
            }
          }
        }
      };

    container.addComponentListener(ca);
  }

  public void removePanel(PropertyPanel panel)
  {
    remove(panel);
  }

  /**
   * Needs at least one panel and, in CREATE mode, a host dialog that is already set; only the
   * first panel is shown, so later panels are never displayed.
   */
  public void doNotShowInTab()
  {
    remove(m_tab);
    Component p = (Component)m_panels.get(0);
    
    if (isCreate())
    {
      getHostDialog().setContent(p);
    }
    else
    {
      add(p, m_c);
    }
    m_showInTab = false;
  }


  /**
   * Returning false makes initialise fill only the selected panel; an override that returns true
   * fills every panel up front.
   */
  public boolean initialiseAll()
  {
    return false;
  }
  
  /**
   * Initialise the property panels.
   * 
   * @param dataObject the dataobject to intialise to
   */
  public void initialise(DataObject dataObject)
  {
    // Input is frozen for the loop and unfrozen at its end on the calling thread; a panel handed
    // to initialiseFieldsInThread freezes input again and its thread unfreezes it.
    AwmFrame.getInstance().freezeInput(true);
    m_dataObject = dataObject;
    PropertyPanel selectedPanel = (PropertyPanel)m_panels.elementAt(getSelectedIndex());
    for (int i = 0 ; i < m_panels.size() ; i++)
    {
      PropertyPanel panel = (PropertyPanel)m_panels.elementAt(i);
      // Every panel is reset, but only the selected one (or every panel, if initialiseAll returns
      // true) is filled here; the rest wait for the tab listener.
      panel.reset();

      if ((panel == selectedPanel && !panel.isInitialising()) || initialiseAll())
      {
        // Slow panels are filled on InitialisationThread and fast ones inline; an inline exception
        // is shown to the user and does not stop the loop.
        if (panel.isInitialiseFieldsSlowNecessary(m_dataObject))
        {
          initialiseFieldsInThread(panel);
        }
        else
        {
          try
          {
            initialiseFields(panel);
          }
          catch (Exception e)
          {
            MiscUtils.showError(e);
          }
        }
      }
    }
    AwmFrame.getInstance().freezeInput(false);
  }

  public DataObject getDataObject()
  {
    return m_dataObject;
  }
  
  public boolean isCreate()
  {
    return m_mode == CREATE; 
  }

  public boolean isEdit()
  {
    return m_mode == EDIT || m_mode == DIALOG_EDIT; 
  }

  public int getMode()
  {
    return m_mode;
  }

  public void setHostDialog(CreateDialogHost hostDialog)
  {
    m_hostDialog = hostDialog;
  }
  
  public CreateDialogHost getHostDialog()
  {
    return m_hostDialog;
  }
  
  /**
   * Has an any unapplied changes?
   * 
   * @return Changes?
   */
  public boolean isDirty()
  {
    return m_isDirty;
  }

  /**
   * Set dirty?
   *  
   * @param isDirty Dirty?
   */
  public void setDirty(boolean isDirty)
  {
    m_isDirty = isDirty;
  }

  /**
   * Set the enabled state of all the Apply and Revert buttons in all the tabs.
   * 
   * @param enable Enable the button?
   */
  public void enableApplyAndRevertButtons(boolean enable)
  {
    Enumeration el = m_buttonBars.elements();
    while (el.hasMoreElements())
    {
      PropertyViewerButtonBar buttons = (PropertyViewerButtonBar)el.nextElement();
      buttons.getApplyButton().setEnabled(enable);
      buttons.getRevertButton().setEnabled(enable);
    }
  }

  /**
   * Update and create object.
   * 
   * @return The ValidationError cause (if any)
   */
  public ValidationError doCreateAction()
  {
    // Returns null on success; otherwise it returns a ValidationError the caller can pass to
    // showValidationError.
    ValidationError verror = null;

    try
    {
      // Check for cancel. Each panel can ask to cancel out.
      if (cancel(m_dataObject))
      {
        // A non-null result tells the caller that nothing was created, even though it carries no
        // message, panel, component or exception.
        return new ValidationError(null, null, null, null, null);
      }

      // Copy each property panel to create dataobject.
      populateDataObject(m_dataObject); 
      Logger.logDebug("PropertyViewer.doCreateAction", m_dataObject);
      
      // validate
      verror = validatePanels(m_dataObject);
      
      // The object is created only after every panel validates, so a validation error leaves the
      // database untouched.
      if (verror == null)
      {
        AwmFrame.getInstance().updateStatusBar(
          ResourceUtils.getString("APP.STATUS.CREATING_OBJECT"));

        Connection conn = m_dataObject.getConnection();
        m_dataObject.create(conn);

        // Non-model objects commit the JDBC connection; ModelDO objects instead end the
        // transaction on their WorkspaceDO.
        if ((conn != null) && (! (m_dataObject instanceof ModelDO)))
        {
          conn.commit();
        }
        if ((conn != null) && (m_dataObject instanceof ModelDO))
          ((ModelDO)m_dataObject).getWorkspaceDO().endTransaction();
        setDirty(false);

        // A new workspace changes both the schema branch and the OLAP catalog branch, so those
        // node types are refreshed before a full tree refresh. The node classes are looked up by
        // name once and cached in the static fields below.
        if (m_dataObject instanceof WorkspaceDO)
        {
          // refresh schema and workspace nodes.
          AwmFrame.getInstance().getNavigator().refreshTree(null, 
            new Class [] 
              {
                schemaNodeClass != null ? schemaNodeClass : (schemaNodeClass = classForName("oracle.olap.awm.navigator.node.SchemaNode")),
                workspaceNodeClass != null ? workspaceNodeClass : (workspaceNodeClass = classForName("oracle.olap.awm.navigator.node.WorkspaceNode"))
              }, 
            m_dataObject);
          
          // refresh OLAP catalog cube and workspace nodes.
          AwmFrame.getInstance().getNavigator().refreshTree(null, 
                  new Class [] 
                    {
                      awSchemaCubesNodeClass != null ?  awSchemaCubesNodeClass : (awSchemaCubesNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.AwSchemaCubesNode")),
                      awWorkspaceNodeClass != null ? awWorkspaceNodeClass : (awWorkspaceNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.AWorkspaceNode"))
                    }, 
                  m_dataObject);
          AwmFrame.getInstance().getNavigator().refreshTree();
        }
        else if (m_dataObject instanceof ModelDO)
        {
          ModelDO model = (ModelDO)m_dataObject;

          // refresh model nodes.
          AwmFrame.getInstance().getNavigator().refreshDataObjects(m_dataObject.getClass(), null);
        }
        else if (m_dataObject instanceof DatabaseDO)
        {
          AwmFrame.getInstance().getNavigator().refreshTree();
        }
        else
        {
          // Other types refresh the navigator nodes of their own class and pass the new object
          // along.
          AwmFrame.getInstance().getNavigator().refreshDataObjects(m_dataObject.getClass(), m_dataObject);
        }
      }
    }
    catch (SQLException e)
    {
      // The status bar is cleared only on failure. SQL errors get a globalised message and other
      // exceptions their localized message; both keep the exception for the error dialog.
      AwmFrame.getInstance().updateStatusBar(null);
      e.fillInStackTrace();
      verror = new ValidationError(null,
        MiscUtils.getGlobalisedErrorMessageFromException(e), null, null, e); 
    }
    catch (Exception e)
    {
      AwmFrame.getInstance().updateStatusBar(null);
      System.out.println(e);
      e.printStackTrace();
      try { e.fillInStackTrace(); } catch (Exception e2) { }
      verror = new ValidationError(null, e.getLocalizedMessage(), null, null, e); 
    }
    
    return verror;
  }  
  
  /**
   * Revert all panels and initialise.
   */
  public void doRevertAction()
  {
    // Panels are reset here and again inside initialise; afterwards no change is pending, so Apply
    // and Revert are disabled and the dirty flag is cleared.
    for (int i = 0 ; i < m_panels.size() ; i++)
    {
      ((PropertyPanel)m_panels.elementAt(i)).reset();
    }
    initialise(m_dataObject);
    enableApplyAndRevertButtons(false);
    setDirty(false);
  }

  /**
   * Apply changes.
   */
  public void doApplyActionInThread(Runnable postApplyHook)
  {
    // Input is frozen before the thread starts, and ApplyThread unfreezes it in its finally block
    // whatever the outcome.
    freezeApp(true);
    ApplyThread at = new ApplyThread(this, this, postApplyHook);
    at.start();
  }

  /**
   * Display a ValidationError. First, if the error has a message, display it
   * as an error. Next, try and make the offending panel visible and focus the
   * offending component.
   * 
   * @param verror The validation error.
   */  
  public void showValidationError(ValidationError verror)
  {
    // A null or empty message shows no dialog, but focus still moves to the offending panel and
    // component.
    if ((verror.getError() != null) && (verror.getError().length() > 0))
      MiscUtils.showError(verror.getError(), verror.getException());

    if (verror.getOffendingPanel() != null)
    {
      // The panel's parent is the wrapper container added in addPanel, which is the tab component.
      if (m_showInTab)
        m_tab.setSelectedComponent(verror.getOffendingPanel().getParent());

      if (verror.getOffendingComponent() != null)
      {
        verror.getOffendingComponent().requestFocus();
      }
    }
  }

  public void addChangeListener(ChangeListener listener)
  {
    m_tab.addChangeListener(listener);
  }

  /**
   * Without the tab pane only the first panel is shown, so index 0 stands for it.
   */
  public int getSelectedIndex()
  {
    if (!m_showInTab)
      return 0;

    return m_tab.getSelectedIndex();
  }
  
  public Component getComponentAt(int i)
  {
    return m_tab.getComponentAt(i);
  }
  
  public int getTabCount()
  {
    return m_tab.getTabCount();
  }
  
  public void removeTabAt(int i)
  {
    m_tab.removeTabAt(i);
  }

  public Frame getFrame()
  {
    // Dialog-hosted modes need a host dialog whose owner is a Frame; other modes use the main
    // frame.
    if (m_mode == CREATE || m_mode == DIALOG_EDIT)
    {
      return (Frame)getHostDialog().getOwner();
    }
    else
    {
      return AwmFrame.getInstance();
    }
  }
  
  /**
   * Hook for subclasses: doApplyAction refreshes the navigator nodes of the object's class after
   * an update only while this returns true.
   */
  protected boolean refreshNavigatorAfterUpdate()
  {
    return true;
  }
  
  /**
   * Initialise the panel with values from the dataobject.
   *
   * @param panel
   */
  final void initialiseFields(PropertyPanel panel)
  {
    panel.initialisePanel(m_dataObject);
  }
  
  /**
   * Freezes input, then runs initialiseFields on an InitialisationThread, which unfreezes input
   * when it is done.
   */
  final void initialiseFieldsInThread(PropertyPanel panel)
  {
    freezeApp(true);
    InitialisationThread it = new InitialisationThread(this, panel);
    it.start();
  }

  /* ---------------------------------------------------------------------
   * Events caused by button interaction.
   * ---------------------------------------------------------------------- 
   */
  
  /**
   * Update DataObject with the values in the fields. We do this by cloning
   * the dataobject. 
   */
  final void doApplyAction(Runnable postApplyHook)
  {
    // The edits go into a clone, so a validation failure leaves m_dataObject unchanged; update
    // then receives the edited clone as its second argument.
    try
    {
      // Copy the dataobject.
      DataObject dataObject = null;
      dataObject = (DataObject)m_dataObject.clone();
      
      populateDataObject(dataObject);

      Logger.logDebug("PropertyViewer.doApplyAction", dataObject);
      
      // Validate the data object before updating.
      ValidationError verror = validatePanels(dataObject);      
      if (verror != null)
      {
        showValidationError(verror);
      }
      else
      {
          // update.
          Connection conn = m_dataObject.getConnection();
          m_dataObject.update(conn, dataObject);
  
          if ((conn != null) && (! (m_dataObject instanceof ModelDO)))
          {
            conn.commit();
          }
  
          // A ModelDO ends its workspace transaction instead of committing and refreshes its
          // class's navigator nodes here; refreshNavigatorAfterUpdate may refresh them a second
          // time.
          if ((conn != null) && (m_dataObject instanceof ModelDO))
          {
            ((ModelDO)m_dataObject).getWorkspaceDO().endTransaction();
            AwmFrame.getInstance().getNavigator().refreshDataObjects(m_dataObject.getClass(), null);
          }
    
  
          // Initialise panel with updated fields.
          PropertyPanel panel = (PropertyPanel)m_panels.elementAt(getSelectedIndex());
          // Only the selected panel is refilled, and only if its initialiseFieldsAfterUpdate
          // returns true.
          if (panel.initialiseFieldsAfterUpdate())
            initialiseFields(panel);
  
          if (refreshNavigatorAfterUpdate())
          {
            AwmFrame.getInstance().getNavigator().refreshDataObjects(m_dataObject.getClass(), null);
          }
          enableApplyAndRevertButtons(false);
          setDirty(false);

          // The hook runs only after a successful update, never after a validation or database
          // error.
          if (postApplyHook != null)
            postApplyHook.run();
      }
    }
    catch (SQLException e)
    {
      Logger.logError("PropertyViewer.doApplyAction", e);
      MiscUtils.showError(
              MiscUtils.getGlobalisedErrorMessageFromException(e), e);
    }
    catch (CloneNotSupportedException e)
    {
      Logger.logError("PropertyViewer.doApplyAction", e);
    }
    catch (AWException e)
    {
      Logger.logError("PropertyViewer.doApplyAction", e);
      MiscUtils.showError(e.getLocalizedMessage(), e);
    }
  }
  
  /**
   * Copy contents of property panels to dataobject instance.
   * 
   * @param dataObject
   */
  private void populateDataObject(DataObject dataObject)
  {
    for (int i = 0 ; i < m_panels.size() ; i++)
    {
      PropertyPanel panel = (PropertyPanel)m_panels.elementAt(i);

      // If we haven't initialised it yet, it will contain nothing, so do not
      // populate the data object with its stuff (since it will have nothing). 
      if (panel.isInitialised())
        panel.populateDataObject(dataObject);
    }
  }

  /**
   * Ask each panel in turn whether the action should be cancelled.
   * 
   * @param dataObject
   * @return true if we would like to cancel
   */
  private boolean cancel(DataObject dataObject)
  {
    boolean cancel = false;
    // Stops at the first panel that asks to cancel; later panels are not asked.
    for (int i = 0 ; i < m_panels.size() && !cancel ; i++)
    {
      cancel = ((PropertyPanel)m_panels.elementAt(i)).cancel(dataObject);
    }
    return cancel;
  }

  /**
   * Validates the data in each panel of the property panel.
   * 
   * @param dataObject
   * @return The ValidationError cause (if any)
   */
  private ValidationError validatePanels(DataObject dataObject)
  {
    ValidationError verror = null;
    // Panels are checked in tab order and the first error wins, so showValidationError points at
    // the earliest failing panel.
    for (int i = 0 ; i < m_panels.size() && verror == null ; i++)
    {
      PropertyPanel p = (PropertyPanel)m_panels.elementAt(i); 
      verror = PropertyPanelHelper.validateFields(p, dataObject);
    }
    return verror;
  }

  /**
   * Dialog-hosted modes freeze their host dialog if one is set; other modes freeze the main frame.
   * The change goes through MiscUtils.invokeInEventThreadAndWait, and ApplyThread and
   * InitialisationThread call this method from their own threads.
   */
  protected void freezeApp(final boolean flag)
  {
    Runnable r = new Runnable()
    {
      public void run()
      {
        if (m_mode == CREATE || m_mode == DIALOG_EDIT)
        {
          CreateDialogHost host = getHostDialog();
          if (host != null)
          {
            host.freezeInput(flag);
          }
        }
        else
        {
          AwmFrame.getInstance().freezeInput(flag);
        }
      }
    };
    
    MiscUtils.invokeInEventThreadAndWait(r);
  }
  
    /**
     * Return the class object for the target class.
     */
    static Class classForName(String clsName)
    {
    try
      {
      return Class.forName(clsName);
      }
    catch (ClassNotFoundException e)
      {
      throw new NoClassDefFoundError(e.getMessage());
      }
    }                

    /**
     * Caches for the node classes doCreateAction refreshes after creating a workspace; each stays
     * null until it is first needed.
     */
    static Class schemaNodeClass;
    static Class workspaceNodeClass;
    static Class awSchemaCubesNodeClass;
    static Class awWorkspaceNodeClass;

}
