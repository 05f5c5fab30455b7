/*
 * Runs the modeler view's create, edit and delete jobs end to end on workspaces, dimensions,
 * levels, hierarchies, attributes, cubes, measures and calculated measures, then checks the
 * navigator tree and the property panels. The helpers fill Swing fields looked up by name on the
 * property viewer's panels, so each lambda given to create or edit stands for what a user types
 * into the dialog. Each test builds objects, then edits and deletes some, then checks the outcome
 * twice: once in the current session and once after connect(), so the checks also cover what was
 * stored. ERRORS must stay empty, except where a nameless object is expected to give exactly one
 * entry, which the test then clears.
 */
package oracle.olap.awm.navigator.node.modeler;

import static oracle.olap.awm.navigator.node.modeler.ModelerFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.dimension.DimensionGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.hierarchy.HierarchyGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.level.LevelGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.workspace.BasicPanel;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.dialog.modelview.cube.DimensionSelectObjectPanel;
import oracle.olap.awm.dataobject.dialog.modelview.cube.PhysicalPropCubePanel;
import oracle.olap.awm.dataobject.dialog.modelview.attribute.AttributeGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureGeneralPanel;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The modeler view's jobs, each from the start on objects the test makes, as a user does them. */
@org.junit.jupiter.api.Timeout(300)
class ModelerJobsTest
{
    @BeforeAll
    static void begin() throws Exception
    {
        // Runs once for the whole class, so all three tests share one started fixture, and stop()
        // in end() closes it after the last test.
        start();
    }

    @org.junit.jupiter.api.AfterAll
    static void end()
    {
        stop();
    }

    @BeforeEach
    void clear()
    {
        // Clearing here keeps an entry left by one test from failing the next test's empty-list
        // assertions.
        ERRORS.clear();
    }

    /**
     * The named field is cast to JTextField, so naming a field of another type fails with a
     * ClassCastException instead of being ignored.
     */
    static void text(Object panel, String field, String value)
    {
        ((JTextField) field(panel, field)).setText(value);
    }

    /** The names of a GeneralPanel (create dialog or right pane). */
    static void names(PropertyViewer pv, String name, String longName)
    {
        // The same helper serves both the create dialogs and the right-hand pane, because both
        // show a GeneralPanel inside the viewer.
        GeneralPanel general = panel(pv, GeneralPanel.class);
        // Edits pass null so that the name field keeps its current text and only the long name
        // changes.
        if (name != null)
        {
            text(general, "m_nameTextField", name);
        }
        // The long name is always written, even as an empty string, for example for the H_
        // hierarchies built by newDimension.
        text(general, "m_longNameTextField", longName);
    }

    static WorkspaceNode newWorkspace(String name)
    {
        // The workspace create dialog has its name in BasicPanel's nameTextField instead of a
        // GeneralPanel, so names() cannot be used here.
        create(workspaceFolder(), WorkspaceDO.class, pv -> text(panel(pv, BasicPanel.class), "nameTextField", name));
        // Failing here stops a test before it tries to find a workspace that was not made.
        assertEquals(List.of(), ERRORS);
        return workspace(name);
    }

    static String longName(PropertyViewer pv)
    {
        return ((JTextField) field(panel(pv, GeneralPanel.class), "m_longNameTextField")).getText();
    }

    /** Levels moved to the hierarchy's selected list, in this order. */
    static void hierarchyLevels(PropertyViewer pv, String... levels)
    {
        // Clicks the panel's own buttons, so the panel's add and remove logic runs as it does for
        // a user.
        HierarchyGeneralPanel general = panel(pv, HierarchyGeneralPanel.class);
        JList available = (JList) field(general, "m_availableList");
        DefaultListModel selected = (DefaultListModel) field(general, "m_selectedModel");
        // Empties the selected list first, one remove click on index 0 at a time, so an edit
        // replaces the hierarchy's levels. The loop relies on each click taking one entry out of
        // m_selectedModel.
        while (selected.size() > 0)
        {
            ((JList) field(general, "m_selectedList")).setSelectedIndex(0);
            ((javax.swing.JButton) field(general, "m_removeButton")).doClick();
        }
        // Levels are added in argument order, which sets their order in the hierarchy. A name not
        // found in the available list is skipped without an error.
        for (String level : levels)
        {
            for (int i = 0; i < available.getModel().getSize(); i++)
            {
                if (available.getModel().getElementAt(i).toString().equals(level))
                {
                    // After the click the available list may change, so the scan stops at the
                    // first match and the next level is searched from index 0.
                    available.setSelectedIndex(i);
                    ((javax.swing.JButton) field(general, "m_addButton")).doClick();
                    break;
                }
            }
        }
    }

