/*
 * Builds and runs the Basic tab of the surrogate property dialog, which edits a SurrogateDO. The
 * constructor lays out the widgets through jbInit, and the widget fields are the state that every
 * other method shares. initialiseFieldsSlow fills the dimension list from the database for the
 * surrogate's workspace and fills the data type list once, and isInitialiseFieldsSlowNecessary
 * tests the same conditions without doing the work. initialiseFieldsFast copies the object's
 * values into the widgets, and populateDataObject copies them back. validateFields reports the
 * first rule broken, and enableFields turns the width, precision and scale inputs on or off by
 * data type and by create mode.
 */
package oracle.olap.awm.dataobject.dialog.aw.surrogate;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Primary user interface to define a AW surrogate.
 * 
 * @see SurrogateDO
 */
public class BasicPanel extends PropertyPanel {
   /** Icon filename. **/
   private static final String ICON_FILENAME = "surrogateLarge.gif";


   // ========================================================================
   //
   // PUBLIC INTERFACE
   //
   // ========================================================================

   /**
    * Creates the panel for the given property viewer.
    */
   public BasicPanel (PropertyViewer m_propertyViewer)
   {
     // The key passed here is the same one the viewer sets as its help ID when the basic tab is
     // selected.
     super(m_propertyViewer, "prop_dialog_surrogate_basic_tab");
     // jbInit reads isEdit(), so it has to run after the base constructor has been given the
     // viewer.
     jbInit();

     // set panel dimensions
     setPreferredSize(new Dimension(550, 400));
  }


   // ========================================================================
   //
   // PUBLIC OVERRIDES
   //
   // ========================================================================

   /**
    * @see PropertyPanel#initialiseFieldsSlow
    */
   public void initialiseFieldsSlow (Connection connection, DataObject dataObject) throws SQLException
   {
      // Any object other than a SurrogateDO fails this cast with a ClassCastException; the other
      // overrides cast the same way.
      SurrogateDO surrogate = (SurrogateDO) dataObject;

      // dimensionComboBox
      if (    !dimensionComboBox.isInitialised()
           || (    dimensionComboBox.getContextObject() != null
                && ! ((WorkspaceDO)dimensionComboBox.getContextObject()).equals(surrogate.getWorkspaceDO()))) {

         // Storing the workspace as the context object is what lets a later call for a surrogate
         // in the same workspace skip this reload.
         dimensionComboBox.setContextObject(surrogate.getWorkspaceDO());

         // The dimensions are read through the given connection, which is why this method throws
         // SQLException.
         Vector dims = DimensionBO.getDimensionsOwnedByWorkspace(connection, surrogate.getWorkspaceDO(), false, false);

         // names of the dimensions with a TEXT, NTEXT, ID, INTEGER, NUMBER or CONJOINT data type
         String [] types = new String[dims.size()];
         for (int i = 0; i < dims.size(); i++) {
            DimensionDO dim = (DimensionDO) dims.elementAt(i);
            String dimType = dim.getDataType();
            if (   dimType.equals("TEXT") || dimType.equals("NTEXT")
                || dimType.equals("ID")   || dimType.equals("INTEGER")
                || dimType.equals("NUMBER")
               || dimType.equals("CONJOINT") ) {
               types[i] = dim.getName();
            }
         }

         // Clearing first keeps dimensions from a previously loaded workspace out of the list.
         // Every owned dimension is then added by name, whatever its data type.
         dimensionComboBox.removeAllItems();
         int size = dims.size();
         for (int i=0; i<size; i++) {
            String item = ((DimensionDO)dims.get(i)).getName();
            dimensionComboBox.addItem(item);

         }
      }

      // datatypeComboBox.
      if( !datatypeComboBox.isInitialised()) {
         // Each entry in SurrogateDO.DATATYPES is shown through a resource key built from its
         // upper-cased value. For example, "number" looks up
         // PROPERTY_VIEWER.AW.DATATYPE.NUMBER.DISPLAY_NAME.
         datatypeComboBox.initialise(
            SurrogateDO.DATATYPES,
            new Wrapper ()
            {
               public String getDisplayString()
               {
                  return ResourceUtils.getString(
                     "PROPERTY_VIEWER.AW.DATATYPE." + ((String)getObject()).toUpperCase() + ".DISPLAY_NAME");
               }
            },
            false);
      }
   }


