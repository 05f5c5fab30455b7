/*
 * Builds and drives the general tab for editing a model's names: an identifier name, an ID shown
 * only when editing, and short, long and plural display names. jbInit lays out the labelled fields
 * once at construction with a single shared GridBagConstraints, and initialiseFieldsFast then
 * clears or fills them depending on whether the viewer is creating or editing; in edit mode it
 * also swaps the name field for a plain label. registerFieldListeners routes typing in any field
 * to fieldValueChanged. While creating, it also derives the display names from the name, and it
 * mirrors the display names into the viewer's language panel. validateFields checks the name held
 * on the model object, and populateDataObject copies the field text back onto it.
 */
package oracle.olap.awm.dataobject.dialog.modelview.modeler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

/**
 *   The general tab of the model property viewer.  It does all the
 *   registration of listeners and such.
 */
public class GeneralPanel extends PropertyPanel
{
    /**
     * Builds the layout immediately, so every field exists before any initialise, validate or
     * listener call. jbInit reads isEdit() here to decide whether the name field starts disabled.
     */
    public GeneralPanel(PropertyViewer viewer)
    {
        super(viewer);
        jbInit();
    }

    /**
     * Create mode clears the long and short names and hides both ID labels; the plural name and
     * name field are left as they are. Edit mode loads every name from the model, shows its base
     * object's ID, and replaces the name text field with m_nameLabel. The label goes in row 1
     * because the description occupies row 0, and RELATIVE gridx puts it right after the name
     * caption.
     */
    public void initialiseFieldsFast(DataObject dataObject)
    {        
        ModelDO modelDataObject = (ModelDO) dataObject;
        setTopDescriptionText(m_descLabel);
        if (isCreate()) 
        {
            m_longNameTextField.setText("");
            m_shortNameTextField.setText("");
            m_idLabel.setVisible(false); 
            m_idNameLabel.setVisible(false);
        }
        if (isEdit()) 
        {
            m_nameTextField.setText(modelDataObject.getName());
            m_nameLabel.setText(modelDataObject.getName());
            // Scrolls back to the start so a long name shows its beginning rather than its end.
            m_nameTextField.setCaretPosition(0);
            m_longNameTextField.setText(modelDataObject.getLongName());
            m_shortNameTextField.setText(modelDataObject.getShortName());
            m_pluralNameTextField.setText(modelDataObject.getPluralName());
            m_idNameLabel.setText(modelDataObject.getBaseObject().getId());
            m_idLabel.setVisible(true); 
            m_idNameLabel.setVisible(true);
            m_namePanel.remove(m_nameTextField);
            // Every constraint property is reset here because c still holds whatever jbInit or an
            // earlier call left in it.
            c.gridx = GridBagConstraints.RELATIVE;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.weightx = 0;
            c.weighty = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;
            c.insets = getTextFieldInsets();
            m_namePanel.add(m_nameLabel, c);            
        }      
    }

    /**
     * Checks run in order and stop at the first failure: an empty name, then a name rejected by
     * AwDataObject.isNameValid, then, only when creating, a name the model reports as a duplicate.
     * Every failure points at m_nameTextField, and null means the panel is valid. The name is read
     * from the data object, not from the field.
     */
    public ValidationError validateFields(DataObject dataObject)
    {
        String messageKey = null;
        ModelDO modelDataObject = (ModelDO) dataObject;
        RestrictedTextField errorComponent = null;
        // NAME
        if (modelDataObject.getName().length() == 0) 
        {
            messageKey = "PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME";
            errorComponent = m_nameTextField;
        }
        // Each later check runs only when no earlier one set messageKey, so an empty name reports
        // INVALID_NAME without reaching isNameValid.
        if (messageKey == null)
            if (!AwDataObject.isNameValid(modelDataObject.getName())) 
            {
                messageKey = "PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME";
                errorComponent = m_nameTextField;
            }
        if (messageKey == null)
            if (isCreate() && modelDataObject.isDuplicate())
            {
                messageKey = "MODELER.ERROR.DUPLICATE.NAME";
                errorComponent = m_nameTextField;
            }
        ValidationError ve = null;
        if (messageKey != null)
            ve =
                new ValidationError(
                        messageKey,
                        null,
                        this,
                        errorComponent,
                        null);
        return ve;
    }

