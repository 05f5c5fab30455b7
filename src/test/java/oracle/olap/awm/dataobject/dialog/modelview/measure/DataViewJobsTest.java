/*
 * Drives the running application through its navigator popups, data viewers and calculation
 * builder, checking the numbers shown for a workspace that is loaded once for the whole class. The
 * per-class lifecycle lets the instance methods load and unload start and stop the fixture around
 * every test. The @Order annotations fix the run order, and later tests rely on earlier ones:
 * SUM_UV and REV_MOD, defined by the parameterized test, are edited in orders 7 and 9. Each test
 * ends by asserting that the fixture's error text is empty, so a failure in any step shows up
 * there.
 */
package oracle.olap.awm.dataobject.dialog.modelview.measure;

import static oracle.olap.awm.dataobject.dialog.modelview.measure.DataViewFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.BaseNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Viewing the data of a workspace loaded from source tables (see DataViewFixture) from the
 * modeler view's popups, and calculated measures defined in the calculation builder. At the
 * product total the source rows give, by TIME (Y2004 Y2005 Q1.04 Q2.04 Q1.05 Q2.05),
 * UNITS 29 37 15 14 23 14 and REVENUE 384 472 160 224 380 92.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(300)
class DataViewJobsTest
{
    /**
     * JUnit creates this directory before load runs and removes it after the class; it is static
     * so that every test shares it, and order 6 writes its template file into it.
     */
    @TempDir
    static File s_dir;

    @BeforeAll
    void load() throws Exception
    {
        start(s_dir);
    }

    @AfterAll
    void unload()
    {
        stop();
    }

    @Test
    @Order(1)
    void dimensionMembers() throws Exception
    {
        // The popup entry text and the dialog title both carry the dimension name, so renaming the
        // dimension changes both lookups.
        choose(node("Dimensions", "PRODUCT"), "View Data of PRODUCT");
        Dialog list = window(Dialog.class, "Data of Dimension PRODUCT");
        JList members = all(list, JList.class).get(0);
        List<String> shown = new java.util.ArrayList<>();
        // Each element is turned into its displayed text with String.valueOf, so the check
        // compares labels rather than member objects.
        for (int i = 0; i < members.getModel().getSize(); i++)
            shown.add(String.valueOf(members.getModel().getElementAt(i)));
        assertEquals(List.of("ALL", "C1", "C2", "P1", "P2", "P3"), shown);
        press(list, "Close");
        settle();
        assertEquals("", errors());
    }

    @Test
    @Order(2)
    void cubeAndMeasureData() throws Exception
    {
        JFrame cube = viewer(node("Cubes", "SALES"), "View Data of SALES");
        // The first row is the header and the rest follow TIME order, years before quarters, with
        // the totals given in the class comment.
        assertEquals(List.of("TIME UNITS REVENUE", "Y2004 29 384", "Y2005 37 472", "Q1.04 15 160", "Q2.04 14 224",
            "Q1.05 23 380", "Q2.05 14 92"), rows(cube));
        close(cube);
        JFrame measure = viewer(node("Cubes", "SALES", "Measures", "UNITS"), "View Data of UNITS");
        assertEquals(List.of("TIME UNITS", "Y2004 29", "Y2005 37", "Q1.04 15", "Q2.04 14", "Q1.05 23", "Q2.05 14"), rows(measure));
        // the page edge shows one product: category C2 has no sales in Q2.05
        onEdt(() -> all(measure, javax.swing.JComboBox.class).get(0).setSelectedIndex(2));
        // The six values follow the same TIME order, so the NA is the last one, Q2.05.
        assertEquals("3 3 1 2 3 NA", values(measure));
        close(measure);
        assertEquals("", errors());
    }

