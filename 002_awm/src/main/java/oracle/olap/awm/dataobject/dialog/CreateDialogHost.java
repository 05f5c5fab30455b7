package oracle.olap.awm.dataobject.dialog;

import java.awt.Frame;
import java.text.MessageFormat;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.ResourceUtils;

/** Dialog hosting a PropertyViewer for creating or editing a DataObject. */
public class CreateDialogHost extends ThreadedDialog
{
  /**
   * @return CreateDialogHostPanel
   */
  public CreateDialogHostPanel getPanel()
  {
    return m_cdHostPanel;
  }
  /**
   * @param owner Frame
   * @param  pv PropertyViewer
   */
  public CreateDialogHost(Frame owner, PropertyViewer  pv)
  {
    // The title starts empty so that constructTitle() can fill it in later; the 7 is passed
    // through to ThreadedDialog unchanged.
    super(owner, "", 7);
    init(owner, pv);
  }
  /**
   * @param owner Frame
   * @param pv PropertyViewer
   * @param  editMode boolean
   */
  public CreateDialogHost(Frame owner, PropertyViewer pv,boolean editMode)
  {
    super(owner, "", 7);
    // Set before init() so that init() keeps the default OK label in edit mode and shows the
    // create label only in create mode.
    m_editMode = editMode;
    init(owner, pv);
  }
  /**
   * @return PropertyViewer
   */
  public PropertyViewer getPropertyViewer()
  {
    return m_propertyViewer;
  }
  /**
   * Sets the title from the type name of the DataObject, unless a title is
   * already set.
   * @param dataObject DataObject
   */
  public void constructTitle(DataObject dataObject)
  {
    // A title that is already set is kept, so calling this again, or after a caller set its own
    // title, changes nothing.
    if (this.getTitle().length() != 0)
      return;
    String strTitle = ResourceUtils.getString("PROPERTY_VIEWER.CREATE_DIALOG.NAME");
    String objectType = DataObjectUtils.getObjectTypeDisplayName(dataObject.getClass());
    // Falls back to the menu string when the type has no display name, so the title never formats
    // an empty type.
    if (objectType.length() == 0)
      objectType = dataObject.fgetObjectMenuString();
    Object[] args = {objectType};
    // The resource string takes the type name as argument {0}.
    strTitle = MessageFormat.format(strTitle, args);
    this.setTitle(strTitle);
  }
  /**
   * Shows the validation error, if any, in the property viewer.
   */
  protected void dialogCannotBeDismissed()
  {
    super.dialogCannotBeDismissed();
    Object errorContext = getErrorContext();
    if (errorContext != null)
    {
      // The action thread stores only a ValidationError or null as error context, so this cast
      // holds for errors it sets.
      ValidationError ve = (ValidationError)errorContext;
      m_propertyViewer.showValidationError(ve);
    }
  }
  /**
   * @return ThreadedDialogActionThread
   */
  protected ThreadedDialogActionThread getActionThread()
  {
    return  new CreateDialogHostActionThread(this);
  }
  /**
   * @param owner Frame
   * @param pv PropertyViewer
   */
  private void init(Frame owner, PropertyViewer pv)
  {
    m_propertyViewer = pv;
    // The viewer is given this dialog before the panel and content are built, so both see a viewer
    // that already has its host.
    m_propertyViewer.setHostDialog(this);
    this.setResizable(true);
    if (m_editMode == false)
      setOKButtonText(ResourceUtils.getString("PROPERTY_VIEWER.CREATE_DIALOG.LABEL.CREATE_BUTTON") );
    m_cdHostPanel = new CreateDialogHostPanel(this, pv);
    this.setContent(pv.getTab());
    
  }
  private PropertyViewer m_propertyViewer = null;
  private CreateDialogHostPanel m_cdHostPanel = null;
  boolean m_editMode;
}
