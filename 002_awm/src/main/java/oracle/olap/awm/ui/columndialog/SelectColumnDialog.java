package oracle.olap.awm.ui.columndialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.NavigatorManager;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A dialog for picking table and view columns of a database: a tree of its schemas, tables,
 * views and columns, shuttled into the list of picked columns. The dialog is modal: after show()
 * returns, getSelectedColumns() gives the columns picked (ColumnDOs), none when it was cancelled.
 */
public class SelectColumnDialog extends JEWTDialog
{
  public SelectColumnDialog(Dialog owner, DatabaseDO databaseDO)
  {
    super(owner, ResourceUtils.getString("SELECT_COLUMN_DIALOG.TITLE"), //$NON-NLS-1$
          JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL);
    // Both constructors build the same content; they differ only in the kind of owner.
    initialise(databaseDO);
  }

  public SelectColumnDialog(Frame owner, DatabaseDO databaseDO)
  {
    super(owner, ResourceUtils.getString("SELECT_COLUMN_DIALOG.TITLE"), //$NON-NLS-1$
          JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL);
    initialise(databaseDO);
  }

  /**
   * Returns the columns picked (ColumnDOs) in the list's order; none if the dialog was cancelled.
   */
  public ArrayList getSelectedColumns()
  {
    // A fresh list on each call, empty when cancelled, so callers need no cancel check of their
    // own.
    ArrayList columns = new ArrayList();
    if (isCancelled())
      return columns;
    DefaultListModel model = (DefaultListModel)m_selectedList.getModel();
    for (int i = 0; i < model.getSize(); i++)
      columns.add(((Wrapper)model.get(i)).getObject());
    return columns;
  }

  private void initialise(DatabaseDO databaseDO)
  {
    setResizable(true);
    setSize(600, 400);
    // Sized before centring, so the window is centred at its 600 x 400 size.
    WindowUtils.centerWindow(this, getOwner());

    MultiLineLabel topLabel = new MultiLineLabel();
    topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    topLabel.setText(ResourceUtils.getString("SELECT_COLUMN_DIALOG.TOP_LABEL")); //$NON-NLS-1$

    // Set before showTree builds the tree, so the property is in place for its nodes.
    m_navigator.setProperty("BASE_NODE.NO_POPUP_MENUS", "Y"); //$NON-NLS-1$ //$NON-NLS-2$
    NavigatorManager.showTree(m_navigator, databaseDO, RootNodeModel.SELECT_COLUMN, true);
    EWTScrollPane navigatorPane = new EWTScrollPane();
    navigatorPane.getViewport().add(m_navigator);

    m_selectedList.setModel(new DefaultListModel());
    // Being in the list is what picks a column, so no checkboxes are drawn.
    m_selectedList.setDrawCheckboxes(false);
    Shuttle shuttle = new Shuttle();
    shuttle.setFromPicker(new MetadataDTreePicker(m_navigator, navigatorPane));
    shuttle.setToPicker(new MetadataListPicker(m_selectedList));
    // Only the move and remove buttons are shown.
    shuttle.setButtonsShown(Shuttle.BUTTON_MOVE | Shuttle.BUTTON_REMOVE);
    shuttle.add(new JLabel(ResourceUtils.getString("SELECT_COLUMN_DIALOG.AVAILABLE_LABEL")), Shuttle.FROM_HEADER); //$NON-NLS-1$
    shuttle.add(new JLabel(ResourceUtils.getString("SELECT_COLUMN_DIALOG.SELECTED_LABEL")), Shuttle.TO_HEADER); //$NON-NLS-1$

    // Leaves a 5 pixel gap between the label and the shuttle.
    JPanel content = new JPanel(new BorderLayout(0, 5));
    content.add(topLabel, BorderLayout.NORTH);
    content.add(shuttle, BorderLayout.CENTER);
    setContent(content);
  }

  private Navigator   m_navigator    = new Navigator();
  private CheckedList m_selectedList = new CheckedList();
}