   /**
    * @see PropertyPanel#isInitialiseFieldsSlowNecessary
    */
   public boolean isInitialiseFieldsSlowNecessary (DataObject dataObject)
   {
      SurrogateDO surrogate = (SurrogateDO) dataObject;

      // These conditions must stay in step with initialiseFieldsSlow. If they drift apart, a
      // needed reload is skipped or a needless one runs. Example: the combo's context is workspace
      // A and the surrogate belongs to workspace B, so the result is true.
      return    !dimensionComboBox.isInitialised()
             || (dimensionComboBox.getContextObject() != null && !((WorkspaceDO)dimensionComboBox.getContextObject()).equals(surrogate.getWorkspaceDO()))
             || !datatypeComboBox.isInitialised();
   }


   /**
    * @see PropertyPanel#initialiseFieldsFast
    */
   public void initialiseFieldsFast (DataObject dataObject)
   {
      SurrogateDO surrogate = (SurrogateDO) dataObject;

      // name
      nameTextField.setText(surrogate.getName());
      // Moving the caret to 0 keeps the start of a long name visible in the 15-column field.
      nameTextField.setCaretPosition(0);

      // targetName
      dimensionComboBox.select(surrogate.getTargetName());

      // datatype
      datatypeComboBox.select(surrogate.getDataType());

      // width
      widthTextField.setText(surrogate.getWidth());

      // precision
      precisionTextField.setText(surrogate.getPrecision());

      // scale
      scaleTextField.setText(surrogate.getScale());

      // ld
      ldTextField.setText(surrogate.getLd());
      // Same as for the name: the start of the text stays in view.
      ldTextField.setCaretPosition(0);
   }


   /**
    * @see PropertyPanel#validateFields
    */
   public ValidationError validateFields(DataObject dataObject)
   {
      SurrogateDO surrogate = (SurrogateDO) dataObject;

      // A null errorKey doubles as the "no error yet" flag. Each check runs only while it is null,
      // so the first failure in the order name, width, precision, dimension is the one reported.
      String errorKey = null;
      JComponent badComponent = null;

      // name:
      //  - must not be empty
      //  - must be a valid AW name
      if (errorKey == null && surrogate.getName().length() == 0) {
         // An empty name is reported as NO_NAME. The guard on the next check stops it from also
         // being reported as INVALID_NAME.
         errorKey =  "PROPERTY_VIEWER.AW.SURROGATE.BASIC.ERROR.NO_NAME";
         badComponent = nameTextField;
      }

      if (errorKey == null && !AwDataObject.isNameValid(surrogate.getName())) {
         errorKey =  "PROPERTY_VIEWER.AW.SURROGATE.BASIC.ERROR.INVALID_NAME";
         badComponent = nameTextField;
      }


      // width
      if( errorKey == null && surrogate.getWidth().length() > 0) {
         // Long.parseLong throws NumberFormatException on text that is not a number. Example: a
         // TEXT type with width "300" gives 300 > 256 and so INVALID_WIDTH_FOR_TEXT; "0" fails the
         // same way. An empty width skips this block entirely.
         long width = Long.parseLong(surrogate.getWidth());
         if (surrogate.getDataType().equals("TEXT")) {
            // must be between 1 and 256
            if( width < 1 ||  width > 256) {
               errorKey = "PROPERTY_VIEWER.AW.SURROGATE.BASIC.ERROR.INVALID_WIDTH_FOR_TEXT";
               badComponent = widthTextField;
            }
         } else if (surrogate.getDataType().equals("INTEGER")) {
            // must be 1
            if (width != 1) {
               // For INTEGER only a width of exactly 1 passes. Other data types get no width check
               // here.
               errorKey = "PROPERTY_VIEWER.AW.SURROGATE.BASIC.ERROR.INVALID_WIDTH_FOR_INTEGER";
               badComponent = widthTextField;
           }
         } // else nothing;
      }

      // precision if NUMBER
      if ( errorKey == null && surrogate.getDataType().equals("NUMBER") ) {
         // A NUMBER surrogate needs a precision. Scale is never checked, so it may stay empty.
         if( surrogate.getPrecision().length() == 0 ) {
           errorKey = "PROPERTY_VIEWER.AW.SURROGATE.BASIC.ERROR.NO_PRECISION";
           badComponent = precisionTextField;
         }

      }
      // check dimension
      if (errorKey == null && surrogate.getTargetName().length() == 0) {
         // The target name is "" when no dimension was selected, because populateDataObject turns
         // a null selection into an empty string.
         errorKey = "PROPERTY_VIEWER.AW.SURROGATE.BASIC.ERROR.NO_DIMENSION";
         badComponent = dimensionComboBox;
      }

      ValidationError exception = null;
      if( errorKey != null ){
         // The bad component is passed along with the message key. A null return means every check
         // passed.
         exception = new ValidationError( errorKey, null, this, badComponent, null );
      }
      return exception;
   }


