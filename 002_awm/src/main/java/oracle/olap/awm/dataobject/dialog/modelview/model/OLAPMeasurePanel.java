/*
 * Shows and edits the inputs of an OlapMeasure as a tree grid held in m_hmodel. Column 0 holds row
 * labels, column 1 holds editable values and column 2 holds the backing object.
 * initialiseFieldsFast builds a root row for the measure, an Arguments row and, for each input, a
 * labelled row followed by KeyWord, ScalarValue and ReferencedObject rows. onNewButton adds such a
 * group backed by a ModelDO that wraps a fresh input. populateDataObject first detaches the inputs
 * queued in m_removeObjectVector and then writes back only the groups backed by a ModelDO, parsing
 * the same owner.name reference text that the grid displays.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.util.Enumeration;
import java.util.StringTokenizer;

import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.AWXML.OlapMeasure;
import oracle.AWXML.OlapMeasureInput;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class OLAPMeasurePanel extends GridObjectPanel
{
    /**
     * Constructor
     * @param parent the parent properties dialog
     */

    public OLAPMeasurePanel(PropertyViewer parent)
    {
        super(parent, "prop_dialog_dimension_basic_tab");   //$NON-NLS-1$ 
    }
    /**
     * Initialize the input fields based on the information in the provided
     *   dataobject.
     * @param dataObject The dataobject to get the initialization value from.
     */
    public void initialiseFieldsFast(DataObject dataObject)
    {
        ModelDO mdo = (ModelDO)dataObject;
        // When the base object is not an OlapMeasure, this returns without adding any rows to the
        // grid.
        if (!(mdo.getBaseObject() instanceof OlapMeasure))
        {
            return;
        }
        OlapMeasure ms = (OlapMeasure)mdo.getBaseObject();
        // treecnt is the row being filled. Rows come out as 0 for the root, 1 for Arguments, then
        // four rows per input: with two inputs, Input1 is row 2 with children 3 to 5, and Input2
        // is row 6 with children 7 to 9.
        int treecnt = 0;
        //root 
        m_hmodel.addRootRows(0, 1);
        m_hmodel.expandRow(0, 0);
        m_hmodel.setExpandedData(0, treecnt, ms.getName());
        m_hmodel.setExpandedData(2, treecnt, ms);
        //build node for Arguments
        m_hmodel.addChildrenRows(treecnt, 1);
        m_hmodel.expandRow(0, treecnt);
        treecnt++;
        m_hmodel.setExpandedData(0, treecnt, "Arguments");        //$NON-NLS-1$
        m_hmodel.addChildrenRows(treecnt, ms.getOlapMeasureInputs().size());
        m_hmodel.expandRow(0, treecnt);
        treecnt++;
        int count = 1;
        
        Enumeration inputs = ms.getOlapMeasureInputs().elements();
        while (inputs.hasMoreElements())
        {
            OlapMeasureInput ol = (OlapMeasureInput)inputs.nextElement();
            // count starts at 1, so the labels read Input1, Input2 and so on.
            m_hmodel.setExpandedData(0, treecnt, "Input" + (count++));        //$NON-NLS-1$
            m_hmodel.setExpandedData(2, treecnt, ol);
            m_hmodel.addChildrenRows(treecnt, 3);
            m_hmodel.expandRow(0, treecnt);
            treecnt++;
            m_hmodel.setExpandedData(0, treecnt, "KeyWord");          //$NON-NLS-1$
            m_hmodel.setExpandedData(0, treecnt + 1, "ScalarValue");  //$NON-NLS-1$
            m_hmodel.setExpandedData(0, treecnt + 2, "ReferencedObject"); //$NON-NLS-1$
            m_hmodel.setExpandedData(1, treecnt, ol.getKeyWord());
            m_hmodel.setExpandedData(1, treecnt + 1, ol.getScalarValue());
            BaseObject ref = ol.getReferencedObj();
            if (ref != null)
            {
                // The id is the fallback text. The tests below replace it for dimensions, levels,
                // hierarchies and measures.
                m_hmodel.setExpandedData(1, treecnt + 2, ref.getId());
                if (ref instanceof Dimension)
                {
                    m_hmodel.setExpandedData(1, treecnt + 2, ref.getName());
                }
                if (ref instanceof Level ||
                    ref instanceof Hierarchy ||
                    ref instanceof Measure)
                {
                    // Levels, hierarchies and measures are shown qualified by their owner. For
                    // example, a measure AMOUNT owned by cube SALES reads SALES.AMOUNT, the form
                    // that populateDataObject splits at the dot.
                    m_hmodel.setExpandedData(1, 
                                             treecnt + 2, 
                                             ref.getOwner().getName() + "." +
                                             ref.getName());
                }

            }
            // Skips the three detail rows so that treecnt lands on the next input row.
            treecnt += 3;
        }

    }
    /**
     * Validate the user input in the UI;
     * @return null if successful, Error message if failed.
     */
    public ValidationError validateFields(DataObject dataObject)
    {
        ModelDO mdo = (ModelDO)dataObject;
        String errMsg = null;
        Component badComponent = null;
        ValidationError valErr = null;
        // errMsg is never given a value other than null here, so the method always returns null.
        if (errMsg != null)
        {
            valErr = new ValidationError(errMsg, null, this, badComponent, null);
        }
        return valErr;
    }
    /**
     * Update the dataobject with the information in the UI.
     * @param dataObject The dataobject to be populated.
     */
    public void populateDataObject(DataObject dataObject)
    {
        ModelDO mdo = (ModelDO)dataObject;
        OlapMeasure ms = (OlapMeasure)mdo.getBaseObject();
        AW aw = mdo.getWorkspaceDO().getModelAW();
        // remove any olapMeasureInputs for deletion as the user requested
        for (int i = 0; i < m_removeObjectVector.size(); i++)
        {
            OlapMeasureInput olmi = (OlapMeasureInput)m_removeObjectVector.get(i);
            ms.removeOlapMeasureInput(olmi);
            mdo.addDeleteAction(olmi);
        }
        // now repopulate the olapMeasureInputs
        int i = 1;
        // The scan starts at 1 because row 0 is the root. Rows built by initialiseFieldsFast carry
        // a bare OlapMeasureInput in column 2 and are skipped, so only groups added through
        // onNewButton are written back.
        while (i < m_hmodel.getRowCount())
        {
            Object obj = m_hmodel.getExpandedData(2, i);
            if (obj instanceof ModelDO)
            {

                OlapMeasureInput olmi = (OlapMeasureInput)((ModelDO)obj).getBaseObject();
                // The three rows after the input row hold the keyword, scalar value and reference
                // text, in that order, as laid out by onNewButton.
                i++;
                String kword = (String)m_hmodel.getExpandedData(1, i);
                i++;
                String sval = (String)m_hmodel.getExpandedData(1, i);
                i++;
                String tref = (String)m_hmodel.getExpandedData(1, i);
                olmi.setKeyWord(kword);
                // An empty scalar value leaves the input's scalar value unchanged.
                if (sval.length() > 0)
                    olmi.setScalarValue(sval);
                // Keywords are compared case-insensitively. A dimension reference is a bare
                // dimension name, looked up in the AW returned by getModelAW.
                if (kword.equalsIgnoreCase("DIMENSION") && tref.length() > 0)
                {
                    Dimension ref = aw.findDimension(tref);
                    olmi.setReferencedObj(ref);
                }
                if (kword.equalsIgnoreCase("MEASURE") && tref.length() > 0)
                {
                    Measure ref = null;
                    // Splits the text at the dot: SALES.AMOUNT gives cube SALES and measure
                    // AMOUNT, while SALES alone gives an empty measure name. If no cube matches,
                    // the reference is left unset.
                    StringTokenizer st = new StringTokenizer(tref, ".");
                    String cubeName = st.nextToken();
                    String measureName = "";
                    if (st.hasMoreTokens())
                        measureName = st.nextToken();

                    Cube cube = aw.findCube(cubeName);
                    if (cube != null)
                    {
                        ref = cube.findMeasure(measureName);
                        olmi.setReferencedObj(ref);
                    }

                }
                if (kword.equalsIgnoreCase("HIERARCHY") && tref.length() > 0)
                {
                    Hierarchy ref = null;
                    // Uses the same dimension.name split as for measures, resolved through the
                    // dimension's FindHierarchy; an unknown dimension leaves the reference unset.
                    StringTokenizer st = new StringTokenizer(tref, ".");
                    String dimensionName = st.nextToken();
                    String hierarchyName = "";
                    if (st.hasMoreTokens())
                        hierarchyName = st.nextToken();

                    Dimension dimension = aw.findDimension(dimensionName);
                    if (dimension != null)
                    {
                        ref = dimension.FindHierarchy(hierarchyName);
                        olmi.setReferencedObj(ref);
                    }

                }
                if (kword.equalsIgnoreCase("LEVEL") && tref.length() > 0)
                {
                    Level ref = null;
                    // Uses the same dimension.name split, resolved through FindLevel on the named
                    // dimension.
                    StringTokenizer st = new StringTokenizer(tref, ".");
                    String dimensionName = st.nextToken();
                    String levelName = "";
                    if (st.hasMoreTokens())
                        levelName = st.nextToken();

                    Dimension dimension = aw.findDimension(dimensionName);
                    if (dimension != null)
                    {
                        ref = dimension.FindLevel(levelName);
                        olmi.setReferencedObj(ref);
                    }

                }
                // Each written-back input is attached to the measure and recorded as a create
                // action.
                ms.addOlapMeasureInput(olmi);
                mdo.addCreateAction(olmi);

            }
            // Moves past the ReferencedObject row of a group, or past any row that is not backed
            // by a ModelDO. For example, a group at row 6 ends at row 9, and the scan resumes at
            // row 10.
            i++;
        }

    }
    /**
     * Enable/disable input fields based on certain parameters from the dialog.
     */
    public void enableFields()
    {
        isCreate();
    }
    /**
     * Get column headers for the TreeTableModel
     * @return String[]
     */
    public String[] getColumns()
    {
        String columnHeaders[] =  
        { "Keyword", "Referenced Object", "Scalar Value" };     //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  
        return columnHeaders;
    }
    /**
     * action on Add button
     */
    protected void onNewButton(BaseObject parent, int row)
    {
        OlapMeasure mso = (OlapMeasure)parent;

        Object chk = null;
        // Walks upward from the clicked row, passing rows whose column 2 is empty or holds an
        // existing input, until it reaches a row holding another object. The post-decrement leaves
        // row one step too far up, and the increment after the loop undoes that.
        do
        {
            chk = m_hmodel.getExpandedData(2, row--);
        } while (chk == null || chk instanceof  OlapMeasureInput);
        row++;
        // A group is added only when the walk stops at the root OlapMeasure. If the walk stops at
        // the ModelDO row of an earlier new input, nothing is added.
        if (chk instanceof OlapMeasure)
        {
            //add new input
            row++;
            m_hmodel.addChildrenRows(row, 1);
            m_hmodel.expandRow(0, row);
            row++;
            m_hmodel.setExpandedData(0, row, "Input");
            // Wrapping the new input in a ModelDO marks the group as new, which is what
            // populateDataObject looks for when writing back.
            ModelDO inp =  
                new ModelDO(new OlapMeasureInput(mso));
            m_hmodel.setExpandedData(2, row, inp);
            m_hmodel.addChildrenRows(row, 3);
            m_hmodel.expandRow(0, row);
            row++;
            m_hmodel.setExpandedData(0, row, "KeyWord");
            // The value cells start as empty strings rather than null, because populateDataObject
            // casts them to String and calls length() on them.
            m_hmodel.setExpandedData(1, row, "");
            row++;
            m_hmodel.setExpandedData(0, row, "ScalarValue");
            m_hmodel.setExpandedData(1, row, "");              //$NON-NLS-1$  //$NON-NLS-2$
            row++;
            m_hmodel.setExpandedData(0, row, "ReferencedObject");
            m_hmodel.setExpandedData(1, row, "");              //$NON-NLS-1$  //$NON-NLS-2$
        }

    }

}
