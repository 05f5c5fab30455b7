/*
 * Builds the page where the new workspace's schema, name and tablespace are entered. The
 * constructor stores the owning page and lays out a top label and three label-and-field rows. The
 * getters let the owning page read and fill the controls. setSchemaList refills the schema combo
 * box and asks the owning page for the user name so that it can preselect the matching schema.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the page of the create wizard where the new workspace is named and its schema and
 * tablespace are chosen.
 */
public class PageSelectWorkspacePanel extends WizardPanel
{
  public PageSelectWorkspacePanel(PageSelectWorkspace page)
  {
    super("wizard_aw_create_select_analytic_workspace"); //$NON-NLS-1$
    // m_page must be set before setSchemaList runs, since that method asks it for the user name.
    m_page = page;
    jbInit();
  }

  public RestrictedTextField getNewWorkspaceTextField()
  {
    return m_newWorkspaceTF;
  }

  public JComboBox getSchemaComboBox()
  {
    return m_schemaComboBox;
  }

  public WrapperComboBox getTablespacesComboBox()
  {
    return m_tablespacesComboBox;
  }

  /**
   * Fills the schema list; the connected user's schema is selected when it is in the list.
   */
  public void setSchemaList(Vector schemas)
  {
    // The combo box is cleared before the null check, so a null list leaves it empty rather than
    // showing the old schemas.
    m_schemaComboBox.removeAllItems();
    if (schemas == null)
      return;
    String user = m_page.getUsername();
    for (int i = 0; i < schemas.size(); i++)
    {
      Object schema = schemas.get(i);
      m_schemaComboBox.addItem(schema);
      // The match ignores case, so a user "ab" selects an item "AB". Items are compared through
      // String.valueOf, so non-string items compare by their text. If several items match, the
      // last one stays selected. With no match, the first item added stays selected, because a
      // Swing combo box selects the first element added to an empty model.
      if (user != null && user.equalsIgnoreCase(String.valueOf(schema)))
        m_schemaComboBox.setSelectedItem(schema);
    }
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.TOP_LABEL")); //$NON-NLS-1$
    m_newWorkspaceTF.setFilterMode(RestrictedTextField.UPPER_CASE);
    m_newWorkspaceTF.setColumns(30);

    JLabel nameLabel = new JLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.NAME_LABEL")); //$NON-NLS-1$
    JLabel schemaLabel = new JLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.SCHEMA_LABEL")); //$NON-NLS-1$
    JLabel tablespaceLabel = new JLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_WORKSPACE.TABLESPACE_LABEL")); //$NON-NLS-1$
    nameLabel.setLabelFor(m_newWorkspaceTF);
    schemaLabel.setLabelFor(m_schemaComboBox);
    tablespaceLabel.setLabelFor(m_tablespacesComboBox);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 15, 0);
    add(m_topLabel, c);

    // The array order sets the on-screen order (schema, name, tablespace), and labels[i] is paired
    // with fields[i].
    JLabel[] labels = { schemaLabel, nameLabel, tablespaceLabel };
    Component[] fields = { m_schemaComboBox, m_newWorkspaceTF, m_tablespacesComboBox };
    c.gridwidth = 1;
    c.insets = new Insets(0, 0, 5, 5);
    for (int i = 0; i < labels.length; i++)
    {
      // Rows start at 1 because row 0 holds the top label.
      c.gridy = i + 1;
      c.gridx = 0;
      c.weightx = 0.0;
      c.fill = GridBagConstraints.NONE;
      add(labels[i], c);
      c.gridx = 1;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      add(fields[i], c);
    }

    c.gridx = 0;
    // The filler goes below the last field, here in row 4, and its weighty of 1.0 takes the spare
    // height so the fields stay at the top.
    c.gridy = labels.length + 1;
    c.gridwidth = 2;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(new JPanel(), c);
  }

  private PageSelectWorkspace m_page;
  private MultiLineLabel      m_topLabel            = new MultiLineLabel();
  private RestrictedTextField m_newWorkspaceTF      = new RestrictedTextField();
  private JComboBox           m_schemaComboBox      = new JComboBox();
  private WrapperComboBox     m_tablespacesComboBox = new WrapperComboBox();
}