    @Test
    @Order(3)
    void queryBuilderChangesMembers() throws Exception
    {
        JFrame viewer = viewer(node("Cubes", "SALES"), "View Data of SALES");
        press(viewer, "Query Builder");
        Dialog builder = window(Dialog.class, "Query Builder");
        // All selection changes happen on the event thread in one batch before OK is pressed.
        onEdt(() -> {
            JTabbedPane tabs = all(builder, JTabbedPane.class).get(0);
            // measure: REVENUE only; time: the quarters of 2005; products: the categories on the rows
            all((java.awt.Container) tabs.getComponentAt(0), JList.class).get(0).setSelectedIndex(1);
            all((java.awt.Container) tabs.getComponentAt(1), JList.class).get(0).setSelectedIndices(new int[] { 4, 5 });
            all((java.awt.Container) tabs.getComponentAt(2), JList.class).get(0).setSelectedIndices(new int[] { 1, 2 });
            set(field(builder, "Rows"), "PRODUCT");
            set(field(builder, "Columns"), "TIME");
        });
        press(builder, "OK");
        settle();
        // An empty last cell makes a row end in a space, so it is written as NA here. Each
        // category pair adds up to the totals: Q1.05 REVENUE is 80 + 300 = 380 and Q2.05 is 92 +
        // NA = 92.
        assertEquals(List.of("PRODUCT Q1.05 Q2.05", "C1 80 92", "C2 300 NA"), rows(viewer).stream()
            .map(r -> r.endsWith(" ") ? r + "NA" : r).toList());
        close(viewer);
        assertEquals("", errors());
    }

    /** Each kind of calculation the program translates, defined in the builder, its values viewed. */
    @ParameterizedTest
    @Order(4)
    @CsvSource(delimiter = '|', value = {
        "SUM_UV    | Addition | First operand=SALES.UNITS;Second operand=SALES.REVENUE | 413 509 175 238 403 106",
        "REV_MOD   | Modulo | First operand=SALES.REVENUE;Second operand=7 | 6.00 3.00 6.00 0.00 2.00 1.00",
        "PRICE     | Ratio | First measure=SALES.REVENUE;Second measure=SALES.UNITS | 13.24 12.76 10.67 16.00 16.52 6.57",
        "MARKUP    | Percent difference from the first | First measure=SALES.UNITS;Second measure=SALES.REVENUE"
            + " | 1224.14 1175.68 966.67 1500.00 1552.17 557.14",
        "TOP_UNITS | Rank | Measure=SALES.UNITS;Dimension=TIME;Hierarchy=STANDARD;Order=Descending;Rank within=Parent"
            + " | 2 1 1 2 1 2",
        "YEAR_SHARE | Share | Measure=SALES.UNITS;Dimension=TIME;Hierarchy=STANDARD;Share of=Parent | NA NA 0.52 0.48 0.62 0.38",
        "UNITS_IDX | Index | Measure=SALES.UNITS;Dimension=TIME;Hierarchy=STANDARD;Base member=Q1.04"
            + " | 1.93 2.47 1.00 0.93 1.53 0.93",
        "PRIOR     | Prior value | Measure=SALES.UNITS;Time dimension=TIME;Hierarchy=STANDARD;Period=Period;Periods=1"
            + " | NA 29 NA 15 14 23",
        "YEAR_AGO  | Prior value | Measure=SALES.UNITS;Time dimension=TIME;Hierarchy=STANDARD;Period=YEAR;Periods=1"
            + " | NA 29 NA NA 15 14",
        "GROWTH    | Percent difference from prior period | Measure=SALES.UNITS;Time dimension=TIME;Hierarchy=STANDARD;"
            + "Period=Period;Periods=1 | NA 27.59 NA -6.67 64.29 -39.13",
        "NEXT      | Future value | Measure=SALES.UNITS;Time dimension=TIME;Hierarchy=STANDARD;Period=Period;Periods=1"
            + " | 37 NA 14 23 14 NA",
        "YTD       | Period to date | Measure=SALES.UNITS;Time dimension=TIME;Hierarchy=STANDARD;Level=YEAR | 29 37 15 29 23 37",
        "AVG2      | Moving average | Measure=SALES.UNITS;Time dimension=TIME;Hierarchy=STANDARD;Periods=1"
            + " | 29.00 33.00 15.00 14.50 18.50 18.50",
        "RUNNING   | Cumulative total | Measure=SALES.UNITS;Time dimension=TIME;Hierarchy=STANDARD;Total within=Total"
            + " | 29 66 15 29 52 66" })
    void calculatedMeasure(String name, String calculation, String operands, String values) throws Exception
    {
        // The trim calls drop the padding used to align the CSV columns, and each operand becomes
        // a "label=value" string. The expected values follow TIME order; for example SUM_UV Y2004
        // is 29 + 384 = 413, REV_MOD is 384 mod 7 = 6, and PRICE is 384 / 29 = 13.24.
        define(name.trim(), calculation.trim(), operands.trim().split(";"));
        // Trace of the time rows: TOP_UNITS ranks 29 against 37 inside their parent, giving 2 1.
        // PRIOR of Q1.05 crosses the year to Q2.04, giving 14. YEAR_AGO of Q1.05 is Q1.04, giving
        // 15. GROWTH of Y2005 is (37 - 29) / 29 = 27.59%. YTD of Q2.05 is 23 + 14 = 37.
        JFrame viewer = viewer(node("Cubes", "SALES", "Calculated", name.trim()), "View Data of " + name.trim());
        // AVG2 averages a period with one period before it: Y2005 is (29 + 37) / 2 = 33, and Q1.04
        // has no earlier quarter so it stays 15. RUNNING totals within Total, so Q1.05 is 15 + 14
        // + 23 = 52.
        assertEquals(values.trim(), values(viewer));
        close(viewer);
        // the measure's right pane shows its expression
        String[] expression = new String[1];
        // The text is carried out of the lambda through a one-element array because a lambda may
        // only capture effectively final locals; it is read after the viewer has closed.
        onEdt(() -> expression[0] = ((javax.swing.JTextField) field(AwmFrame.getInstance(), "Expression")).getText());
        assertTrue(expression[0].contains("SALES"), expression[0]);
        assertEquals("", errors());
    }

