/*
 * Lets the user choose which workspace measures belong to a measure folder by moving them between
 * an available list and a selected list in a shuttle. jbInitAdd builds the two list models and the
 * shuttle, and the constructor calls it, so the models exist before any other method touches them.
 * initialiseFieldsFast fills the selected side from the folder in edit mode, then puts every other
 * workspace measure on the available side. populateDataObject writes the selected side back into
 * the folder's model object. Any shuttle move, removal or reorder is reported through
 * fieldValueChanged.
 */
package oracle.olap.awm.dataobject.dialog.modelview.measurefolder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.AWXML.Measure;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.MeasureFolderDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

public class MeasureFolderGeneralPanel extends GeneralPanel {

    /**
     * Measures shown on the selected side, each as a Wrapper holding a MeasureDO and a
     * "cube.measure" label; populateDataObject reads this model.
     */
    private DefaultListModel m_selectedListModel;
    /**
     * Workspace measures not on the selected side, shown as available; filled only by
     * initialiseFieldsFast.
     */
    private DefaultListModel m_allListModel;

    public MeasureFolderGeneralPanel(PropertyViewer propertyViewer) {
        super(propertyViewer);
        // Creates both list models, which initialiseFieldsFast clears and refills, so it has to
        // run here.
        jbInitAdd();
    }

    public void initialiseFieldsFast(DataObject object) {
        super.initialiseFieldsFast(object);
        MeasureFolderDO mfDO = (MeasureFolderDO) object;
        WorkspaceDO wsDO = mfDO.getWorkspaceDO();
        // Both models are emptied first so that initialising the panel again does not add
        // duplicate entries.
        m_selectedListModel.clear();
        m_allListModel.clear();

        // Only an existing folder has measures to preselect; when creating, the selected side
        // starts empty and every workspace measure is listed as available.
        if (isEdit()) {
            Vector ms = mfDO.getModelObject().getMeasures();           
            for (Iterator i = ms.iterator(); i.hasNext();) {
                Measure m = (Measure) i.next();
                MeasureDO mDO = new MeasureDO(m);
                // The label joins the owning cube name and the measure name, so cube SALES with
                // measure QTY shows as "SALES.QTY".
                Wrapper wr = new Wrapper(mDO, mDO.getOwnerCube().getName()+"."+mDO.getName());
                m_selectedListModel.addElement(wr);
            }
        }
        // Each workspace measure is compared with every selected entry using MeasureDO.equals, so
        // the work grows with the product of the two list sizes; a match keeps the measure off the
        // available side.
        ArrayList allVector = wsDO.getAllMeasures();
        Iterator it = allVector.iterator();
        while (it.hasNext()) {
                MeasureDO md = (MeasureDO) it.next();
                boolean found = false;
                for (Enumeration e = m_selectedListModel.elements(); e.hasMoreElements(); ) {
                    // The selected entries wrap MeasureDOs built from the folder's Measure objects
                    // in the edit branch, while md comes from the workspace, so the match depends
                    // on how MeasureDO.equals compares them.
                    MeasureDO mdo = (MeasureDO) ((Wrapper)e.nextElement()).getObject();
                    if (mdo.equals(md)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Wrapper wr = new Wrapper(md, md.getOwnerCube().getName()+"."+md.getName());
                    m_allListModel.addElement(wr);
                }
            }

        // Runs after both lists are filled.
        setFocus();
    }

    public ValidationError validateFields(DataObject dataObject) {
        return super.validateFields(dataObject);
    }

    public void populateDataObject(DataObject dataObject) {
        super.populateDataObject(dataObject);
        MeasureFolderDO mfDO = (MeasureFolderDO) dataObject;

        // The folder's measure vector is cleared in place and rebuilt from the selected side in
        // list order, so the shuttle order becomes the folder order, and an empty selection leaves
        // the folder with no measures.
        Vector ms = mfDO.getModelObject().getMeasures();
        ms.clear();
        for (Enumeration e = m_selectedListModel.elements(); e.hasMoreElements(); ) {
            Wrapper wr = (Wrapper) e.nextElement();
            MeasureDO m = (MeasureDO) wr.getObject();
            mfDO.getModelObject().addMeasure(m.getModelObject());
        }
    }

    public void enableFields() {
        isCreate();
    }


    /**
     * Register the fields for modify listening
     */
    public void registerFieldListeners() {
        super.registerFieldListeners();
    }

    /**
     * @return <code>true</code>
     */
    public boolean getUIAdded() { return true; }

    protected void jbInitAdd() {

        m_allListModel = new DefaultListModel();
        m_selectedListModel = new DefaultListModel();

        JList aList = new JList(m_allListModel);
        JList sList = new JList(m_selectedListModel);

        ListPicker aPick = new ListPicker(aList);
        ListPicker sPick = new ListPicker(sList);

        // The shuttle is a local variable; the rest of the class reaches its contents only through
        // the two list models.
        Shuttle m_shuttle = new Shuttle();

        // The resource text carries a mnemonic marker: stripMnemonic removes it for display,
        // getMnemonicIndex and getMnemonicKeyCode give the underlined position and the key, and
        // setLabelFor makes that key move focus to the list.
        String avail_measure = ResourceUtils
                .getString("AGGREGATE_GENERAL_AVAIL_MEASURES");
        JLabel aheader = new JLabel(StringUtils.stripMnemonic(avail_measure));
        aheader.setDisplayedMnemonicIndex(StringUtils
                .getMnemonicIndex(avail_measure));
        aheader.setDisplayedMnemonic(StringUtils
                .getMnemonicKeyCode(avail_measure));
        m_shuttle.add(aheader, "FromHeader");
        aheader.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        aheader.setLabelFor(aPick.getList());

        String sel_measure = ResourceUtils
                .getString("AGGREGATE_GENERAL_SEL_MEASURES");
        JLabel sheader = new JLabel(StringUtils.stripMnemonic(sel_measure));
        sheader.setDisplayedMnemonicIndex(StringUtils
                .getMnemonicIndex(sel_measure));
        sheader.setDisplayedMnemonic(StringUtils
                .getMnemonicKeyCode(sel_measure));
        sheader.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        m_shuttle.add(sheader, "ToHeader");
        sheader.setLabelFor(sPick.getList());

        m_shuttle.setFromPicker(aPick);
        m_shuttle.setToPicker(sPick);

        JPanel measurePanel = new JPanel();
        measurePanel.setLayout(new GridBagLayout());

        /** Add the panel to the class */
        c.gridx = 0;
        // c is a constraints object shared across the panel layout; RELATIVE places the measure
        // panel below earlier rows, and fill BOTH with weights of 1.0 lets it take up spare space.
        c.gridy = GridBagConstraints.RELATIVE;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.insets = getPanelInsets();
        add(measurePanel, c);

        // Place the shuttle inside the measure panel
        c.gridy = 0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // The insets are cloned so that zeroing the bottom changes only this constraint and not
        // the Insets object returned by getLabelInsets.
        c.insets = (Insets) getLabelInsets().clone();
        c.insets.bottom = 0;
 
        measurePanel.add(m_shuttle, c);

        // Every shuttle change marks the panel as modified, which is how moving measures counts as
        // an edit.
        m_shuttle.addShuttleListener(new ShuttleListener() {
            public void shuttleItemsMoved(ShuttleEvent ev) {
                fieldValueChanged();
            }

            public void shuttleItemsRemoved(ShuttleEvent ev) {
                fieldValueChanged();
            }

            public void shuttleItemsReordered(ShuttleEvent ev) {
                fieldValueChanged();
            }
        });

    }

 
}
