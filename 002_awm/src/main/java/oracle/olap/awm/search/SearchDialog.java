package oracle.olap.awm.search;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Finds the navigator nodes beneath a node (or beneath the whole tree) whose label contains a
 * text. The search runs on the dialog's action thread and expands the branches it walks, as
 * opening them by hand would; branches that hold no match are collapsed again. The matches are
 * listed with their path; picking one selects it in the navigator.
 */
public class SearchDialog extends ThreadedDialog
{
  /**
   * @param frame - the owning frame
   * @param navigator - the tree to search
   * @param startNode - the node to search beneath; null searches the whole tree
   */
  public SearchDialog(Frame frame, Navigator navigator, BaseNode startNode)
  {
    super(frame, ResourceUtils.getString("SEARCH_DIALOG.NAME"), 7); //$NON-NLS-1$
    m_navigator = navigator;
    m_startNode = startNode;
    setResizable(true);
    setOKButtonText(ResourceUtils.getString("SEARCH_DIALOG.BUTTON.FIND.LABEL")); //$NON-NLS-1$
    setCancelButtonText(ResourceUtils.getString("SEARCH_DIALOG.BUTTON.CLOSE.LABEL")); //$NON-NLS-1$
    m_panel = new ThreadedDialogPanel(this, "dialog_find"); //$NON-NLS-1$
    jbInit();
    setContent(m_panel);
    setPreferredSize(420, 360);
    // Typing can start at once.
    setInitialFocus(m_textField);
  } // SearchDialog

  /**
   * The search thread: walks the tree and fills the result list; the dialog stays open to show it.
   */
  protected ThreadedDialogActionThread getActionThread()
  {
    return new ThreadedDialogActionThread(this)
    {
      public boolean doAction(ThreadedDialog dialog)
      {
        // Blank text shows a message and returns false, which keeps the dialog open for a new
        // entry.
        final String text = m_textField.getText().trim();
        if (text.length() == 0)
        {
          showMessage(ResourceUtils.getString("SEARCH_DIALOG.ERROR.NO_TEXT")); //$NON-NLS-1$
          return false;
        } // if
        final Vector found = new Vector();
        // A null start node searches from the root of the whole tree.
        DTreeItem start = (m_startNode != null) ? (DTreeItem)m_startNode : m_navigator.getRoot();
        // Without case matching, the text is upper-cased once here and each label in search, so
        // "sal" finds "Sales".
        search(start, m_caseCheckBox.isSelected() ? text : text.toUpperCase(),
               m_caseCheckBox.isSelected(), found);
        // found is filled on this thread. The list is replaced on the event thread, and this
        // waits, so the list is filled before any message below. The first match is selected both
        // in the list and in the navigator.
        MiscUtils.invokeInEventThreadAndWait(new Runnable()
        {
          public void run()
          {
            m_results.clear();
            for (int i = 0; i < found.size(); i++)
            {
              m_results.addElement(found.elementAt(i));
            } // for
            if (found.size() > 0)
            {
              m_resultList.setSelectedIndex(0);
              m_navigator.setSelectedNode((BaseNode)found.elementAt(0));
            } // if
          }
        });
        // The list was already emptied above, so no earlier matches remain shown.
        if (found.size() == 0)
        {
          showMessage(MessageFormat.format(ResourceUtils.getString("SEARCH_DIALOG.ERROR.NOT_FOUND"), //$NON-NLS-1$
                                           new Object[] {text}));
        } // if
        // The dialog stays open to show the matches.
        return false;
      } // doAction
    };
  } // getActionThread

  /**
   * Adds the nodes beneath the item whose label holds the text, depth first. A branch the
   * search had to expand is collapsed again when nothing was found in it.
   * @return true when a match was found beneath the item
   */
  static boolean search(DTreeItem item, String text, boolean caseSensitive, Vector found)
  {
    // Only the item's descendants are tested, never the item itself.
    boolean matched = false;
    boolean expandedHere = false;
    // Only a collapsed BaseNode is expanded, and this waits so its children are loaded before they
    // are counted. A branch that was already open is never collapsed by the search.
    if (item.isExpandable() && !item.isExpanded() && item instanceof BaseNode)
    {
      ((BaseNode)item).setExpandedAndWait(true);
      expandedHere = true;
    } // if
    // The count is read after the expansion above, so newly loaded children are walked.
    for (int i = 0; i < item.getItemCount(); i++)
    {
      DTreeItem child = item.getItem(i);
      if (child instanceof BaseNode)
      {
        String label = child.getLabel();
        if (label != null)
        {
          if (!caseSensitive)
          {
            label = label.toUpperCase();
          } // if
          if (label.indexOf(text) >= 0)
          {
            found.addElement(child);
            matched = true;
          } // if
        } // if
      } // if
      // Every child is searched beneath, even one that matched or is not a BaseNode, so nested
      // matches are all found.
      if (search(child, text, caseSensitive, found))
      {
        matched = true;
      } // if
    } // for
    // Only branches expanded by this call are collapsed again, and a branch holding a match stays
    // open so the match can be seen.
    if (expandedHere && !matched)
    {
      ((BaseNode)item).setExpandedAndWait(false);
    } // if
    return matched;
  } // search