    @Test
    @Order(5)
    void incompleteCalculationsRefused() throws Exception
    {
        // the builder keeps an operand without its number open
        Dialog builder = define("HALF", "Division", "First operand=SALES.UNITS", "Second operand=Number:");
        // The returned text is the message the builder shows for the unfinished operand, and the
        // builder stays open until Cancel is pressed.
        assertEquals("The calculation is not complete: Second operand.", answer());
        press(builder, "Cancel");
        settle();
        // the program refuses a name longer than 30 characters, and keeps no measure
        define("UNITS_AND_REVENUE_OF_THE_PERIOD", "Addition", "First operand=SALES.UNITS", "Second operand=SALES.REVENUE");
        assertTrue(errors().contains("The calculated measure could not be saved."));
        List<String> left = labels(node("Cubes", "SALES", "Calculated"));
        // Neither the cancelled measure nor the refused one may appear under the Calculated
        // folder.
        assertTrue(!left.contains("HALF") && !left.contains("UNITS_AND_REVENUE_OF_THE_PERIOD"), left.toString());
    }

    @Test
    @Order(6)
    void calculatedMeasureTemplate() throws Exception
    {
        // DOUBLED is UNITS times 2, so the template round trip must reproduce 29 * 2 = 58 and the
        // rest, shown with two decimals.
        define("DOUBLED", "Multiplication", "First operand=SALES.UNITS", "Second operand=2");
        File template = new File(s_dir, "DOUBLED.XML");
        choose(node("Cubes", "SALES", "Calculated", "DOUBLED"), "Save to Template");
        chooseFile(template);
        // The error text is the failure message, so a missing file reports why it was not written.
        assertTrue(template.isFile(), errors());
        choose(node("Cubes", "SALES", "Calculated", "DOUBLED"), "Delete Calculated Measure DOUBLED");
        // This confirms the delete prompt; its text is not checked.
        answer();
        assertTrue(!labels(node("Cubes", "SALES", "Calculated")).contains("DOUBLED"));

        // The measure is recreated under its old name from the same file, so the viewer lookup by
        // "DOUBLED" only succeeds if the template kept the name.
        choose(node("Cubes", "SALES", "Calculated"), "Create Calculated Measure from Template");
        chooseFile(template);
        JFrame viewer = viewer(node("Cubes", "SALES", "Calculated", "DOUBLED"), "View Data of DOUBLED");
        assertEquals("58.00 74.00 30.00 28.00 46.00 28.00", values(viewer));
        close(viewer);
        assertEquals("", errors());
    }

