/*
 * Edits the name/value properties of an AW data object in a three-column spread table whose third
 * column is a per-row delete checkbox. The constructor builds the table, its shared cell editors
 * and its listeners, but the table starts on an empty model. initialiseFieldsFast swaps in a model
 * loaded from the data object, which always ends with one blank row, and reattaches the per-column
 * editors and widths. Editing that last row appends another blank row, so a new property can
 * always be typed. validateFields checks every row before populateDataObject writes the kept rows
 * back to the data object.
 */
package oracle.olap.awm.dataobject.dialog.aw;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JTextField;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditAdapter;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.Property;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This PropertyPanel is the property panel for AW properties. It's
 * implemented as a SpreadTable with the columns being the property name
 * and value, and a flag that determines if the property is to be deleted or
 * not. The grid model implements TwoDModel.
 */
public class AwPropertiesPanel
    extends PropertyPanel
{
    /**
     * Constructor
     *
     * @param propertyViewer The dialog this panel belongs to
     */
    public AwPropertiesPanel(PropertyViewer propertyViewer) {
        super(propertyViewer);

        String[] columnHeadings = {
            ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.COLUMN_HEADING.NAME"),
            ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.COLUMN_HEADING.VALUE"),
            ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.COLUMN_HEADING.DELETE")};
        m_columnHeaderModel = new ArrayOneDModel(columnHeadings);
        // A model built from null holds no rows, not even the trailing blank one, so the grid
        // stays empty until initialiseFieldsFast supplies a real model.
        m_table = new SpreadTable(new AwPropertiesPanelModel(null), m_columnHeaderModel, null);
        m_table.setRowHeaderVisible(false);
        m_table.setColumnWidth(0, 120);
        m_table.setColumnWidth(1, 260);
        m_table.setColumnWidth(2, 60);
        final Grid grid = m_table.getGrid();
        grid.setGridSelectionManager(new GeneralGridSelectionManager(0, 0, 0));

        Header columnHeader = m_table.getColumnHeader();
        columnHeader.setCanMoveItems(false);
        columnHeader.setHeaderSelectionManager(
            new GeneralHeaderSelectionManager(1));

        // This one field instance is returned by every name-column input handler, so the listeners
        // added here apply to every name cell edited.
        m_nameTextField = new RestrictedTextField();
        m_nameTextField.setFilterMode(1);
        // Property names are capped at 16 characters at input time, so validateFields never has to
        // check name length.
        m_nameTextField.setMaximumLength(16);
        m_nameTextField.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent evt) {
                    // Every typed character except 0x03 with Control held marks the panel as
                    // changed.
                    if (!((evt.getKeyChar() == 0x03) && evt.isControlDown()))
                        fieldValueChanged();
                }

                public void keyPressed(KeyEvent evt) {
                    // The modifier text and the key text are joined with a space, and the result
                    // is trimmed so a plain key with no modifiers compares without a leading
                    // blank; for example, modifiers "Ctrl" and key "R" give "Ctrl R".
                    String text = KeyEvent.getKeyModifiersText(evt.getModifiers())
                        + " " + KeyEvent.getKeyText(evt.getKeyCode());
                    if (text.trim().equalsIgnoreCase(ResourceUtils.getString(
                                "APP.MENU.VIEW.ITEM.REFRESH.ACCELERATOR"))) {
                        // When the keystroke equals the refresh accelerator, the pending cell edit
                        // is committed so the typed text reaches the model before the refresh.
                        grid.commitCellEdit();
                    }
                }
            });

        // This is the shared editor for the value column; it has no length limit or filter mode.
        m_valueTextField = new RestrictedTextField();
        m_valueTextField.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent evt) {
                    if (!((evt.getKeyChar() == 0x03) && evt.isControlDown()))
                        fieldValueChanged();
                }

                public void keyPressed(KeyEvent evt) {
                    String text = KeyEvent.getKeyModifiersText(evt.getModifiers())
                        + " " + KeyEvent.getKeyText(evt.getKeyCode());
                    if (text.trim().equalsIgnoreCase(ResourceUtils.getString(
                                "APP.MENU.VIEW.ITEM.REFRESH.ACCELERATOR"))) {
                        grid.commitCellEdit();
                    }

                }
            });

        // cellEditing fires when editing of a cell begins, so just starting to edit the blank last
        // row grows the model; for example, with 3 rows, editing row 2 adds row 3, and that new
        // row becomes the next blank one.
        grid.addEditListener(new GridEditAdapter() {
                public void cellEditing(GridEvent evt) {
                    int row = evt.getRow();
                    if (row == (grid.getModel().getRowCount() - 1)) {
                        ((AwPropertiesPanelModel)grid.getModel()).addRow();
                    }
                }
            });

        m_scrollPane = new EWTScrollPane();
        m_scrollPane.getViewport().add(m_table);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 5, 5);
        add(m_scrollPane, gbc);
    }

    /**
     * Implementation of fast field initialisation
     *
     * @param dataObject The AW DataObject to get the property values from
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        // Repaints stay frozen while models, handlers and widths are replaced, and are unfrozen at
        // the end.
        m_table.getGrid().freezeRepaints();

        // The current widths are read before setModels and reapplied after it, so the widths in
        // effect before the swap are kept.
        int nameWidth = m_table.getColumnWidth(0);
        int valueWidth = m_table.getColumnWidth(1);
        int deleteWidth = m_table.getColumnWidth(2);

        m_table.setModels(
            new AwPropertiesPanelModel((AwDataObject)dataObject),
            m_columnHeaderModel,
            null);

        // Input handlers are installed after setModels, each time a model is set, and they hand
        // out the shared fields built in the constructor.
        m_table.getGrid().setColumnCellInputHandler(
            0,
            new TextFieldInputHandler() {
                protected JTextField createTextField() {
                    return m_nameTextField;
                }
            });

        m_table.getGrid().setColumnCellInputHandler(
            1,
            new TextFieldInputHandler() {
                protected JTextField createTextField() {
                    return m_valueTextField;
                }
            });

        m_table.getGrid().setColumnPainter(2, CheckPainter.getPainter());
        // The delete column paints as a check box, and its handler notifies this panel whenever
        // the flag is toggled.
        m_table.getGrid().setColumnCellInputHandler(2, new MyBooleanInputHandler(this, this));

        m_table.setColumnWidth(0, nameWidth);
        m_table.setColumnWidth(1, valueWidth);
        m_table.setColumnWidth(2, deleteWidth);

        // The panel must already sit in a parent container, whose current size becomes the scroll
        // pane's preferred size.
        m_scrollPane.setPreferredSize(getParent().getSize());

        m_table.getGrid().unfreezeRepaints();
    }

    /**
     * We return true to indicate that we want to do an initialization
     * after an Apply has done its update.
     *
     * @return true
     */
    public boolean initialiseFieldsAfterUpdate() {
        return true; // we want to do an initialisation after Apply
    }

    /**
     * Transfer AW properties to data object.
     *
     * @param dataObject Data object to transfer the properties to
     */
    public void populateDataObject(DataObject dataObject) {
        Vector props = new Vector();

        AwPropertiesPanelModel awPropModel =
            (AwPropertiesPanelModel)m_table.getGrid().getModel();

        // The bound stops one short of getRowCount, so the trailing blank row is never written;
        // with 4 rows, only rows 0 to 2 are read.
        for (int i=0; i < awPropModel.getRowCount()-1; i++) {
            String name = (String)awPropModel.getData(0, i);
            String value = AwUtils.removeContChar((String)awPropModel.getData(1, i));
            boolean delete = ((Boolean)awPropModel.getData(2, i)).booleanValue();
            // A row is kept when either field is non-empty and it is not flagged for deletion; the
            // resulting vector replaces the object's whole property list.
            if ((name.length() > 0 || value.length() > 0) && !delete) {
                Property property = new Property(name, value);
                props.addElement(property);
            }

        }
        ((AwDataObject)dataObject).setProperties(props);
    }

    /**
     * Property validation. Make sure that all necessary properties have been
     * entered. We don't want empty Names or Values, nor duplicate Names.
     *
     * @param dataObject The data object to transfer the properties from
     * @return ValidationError null if successful, ValidationError otherwise
     */
    public ValidationError validateFields(DataObject dataObject) {
        String errorString = null;

        AwPropertiesPanelModel awPropModel =
            (AwPropertiesPanelModel)m_table.getGrid().getModel();

        // check for empty property name. We choose
        // here to allow empty rows to be submitted.
        for (int i=0; i < awPropModel.getRowCount(); i++) {
            String name = (String)awPropModel.getData(0, i);
            String value = (String)awPropModel.getData(1, i);
            // Only rows with some text are checked; a row with a name but no value fails with
            // NO_VALUE, and a row with a value but no name fails with NO_NAME.
            if (name.length()>0 || value.length()>0) {
                if (name.length()==0) {
                    errorString =
                        ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.ERROR.NO_NAME");
                    break;
                }
                if (value.length()==0) {
                    errorString =
                        ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.ERROR.NO_VALUE");
                    break;
                }
                // Each name is compared only with later rows, so each pair is checked once; rows
                // flagged for deletion still count as duplicates.
                for (int otherRows=i+1; otherRows < awPropModel.getRowCount(); otherRows++) {
                    if (name.equals((String)awPropModel.getData(0, otherRows))) {
                        errorString = MessageFormat.format(ResourceUtils.getString(
                                                  "PROPERTY_VIEWER.AW.AWPROPERTIES.ERROR.DUPLICATE_NAME"),
                                              new Object[] {name});
                        break;
                    }
                }
                // The inner break only leaves the duplicate scan, so this check is what also stops
                // the outer loop on the first error.
                if (errorString != null) {
                    break;
                }
            }
        }

        ValidationError verror = null;

        if (errorString != null) {
            // The grid is handed to the error along with this panel; a null result means every row
            // passed.
            verror = new ValidationError(null, errorString, this, m_table.getGrid(), null);
        }

        return verror;
    }

    // instance variables
    private SpreadTable m_table = null;
    /**
     * The scroll pane wraps the table and is resized to the parent in initialiseFieldsFast.
     */
    private EWTScrollPane m_scrollPane = null;
    /**
     * The heading model is kept so that each later setModels call can reuse the same column
     * titles.
     */
    private OneDModel m_columnHeaderModel = null;
    RestrictedTextField m_nameTextField = null;
    RestrictedTextField m_valueTextField = null;

    /**
     * This handler adds change notification to the base boolean cell handling for the delete
     * column.
     */
    static class MyBooleanInputHandler extends BooleanInputHandler {
        private PropertyPanel m_propertyPanel;

        public MyBooleanInputHandler(AwPropertiesPanel ownerPanel, PropertyPanel panel) {
            propertiesPanel = ownerPanel;
            m_propertyPanel = null;
            m_propertyPanel = panel;
        }

        /**
         * After the base press handling runs for the click, the owning panel is told a field
         * changed.
         */
        public void mouseClicked(MouseEvent evt, Grid grid,  int c, int r) {
            super.mousePressed(evt, grid, c, r);
            propertiesPanel.fieldValueChanged();
        }

        public void keyTyped(KeyEvent evt, Grid grid, int c, int r) {
            super.keyTyped(evt, grid, c, r);
            propertiesPanel.fieldValueChanged();
            // The cell is repainted explicitly so that the check box shows the toggled value after
            // a key press.
            grid.paintCell(c, r);
        }

        private final AwPropertiesPanel propertiesPanel;
    }
}