  private void showMessage(final String message)
  {
    // Runs on the event thread and waits for it. Focus returns to the text field for the next
    // search.
    MiscUtils.invokeInEventThreadAndWait(new Runnable()
    {
      public void run()
      {
        MiscUtils.showMessage(message, getTitle(), SearchDialog.this);
        m_textField.requestFocus();
      }
    });
  } // showMessage

  /**
   * The path of a node from the top of the tree, e.g. "Database / Schemas / SCOTT".
   */
  static String getPath(DTreeItem item)
  {
    // String.valueOf turns a null label into "null". Parents are put in front one by one, up to
    // the first parent that is not a BaseNode.
    StringBuffer path = new StringBuffer(String.valueOf(item.getLabel()));
    for (DTreeItem parent = item.getParent(); parent instanceof BaseNode; parent = parent.getParent())
    {
      path.insert(0, parent.getLabel() + " / "); //$NON-NLS-1$
    } // for
    return path.toString();
  } // getPath

  private void jbInit()
  {
    m_panel.setLayout(new GridBagLayout());
    JLabel textLabel = new JLabel(ResourceUtils.getString("SEARCH_DIALOG.LABEL.TEXT")); //$NON-NLS-1$
    textLabel.setLabelFor(m_textField);
    m_caseCheckBox.setText(ResourceUtils.getString("SEARCH_DIALOG.LABEL.CASE_SENSITIVE")); //$NON-NLS-1$
    // The label names where the search runs: the start node's path, or the whole tree.
    String where = (m_startNode != null) ? getPath(m_startNode)
                                         : ResourceUtils.getString("SEARCH_DIALOG.LABEL.ALL"); //$NON-NLS-1$
    JLabel whereLabel = new JLabel(MessageFormat.format(ResourceUtils.getString("SEARCH_DIALOG.LABEL.SEARCH_IN"), //$NON-NLS-1$
                                                        new Object[] {where}));
    JLabel resultLabel = new JLabel(ResourceUtils.getString("SEARCH_DIALOG.LABEL.RESULTS")); //$NON-NLS-1$
    resultLabel.setLabelFor(m_resultList);

    m_resultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_resultList.setCellRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList list, Object value, int index,
                                                    boolean selected, boolean focused)
      {
        // Shows the path instead of the node's text. The cast holds because search adds only
        // BaseNode children.
        super.getListCellRendererComponent(list, getPath((DTreeItem)value), index, selected, focused);
        setIcon(((BaseNode)value).getIcon());
        return this;
      }
    });
    // A click shows the match in the navigator; a double click also closes the dialog.
    m_resultList.addMouseListener(new MouseAdapter()
    {
      // The list has already selected the clicked row, so the selected value is the clicked match.
      public void mouseClicked(MouseEvent e)
      {
        BaseNode node = (BaseNode)m_resultList.getSelectedValue();
        if (node != null)
        {
          m_navigator.setSelectedNode(node);
          if (e.getClickCount() > 1)
          {
            dismissDialog(true);
          } // if
        } // if
      }
    });

    // Row 0 holds the label and text field, and row 1 the check box under the field. Rows 2 to 4
    // span both columns, and only the result list, with weighty 1, takes extra height.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(5, 5, 0, 5);
    m_panel.add(textLabel, c);
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_panel.add(m_textField, c);
    c.gridx = 1;
    c.gridy = 1;
    m_panel.add(m_caseCheckBox, c);
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    m_panel.add(whereLabel, c);
    c.gridy = 3;
    m_panel.add(resultLabel, c);
    c.gridy = 4;
    c.weighty = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(2, 5, 5, 5);
    m_panel.add(new JScrollPane(m_resultList), c);
  } // jbInit

  private Navigator m_navigator;
  private BaseNode m_startNode;
  private ThreadedDialogPanel m_panel;
  private JTextField m_textField = new JTextField();
  private JCheckBox m_caseCheckBox = new JCheckBox();
  private DefaultListModel m_results = new DefaultListModel();
  private JList m_resultList = new JList(m_results);
} // SearchDialog