    @Test
    @Order(7)
    void calculationEdited() throws Exception
    {
        BaseNode sum = node("Cubes", "SALES", "Calculated", "SUM_UV");
        // The node is selected on the event thread so that the right pane shows this measure and
        // its Edit... button before the press.
        onEdt(() -> AwmFrame.getInstance().getNavigator().setSelectedNode(sum));
        settle();
        press(AwmFrame.getInstance(), "Edit...");
        Dialog builder = window(Dialog.class, "Calculation Builder");
        String[] was = new String[1];
        onEdt(() -> {
            // the builder shows the calculation as it was defined
            was[0] = ((javax.swing.JComboBox) field(builder, "Calculation")).getSelectedItem() + " "
                + ((javax.swing.JComboBox) all((java.awt.Container) field(builder, "Second operand"), javax.swing.JComboBox.class)
                    .get(0)).getSelectedItem();
            set(field(builder, "Calculation"), "Subtraction");
            set(field(builder, "First operand"), "SALES.REVENUE");
            set(field(builder, "Second operand"), "SALES.UNITS");
        });
        // The builder reopens with Addition and the second operand SALES.REVENUE, as SUM_UV was
        // defined in order 4.
        assertEquals("Addition SALES.REVENUE", was[0]);
        press(builder, "OK");
        settle();
        // OK only closes the builder; Apply in the right pane commits the change before the viewer
        // reads it.
        press(AwmFrame.getInstance(), "Apply");
        settle();
        JFrame viewer = viewer(node("Cubes", "SALES", "Calculated", "SUM_UV"), "View Data of SUM_UV");
        // Subtraction REVENUE minus UNITS gives 384 - 29 = 355 and 472 - 37 = 435.
        assertEquals("355 435 145 210 357 78", values(viewer));
        close(viewer);
        assertEquals("", errors());
    }

    @Test
    @Order(8)
    void dataInAnotherLanguage() throws Exception
    {
        WorkspaceDO workspace = ((ModelDO) node("Cubes", "SALES").getDataObject()).getWorkspaceDO();
        // A FRENCH language is added to the workspace so that the French viewing entry is offered.
        workspace.getModelAW().CreateLanguage(workspace.getAWConnection(), "FRENCH");
        Locale before = Locale.getDefault();
        // While this viewer is open the default Locale is French; closing it must put back the
        // Locale saved just before.
        JFrame viewer = viewer(node("Cubes", "SALES", "Measures", "UNITS"), "View Data of UNITS in French");
        assertEquals("fr", Locale.getDefault().getLanguage());
        // The numbers are the same as in the default language.
        assertEquals("29 37 15 14 23 14", values(viewer));
        close(viewer);
        assertEquals(before, Locale.getDefault());
        assertEquals("", errors());
    }

    @Test
    @Order(9)
    void calculationEditCancelledOrRefusedKeepsTheEditBefore() throws Exception
    {
        BaseNode mod = node("Cubes", "SALES", "Calculated", "REV_MOD");
        onEdt(() -> AwmFrame.getInstance().getNavigator().setSelectedNode(mod));
        settle();
        press(AwmFrame.getInstance(), "Edit...");
        Dialog builder = window(Dialog.class, "Calculation Builder");
        onEdt(() -> {
            set(field(builder, "Calculation"), "Subtraction");
            set(field(builder, "First operand"), "SALES.REVENUE");
            set(field(builder, "Second operand"), "SALES.UNITS");
        });
        // This OK leaves the Subtraction edit pending; the reopened builder's Cancel must not
        // throw it away.
        press(builder, "OK");
        settle();
        // the builder opened again and cancelled
        press(AwmFrame.getInstance(), "Edit...");
        press(window(Dialog.class, "Calculation Builder"), "Cancel");
        settle();
        press(AwmFrame.getInstance(), "Apply");
        settle();
        JFrame viewer = viewer(mod, "View Data of REV_MOD");
        // After Apply, REV_MOD computes REVENUE minus UNITS, the same values that SUM_UV shows in
        // order 7.
        assertEquals("355 435 145 210 357 78", values(viewer));
        close(viewer);
        assertEquals("", errors());
        // an edit with a name longer than 30 characters is refused and not applied
        onEdt(() -> AwmFrame.getInstance().getNavigator().setSelectedNode(mod));
        settle();
        press(AwmFrame.getInstance(), "Edit...");
        Dialog again = window(Dialog.class, "Calculation Builder");
        onEdt(() -> {
            set(field(again, "Name"), "UNITS_AND_REVENUE_OF_THE_PERIOD");
            set(field(again, "Calculation"), "Addition");
            set(field(again, "First operand"), "SALES.UNITS");
            set(field(again, "Second operand"), "SALES.REVENUE");
        });
        press(again, "OK");
        settle();
        // The 31-character name is refused when OK is pressed, and the Apply that follows must
        // keep the Subtraction values.
        assertTrue(errors().contains("The calculated measure could not be saved."));
        press(AwmFrame.getInstance(), "Apply");
        settle();
        viewer = viewer(mod, "View Data of REV_MOD");
        assertEquals("355 435 145 210 357 78", values(viewer));
        close(viewer);
        assertEquals("", errors());
    }
}