   /**
    * @see PropertyPanel#populateDataObject
    */
   public void populateDataObject (DataObject dataObject)
   {
      // This writes every widget value back into the object, including fields that jbInit disabled
      // in edit mode.
      SurrogateDO surrogate = (SurrogateDO) dataObject;

      // name
      surrogate.setName(nameTextField.getText());

      // width
      surrogate.setWidth(widthTextField.getText());

      // precision
      surrogate.setPrecision(precisionTextField.getText());

      // scale
      surrogate.setScale(scaleTextField.getText());

      // ld
      surrogate.setLd(ldTextField.getText());

      // datatypeComboBox
      surrogate.setDataType((String)datatypeComboBox.getSelected());

      // dimensionComboBox
      String dimension = (String) dimensionComboBox.getSelected();
      // Mapping null to "" keeps getTargetName().length() in validateFields from throwing, so it
      // reports NO_DIMENSION instead.
      surrogate.setTargetName(dimension == null ? "" : dimension);
   }


   /**
    * @see PropertyPanel#enableFields
    */
   public void enableFields ()
   {
      // The selected item is one of the raw SurrogateDO.DATATYPES strings, not its display text.
      String datatype = (String) datatypeComboBox.getSelected();
      // Inputs that apply to the chosen type are enabled only when creating. In edit mode every
      // type-dependent input ends up disabled.
      boolean create = isCreate();

      // width
      if (    datatype.equals("TEXT")
           || datatype.equals("NTEXT")) {

         // TEXT and NTEXT use only width; precision and scale are turned off.
         widthLabel.setEnabled(create);
         widthTextField.setEnabled(create);

         precisionLabel.setEnabled(false);
         precisionTextField.setEnabled(false);

         scaleLabel.setEnabled(false);
         scaleTextField.setEnabled(false);
      }
      // precision, scale
      else if (datatype.equals("NUMBER")) {
         // NUMBER uses precision and scale, but not width.
         precisionLabel.setEnabled(create);
         precisionTextField.setEnabled(create);

         scaleLabel.setEnabled(create);
         scaleTextField.setEnabled(create);

         widthLabel.setEnabled(false);
         widthTextField.setEnabled(false);
      }
      else { // any other data type
         // Every other type, such as INTEGER or ID, has all three inputs disabled.
         widthLabel.setEnabled(false);
         widthTextField.setEnabled(false);

         precisionLabel.setEnabled(false);
         precisionTextField.setEnabled(false);

         scaleLabel.setEnabled(false);
         scaleTextField.setEnabled(false);
      }
   }


   /**
    * @see PropertyPanel#registerFieldListeners
    */
   public void registerFieldListeners()
   {
      // nameTextField
      nameTextField.addKeyListener(this);

      // widthTextField
      widthTextField.addKeyListener(this);

      // precisionTextField
      precisionTextField.addKeyListener(this);

      // scaleTextField
      scaleTextField.addKeyListener(this);

      // ldTextField
      ldTextField.addKeyListener(this);

      // datatypeComboBox
      datatypeComboBox.addActionListener(this);

      // dimensionComboBox
      dimensionComboBox.addActionListener(this);

   }


   // ========================================================================
   //
   // UI Widgets etc...
   //
   // ========================================================================

   private JPanel          namePanel = new JPanel();

   // name
   private JLabel          nameLabel = new JLabel();
   /**
    * jbInit sets filter mode 1 on this field and caps it at 64 characters.
    */
   private RestrictedTextField     nameTextField = new RestrictedTextField();

   // dimension
   private JLabel          dimensionLabel = new JLabel();
   /**
    * The context object holds the WorkspaceDO whose dimensions were last loaded into this list.
    */
   private WrapperComboBox dimensionComboBox = new WrapperComboBox();

