/*
 * Drives more of the modeler view through its dialogs and popups: measure folders, calculation
 * plans with aggregation, allocation and forecast steps, workspace languages and translations,
 * calculated members and dimension models, cube and measure settings, aggregation order, and the
 * upgrade of a 10.1 workspace to 10.2. The statically imported fixture helpers open dialogs, reach
 * private Swing fields by name with field, and run edits on the event thread through onEdt. Most
 * tests make objects, change and delete some, then check the result twice: once in the same
 * session and once after connect opens a new one, so only what was stored passes. ERRORS gathers
 * the messages the dialogs show and is emptied before each test.
 */
package oracle.olap.awm.navigator.node.modeler;

import static oracle.olap.awm.navigator.node.modeler.ModelerFixture.*;
import static oracle.olap.awm.navigator.node.modeler.ModelerJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateCachePanel;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateRulesPanel;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateSummarizeToPanel;
import oracle.olap.awm.dataobject.dialog.modelview.allocate.AllocateGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.allocate.AllocateRulesPanel;
import oracle.olap.awm.dataobject.dialog.modelview.cube.AbstractOrderedGridPanel;
import oracle.olap.awm.dataobject.dialog.modelview.calcplan.CalcPlanGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.cube.PhysicalPropCubePanel;
import oracle.olap.awm.dataobject.dialog.modelview.forecast.ForecastGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.language.LanguagePanel;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureImplPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.LangPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modela.ModelAGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.permcalcmember.PermCalcMemberGeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.measurefolder.MeasureFolderGeneralPanel;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.ForecastDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.MeasureFolderDO;
import oracle.olap.awm.navigator.node.BaseNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** More of the modeler view's jobs (folders, calculation plans, languages, settings, upgrade). */
@Timeout(300)
class ModelerMoreJobsTest
{
    @BeforeAll
    static void begin() throws Exception
    {
        // Starts the application with the four _aw.show settings;
        // calculatedMembersAndDimensionModels relies on them to find its Calculated Members and
        // Models folders.
        start("_aw.show.alloc", "_aw.show.forecast", "_aw.show.model", "_aw.show.permcalcmember");
    }

    @AfterAll
    static void end()
    {
        stop();
    }

    @BeforeEach
    void clear()
    {
        // ERRORS is shared by every test of the class, so it is emptied before each one.
        ERRORS.clear();
    }

    /** A cube on the dimension with the measures, made through the popups. */
    static void newCube(String ws, String name, String dim, String... measures)
    {
        // The create item is found by pattern; quoting the command keeps the dots of the class
        // name literal.
        createBy(node(ws, "Cubes"), java.util.regex.Pattern.quote("create" + CubeDO.class.getName()), pv -> {
            onEdt(() -> {
                names(pv, name, name);
                // dim is split on spaces, so PRODUCT TIME gives the cube two dimensions in that
                // order.
                cubeDimensions(pv, dim.split(" "));
            });
            // not compressed (the default), which allocation and forecast steps need
            JCheckBox compressed = (JCheckBox) field(tab(pv, PhysicalPropCubePanel.class), "m_sparseCheckBox");
            onEdt(() -> compressed.doClick());
        });
        for (String measure : measures)
        {
            // Each measure is made under the cube's Measures node, with its name used as both name
            // and long name.
            create(node(ws, "Cubes", name, "Measures"), MeasureDO.class, pv -> names(pv, measure, measure));
        }
    }

    /** Moves the items (by label) from a shuttle's available list to its selected list. */
    static void shuttle(Object panel, String all, String selected, String... items)
    {
        // Everything already selected is moved back first, so afterwards the selected list holds
        // exactly the items given, in argument order; an item not found among the available labels
        // is skipped without error. For example, with A and B selected and items B and C, the
        // selected list ends as B, C.
        DefaultListModel from = (DefaultListModel) field(panel, all);
        DefaultListModel to = (DefaultListModel) field(panel, selected);
        while (to.size() > 0)
        {
            from.addElement(to.remove(0));
        }
        for (String item : items)
        {
            for (int i = 0; i < from.size(); i++)
            {
                if (from.get(i).toString().equals(item))
                {
                    // Only the first match moves; the inner loop stops there, since removing
                    // shifts the later indices.
                    to.addElement(from.remove(i));
                    break;
                }
            }
        }
        ((oracle.olap.awm.dataobject.dialog.PropertyPanel) panel).fieldValueChanged();
    }

    static String selected(PropertyViewer pv, Class type, String field)
    {
        // Prints the field with its own toString; for a list model that is the bracketed list,
        // such as [SALES.REVENUE, COSTS.COST].
        return field(panel(pv, type), field).toString();
    }

