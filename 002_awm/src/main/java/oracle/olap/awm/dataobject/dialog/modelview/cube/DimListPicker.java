/*
 * A shuttle list picker that reports no item as selected while its owning dimension panel is in
 * edit mode.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import javax.swing.JList;

import oracle.bali.ewt.shuttle.ListPicker;

class DimListPicker extends ListPicker
{
    DimensionSelectObjectPanel m_containerPanel=null;
    public DimListPicker(JList jlist,DimensionSelectObjectPanel containerPanel)
    {
        super(jlist);
        m_containerPanel=containerPanel;
    }

    public boolean isItemSelected()
    {
        if(m_containerPanel.isEdit()) return false;
        return super.isItemSelected();
    }

}