   // type:
   private TitledPane datatypeTitlePane = new TitledPane();
   private JPanel datatypePanel = new JPanel();
   private JLabel datatypeLabel = new JLabel();
   /**
    * Its items are the SurrogateDO.DATATYPES strings, wrapped so they display localized names.
    */
   private WrapperComboBox datatypeComboBox = new WrapperComboBox();

   /**
    * Holds the width label and field; it sits above numberTypePanel inside datatypePanel.
    */
   private JPanel textTypePanel = new JPanel();
   private JLabel widthLabel = new JLabel();
   private RestrictedTextField widthTextField = new RestrictedTextField();

   private JPanel numberTypePanel = new JPanel();
   /**
    * Created in jbInit, because its title comes from a resource string.
    */
   private TitledBorder numberTypeBorder = null;
   private JLabel precisionLabel = new JLabel();
   private RestrictedTextField precisionTextField = new RestrictedTextField();
   private JLabel scaleLabel = new JLabel();
   private RestrictedTextField scaleTextField = new RestrictedTextField();

   // ld
   private JLabel ldLabel = new JLabel();
   /**
    * The only input that stays editable in edit mode.
    */
   private RestrictedTextField ldTextField = new RestrictedTextField();

   /**
    * GUI initialization.
    */
   private void jbInit () {

      // Each sub-panel also uses GridBagLayout, and all of them share one constraints object, gc.
      setLayout(new GridBagLayout());

      // name
      final String NAME_ACCESS_KEY = ResourceUtils.getString("PROPERTY_VIEWER.AW.SURROGATE.BASIC.NAME.LABEL");
      // The resource text carries a mnemonic marker. The visible text, the underline index and the
      // key code are all taken from that one string, so the shortcut follows the translation.
      nameLabel.setText(StringUtils.stripMnemonic(NAME_ACCESS_KEY));
      int nameMnemonicIndex = StringUtils.getMnemonicIndex(NAME_ACCESS_KEY);
      nameLabel.setDisplayedMnemonicIndex(nameMnemonicIndex);
      nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(NAME_ACCESS_KEY));
      // setLabelFor makes the label's mnemonic move focus to the name field.
      nameLabel.setLabelFor(nameTextField);