    /**
     * In edit mode the model is flagged for deferred alteration before any setter runs. The name
     * is set only when the field text differs from the stored name, so an unchanged name causes no
     * setName call. The three display names are copied on every call, even when empty.
     */
    public void populateDataObject(DataObject dataObject)
    {
        ModelDO modelDataObject = (ModelDO) dataObject;
        if (isEdit()) 
            modelDataObject.setDeferredAlter(true);
        if (!modelDataObject.getName().equals(m_nameTextField.getText()))
            modelDataObject.setName(m_nameTextField.getText());
        modelDataObject.setLongName(m_longNameTextField.getText());
        modelDataObject.setShortName(m_shortNameTextField.getText());
        modelDataObject.setPluralName(m_pluralNameTextField.getText());
    }

    public void enableFields()
    {
        isCreate();
    }

    public void registerFieldListeners()
    {
        // One listener instance is shared by all four fields. On the name field outside edit mode,
        // a typed space or period beeps and is consumed so it never reaches the document. Every
        // other keystroke, on any field, calls fieldValueChanged.
        KeyAdapter keyListener = new KeyAdapter() {
            public void keyTyped(KeyEvent event)
            {
                if (!isEdit() && event.getSource() == m_nameTextField && 
                        (event.getKeyChar() == ' ' || event.getKeyChar() == '.')) 
                {                    
                    Toolkit.getDefaultToolkit().beep();
                    event.consume();
                    return;
                }
                else fieldValueChanged();
            }
        };

        m_nameTextField.addKeyListener(keyListener);        
        m_longNameTextField.addKeyListener(keyListener);
        m_shortNameTextField.addKeyListener(keyListener);
        m_pluralNameTextField.addKeyListener(keyListener);

        // While creating, every edit of the name overwrites the short, long and plural names with
        // ConvertName of the new text, discarding anything typed there. Those setText calls fire
        // the three display-name listeners below, which forward the values to the language panel.
        // For example, typing SALES_MODEL fills all three with Sales Model.
        m_nameTextField.getDocument().addDocumentListener(new DocumentListener() 
        {
            public void common()
            {
                // Runs alongside the key listener, so one typed character reaches
                // fieldValueChanged twice, while text set programmatically reaches it only through
                // this path.
                GeneralPanel.this.fieldValueChanged();
                if (isCreate()) 
                {
                    String name = ConvertName(m_nameTextField.getText());
                    m_shortNameTextField.setText(name);
                    m_longNameTextField.setText(name);                    
                    m_pluralNameTextField.setText(name);
                }
            }
            public void changedUpdate(DocumentEvent evt) {common();}
            public void insertUpdate(DocumentEvent evt) {common();}
            public void removeUpdate(DocumentEvent evt) {common();}
        });

        // Each display-name listener pushes the new text into the language panel whenever the
        // viewer has one, keeping that panel in step with this tab.
        m_longNameTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void common()
            {
                GeneralPanel.this.fieldValueChanged();
                LangPanel langPanel = getLangPanel();
                if (langPanel!=null)
                    langPanel.setLongName(m_longNameTextField.getText());
            }
            public void changedUpdate(DocumentEvent evt) {common();}
            public void insertUpdate(DocumentEvent evt) {common();}
            public void removeUpdate(DocumentEvent evt) {common();}
        });

        m_shortNameTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void common()
            {
                GeneralPanel.this.fieldValueChanged();
                LangPanel langPanel = getLangPanel();
                if (langPanel!=null)
                    langPanel.setShortName(m_shortNameTextField.getText());
            }
            public void changedUpdate(DocumentEvent evt) {common();}
            public void insertUpdate(DocumentEvent evt) {common();}
            public void removeUpdate(DocumentEvent evt) {common();}
        });

        m_pluralNameTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void common()
            {
                GeneralPanel.this.fieldValueChanged();
                LangPanel langPanel = getLangPanel();
                if (langPanel!=null)
                    langPanel.setPluralName(m_pluralNameTextField.getText());
            }
            public void changedUpdate(DocumentEvent evt) {common();}
            public void insertUpdate(DocumentEvent evt) {common();}
            public void removeUpdate(DocumentEvent evt) {common();}
        });

    }

    /**
     * The Insets getters return shared static instances, so a caller that changes one must clone
     * it first, as jbInit does for the description row.
     */
    public static Insets getPanelInsets()
    {
        return m_sPanelInsets;
    }

    public static Insets getLabelInsets()
    {
        return m_sLabelInsets;
    }

    /**
     * Captions get weight 0 and fields weight 1, so all extra width goes to the field column.
     */
    public static int getLabelWeightX()
    {
        return 0;
    }

    public static Insets getTextFieldInsets()
    {
        return m_sTextFieldInsets;
    }

    public static int getTextFieldWeightX()
    {
        return 1;
    }
    
    /**
     * These getters return the live field text, which can differ from the model's values until
     * populateDataObject runs.
     */
    public String getLongName()
    {
        return m_longNameTextField.getText();
    }
    
    public String getShortName()
    {
        return m_shortNameTextField.getText();
    }
    
    public String getPluralName()
    {
        return m_pluralNameTextField.getText();
    }

    protected JPanel m_namePanel = new JPanel();    
    protected RestrictedTextField m_nameTextField = new RestrictedTextField();
    protected JLabel m_nameLabel = new JLabel();
    protected RestrictedTextField m_longNameTextField;
    protected RestrictedTextField m_shortNameTextField;
    protected RestrictedTextField m_pluralNameTextField;
    private JLabel m_idLabel;
    private JLabel m_idNameLabel;
    private JLabel m_descLabel;
    /**
     * Reused for every add in jbInit and again in initialiseFieldsFast. GridBagLayout stores a
     * copy of the constraints on each add, so later changes don't move placed components, but each
     * use must reset every property it relies on.
     */
    protected GridBagConstraints c;
    /**
     * Row index of the plural-name row, the last row jbInit places, which is 5.
     */
    private int m_origgridy;
    
    private static Insets m_sLabelInsets
        = new Insets(5, 0, 5, 12);
    private static Insets m_sTextFieldInsets
        = new Insets(5, 0, 0, 0);
    private static Insets m_sPanelInsets
        = new Insets(10, 10, 10, 10);
    
    /**
     * Returning false makes jbInit add a vertical filler panel under the name panel.
     */
    protected boolean getUIAdded()
    {
        return false;
    }
    
    protected void setFocus()
    {
        m_nameTextField.requestFocus();
    }
    
    protected void setTopDescriptionText(JLabel descLabel)
    {
        // The message is filled with the display name of the viewer's data object type.
        descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.TOP.DESC", DataObjectUtils.getObjectTypeDisplayName(getViewer().getDataObject().getClass())));        
    }

    private LangPanel getLangPanel()
    {
        // Requires the hosting viewer to be a ModelPropertyViewer, or this cast throws
        // ClassCastException. The language panel may be null, and every caller checks for that.
        ModelPropertyViewer m = (ModelPropertyViewer)getViewer();
        return m.getLanguagePanel();
    }
    
    /**
     * Replaces each "_" after the first character with a space and
     * lowercases every character that does not follow a space.
     * 
     * @param name name to be converted
     * @return converted name.
     */
    private static String ConvertName(String name)
    {
        // The loop continues only while the first underscore lies past index 0, and each pass
        // turns it into a space. A name starting with an underscore gets indexOf 0, so none of its
        // underscores are replaced: _A_B ends as _a_b.
        String newName = name;
        while (newName.indexOf("_") > 0)
        {
            int underscorePosition = newName.indexOf("_");
            if(underscorePosition > 0)
            {
                newName = new StringBuffer()
                        .append(newName.substring(0, underscorePosition))
                        .append(" ")
                        .append(newName.substring(underscorePosition+1, newName.length()))
                        .toString();
            }
        }
        
        // Starting at index 1 leaves the first character's case alone, and a character right after
        // a space char keeps its case. Tracing SALES_MODEL: the loop gives SALES MODEL and this
        // pass gives Sales Model. An empty or one-character name comes back unchanged.
        StringBuffer buffer = new StringBuffer(newName);
        for (int i= 1; i<buffer.length(); i++)
        {
            char lastChar = buffer.charAt(i-1);
            char thisChar = buffer.charAt(i);
            if (!Character.isSpaceChar(lastChar))
                buffer.setCharAt(i, Character.toLowerCase(thisChar));
        }
        
        return buffer.toString();
    }
    
    protected void jbInit()
    {
        this.setLayout(new GridBagLayout());
        String nameText = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.NAME");
        // Each caption's resource text carries a mnemonic marker. The label shows the text without
        // it and underlines the marked character, and setLabelFor below makes the mnemonic move
        // focus to the matching field.
        JLabel nameFieldLabel = new JLabel(StringUtils.stripMnemonic(nameText));
        nameFieldLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(nameText));
        nameFieldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(nameText));
        String idText = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.ID");
        m_idLabel = new JLabel(StringUtils.stripMnemonic(idText));
        int mnID = StringUtils.getMnemonicIndex(idText);
        m_idLabel.setDisplayedMnemonicIndex(mnID);
        m_idLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(idText));
        String shortNameText = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.SHORT_NAME");
        JLabel shortNameFieldLabel = new JLabel(StringUtils.stripMnemonic(shortNameText));
        shortNameFieldLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(shortNameText));
        shortNameFieldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(shortNameText));
        String longNameText = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.LONG_NAME");
        JLabel longNameFieldLabel = new JLabel(StringUtils.stripMnemonic(longNameText));
        longNameFieldLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(longNameText));
        longNameFieldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(longNameText));
        String pluralNameText = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.PLURAL_NAME");
        JLabel pluralNameFieldLabel = new JLabel(StringUtils.stripMnemonic(pluralNameText));
        pluralNameFieldLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(pluralNameText));
        pluralNameFieldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(pluralNameText));

        m_descLabel = new JLabel();
        // Decided once, at construction; in edit mode initialiseFieldsFast later removes this
        // field from the panel.
        if (isEdit())
            m_nameTextField.setEnabled(false);
        m_nameTextField.setColumns(15);
        m_nameTextField.setFilterMode(1);
        m_nameTextField.setMaximumLength(30);

        m_shortNameTextField = new RestrictedTextField();
        m_longNameTextField = new RestrictedTextField();
        m_pluralNameTextField = new RestrictedTextField();
        
        nameFieldLabel.setLabelFor(m_nameTextField);
        shortNameFieldLabel.setLabelFor(m_shortNameTextField);
        longNameFieldLabel.setLabelFor(m_longNameTextField);
        pluralNameFieldLabel.setLabelFor(m_pluralNameTextField);
        
        m_idNameLabel = new JLabel();
        m_idLabel.setLabelFor(m_idNameLabel);
        
        // The outer layout is a single column, and the name panel takes its first row with the
        // panel insets.
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = getPanelInsets();
        this.add(m_namePanel, c);        
        c.insets = new Insets(10, 5, 5, 5);
        // With weighty 1, the empty filler takes all spare vertical space and keeps the name rows
        // at the top; it uses the insets set just above.
        if (!getUIAdded())
        {
            c.weighty = 1;            
            this.add(new JPanel(), c);
        }
        
        // Row 0 holds the description across both columns. Each later row holds a caption and its
        // field for the name, ID, short, long and plural names.
        m_namePanel.setLayout(new GridBagLayout());        
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 0;
        c.gridheight = 1;        
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;        
        c.anchor = GridBagConstraints.WEST;
        // Cloned because the label insets are a shared static object: setting bottom to 15 on it
        // directly would enlarge the gap under every caption added later.
        Insets finsets = (Insets)getLabelInsets().clone();
        finsets.bottom = 15;
        c.insets = finsets;        
        m_namePanel.add(m_descLabel, c);        
        // RELATIVE gridx places each component right after the previous one on its row, so the
        // caption comes first and its field follows.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy++;
        c.gridwidth = 1;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(nameFieldLabel, c);        
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_nameTextField, c);
        
        c.gridy++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(m_idLabel, c);
        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_idNameLabel, c);

        c.gridy++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(shortNameFieldLabel, c);
        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_shortNameTextField, c);

        c.gridy++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(longNameFieldLabel, c);
        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_longNameTextField, c);

        c.gridy++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(pluralNameFieldLabel, c);
        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_pluralNameTextField, c);
        m_origgridy = c.gridy;
    }
    
}