    @Test
    void measureFolders() throws Exception
    {
        newWorkspace("MF");
        newDimension("MF", "PRODUCT", "TOTAL", "ITEM");
        // Two cubes on PRODUCT, so folders can hold measures of different cubes, labelled
        // cube.measure.
        newCube("MF", "SALES", "PRODUCT", "UNITS", "REVENUE");
        newCube("MF", "COSTS", "PRODUCT", "COST");
        create(node("MF", "Measure Folders"), MeasureFolderDO.class, pv -> {
            names(pv, "REPORTS", "Reports");
            // REPORTS starts with the two SALES measures.
            shuttle(panel(pv, MeasureFolderGeneralPanel.class), "m_allListModel", "m_selectedListModel", "SALES.UNITS", "SALES.REVENUE");
        });
        create(node("MF", "Measure Folders"), MeasureFolderDO.class, pv -> {
            names(pv, "FINANCE", "Finance");
            shuttle(panel(pv, MeasureFolderGeneralPanel.class), "m_allListModel", "m_selectedListModel", "COSTS.COST");
        });
        // A folder with an empty name is refused: one message and no node.
        create(node("MF", "Measure Folders"), MeasureFolderDO.class, pv -> names(pv, "", "No name"));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        assertEquals(List.of("REPORTS", "FINANCE"), labels(node("MF", "Measure Folders")));
        edit(node("MF", "Measure Folders", "REPORTS"), MeasureFolderGeneralPanel.class, pv -> {
            // A null name leaves the name as it is; only the long name changes.
            names(pv, null, "Sales reports");
            // The selection is replaced: UNITS leaves and COSTS.COST joins, giving REVENUE then
            // COST.
            shuttle(panel(pv, MeasureFolderGeneralPanel.class), "m_allListModel", "m_selectedListModel", "SALES.REVENUE", "COSTS.COST");
        });
        // Deleting FINANCE leaves COSTS.COST still selected in REPORTS.
        delete(node("MF", "Measure Folders", "FINANCE"));
        assertEquals(List.of(), ERRORS);

        // Pass 0 checks the running session; pass 1 reconnects first, so the same checks then see
        // only what was stored.
        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            assertEquals(List.of("REPORTS"), labels(node("MF", "Measure Folders")));
            PropertyViewer pv = select(node("MF", "Measure Folders", "REPORTS"));
            assertEquals("Sales reports", longName(pv));
            assertEquals("[SALES.REVENUE, COSTS.COST]", selected(pv, MeasureFolderGeneralPanel.class, "m_selectedListModel"));
        }
        assertEquals(List.of(), ERRORS);
    }

    /**
     * Adds a step to the calculation plan's viewer with the item (or button) of the new step
     * popup, filling the step's dialog from the test's thread.
     */
    static void step(PropertyViewer plan, String item, java.util.function.Consumer<PropertyViewer> fill)
    {
        // The new-step control is a private field of the plan's general panel, and clicking it
        // opens the step dialog; fill runs on the test thread, so callers wrap their UI work in
        // onEdt.
        javax.swing.AbstractButton button = (javax.swing.AbstractButton) field(panel(plan, CalcPlanGeneralPanel.class), item);
        CreateDialogHost host = (CreateDialogHost) open(() -> button.doClick());
        PropertyViewer pv = host.getPropertyViewer();
        waitInitialised(pv);
        fill.accept(pv);
        // If the dialog is still showing after OK, the step was refused; it is dismissed so the
        // plan dialog can carry on, and the refusal stays in ERRORS.
        ok(host);
        if (host.isShowing())
        {
            onEdt(() -> host.dismissDialog(true));
            settle();
        }
    }

    static String steps(PropertyViewer plan)
    {
        // In the step grid's table model, column 1 holds the step name and column 2 its type,
        // giving for example AGG_UNITS Aggregation, ALLOC_REVENUE Allocation.
        oracle.bali.ewt.model.TwoDModel model = (oracle.bali.ewt.model.TwoDModel)
            field(field(panel(plan, CalcPlanGeneralPanel.class), "m_calcPlanSolveOrderGridPanel"), "m_tableModel");
        StringBuilder b = new StringBuilder();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            b.append(row > 0 ? ", " : "").append(model.getData(1, row)).append(' ').append(model.getData(2, row));
        }
        return b.toString();
    }

    /** Selects the item of a combo box model by its label. */
    static void choose(Object panel, String model, String label)
    {
        // Selects on the combo box model rather than on the box itself; the failure message adds
        // the panel's cube list to show what was on offer.
        javax.swing.DefaultComboBoxModel m = (javax.swing.DefaultComboBoxModel) field(panel, model);
        for (int i = 0; i < m.getSize(); i++)
        {
            if (m.getElementAt(i).toString().equals(label))
            {
                m.setSelectedItem(m.getElementAt(i));
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + model + " " + m.getSize() + " " + field(panel, "m_cubeComboBoxModel").toString());
    }

    /** Clicks the row of the plan's step grid (as a user does before Edit Step or Delete Step). */
    static CalcPlanGeneralPanel row(PropertyViewer plan, int row)
    {
        CalcPlanGeneralPanel general = panel(plan, CalcPlanGeneralPanel.class);
        // Edit Step and Delete Step then act on the row whose column 1 cell has the focus.
        oracle.bali.ewt.grid.Grid grid = ((AbstractOrderedGridPanel) field(general, "m_calcPlanSolveOrderGridPanel")).m_table.getGrid();
        onEdt(() -> grid.setFocusCell(new oracle.bali.ewt.selection.Cell(1, row)));
        return general;
    }

    /** Opens the step of the row with Edit Step, reads it and cancels. */
    static String editStep(PropertyViewer plan, int row, java.util.function.Function<PropertyViewer, String> read)
    {
        CalcPlanGeneralPanel general = row(plan, row);
        CreateDialogHost host = (CreateDialogHost) open(() -> ((javax.swing.JButton) field(general, "m_editStepButton")).doClick());
        PropertyViewer pv = host.getPropertyViewer();
        waitInitialised(pv);
        // A one-element array carries the text out of the lambda run on the event thread.
        String[] text = new String[1];
        onEdt(() -> text[0] = read.apply(pv));
        // The dialog is dismissed rather than confirmed, so looking at a step never changes it.
        onEdt(() -> host.dismissDialog(true));
        settle();
        return text[0];
    }

    static String targets(PropertyViewer step)
    {
        // Returns the aggregation step's chosen measures as a bracketed list, such as [UNITS,
        // REVENUE].
        return field(panel(step, AggregateGeneralPanel.class), "m_selectedListModel").toString();
    }

    static void aggregation(PropertyViewer plan, String name, String... measures)
    {
        // Adds an aggregation step with the measures given; called with none, the step is refused
        // and one error is logged.
        step(plan, "m_newAggStep", step -> onEdt(() -> {
            names(step, name, name.toLowerCase());
            shuttle(panel(step, AggregateGeneralPanel.class), "m_allListModel", "m_selectedListModel", measures);
        }));
    }

    static void forecast(PropertyViewer plan, String name)
    {
        // Adds a forecast of UNITS by linear regression over 12 historical periods, 4 periods
        // ahead; calculationPlansWithSteps reads these back as NUMFORECASTPERIODS 4, METHOD LNREG
        // and HISTPERIODS 12.
        step(plan, "m_newForecastStep", step -> onEdt(() -> {
            names(step, name, name.toLowerCase());
            ForecastGeneralPanel general = panel(step, ForecastGeneralPanel.class);
            choose(general, "m_targetMeasureComboBoxModel", "UNITS");
            choose(general, "m_forecastMethodComboBoxModel", "Linear regression");
            text(general, "m_numberForecastPeriodsTextField", "4");
            text(general, "m_historicalPeriodsTextField", "12");
        }));
    }

    @Test
    void calculationPlansWithSteps() throws Exception
    {
        newWorkspace("CP");
        newDimension("CP", "PRODUCT", "TOTAL", "ITEM");
        newDimension("CP", "TIME", "YEAR", "MONTH");
        // SALES is on PRODUCT and TIME, so the allocation rules grid has two rows: PRODUCT at row
        // 0 and TIME at row 1.
        newCube("CP", "SALES", "PRODUCT TIME", "UNITS", "REVENUE");
        createBy(node("CP", "Calculation Plans"), "action_create_calc", pv -> {
            onEdt(() -> names(pv, "PLAN1", "Plan one"));
            aggregation(pv, "AGG_UNITS", "UNITS");
            // An aggregation with no measure is refused, leaving AGG_UNITS as the only step so
            // far.
            aggregation(pv, "NO_MEASURE");
            assertEquals(1, ERRORS.size(), ERRORS.toString());
            ERRORS.clear();
            step(pv, "m_newAllocStep", step -> {
                onEdt(() -> {
                    names(step, "ALLOC_REVENUE", "Spread revenue");
                    choose(panel(step, AllocateGeneralPanel.class), "m_targetMeasureComboBoxModel", "REVENUE");
                });
                // the rules: copied down PRODUCT, TIME left alone
                AbstractOrderedGridPanel grid = (AbstractOrderedGridPanel) field(tab(step, AllocateRulesPanel.class),
                    "m_dimensionModelOperatorGridPanel");
                onEdt(() -> {
                    // Row 0 (PRODUCT) is set to Copy and row 1 (TIME) to None; the stored
                    // definition then has no rule for TIME.
                    grid.m_tableModel.setData(2, 0, "Copy");
                    grid.m_tableModel.setData(2, 1, "None");
                });
            });
            // PLAN1 now has AGG_UNITS, ALLOC_REVENUE and FORECAST_UNITS in rows 0 to 2.
            forecast(pv, "FORECAST_UNITS");
        });
        createBy(node("CP", "Calculation Plans"), "action_create_calc", pv -> {
            onEdt(() -> names(pv, "PLAN2", "Plan two"));
            aggregation(pv, "AGG_ALL", "UNITS", "REVENUE");
            aggregation(pv, "AGG_UNITS2", "UNITS");
            // its tabs left as the dialog shows them (the rules tab never opened)
            step(pv, "m_newAllocStep", step -> onEdt(() -> names(step, "ALLOC_UNITS", "Spread units")));
            editStep(pv, 2, step -> ""); // looked at again: it keeps its cube and rules
        });
        createBy(node("CP", "Calculation Plans"), "action_create_calc", pv -> onEdt(() -> names(pv, "PLAN3", "Plan three")));
        // A plan with an empty name is refused.
        createBy(node("CP", "Calculation Plans"), "action_create_calc", pv -> onEdt(() -> names(pv, "", "No name")));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        assertEquals(List.of("PLAN1", "PLAN2", "PLAN3"), labels(node("CP", "Calculation Plans")));

        editBy(node("CP", "Calculation Plans", "PLAN1"), CalcPlanGeneralPanel.class, pv -> {
            onEdt(() -> names(pv, null, "First plan"));
            // AGG_REVENUE goes in at row 3; row 2, FORECAST_UNITS, is then deleted, leaving
            // AGG_UNITS, ALLOC_REVENUE, AGG_REVENUE.
            aggregation(pv, "AGG_REVENUE", "REVENUE");
            onEdt(() -> ((javax.swing.JButton) field(row(pv, 2), "m_deleteStepButton")).doClick());
        });
        editBy(node("CP", "Calculation Plans", "PLAN2"), CalcPlanGeneralPanel.class, pv -> {
            // Deleting row 1 drops AGG_UNITS2, and FC2 is added at the end, giving AGG_ALL,
            // ALLOC_UNITS, FC2.
            onEdt(() -> ((javax.swing.JButton) field(row(pv, 1), "m_deleteStepButton")).doClick());
            forecast(pv, "FC2");
        });
        delete(node("CP", "Calculation Plans", "PLAN3"));
        assertEquals(List.of(), ERRORS);

        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            assertEquals(List.of("PLAN1", "PLAN2"), labels(node("CP", "Calculation Plans")));
            PropertyViewer plan = select(node("CP", "Calculation Plans", "PLAN1"));
            assertEquals("First plan", longName(plan));
            assertEquals("AGG_UNITS Aggregation, ALLOC_REVENUE Allocation, AGG_REVENUE Aggregation", steps(plan));
            assertEquals("[UNITS]", editStep(plan, 0, ModelerMoreJobsTest::targets));
            assertEquals("[REVENUE]", editStep(plan, 2, ModelerMoreJobsTest::targets));
            // the allocation and forecast settings as stored (their dialogs show only new settings)
            java.util.Vector solves = ((CalcPlanDO) plan.getDataObject()).getSolveDOVector();
            String allocation = ((AllocateDO) solves.get(1)).getAllocationDefinition().WriteToXML();
            // Copy is stored for PRODUCT; TIME, set to None, writes nothing.
            assertTrue(allocation.contains("Opcode=\"COPY\"") && allocation.contains("Dimension:PRODUCT")
                && !allocation.contains("Dimension:TIME"), allocation);
            plan = select(node("CP", "Calculation Plans", "PLAN2"));
            assertEquals("AGG_ALL Aggregation, ALLOC_UNITS Allocation, FC2 Forecast", steps(plan));
            assertEquals("[UNITS, REVENUE]", editStep(plan, 0, ModelerMoreJobsTest::targets));
            solves = ((CalcPlanDO) plan.getDataObject()).getSolveDOVector();
            allocation = ((AllocateDO) solves.get(1)).getAllocationDefinition().WriteToXML();
            // ALLOC_UNITS kept the rules its dialog started with: MIN on PRODUCT, then MIN on
            // TIME.
            assertTrue(allocation.matches("(?s).*Dimension:PRODUCT.*Opcode=\"MIN\".*Dimension:TIME.*Opcode=\"MIN\".*"), allocation);
            // Runs of whitespace are collapsed to one space so the regex, which has no DOTALL
            // flag, can match across the XML's lines.
            String forecast = ((ForecastDO) solves.get(2)).getForecastDefinition().WriteToXML().replaceAll("\\s+", " ");
            assertTrue(forecast.matches(".*NUMFORECASTPERIODS.*Value=\"4\".*METHOD.*Value=\"LNREG\".*HISTPERIODS.*Value=\"12\".*"),
                       forecast);
        }
        assertEquals(List.of(), ERRORS);
    }

    /** A workspace with SALES listed before COSTS, and EMPTY, a cube with no measures. */
    static void stepsWorkspace(String ws)
    {
        newWorkspace(ws);
        newDimension(ws, "PRODUCT", "TOTAL", "ITEM");
        newCube(ws, "SALES", "PRODUCT", "UNITS", "REVENUE");
        newCube(ws, "COSTS", "PRODUCT", "COST");
        newCube(ws, "EMPTY", "PRODUCT");
    }

    /** The cube a step's dialog shows, and the step's own cube. */
    static String cubes(PropertyViewer step, Class general)
    {
        // The two names agree, as in COSTS COSTS, when the dialog shows the cube the step was made
        // for.
        return ((javax.swing.DefaultComboBoxModel) field(panel(step, general), "m_cubeComboBoxModel")).getSelectedItem()
            + " " + ((oracle.olap.awm.dataobject.modeler.SolveDO) step.getDataObject()).getOwnerCubeDO().getName();
    }

    @Test
    void stepsEditedKeepTheirCube() throws Exception
    {
        stepsWorkspace("SE");
        String[] shown = new String[2];
        createBy(node("SE", "Calculation Plans"), "action_create_calc", pv -> {
            onEdt(() -> names(pv, "COST_PLAN", "Cost plan"));
            // Both steps are put on COSTS rather than on SALES, the first cube offered.
            step(pv, "m_newAllocStep", step -> onEdt(() -> {
                names(step, "ALLOC_COST", "Spread cost");
                choose(panel(step, AllocateGeneralPanel.class), "m_cubeComboBoxModel", "COSTS");
            }));
            step(pv, "m_newForecastStep", step -> onEdt(() -> {
                names(step, "FC_COST", "Forecast cost");
                choose(panel(step, ForecastGeneralPanel.class), "m_cubeComboBoxModel", "COSTS");
                text(panel(step, ForecastGeneralPanel.class), "m_numberForecastPeriodsTextField", "4");
            }));
            // Editing row 0 shows the allocation, and both the dialog and the step must name
            // COSTS.
            shown[0] = editStep(pv, 0, step -> cubes(step, AllocateGeneralPanel.class));
            // the forecast moves up into the deleted step's row, where Edit Step opens it
            onEdt(() -> ((javax.swing.JButton) field(row(pv, 0), "m_deleteStepButton")).doClick());
            shown[1] = editStep(pv, 0, step -> cubes(step, ForecastGeneralPanel.class));
        });
        assertEquals("[COSTS COSTS, COSTS COSTS]", List.of(shown).toString());
        assertEquals(List.of(), ERRORS);
    }

    @Test
    void forecastStepListsEachMeasureOnce() throws Exception
    {
        stepsWorkspace("SM");
        int[] targets = new int[1];
        createBy(node("SM", "Calculation Plans"), "action_create_calc", pv -> {
            onEdt(() -> names(pv, "UNITS_PLAN", "Units plan"));
            step(pv, "m_newForecastStep", step -> onEdt(() -> {
                names(step, "FC_UNITS", "Forecast units");
                ForecastGeneralPanel general = panel(step, ForecastGeneralPanel.class);
                // The size of the target list is read while the dialog shows its default cube.
                targets[0] = ((javax.swing.DefaultComboBoxModel) field(general, "m_targetMeasureComboBoxModel")).getSize();
                text(general, "m_numberForecastPeriodsTextField", "4");
            }));
        });
        assertEquals(2, targets[0]); // UNITS and REVENUE of SALES
        assertEquals(List.of(), ERRORS);
    }

    @Test
    void forecastStepAsksForItsPeriods() throws Exception
    {
        stepsWorkspace("SP");
        createBy(node("SP", "Calculation Plans"), "action_create_calc", pv -> {
            onEdt(() -> names(pv, "NO_PERIODS_PLAN", "No periods"));
            // No forecast periods are typed, so the step is refused with exactly the message
            // checked below.
            step(pv, "m_newForecastStep", step -> onEdt(() -> names(step, "FC_NO_PERIODS", "No periods")));
        });
        assertEquals(List.of("Enter the number of forecast periods."), ERRORS);
        ERRORS.clear();
    }

    @Test
    void stepsOnACubeWithoutMeasuresAskForOne() throws Exception
    {
        stepsWorkspace("SN");
        createBy(node("SN", "Calculation Plans"), "action_create_calc", pv -> {
            onEdt(() -> names(pv, "EMPTY_PLAN", "Empty plan"));
            step(pv, "m_newForecastStep", step -> onEdt(() -> {
                names(step, "FC_EMPTY", "Forecast nothing");
                // EMPTY has no measures, so each step put on it is refused with the same message.
                choose(panel(step, ForecastGeneralPanel.class), "m_cubeComboBoxModel", "EMPTY");
                text(panel(step, ForecastGeneralPanel.class), "m_numberForecastPeriodsTextField", "4");
            }));
            step(pv, "m_newAllocStep", step -> onEdt(() -> {
                names(step, "ALLOC_EMPTY", "Spread nothing");
                choose(panel(step, AllocateGeneralPanel.class), "m_cubeComboBoxModel", "EMPTY");
            }));
        });
        assertEquals(List.of("You must select atleast one measure", "You must select atleast one measure"), ERRORS);
        ERRORS.clear();
    }

    /** Checks exactly the languages named (by their database names) and picks the default. */
    static void languages(PropertyViewer pv, String dflt, String... checked)
    {
        LanguagePanel panel = panel(pv, LanguagePanel.class);
        javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) field(panel, "m_model");
        for (int row = 0; row < model.getRowCount(); row++)
        {
            // Column 1 holds a Wrapper whose object is the database language name; column 0 is
            // checked only for the languages given, so every other language is unchecked.
            String language = (String) ((oracle.olap.awm.ui.Wrapper) model.getValueAt(row, 1)).getObject();
            model.setValueAt(Boolean.valueOf(List.of(checked).contains(language)), row, 0);
        }
        javax.swing.JComboBox box = (javax.swing.JComboBox) field(panel, "m_defaultComboBox");
        // The default is picked by its wrapped object; a null dflt matches no item and leaves the
        // selection as it is.
        for (int i = 0; i < box.getItemCount(); i++)
        {
            if (((oracle.olap.awm.ui.Wrapper) box.getItemAt(i)).getObject().equals(dflt))
            {
                box.setSelectedIndex(i);
            }
        }
    }

    static String languages(PropertyViewer pv)
    {
        LanguagePanel panel = panel(pv, LanguagePanel.class);
        javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) field(panel, "m_model");
        List<Object> checked = new java.util.ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            if (Boolean.TRUE.equals(model.getValueAt(row, 0)))
            {
                checked.add(((oracle.olap.awm.ui.Wrapper) model.getValueAt(row, 1)).getObject());
            }
        }
        Object dflt = ((javax.swing.JComboBox) field(panel, "m_defaultComboBox")).getSelectedItem();
        // Returns the checked languages followed by the default, such as [FRENCH, GERMAN] FRENCH.
        return checked + " " + ((oracle.olap.awm.ui.Wrapper) dflt).getObject();
    }

    /** The row of the language in an object's translations tab. */
    static int translation(javax.swing.table.DefaultTableModel model, String language)
    {
        for (int row = 0; row < model.getRowCount(); row++)
        {
            // Column 0 holds the language name and column 1 the translated text.
            if (model.getValueAt(row, 0).equals(language))
            {
                return row;
            }
        }
        throw new AssertionError("no " + language + " among the translations");
    }

    @Test
    void workspaceLanguages() throws Exception
    {
        newWorkspace("LANG");
        newDimension("LANG", "PRODUCT", "TOTAL", "ITEM");
        // A new workspace starts with AMERICAN only, which is also its default.
        assertEquals("[AMERICAN] AMERICAN", languages(select(node("LANG", "Languages"))));
        // no language left (so no default): refused; then French and German, French the default
        edit(node("LANG", "Languages"), LanguagePanel.class, pv -> languages(pv, null));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        // FRENCH and GERMAN are checked with FRENCH as the default; AMERICAN is left unchecked.
        edit(node("LANG", "Languages"), LanguagePanel.class, pv -> languages(pv, "FRENCH", "FRENCH", "GERMAN"));
        assertEquals(List.of(), ERRORS);
        edit(node("LANG", "Dimensions", "PRODUCT"), LangPanel.class, pv -> {
            javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) field(panel(pv, LangPanel.class), "m_model");
            // Sets PRODUCT's German long name in column 1 of the GERMAN row.
            model.setValueAt("Produkte", translation(model, "GERMAN"), 1);
        });
        assertEquals(List.of(), ERRORS);

        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            assertEquals("[FRENCH, GERMAN] FRENCH", languages(select(node("LANG", "Languages"))));
            PropertyViewer pv = select(node("LANG", "Dimensions", "PRODUCT"));
            javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) field(tab(pv, LangPanel.class), "m_model");
            assertEquals("Produkte", model.getValueAt(translation(model, "GERMAN"), 1));
            // Two translation rows, matching the two languages now checked.
            assertEquals(2, model.getRowCount());
        }
        assertEquals(List.of(), ERRORS);
    }

    static void member(PropertyViewer pv, String name, String storage, String expression)
    {
        // Sets the name and a lowercase long name, selects the storage type on the combo model by
        // its value, and types the expression.
        names(pv, name, name.toLowerCase());
        PermCalcMemberGeneralPanel general = panel(pv, PermCalcMemberGeneralPanel.class);
        ((javax.swing.DefaultComboBoxModel) field(general, "m_storageTypeComboBoxModel")).setSelectedItem(storage);
        text(general, "m_expressionTextField", expression);
    }

    static String member(PropertyViewer pv)
    {
        PermCalcMemberGeneralPanel general = panel(pv, PermCalcMemberGeneralPanel.class);
        // Joins the storage type and the expression with a space, as
        // calculatedMembersAndDimensionModels compares them.
        return ((javax.swing.DefaultComboBoxModel) field(general, "m_storageTypeComboBoxModel")).getSelectedItem() + " "
            + ((JTextField) field(general, "m_expressionTextField")).getText();
    }

    /** Checks exactly the calculated members named in a model's general tab. */
    static void modelMembers(PropertyViewer pv, String... members)
    {
        javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) field(panel(pv, ModelAGeneralPanel.class), "m_model");
        for (int row = 0; row < model.getRowCount(); row++)
        {
            // Column 1 is the member's name and column 0 its checkbox, checked only for the names
            // given.
            model.setValueAt(Boolean.valueOf(List.of(members).contains(model.getValueAt(row, 1).toString())), row, 0);
        }
    }

    static List<String> modelMembers(PropertyViewer pv)
    {
        javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) field(panel(pv, ModelAGeneralPanel.class), "m_model");
        List<String> checked = new java.util.ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            if (Boolean.TRUE.equals(model.getValueAt(row, 0)))
            {
                checked.add(model.getValueAt(row, 1).toString());
            }
        }
        return checked;
    }

    @Test
    void calculatedMembersAndDimensionModels() throws Exception
    {
        newWorkspace("CALC");
        newDimension("CALC", "PRODUCT", "TOTAL", "ITEM");
        // shown behind their preferences (which this class sets)
        assertTrue(labels(node("CALC", "Dimensions", "PRODUCT")).containsAll(List.of("Calculated Members", "Models")));
        // The same create command is used under both the Calculated Members and the Models
        // folders.
        String members = "createoracle.olap.awm.dataobject.modeler.ModelDO";
        createBy(node("CALC", "Dimensions", "PRODUCT", "Calculated Members"), members,
                 pv -> onEdt(() -> member(pv, "TOP2", "PRECOMPUTE", "PRODUCT.DIMENSION:'A' + PRODUCT.DIMENSION:'B'")));
        createBy(node("CALC", "Dimensions", "PRODUCT", "Calculated Members"), members,
                 pv -> onEdt(() -> member(pv, "ALLSUM", "DYNAMIC", "PRODUCT.DIMENSION:'TOTAL'")));
        createBy(node("CALC", "Dimensions", "PRODUCT", "Calculated Members"), members,
                 pv -> onEdt(() -> member(pv, "SPARE", "DYNAMIC", "PRODUCT.DIMENSION:'A'")));
        // An empty name and expression are refused with one message.
        createBy(node("CALC", "Dimensions", "PRODUCT", "Calculated Members"), members, pv -> onEdt(() -> member(pv, "", "DYNAMIC", "")));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        assertEquals(List.of("TOP2", "ALLSUM", "SPARE"), labels(node("CALC", "Dimensions", "PRODUCT", "Calculated Members")));
        createBy(node("CALC", "Dimensions", "PRODUCT", "Models"), members, pv -> onEdt(() -> {
            names(pv, "M1", "First model");
            // M1 uses TOP2 alone, M2 uses TOP2 and ALLSUM, and the unnamed third model is refused.
            modelMembers(pv, "TOP2");
        }));
        createBy(node("CALC", "Dimensions", "PRODUCT", "Models"), members, pv -> onEdt(() -> {
            names(pv, "M2", "Second model");
            modelMembers(pv, "TOP2", "ALLSUM");
        }));
        createBy(node("CALC", "Dimensions", "PRODUCT", "Models"), members, pv -> onEdt(() -> {
            names(pv, "", "No name");
            modelMembers(pv, "TOP2");
        }));
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        assertEquals(List.of("M1", "M2"), labels(node("CALC", "Dimensions", "PRODUCT", "Models")));

        // TOP2 changes from PRECOMPUTE to DYNAMIC, and its expression from B to C.
        edit(node("CALC", "Dimensions", "PRODUCT", "Calculated Members", "TOP2"), PermCalcMemberGeneralPanel.class,
             pv -> member(pv, "TOP2", "DYNAMIC", "PRODUCT.DIMENSION:'A' + PRODUCT.DIMENSION:'C'"));
        edit(node("CALC", "Dimensions", "PRODUCT", "Models", "M1"), ModelAGeneralPanel.class, pv -> {
            names(pv, null, "The model");
            // M1 now holds ALLSUM only, dropping TOP2.
            modelMembers(pv, "ALLSUM");
        });
        // M2 is deleted, and with it SPARE, which no model uses.
        delete(node("CALC", "Dimensions", "PRODUCT", "Models", "M2"));
        delete(node("CALC", "Dimensions", "PRODUCT", "Calculated Members", "SPARE"));
        assertEquals(List.of(), ERRORS);

        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            assertEquals(List.of("TOP2", "ALLSUM"), labels(node("CALC", "Dimensions", "PRODUCT", "Calculated Members")));
            assertEquals("DYNAMIC PRODUCT.DIMENSION:'A' + PRODUCT.DIMENSION:'C'",
                         member(select(node("CALC", "Dimensions", "PRODUCT", "Calculated Members", "TOP2"))));
            assertEquals(List.of("M1"), labels(node("CALC", "Dimensions", "PRODUCT", "Models")));
            PropertyViewer model = select(node("CALC", "Dimensions", "PRODUCT", "Models", "M1"));
            assertEquals("The model", longName(model));
            assertEquals(List.of("ALLSUM"), modelMembers(model));
        }
        assertEquals(List.of(), ERRORS);
    }

    @Test
    void dimensionModelWithoutCalculatedMemberIsRefused() throws Exception
    {
        newWorkspace("NOCALC");
        newDimension("NOCALC", "PRODUCT", "TOTAL");
        createBy(node("NOCALC", "Dimensions", "PRODUCT", "Models"), "createoracle.olap.awm.dataobject.modeler.ModelDO",
                 pv -> onEdt(() -> names(pv, "MODEL0", "No member")));
        // With no member checked the model is refused with this message, and no model node is
        // made.
        assertEquals(List.of("A model needs at least one calculated member."), ERRORS);
        ERRORS.clear();
        assertEquals(List.of(), labels(node("NOCALC", "Dimensions", "PRODUCT", "Models")));
    }

    /** The rules grid of a cube or measure viewer: each dimension with its operator. */
    static AbstractOrderedGridPanel rules(PropertyViewer pv)
    {
        // Column 1 of this grid is the dimension and column 2 its operator label.
        return (AbstractOrderedGridPanel) field(panel(pv, AggregateRulesPanel.class), "m_dimensionModelOperatorGridPanel");
    }

    static String rulesText(PropertyViewer pv)
    {
        oracle.bali.ewt.model.TwoDModel model = rules(pv).m_tableModel;
        StringBuilder b = new StringBuilder();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            // Gives, for example, PRODUCT=Maximum, TIME=Average.
            b.append(row > 0 ? ", " : "").append(model.getData(1, row)).append('=').append(model.getData(2, row));
        }
        return b.toString();
    }

    /** Sets the operator (by its label) of the dimension's row in the rules grid. */
    static void rule(PropertyViewer pv, String dimension, String operator)
    {
        oracle.bali.ewt.model.TwoDModel model = rules(pv).m_tableModel;
        for (int row = 0; row < model.getRowCount(); row++)
        {
            // Every row naming the dimension is set; the loop does not stop at the first one.
            if (model.getData(1, row).toString().equals(dimension))
            {
                model.setData(2, row, operator);
            }
        }
    }

    /** The summarize-to levels grid of the dimension shown first (the cube's first dimension). */
    static oracle.bali.ewt.model.TwoDModel summarizeTo(PropertyViewer pv)
    {
        // Reached through the options panel's private level grid: column 0 is the checkbox and
        // column 1 the level name.
        Object options = field(panel(pv, AggregateSummarizeToPanel.class), "m_preSummarizationOptionsPanel");
        return (oracle.bali.ewt.model.TwoDModel) field(field(options, "m_levelSelectionGridPanel"), "m_tableModel");
    }

    static String summarizeToText(PropertyViewer pv)
    {
        oracle.bali.ewt.model.TwoDModel model = summarizeTo(pv);
        StringBuilder b = new StringBuilder();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            // Takes only the checked levels, each followed by a space that trim drops at the end,
            // so ITEM alone gives ITEM.
            b.append(Boolean.TRUE.equals(model.getData(0, row)) ? model.getData(1, row) + " " : "");
        }
        return b.toString().trim();
    }

    static boolean checked(Object panel, String box)
    {
        return ((javax.swing.AbstractButton) field(panel, box)).isSelected();
    }

    @Test
    void cubeAndMeasureImplementationRulesAndSummarizeTo() throws Exception
    {
        newWorkspace("SET");
        newDimension("SET", "PRODUCT", "TOTAL", "ITEM");
        newDimension("SET", "TIME", "YEAR", "MONTH");
        createBy(node("SET", "Cubes"), java.util.regex.Pattern.quote("create" + CubeDO.class.getName()), pv -> {
            onEdt(() -> {
                names(pv, "SALES", "Sales");
                cubeDimensions(pv, "PRODUCT", "TIME");
            });
            // implementation: not compressed, partitioned (by the first dimension's level), a global index
            PhysicalPropCubePanel impl = tab(pv, PhysicalPropCubePanel.class);
            // Each click toggles its box; the stored cube afterwards reads compressed false,
            // partitioned true and global index true.
            onEdt(() -> {
                ((JCheckBox) field(impl, "m_sparseCheckBox")).doClick();
                ((JCheckBox) field(impl, "m_partitionCheckBox")).doClick();
                ((JCheckBox) field(impl, "m_useGlobalIndexCheckBox")).doClick();
            });
            // The rules tab is brought up through tab before its grid is edited; its return value
            // is not needed.
            tab(pv, AggregateRulesPanel.class);
            onEdt(() -> rule(pv, "TIME", "Average"));
            // no cache of what is computed at run time (a choice made when the cube is created)
            AggregateCachePanel cache = tab(pv, AggregateCachePanel.class);
            onEdt(() -> ((javax.swing.JRadioButton) field(cache, "m_noCacheRadioButton")).doClick());
        });
        createBy(node("SET", "Cubes", "SALES", "Measures"), java.util.regex.Pattern.quote("create" + MeasureDO.class.getName()), pv -> {
            onEdt(() -> names(pv, "UNITS", "Units"));
            // UNITS takes its own aggregation rules instead of the cube's; its PRODUCT rule is set
            // to Minimum below.
            onEdt(() -> ((javax.swing.JRadioButton) field(panel(pv, MeasureGeneralPanel.class), "m_measureUseMeasureAggRadioButton")).doClick());
            MeasureImplPanel impl = tab(pv, MeasureImplPanel.class);
            onEdt(() -> ((javax.swing.JComboBox) field(impl, "m_measureDataTypeComboBox")).setSelectedItem("INTEGER"));
            tab(pv, AggregateRulesPanel.class);
            onEdt(() -> rule(pv, "PRODUCT", "Minimum"));
        });
        // REVENUE keeps every setting as the dialog offers it.
        create(node("SET", "Cubes", "SALES", "Measures"), MeasureDO.class, pv -> names(pv, "REVENUE", "Revenue"));
        assertEquals(List.of(), ERRORS);

        // the measure's own rules, the cube's rules and summarize-to levels changed in the right pane
        editBy(node("SET", "Cubes", "SALES", "Measures", "UNITS"), AggregateRulesPanel.class, pv -> onEdt(() -> rule(pv, "TIME", "Maximum")));
        editBy(node("SET", "Cubes", "SALES"), AggregateRulesPanel.class, pv -> onEdt(() -> rule(pv, "PRODUCT", "Maximum")));
        editBy(node("SET", "Cubes", "SALES"), AggregateSummarizeToPanel.class, pv -> onEdt(() -> {
            oracle.bali.ewt.model.TwoDModel levels = summarizeTo(pv);
            for (int row = 0; row < levels.getRowCount(); row++)
            {
                // Only ITEM is checked among the first dimension's levels; fieldValueChanged
                // follows the setData calls to tell the panel, as shuttle does.
                levels.setData(0, row, Boolean.valueOf(levels.getData(1, row).toString().equals("ITEM")));
            }
            panel(pv, AggregateSummarizeToPanel.class).fieldValueChanged();
        }));
        assertEquals(List.of(), ERRORS);

        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            PropertyViewer cube = select(node("SET", "Cubes", "SALES"));
            PhysicalPropCubePanel impl = tab(cube, PhysicalPropCubePanel.class);
            // Not compressed, partitioned and with a global index: the state left by the three
            // clicks made at creation.
            assertEquals("false true true", checked(impl, "m_sparseCheckBox") + " " + checked(impl, "m_partitionCheckBox") + " "
                + checked(impl, "m_useGlobalIndexCheckBox"));
            tab(cube, AggregateRulesPanel.class);
            // PRODUCT comes from the edit and TIME from creation.
            assertEquals("PRODUCT=Maximum, TIME=Average", rulesText(cube));
            tab(cube, AggregateSummarizeToPanel.class);
            assertEquals("ITEM", summarizeToText(cube));
            // The no-cache choice made at creation holds, so the cache button stays unselected.
            assertFalse(checked(tab(cube, AggregateCachePanel.class), "m_cacheRadioButton"));

            PropertyViewer units = select(node("SET", "Cubes", "SALES", "Measures", "UNITS"));
            assertTrue(checked(panel(units, MeasureGeneralPanel.class), "m_measureUseMeasureAggRadioButton"));
            assertEquals("INTEGER", ((javax.swing.JComboBox) field(tab(units, MeasureImplPanel.class), "m_measureDataTypeComboBox"))
                .getSelectedItem());
            tab(units, AggregateRulesPanel.class);
            // PRODUCT comes from creation and TIME from the edit: the measure's own rules, not the
            // cube's.
            assertEquals("PRODUCT=Minimum, TIME=Maximum", rulesText(units));
        }
        assertEquals(List.of(), ERRORS);
    }

    /** The dimensions of the rules grid, top to bottom. */
    static String rulesOrder(PropertyViewer pv)
    {
        oracle.bali.ewt.model.TwoDModel model = rules(pv).m_tableModel;
        StringBuilder b = new StringBuilder();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            // Lists the dimension names top to bottom, separated by spaces.
            b.append(row > 0 ? " " : "").append(model.getData(1, row));
        }
        return b.toString();
    }

    /** Clicks the row of the rules grid and moves it up with the up button. */
    static void up(PropertyViewer pv, int row)
    {
        AbstractOrderedGridPanel rules = rules(pv);
        // Focus and click happen in one event-thread task, so the up button moves the row just
        // focused.
        onEdt(() -> {
            rules.m_table.getGrid().setFocusCell(new oracle.bali.ewt.selection.Cell(1, row));
            ((javax.swing.JButton) field(rules, "m_upButton")).doClick();
        });
    }

    @Test
    void cubeAggregationOrderIsKept() throws Exception
    {
        newWorkspace("ORD");
        newDimension("ORD", "PRODUCT", "TOTAL", "ITEM");
        newDimension("ORD", "TIME", "YEAR", "MONTH");
        newDimension("ORD", "CHANNEL", "ALL_CHANNELS", "SHOP");
        newCube("ORD", "SALES", "PRODUCT TIME CHANNEL", "UNITS");
        // the cube's dimensions aggregated in the reverse order: orders 3, 2, 1 in the cube's order
        editBy(node("ORD", "Cubes", "SALES"), AggregateRulesPanel.class, pv -> {
            // PRODUCT TIME CHANNEL becomes PRODUCT CHANNEL TIME, then CHANNEL PRODUCT TIME, then
            // CHANNEL TIME PRODUCT.
            up(pv, 2);
            up(pv, 1);
            up(pv, 2);
            assertEquals("CHANNEL TIME PRODUCT", rulesOrder(pv));
        });
        // A new connection, so the order checked next is the stored one.
        connect();
        PropertyViewer cube = select(node("ORD", "Cubes", "SALES"));
        tab(cube, AggregateRulesPanel.class);
        assertEquals("CHANNEL TIME PRODUCT", rulesOrder(cube));
        assertEquals(List.of(), ERRORS);
    }

    /** Opens the 10.2 upgrade dialog of the (not expanded) workspace node, fills it and presses OK. */
    static JDialog upgrade(String ws, java.util.function.Consumer<JDialog> fill)
    {
        // The item is found on the workspace node's popup by its action command; fill runs on the
        // event thread, and the dialog is returned so that a refused one can be corrected and
        // confirmed again.
        JMenuItem item = item(find(workspaceFolder(), ws), "upgrade_10_2");
        JDialog dialog = open(() -> item.doClick());
        onEdt(() -> fill.accept(dialog));
        ok(dialog);
        return dialog;
    }

    static boolean upgradeOffered(String ws)
    {
        BaseNode node = find(workspaceFolder(), ws);
        select(node);
        JPopupMenu[] menu = new JPopupMenu[1];
        // The popup is built on the event thread for the selected node; the upgrade counts as
        // offered when any component is a menu item with the upgrade command.
        onEdt(() -> menu[0] = node.getCombinedPopup(null));
        return java.util.Arrays.stream(menu[0].getComponents())
            .anyMatch(c -> c instanceof JMenuItem && "upgrade_10_2".equals(((JMenuItem) c).getActionCommand()));
    }

    /**
     * JUnit supplies dir, which receives the templates, the script and the saved files.
     */
    @Test
    void upgradeTo10_2(@org.junit.jupiter.api.io.TempDir File dir) throws Exception
    {
        // two workspaces from a template an earlier release saved (its model in the 10.1 form)
        newWorkspace("OLDER");
        newDimension("OLDER", "PRODUCT", "TOTAL", "ITEM");
        File saved = new File(dir, "OLDER.XML");
        // OLDER is saved as a template and checked to be in the 10.2 form.
        chooseFile(workspace("OLDER"), "action_save_xml", saved);
        String xml = Files.readString(saved.toPath());
        assertTrue(xml.contains("MetaDataFormat=\"10.2\""), xml);
        for (String ws : new String[] { "LEGACY", "LEGACY2" })
        {
            File old = new File(dir, ws + ".XML");
            // Each copy is given the 10.1 form and its own name, with both the schema-qualified
            // and the bare names replaced, and is read in as a new workspace.
            Files.writeString(old.toPath(), xml.replace("MetaDataFormat=\"10.2\"", "MetaDataFormat=\"10.1\"")
                .replace("\"SCOTT.OLDER\"", "\"SCOTT." + ws + "\"").replace("\"OLDER\"", "\"" + ws + "\""));
            chooseFile(workspaceFolder(), "action_read_xml", old);
        }
        assertEquals(List.of(), ERRORS);
        // Only the 10.1 workspaces are offered the upgrade.
        assertFalse(upgradeOffered("OLDER"));
        assertTrue(upgradeOffered("LEGACY") && upgradeOffered("LEGACY2"));
        // the upgrade wants the workspace detached (a workspace made from a template stays attached)
        MESSAGES.clear();
        JMenuItem item = item(find(workspaceFolder(), "LEGACY"), "upgrade_10_2");
        onEdt(() -> item.doClick());
        settle();
        // Clicking upgrade while LEGACY is attached gives exactly one message; both workspaces are
        // then detached through their popups.
        assertEquals(1, MESSAGES.size(), MESSAGES.toString());
        for (String ws : new String[] { "LEGACY", "LEGACY2" })
        {
            JMenuItem detach = item(find(workspaceFolder(), ws), "detach");
            onEdt(() -> detach.doClick());
            settle();
        }

        // now in this session, saved as a script too (first without a file name: refused)
        File script = new File(dir, "upgrade");
        // Generate SQL is checked with no file name, so OK is refused with one error and the
        // dialog stays open for the path.
        JDialog dialog = upgrade("LEGACY", d -> ((JCheckBox) field(d, "m_generateSQLCB")).doClick());
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        onEdt(() -> ((JTextField) field(dialog, "m_sqlFileField")).setText(script.getPath()));
        MESSAGES.clear();
        ok(dialog);
        settle();
        assertEquals(List.of("Upgrade Analytic Workspace: The Analytic Workspace was upgraded. "), MESSAGES);
        // The script is written with .sql added to the name given, and it calls the upgrade for
        // the LEGACY workspace.
        assertTrue(Files.readString(new File(dir, "upgrade.sql").toPath()).contains("dbms_awm.upgrade_aw_to_10_2('SCOTT', 'LEGACY')"));
        // the upgrade lasts past a new connection
        connect();
        assertFalse(upgradeOffered("LEGACY"));
        // the other as a job, at a time not given as the dialog asks (refused), then at once
        JDialog queued = upgrade("LEGACY2", d -> {
            ((javax.swing.JRadioButton) field(d, "m_runScheduledRB")).doClick();
            ((JTextField) field(d, "m_dateField")).setText("2030-01-01 10:00");
        });
        // A scheduled run with a time in a form the dialog refuses gives one error; the
        // run-now-in-queue choice is then accepted.
        assertEquals(1, ERRORS.size(), ERRORS.toString());
        ERRORS.clear();
        onEdt(() -> ((javax.swing.JRadioButton) field(queued, "m_runNowInQueueRB")).doClick());
        ok(queued);
        // The queued job runs apart from the dialog, so the test polls up to 200 times at 100 ms,
        // about 20 seconds, refreshing the tree until LEGACY2 no longer offers the upgrade.
        for (int i = 0; i < 200 && upgradeOffered("LEGACY2"); i++)
        {
            pause(100);
            navigator().refreshTree();
            settle();
        }
        assertEquals(List.of(), ERRORS);

        for (int session = 0; session < 2; session++)
        {
            if (session == 1)
            {
                connect();
            }
            for (String ws : new String[] { "LEGACY", "LEGACY2" })
            {
                assertFalse(upgradeOffered(ws), ws);
                // a 10.2 workspace has languages; its model is kept
                assertTrue(labels(workspace(ws)).contains("Languages"), ws + " " + labels(workspace(ws)));
                // The hierarchy keeps its levels, TOTAL then ITEM, through the upgrade.
                assertEquals("[TOTAL, ITEM]", hierarchyLevels(select(node(ws, "Dimensions", "PRODUCT", "Hierarchies", "H_PRODUCT"))));
                // Each workspace is saved to its own file per pass, such as LEGACY0.XML and then
                // LEGACY1.XML, and each file is expected in the 10.2 form.
                File upgraded = new File(dir, ws + session + ".XML");
                chooseFile(workspace(ws), "action_save_xml", upgraded);
                assertTrue(Files.readString(upgraded.toPath()).contains("MetaDataFormat=\"10.2\""), ws);
            }
        }
        assertEquals(List.of(), ERRORS);
    }
}