      // dimension
      final String DIM_ACCESS_KEY = ResourceUtils.getString("PROPERTY_VIEWER.AW.SURROGATE.BASIC.DIMENSION.LABEL");
      dimensionLabel.setText(StringUtils.stripMnemonic(DIM_ACCESS_KEY));
      int dimMnemonicIndex = StringUtils.getMnemonicIndex(DIM_ACCESS_KEY);
      dimensionLabel.setDisplayedMnemonicIndex(dimMnemonicIndex);
      dimensionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(DIM_ACCESS_KEY));
      dimensionLabel.setLabelFor(dimensionComboBox);

      // datatype
      final String TYPE_ACCESS_KEY = ResourceUtils.getString("PROPERTY_VIEWER.AW.SURROGATE.BASIC.DATATYPE.LABEL");
      datatypeLabel.setText(StringUtils.stripMnemonic(TYPE_ACCESS_KEY));
      int typeMnemonicIndex = StringUtils.getMnemonicIndex(TYPE_ACCESS_KEY);
      datatypeLabel.setDisplayedMnemonicIndex(typeMnemonicIndex);
      datatypeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(TYPE_ACCESS_KEY));
      datatypeLabel.setLabelFor(datatypeComboBox);


      // The width, precision, scale and ld labels follow the same mnemonic pattern as the name
      // label.
      final String WIDTH_ACCESS_KEY = ResourceUtils.getString("PROPERTY_VIEWER.AW.SURROGATE.BASIC.WIDTH.LABEL");
      widthLabel.setText(StringUtils.stripMnemonic(WIDTH_ACCESS_KEY));
      int widthMnemonicIndex = StringUtils.getMnemonicIndex(WIDTH_ACCESS_KEY);
      widthLabel.setDisplayedMnemonicIndex(widthMnemonicIndex);
      widthLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(WIDTH_ACCESS_KEY));;
      widthLabel.setLabelFor(widthTextField);


      final String PRECISION_ACCESS_KEY = ResourceUtils.getString("PROPERTY_VIEWER.AW.SURROGATE.BASIC.PRECISION.LABEL");
      precisionLabel.setText(StringUtils.stripMnemonic(PRECISION_ACCESS_KEY));
      int precisionMnemonicIndex = StringUtils.getMnemonicIndex(PRECISION_ACCESS_KEY);
      precisionLabel.setDisplayedMnemonicIndex(precisionMnemonicIndex);
      precisionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(PRECISION_ACCESS_KEY));
      precisionLabel.setLabelFor(precisionTextField);

      final String SCALE_ACCESS_KEY = ResourceUtils.getString("PROPERTY_VIEWER.AW.SURROGATE.BASIC.SCALE.LABEL");
      scaleLabel.setText(StringUtils.stripMnemonic( SCALE_ACCESS_KEY));
      int scaleMnemonicIndex = StringUtils.getMnemonicIndex(SCALE_ACCESS_KEY);
      scaleLabel.setDisplayedMnemonicIndex(scaleMnemonicIndex);
      scaleLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(SCALE_ACCESS_KEY));
      scaleLabel.setLabelFor(scaleTextField);

      final String LD_ACCESS_KEY = ResourceUtils.getString("PROPERTY_VIEWER.AW.SURROGATE.BASIC.LD.LABEL");
      ldLabel.setText(StringUtils.stripMnemonic(LD_ACCESS_KEY));
      int ldMnemonicIndex = StringUtils.getMnemonicIndex(LD_ACCESS_KEY);
      ldLabel.setDisplayedMnemonicIndex(ldMnemonicIndex);
      ldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(LD_ACCESS_KEY));
      ldLabel.setLabelFor(ldTextField);

      // In edit mode the identity and type inputs are locked, and enableFields keeps them off
      // because isCreate() is false.
      if (isEdit()) {
         nameTextField.setEnabled(false);
         datatypeComboBox.setEnabled(false);
         widthTextField.setEnabled(false);
         precisionTextField.setEnabled(false);
         scaleTextField.setEnabled(false);
         dimensionComboBox.setEnabled(false);
      }

      // restricting the size of the components and their layout
      nameTextField.setColumns(15);
      nameTextField.setFilterMode(1);
      // The name field accepts at most 64 characters.
      nameTextField.setMaximumLength(64);
      ldTextField.setColumns(15);

      // width: at most 3 digits
      widthTextField.setColumns(5);
      widthTextField.setFilterMode(2);
      // Three characters allow widths up to 999; the 1 to 256 range for TEXT is enforced in
      // validateFields.
      widthTextField.setMaximumLength(3);

      // precision and scale
      precisionTextField.setColumns(5);
      precisionTextField.setFilterMode(2);
      // Precision is capped at two characters and scale at three.
      precisionTextField.setMaximumLength(2);
      scaleTextField.setColumns(5);
      scaleTextField.setFilterMode(2);
      scaleTextField.setMaximumLength(3);


      // Reusing one constraints object works because GridBagLayout copies the constraints at each
      // add. Each block below resets the properties it depends on.
      GridBagConstraints gc = new GridBagConstraints();
      gc.gridx = 0;
      // RELATIVE gridy with gridx 0 stacks namePanel, the type pane and a filler in one column.
      gc.gridy = GridBagConstraints.RELATIVE;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.weightx = 1.0;
      gc.weighty = 0.0;
      gc.fill = GridBagConstraints.BOTH;
      gc.insets = new Insets(5,5,5,5);

      add(namePanel, gc);

      gc.insets = new Insets(10,5,5,5);
      add(datatypeTitlePane, gc);
      // The empty filler panel takes all extra vertical space, so the real content stays at the
      // top.
      gc.weighty = 1.0;
      add( new JPanel(), gc );

      namePanel.setLayout(new GridBagLayout());
      // RELATIVE gridx puts each label and its input side by side on the row given by gridy.
      gc.gridx = GridBagConstraints.RELATIVE;
      gc.gridy = 0;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.weightx = 0.0;
      gc.weighty = 0.0;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.anchor = GridBagConstraints.WEST;
      gc.insets = new Insets(5,5,5,5);

      namePanel.add(nameLabel, gc);

      gc.weightx = 1.0;
      gc.insets = new Insets(5,10,5,5);

      namePanel.add(nameTextField, gc);

      gc.gridx = GridBagConstraints.RELATIVE;
      // Moves to the next row, for the ld label and field.
      gc.gridy++;
      gc.weightx = 0.0;

      gc.gridwidth = 1;
      gc.insets = new Insets(5,5,5,5);

      namePanel.add(ldLabel, gc);
      gc.weightx = 1.0;
      gc.gridwidth = 1;
      gc.insets = new Insets(5,10,5,5);

      namePanel.add(ldTextField, gc);

      gc.gridx = GridBagConstraints.RELATIVE;
      gc.gridy++;
      gc.weightx = 0.0;
      gc.insets = new Insets(5,5,5,5);

      namePanel.add(dimensionLabel, gc);

      gc.weightx = 1.0;
      // The combo spans columns 1 and 2, under the icon, which spans only rows 0 and 1.
      gc.gridwidth = 2;
      gc.insets = new Insets(5,10,5,5);

      namePanel.add(dimensionComboBox, gc);

      // The icon sits in column 2 over the name and ld rows, with no fill, so it keeps its natural
      // size.
      gc.gridx = 2;
      gc.gridy = 0;
      gc.gridwidth = 1;
      gc.gridheight = 2;
      gc.weightx = 0.0;
      gc.weighty = 0.0;
      gc.fill = GridBagConstraints.NONE;
      gc.anchor = GridBagConstraints.WEST;
      gc.insets = new Insets(0,5,0,0);
      JLabel icon = new JLabel();

      icon.setIcon(MiscUtils.getIcon(ICON_FILENAME));
      namePanel.add(icon,   gc);

      textTypePanel.setLayout(new GridBagLayout());
      gc.gridx = GridBagConstraints.RELATIVE;
      gc.gridy = 0;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.weightx = 0.0;
      gc.weighty = 0.0;
      gc.fill = GridBagConstraints.NONE;
      gc.anchor = GridBagConstraints.WEST;
      gc.insets = new Insets(5,5,5,5);

      textTypePanel.add(widthLabel, gc);

      // A span of 3 with weight 1 gives the width field the row's spare space while keeping it
      // left-anchored.
      gc.gridwidth = 3;
      gc.weightx = 1.0;
      gc.insets = new Insets(5,10,5,5);

      textTypePanel.add(widthTextField, gc);

      numberTypePanel.setLayout(new GridBagLayout());
      numberTypeBorder = new TitledBorder(ResourceUtils.getString("PROPERTY_VIEWER.AW.SURROGATE.BASIC.NUMBER_ATTRIBUTES_BORDER.TITLE"));
      numberTypePanel.setBorder(numberTypeBorder);

      gc.gridx = GridBagConstraints.RELATIVE;
      gc.gridy = 0;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.weightx = 0.0;
      gc.weighty = 0.0;
      gc.fill = GridBagConstraints.NONE;
      gc.anchor = GridBagConstraints.WEST;
      gc.insets = new Insets(5,5,5,5);

      numberTypePanel.add(precisionLabel, gc);
      numberTypePanel.add(precisionTextField, gc);

      gc.insets = new Insets(5,10,5,5);

      numberTypePanel.add(scaleLabel, gc);
      // Only the scale field has a weight, so the extra width collects to its right and the four
      // items stay packed to the left.
      gc.weightx = 1.0;
      gc.insets = new Insets(5,5,5,5);
      numberTypePanel.add(scaleTextField, gc);

      // This panel's default FlowLayout puts the type label and combo next to each other, and the
      // pair serves as the titled pane's heading.
      JPanel typeGroupboxPanel = new JPanel();

      typeGroupboxPanel.add(datatypeLabel);
      typeGroupboxPanel.add(datatypeComboBox);

      datatypeTitlePane.setTitle(typeGroupboxPanel);
      datatypeTitlePane.setContent(datatypePanel);

      datatypePanel.setLayout(new GridBagLayout());
      gc.gridx = 0;
      gc.gridy = GridBagConstraints.RELATIVE;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.weightx = 1.0;
      gc.weighty = 1.0;
      gc.fill = GridBagConstraints.BOTH;
      // Both attribute panels are always shown; enableFields changes whether they are enabled,
      // never whether they are visible.
      gc.insets = new Insets(10,0,10,0);
      datatypePanel.add(textTypePanel, gc);
      datatypePanel.add(numberTypePanel, gc);

  }
}
