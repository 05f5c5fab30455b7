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
import oracle.olap.awm.dataobject.modeler.DimensionDO;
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
        start();
    }

    @BeforeEach
    void clear()
    {
        ERRORS.clear();
    }

    static void text(Object panel, String field, String value)
    {
        ((JTextField) field(panel, field)).setText(value);
    }

    /** The names of a GeneralPanel (create dialog or right pane). */
    static void names(PropertyViewer pv, String name, String longName)
    {
        GeneralPanel general = panel(pv, GeneralPanel.class);
        if (name != null)
        {
            text(general, "m_nameTextField", name);
        }
        text(general, "m_longNameTextField", longName);
    }

    static WorkspaceNode newWorkspace(String name)
    {
        create(workspaceFolder(), WorkspaceDO.class, pv -> text(panel(pv, BasicPanel.class), "nameTextField", name));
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
        HierarchyGeneralPanel general = panel(pv, HierarchyGeneralPanel.class);
        JList available = (JList) field(general, "m_availableList");
        DefaultListModel selected = (DefaultListModel) field(general, "m_selectedModel");
        while (selected.size() > 0)
        {
            ((JList) field(general, "m_selectedList")).setSelectedIndex(0);
            ((javax.swing.JButton) field(general, "m_removeButton")).doClick();
        }
        for (String level : levels)
        {
            for (int i = 0; i < available.getModel().getSize(); i++)
            {
                if (available.getModel().getElementAt(i).toString().equals(level))
                {
                    available.setSelectedIndex(i);
                    ((javax.swing.JButton) field(general, "m_addButton")).doClick();
                    break;
                }
            }
        }
    }

    static String hierarchyLevels(PropertyViewer pv)
    {
        return ((DefaultListModel) field(panel(pv, HierarchyGeneralPanel.class), "m_selectedModel")).toString();
    }

    @Test
    void dimensionWithLevelsHierarchiesAndAttributes() throws Exception
    {
        newWorkspace("DIMS");
        create(node("DIMS", "Dimensions"), DimensionDO.class, pv -> names(pv, "PRODUCT", "Product"));
        create(node("DIMS", "Dimensions"), DimensionDO.class, pv -> names(pv, "CHANNEL", "Channel"));
        create(node("DIMS", "Dimensions"), DimensionDO.class, pv -> names(pv, "", "No name"));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        assertEquals(List.of("PRODUCT", "CHANNEL"), labels(node("DIMS", "Dimensions")));

        for (String level : new String[] { "TOTAL", "CATEGORY", "ITEM" })
        {
            create(node("DIMS", "Dimensions", "PRODUCT", "Levels"), LevelDO.class, pv -> names(pv, level, level.toLowerCase()));
        }
        assertEquals(List.of("TOTAL", "CATEGORY", "ITEM"), labels(node("DIMS", "Dimensions", "PRODUCT", "Levels")));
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
        assertEquals(List.of(), ERRORS);

        // edits in the right pane
        edit(node("DIMS", "Dimensions", "PRODUCT"), DimensionGeneralPanel.class, pv -> names(pv, null, "Products"));
        edit(node("DIMS", "Dimensions", "PRODUCT", "Levels", "ITEM"), LevelGeneralPanel.class, pv -> names(pv, null, "Items"));
        edit(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies", "SHORT"), HierarchyGeneralPanel.class,
             pv -> hierarchyLevels(pv, "CATEGORY", "ITEM"));
        assertEquals(List.of(), ERRORS);

        // deletes
        delete(node("DIMS", "Dimensions", "CHANNEL"));
        delete(node("DIMS", "Dimensions", "PRODUCT", "Levels", "TOTAL"));
        assertEquals(List.of(), ERRORS);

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
            assertEquals("[CATEGORY, ITEM]", hierarchyLevels(select(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies", "STANDARD"))));
            assertEquals("[CATEGORY, ITEM]", hierarchyLevels(select(node("DIMS", "Dimensions", "PRODUCT", "Hierarchies", "SHORT"))));
        }
        assertEquals(List.of(), ERRORS);
    }
}
