/*
 * Property page for an aggregate's session-cache setting, shown as two mutually exclusive radio
 * buttons. Loading copies the aggregate's cache-session flag into the buttons. Saving writes the
 * selected button back and clears the NA cache flag; in edit mode the buttons stay disabled and
 * saving marks the aggregate for deferred alteration. The aggregate is taken from the data object
 * through AggregatePropertyViewer, and the panel registers itself as the buttons' action listener.
 */
package oracle.olap.awm.dataobject.dialog.modelview.aggregate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.util.ResourceUtils;

public class AggregateCachePanel extends PropertyPanel
  implements ActionListener
{
    private JCheckBox m_cacheSessionCheckBox;
    private JCheckBox m_cacheNACheckBox;
    private JRadioButton m_cacheRadioButton;
    private JRadioButton m_noCacheRadioButton;

    public AggregateCachePanel(PropertyViewer viewer)
    {
        super(viewer);

        // The controls are built in the constructor, so they exist before initialiseFieldsFast or
        // populateDataObject reads them.
        jbInit();
    }

    public void initialiseFieldsFast(DataObject value)
    {
        super.initialiseFieldsFast(value);

        AggregateDO ado = AggregatePropertyViewer.GetAggregateDO(value);

        // Exactly one button ends up selected, matching the stored flag: true selects the cache
        // button and false selects the no-cache button.
        m_cacheRadioButton.getModel().setSelected(ado.getCacheSession());
        m_noCacheRadioButton.getModel().setSelected(!ado.getCacheSession());

        // In edit mode the buttons are disabled right after loading, so the user sees the current
        // value but cannot change it.
        if (isEdit())
        {
            setEnabledUI(false);
        }
    }

    public void setEnabledUI(boolean enabled)
    {
        // The fields stay disabled while editing.
        if (isEdit())
        {
            // The caller's argument is overridden in edit mode, so a request to enable the page
            // leaves these buttons disabled.
            enabled = false;
        }

        m_cacheRadioButton.setEnabled(enabled);
        m_noCacheRadioButton.setEnabled(enabled);
    }

    public ValidationError validateFields(DataObject dataObject)
    {
        ValidationError props_validation_error = super.validateFields(dataObject);

        // The panel adds no checks of its own, so any error comes only from the base validation
        // and otherwise the result is null.
        if (props_validation_error != null)
        {
            return props_validation_error;
        }

        return null;
    }

    public void populateDataObject(DataObject value)
    {
        super.populateDataObject(value);

        AggregateDO ado = AggregatePropertyViewer.GetAggregateDO(value);

        // During editing the aggregate is marked for deferred alteration before its cache flags
        // are rewritten.
        if (isEdit())
            ado.setDeferredAlter(true);
        // Both flags are cleared first, so NA caching always ends up false and session caching
        // depends only on the button check below.
        ado.setCacheNA(false);
        ado.setCacheSession(false);

        // If the cache button is selected, session caching is turned on; otherwise it stays off.
        if (m_cacheRadioButton.getModel().isSelected())
        {
            ado.setCacheSession(true);
        }
        else
        {
            ado.setCacheSession(false);
        }
     }

    public void enableFields()
    {
        boolean create = isCreate();
    }

    public void registerFieldListeners()
    {
        super.registerFieldListeners();
    }

    protected void jbInit() {
        MultiLineLabel label = new MultiLineLabel(ResourceUtils.getString("AGGREGATE_CACHE_DESC"));
        label.setTextWrapper(WordWrapper.getTextWrapper());

        MultiLineTextArea mlabel = new MultiLineTextArea(ResourceUtils.getString("AGGREGATE_CACHE_DESC"));


        JPanel wrapperPanel = new JPanel();

        m_cacheSessionCheckBox = new JCheckBox(ResourceUtils.getString("AGGREGATE_CACHE_SESSION"));
        m_cacheNACheckBox = new JCheckBox(ResourceUtils.getString("AGGREGATE_CACHE_NA"));

        // The resource string carries a mnemonic marker: the button shows the text with the marker
        // stripped, and the marker's index and key code set the underlined letter and the keyboard
        // shortcut.
        String str = ResourceUtils.getString("AGGREGATE_CACHE_YES");
        m_cacheRadioButton = new JRadioButton(StringUtils.stripMnemonic(str));
        int idx = StringUtils.getMnemonicIndex(str);
        m_cacheRadioButton.setDisplayedMnemonicIndex(idx);
        m_cacheRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(str));
        str = ResourceUtils.getString("AGGREGATE_CACHE_NO");
        m_noCacheRadioButton = new JRadioButton(StringUtils.stripMnemonic(str));
        idx = StringUtils.getMnemonicIndex(str);
        m_noCacheRadioButton.setDisplayedMnemonicIndex(idx);
        m_noCacheRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(str));

        // The group makes the two buttons mutually exclusive; the cache button starts selected
        // until the fields are loaded.
        ButtonGroup group = new ButtonGroup();
        group.add(m_cacheRadioButton);
        group.add(m_noCacheRadioButton);
        m_cacheRadioButton.getModel().setSelected(true);

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        // A gridy of -1 is GridBagConstraints.RELATIVE, so each component added with these
        // constraints is placed below the previous one in column 0.
        c.gridy = -1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);

        add(wrapperPanel, c);

        c.insets = new Insets(10, 5, 5, 5);
        // The empty panel with weighty 1 takes all the spare height, keeping the options pinned to
        // the top.
        c.weighty = 1.0;
        add(new JPanel(), c);

        // ================
        // content of the wrapper panel
        // ================

        wrapperPanel.setLayout(new GridBagLayout());

        // The constraints object is reused for the wrapper's children; GridBagLayout keeps its own
        // copy on each add, so changing it here does not alter the two components already placed.
        c.gridx = 0;
        c.gridy = -1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        // Horizontal fill with a west anchor stretches each row across the width and keeps its
        // content left-aligned.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 5);

        wrapperPanel.add(mlabel, c);

        wrapperPanel.add(m_cacheRadioButton, c);

        wrapperPanel.add(m_noCacheRadioButton, c);

        // We can use the same ActionListener
        m_cacheRadioButton.addActionListener(this);
        // Both buttons notify this panel, so a single handler serves either choice.
        m_noCacheRadioButton.addActionListener(this);
    }
}