    static String hierarchyLevels(PropertyViewer pv)
    {
        // DefaultListModel.toString prints its elements as a bracketed list, for example
        // "[CATEGORY, ITEM]", which is the form the assertions compare against.
        return ((DefaultListModel) field(panel(pv, HierarchyGeneralPanel.class), "m_selectedModel")).toString();
    }

    @Test
    void dimensionWithLevelsHierarchiesAndAttributes() throws Exception
    {
        newWorkspace("DIMS");
        create(node("DIMS", "Dimensions"), DimensionDO.class, pv -> names(pv, "PRODUCT", "Product"));
        create(node("DIMS", "Dimensions"), DimensionDO.class, pv -> names(pv, "CHANNEL", "Channel"));
        // An empty name must be refused: exactly one error is expected, and the next check shows
        // no third dimension was added.
        create(node("DIMS", "Dimensions"), DimensionDO.class, pv -> names(pv, "", "No name"));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        assertEquals(List.of("PRODUCT", "CHANNEL"), labels(node("DIMS", "Dimensions")));

        for (String level : new String[] { "TOTAL", "CATEGORY", "ITEM" })
        {
            create(node("DIMS", "Dimensions", "PRODUCT", "Levels"), LevelDO.class, pv -> names(pv, level, level.toLowerCase()));
        }
        assertEquals(List.of("TOTAL", "CATEGORY", "ITEM"), labels(node("DIMS", "Dimensions", "PRODUCT", "Levels")));
        // calculated members and models are behind their preferences (not set here)
        List<String> folders = labels(node("DIMS", "Dimensions", "PRODUCT"));
        // With those preferences unset, PRODUCT must show neither folder.
        assertFalse(folders.contains("Calculated Members") || folders.contains("Models"), folders.toString());
        // A hierarchy with no levels chosen must give exactly one error.
        create(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies"), HierarchyDO.class, pv -> names(pv, "NOLEVELS", ""));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        create(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies"), HierarchyDO.class, pv -> {
            names(pv, "STANDARD", "Standard");
            hierarchyLevels(pv, "TOTAL", "CATEGORY", "ITEM");
        });
        create(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies"), HierarchyDO.class, pv -> {
            names(pv, "SHORT", "Short");
            hierarchyLevels(pv, "TOTAL", "ITEM");
        });
        assertEquals(List.of("STANDARD", "SHORT"), labels(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies")));
        create(node("DIMS", "Dimensions", "PRODUCT", "Attributes"), AttributeDO.class, pv -> names(pv, "COLOR", "Color"));
        create(node("DIMS", "Dimensions", "PRODUCT", "Attributes"), AttributeDO.class, pv -> names(pv, "SIZE", "Size"));
        List<String> attributes = labels(node("DIMS", "Dimensions", "PRODUCT", "Attributes"));
        assertTrue(attributes.containsAll(List.of("COLOR", "SIZE")), attributes.toString());
        assertEquals(List.of(), ERRORS);

        // edits in the right pane
        edit(node("DIMS", "Dimensions", "PRODUCT"), DimensionGeneralPanel.class, pv -> names(pv, null, "Products"));
        edit(node("DIMS", "Dimensions", "PRODUCT", "Levels", "ITEM"), LevelGeneralPanel.class, pv -> names(pv, null, "Items"));
        // SHORT's levels are replaced by CATEGORY and ITEM, because hierarchyLevels first removes
        // the TOTAL and ITEM chosen at creation.
        edit(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies", "SHORT"), HierarchyGeneralPanel.class,
             pv -> hierarchyLevels(pv, "CATEGORY", "ITEM"));
        edit(node("DIMS", "Dimensions", "PRODUCT", "Attributes", "COLOR"), AttributeGeneralPanel.class, pv -> names(pv, null, "Colour"));
        assertEquals(List.of(), ERRORS);

        // deletes
        delete(node("DIMS", "Dimensions", "CHANNEL"));
        // TOTAL is used by both hierarchies. The later checks expect STANDARD to drop it and read
        // [CATEGORY, ITEM].
        delete(node("DIMS", "Dimensions", "PRODUCT", "Levels", "TOTAL"));
        delete(node("DIMS", "Dimensions", "PRODUCT", "Attributes", "SIZE"));
        // labels() may hold attributes beyond COLOR and SIZE (only containsAll is checked), so the
        // expected list keeps whatever else was there, minus SIZE.
        attributes.remove("SIZE");
        assertEquals(List.of(), ERRORS);

        // Session 0 checks the tree as it is now. Session 1 reconnects first, so the same values
        // must come back from storage.
        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            assertEquals(List.of("PRODUCT"), labels(node("DIMS", "Dimensions")));
            assertEquals("Products", longName(select(node("DIMS", "Dimensions", "PRODUCT"))));
            assertEquals(List.of("CATEGORY", "ITEM"), labels(node("DIMS", "Dimensions", "PRODUCT", "Levels")));
            assertEquals("Items", longName(select(node("DIMS", "Dimensions", "PRODUCT", "Levels", "ITEM"))));
            assertEquals(List.of("STANDARD", "SHORT"), labels(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies")));
            // STANDARD was created with three levels and never edited; TOTAL is gone only through
            // the delete.
            assertEquals("[CATEGORY, ITEM]", hierarchyLevels(select(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies", "STANDARD"))));
            assertEquals("[CATEGORY, ITEM]", hierarchyLevels(select(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies", "SHORT"))));
            assertEquals(attributes, labels(node("DIMS", "Dimensions", "PRODUCT", "Attributes")));
            assertEquals("Colour", longName(select(node("DIMS", "Dimensions", "PRODUCT", "Attributes", "COLOR"))));
        }
        assertEquals(List.of(), ERRORS);
    }

    /** A dimension with levels, one hierarchy over them, made through the popups. */
    static void newDimension(String ws, String name, String... levels)
    {
        // The dimension's long name is set equal to its name. The hierarchy is named "H_" plus the
        // dimension name, for example H_PRODUCT, and takes all given levels in order.
        create(node(ws, "Dimensions"), DimensionDO.class, pv -> names(pv, name, name));
        for (String level : levels)
        {
            create(node(ws, "Dimensions", name, "Levels"), LevelDO.class, pv -> names(pv, level, level));
        }
        create(node(ws, "Dimensions", name, "Hierarchies"), HierarchyDO.class, pv -> {
            names(pv, "H_" + name, "");
            hierarchyLevels(pv, levels);
        });
    }

    /** The cube's dimensions chosen as the shuttle moves them. */
    static void cubeDimensions(PropertyViewer pv, String... dims)
    {
        // Unlike hierarchyLevels, this moves entries directly between the two list models and then
        // calls fieldValueChanged so the panel picks up the new selection.
        DimensionSelectObjectPanel general = panel(pv, DimensionSelectObjectPanel.class);
        DefaultListModel all = (DefaultListModel) field(general, "m_allObjectListModel");
        DefaultListModel selected = general.getSelectedListModel();
        for (String dim : dims)
        {
            for (int i = 0; i < all.size(); i++)
            {
                // Removing at i and then breaking keeps the index shift from skipping an entry; a
                // name not in the list is skipped.
                if (all.get(i).toString().equals(dim))
                {
                    selected.addElement(all.remove(i));
                    break;
                }
            }
        }
        general.fieldValueChanged();
    }

    @Test
    void cubeWithMeasuresAndCalculatedMeasures() throws Exception
    {
        newWorkspace("CUBES");
        newDimension("CUBES", "PRODUCT", "TOTAL", "ITEM");
        newDimension("CUBES", "TIME", "YEAR", "MONTH");
        // SALES gets two dimensions and COSTS one, so both multi- and single-dimension cubes are
        // covered; only SALES survives the deletes.
        create(node("CUBES", "Cubes"), CubeDO.class, pv -> {
            names(pv, "SALES", "Sales");
            cubeDimensions(pv, "PRODUCT", "TIME");
        });
        create(node("CUBES", "Cubes"), CubeDO.class, pv -> {
            names(pv, "COSTS", "Costs");
            cubeDimensions(pv, "PRODUCT");
        });
        // A nameless cube must give exactly one error and no node, as the label check that follows
        // confirms.
        create(node("CUBES", "Cubes"), CubeDO.class, pv -> names(pv, "", "No name"));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        assertEquals(List.of("SALES", "COSTS"), labels(node("CUBES", "Cubes")));
        for (String measure : new String[] { "UNITS", "REVENUE", "COST" })
        {
            create(node("CUBES", "Cubes", "SALES", "Measures"), MeasureDO.class, pv -> names(pv, measure, measure.toLowerCase()));
        }
        // a calculated measure as the calculation builder's result is stored (the builder is the data view's)
        for (String calc : new String[] { "MARGIN", "DOUBLED" })
        {
            // Each pass builds a derived measure on SALES's model object, names it, gives it a
            // generic expression, creates it and ends the workspace transaction. MARGIN and
            // DOUBLED get the same expression and differ only in name.
            CubeDO sales = (CubeDO) node("CUBES", "Cubes", "SALES").getDataObject();
            DerivedMeasureDO margin = new DerivedMeasureDO();
            margin.setWorkspaceDO(sales.getWorkspaceDO());
            margin.createDerivedMeasure(sales.getModelObject());
            margin.setName(calc);
            margin.getModelObject().setBeanInput("TYPE:GENERIC:EXPRESSION:SALES.REVENUE - SALES.COST");
            margin.create(null);
            sales.getWorkspaceDO().endTransaction();
        }
        // Refreshing DerivedMeasureDO objects makes the navigator show the new Calculated Measures
        // before they are edited or deleted.
        navigator().refreshDataObjects(DerivedMeasureDO.class, null);
        assertEquals(List.of(), ERRORS);

        edit(node("CUBES", "Cubes", "SALES"), DimensionSelectObjectPanel.class, pv -> names(pv, null, "Sales cube"));
        edit(node("CUBES", "Cubes", "SALES", "Measures", "UNITS"), MeasureGeneralPanel.class, pv -> names(pv, null, "Units sold"));
        edit(node("CUBES", "Cubes", "SALES", "Calculated Measures", "MARGIN"), GeneralPanel.class, pv -> names(pv, null, "Gross margin"));
        // COST is deleted although both calculated measures name SALES.COST, and ERRORS must stay
        // empty afterwards.
        delete(node("CUBES", "Cubes", "SALES", "Measures", "COST"));
        delete(node("CUBES", "Cubes", "COSTS"));
        delete(node("CUBES", "Cubes", "SALES", "Calculated Measures", "DOUBLED"));
        assertEquals(List.of(), ERRORS);

        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            assertEquals(List.of("SALES"), labels(node("CUBES", "Cubes")));
            assertEquals("Sales cube", longName(select(node("CUBES", "Cubes", "SALES"))));
            // The cube's dimensions must come back in the order they were chosen, PRODUCT then
            // TIME.
            assertEquals("[PRODUCT, TIME]", panel(select(node("CUBES", "Cubes", "SALES")), DimensionSelectObjectPanel.class)
                .getSelectedListModel().toString());
            // COST was deleted, so only UNITS and REVENUE remain, in creation order.
            assertEquals(List.of("UNITS", "REVENUE"), labels(node("CUBES", "Cubes", "SALES", "Measures")));
            assertEquals("Units sold", longName(select(node("CUBES", "Cubes", "SALES", "Measures", "UNITS"))));
            assertEquals(List.of("MARGIN"), labels(node("CUBES", "Cubes", "SALES", "Calculated Measures")));
            assertEquals("Gross margin", longName(select(node("CUBES", "Cubes", "SALES", "Calculated Measures", "MARGIN"))));
        }
        assertEquals(List.of(), ERRORS);
    }

    @Test
    void templatesOfWorkspaceDimensionCubeAndCalculatedMeasure(@org.junit.jupiter.api.io.TempDir java.io.File dir) throws Exception
    {
        newWorkspace("TPL");
        newDimension("TPL", "PRODUCT", "TOTAL", "ITEM");
        create(node("TPL", "Cubes"), CubeDO.class, pv -> {
            names(pv, "SALES", "Sales");
            cubeDimensions(pv, "PRODUCT");
        });
        create(node("TPL", "Cubes", "SALES", "Measures"), MeasureDO.class, pv -> names(pv, "UNITS", "Units sold"));
        // The derived measure is built the same way as in the cube test, here with a long name set
        // directly so that the template round trip can be checked.
        CubeDO sales = (CubeDO) node("TPL", "Cubes", "SALES").getDataObject();
        DerivedMeasureDO margin = new DerivedMeasureDO();
        margin.setWorkspaceDO(sales.getWorkspaceDO());
        margin.createDerivedMeasure(sales.getModelObject());
        margin.setName("DOUBLED");
        margin.setLongName("Twice the units");
        margin.getModelObject().setBeanInput("TYPE:GENERIC:EXPRESSION:SALES.UNITS * 2");
        margin.create(null);
        sales.getWorkspaceDO().endTransaction();
        navigator().refreshDataObjects(DerivedMeasureDO.class, null);
        assertEquals(List.of(), ERRORS);

        // The files go into JUnit's temporary directory, which is removed after the test.
        java.io.File dimFile = new java.io.File(dir, "PRODUCT.XML");
        java.io.File cubeFile = new java.io.File(dir, "SALES.XML");
        java.io.File calcFile = new java.io.File(dir, "DOUBLED.XML");
        java.io.File awFile = new java.io.File(dir, "TPL.XML");
        // Saves four templates: a dimension, a cube, a calculated measure and the whole workspace.
        chooseFile(node("TPL", "Dimensions", "PRODUCT"), "action_save_xml", dimFile);
        chooseFile(node("TPL", "Cubes", "SALES"), "action_save_xml", cubeFile);
        chooseFile(node("TPL", "Cubes", "SALES", "Calculated Measures", "DOUBLED"), "action_save_xml", calcFile);
        chooseFile(workspace("TPL"), "action_save_xml", awFile);
        // Each file must be non-empty; their content is checked only through what reading them
        // back builds.
        assertTrue(dimFile.length() > 0 && cubeFile.length() > 0 && calcFile.length() > 0 && awFile.length() > 0);

        // dimension, cube and calculated measure into a new workspace
        newWorkspace("COPY");
        // Order matters: the cube template needs PRODUCT in COPY, and the calculated measure is
        // read under COPY's SALES node, which exists only after the cube is read.
        chooseFile(node("COPY", "Dimensions"), "action_read_xml", dimFile);
        chooseFile(node("COPY", "Cubes"), "action_read_xml", cubeFile);
        chooseFile(node("COPY", "Cubes", "SALES", "Calculated Measures"), "action_read_xml", calcFile);
        // the workspace template, after the workspace it was saved from is deleted
        javax.swing.JMenuItem deleteItem = item(workspace("TPL"), "action_workspace_delete");
        confirm(() -> deleteItem.doClick());
        // TPL must be gone before its template is read, so the read must recreate it and not find
        // it already there.
        assertNull(workspace("TPL"));
        chooseFile(workspaceFolder(), "action_read_xml", awFile);
        assertEquals(List.of(), ERRORS);

        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            // Both workspaces must give the same tree, one built from three object templates and
            // one from the workspace template. The message names the workspace and session that
            // failed.
            for (String ws : new String[] { "COPY", "TPL" })
            {
                assertEquals(List.of("PRODUCT"), labels(node(ws, "Dimensions")), ws + " in session " + session);
                assertEquals(List.of("TOTAL", "ITEM"), labels(node(ws, "Dimensions", "PRODUCT", "Levels")));
                assertEquals("[TOTAL, ITEM]", hierarchyLevels(select(node(ws, "Dimensions", "PRODUCT", "Hierarchies", "H_PRODUCT"))));
                assertEquals("[PRODUCT]", panel(select(node(ws, "Cubes", "SALES")), DimensionSelectObjectPanel.class)
                    .getSelectedListModel().toString());
                assertEquals("Units sold", longName(select(node(ws, "Cubes", "SALES", "Measures", "UNITS"))));
                // The long name set directly on the data object before saving must survive both
                // the template round trip and the reconnect.
                assertEquals("Twice the units", longName(select(node(ws, "Cubes", "SALES", "Calculated Measures", "DOUBLED"))));
            }
        }
        assertEquals(List.of(), ERRORS);
    }
}
