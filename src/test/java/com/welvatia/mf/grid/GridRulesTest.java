/*
 * Checks the grid's rules without a screen. Each case builds a GridGraphModel from inline JSON
 * through the model helper and then checks one of four things: the JSON that GridDataOutputModel
 * gives for each valueReturnMode; how GridListAdapter orders grouped rows into sections and hides
 * the grouping column; how MuparserUtil substitutes column references and reports errors; and how
 * an htmlFormat is filled from a cell's values. The posted helper serialises a grid twice, before
 * and after one edit, so each mode is checked against the same change.
 */
package com.welvatia.mf.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.ui.adapters.GridListAdapter;
import com.welvatia.mf.ui.adapters.layout.TextViewPropertySetter;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.models.gridgraph.GridValue;
import com.welvatia.mf.ui.views.grid.GridDataOutputModel;
import com.welvatia.mfndk.util.MuparserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules under the grid screen: what is posted, how rows group, how formulas evaluate. Native
 * graphics as in GridScreenTest, so both run in one Robolectric sandbox: a JVM lets only one class
 * loader load libMobilityFramework.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridRulesTest {

    /**
     * Wraps the given data object beside an empty "grid" object, parses it and runs postProcess
     * before returning, so callers get the model as processed rather than as parsed.
     */
    private static GridGraphModel model(String data) {
        GridGraphModel model = GsonContainer.convertResourceJson(GridGraphModel.class, "{\"grid\":{},\"data\":" + data + "}");
        model.postProcess();
        return model;
    }

    /**
     * Builds two rows with a plain text column n and an integer column q whose template cell is
     * editable. It serialises once untouched, changes only r2's q from 2 to 5, then returns the
     * second serialisation.
     */
    private static String posted(String mode) {
        GridDataModel data = model("{\"valueReturnMode\":\"" + mode + "\",\"cols\":[{\"id\":\"n\",\"type\":\"text\"},"
                + "{\"id\":\"q\",\"type\":\"integer\",\"templateCell\":{\"editable\":true}}],"
                + "\"rows\":[{\"id\":\"r1\",\"cells\":{\"n\":{\"value\":\"A\"},\"q\":{\"value\":\"1\"}}},"
                + "{\"id\":\"r2\",\"cells\":{\"n\":{\"value\":\"B\"},\"q\":{\"value\":\"2\"}}}]}").getGridData();
        String untouched = GsonContainer.getGson().toJson(new GridDataOutputModel(data));
        // The "all" and "editableCells" modes post loaded cells even when nothing changed, so the
        // empty-output check only holds for the other modes.
        if (!mode.equals("all") && !mode.equals("editableCells")) {
            assertEquals("cells as loaded are not modified", "{\"rows\":[]}", untouched);
        }
        // This is the one edit; r1 and r2's n stay exactly as loaded.
        data.getRow("r2").getCells().get("q").setValue("5");
        return GsonContainer.getGson().toJson(new GridDataOutputModel(data));
    }

    @Test
    public void postedValuesFollowTheValueReturnMode() {
        // Mode "all" posts every row and every cell, with r2's q already showing 5.
        assertEquals("{\"rows\":[{\"id\":\"r1\",\"cells\":{\"n\":{\"value\":\"A\"},\"q\":{\"value\":\"1\"}}},"
                + "{\"id\":\"r2\",\"cells\":{\"n\":{\"value\":\"B\"},\"q\":{\"value\":\"5\"}}}]}", posted("all"));
        // Mode "modifiedRows" keeps only r2, the row that changed, but posts all of its cells.
        assertEquals("{\"rows\":[{\"id\":\"r2\",\"cells\":{\"n\":{\"value\":\"B\"},\"q\":{\"value\":\"5\"}}}]}", posted("modifiedRows"));
        // Mode "modifiedCells" narrows the output further, to r2's q alone.
        assertEquals("{\"rows\":[{\"id\":\"r2\",\"cells\":{\"q\":{\"value\":\"5\"}}}]}", posted("modifiedCells"));
        // Mode "editableCells" posts q of every row, changed or not, and never n, because only q's
        // template is editable.
        assertEquals("{\"rows\":[{\"id\":\"r1\",\"cells\":{\"q\":{\"value\":\"1\"}}},{\"id\":\"r2\",\"cells\":{\"q\":{\"value\":\"5\"}}}]}",
                posted("editableCells"));
    }

    @Test
    public void groupingSortsRowsByTheColumnIntoSectionsAndHidesIt() {
        // Groups by the integer column g, whose values alternate 10, 9, 10, 9 over rows r1 to r4.
        GridGraphModel model = model("{\"groupedBy\":{\"columnId\":\"g\"},\"cols\":[{\"id\":\"g\",\"type\":\"integer\"},"
                + "{\"id\":\"n\",\"type\":\"text\"}],\"rows\":["
                + "{\"id\":\"r1\",\"cells\":{\"g\":{\"value\":\"10\"},\"n\":{\"value\":\"a\"}}},"
                + "{\"id\":\"r2\",\"cells\":{\"g\":{\"value\":\"9\"},\"n\":{\"value\":\"b\"}}},"
                + "{\"id\":\"r3\",\"cells\":{\"g\":{\"value\":\"10\"},\"n\":{\"value\":\"c\"}}},"
                + "{\"id\":\"r4\",\"cells\":{\"g\":{\"value\":\"9\"},\"n\":{\"value\":\"d\"}}}]}");
        GridListAdapter adapter = new GridListAdapter(RuntimeEnvironment.getApplication(), model);

        // Numbers sort as numbers: 9 before 10; equal values keep their order.
        assertEquals(2, adapter.getSectionCount());
        // Section titles come from the grouping values. Compared as text, "10" would sort before
        // "9".
        assertEquals("9", model.getGridData().getSection(0).getTitle());
        assertEquals("10", model.getGridData().getSection(1).getTitle());
        // Section 0 (value 9) holds r2 then r4 in load order, so its rows give b and d. Section 1
        // holds r1 then r3, so its row 1 gives c.
        assertEquals("b", adapter.getValueForCellPath(0, 0, 1).getValue());
        assertEquals("d", adapter.getValueForCellPath(0, 1, 1).getValue());
        assertEquals("c", adapter.getValueForCellPath(1, 1, 1).getValue());
        // The grouping column gets width 0 and so is hidden, while n keeps a width of 100.
        assertEquals(0, adapter.getWidthForColumn(adapter, 0).getValue());
        assertEquals(100, adapter.getWidthForColumn(adapter, 1).getValue());
    }

    @Test
    public void formulasSubstituteColumnsAndShowErrorsAsGiven() {
        Map<String, String> row = new HashMap<>();
        row.put("a", "3");
        row.put("b", "");
        row.put("c", "$col(a)*2");
        // "add" is muParser's sum; an empty value counts as 0; a value naming a column is resolved.
        assertEquals("sum(3,0)", MuparserUtil.findAndReplace(row, "ADD($col(a),$col(b))"));
        assertEquals("3", MuparserUtil.evaluate("sum(3,0)"));
        // Column c's value is itself a formula, $col(a)*2, so it resolves to 3*2; adding 1 gives
        // 7.
        assertEquals("7", MuparserUtil.evaluate(MuparserUtil.findAndReplace(row, "$col(c)+1")));
        // A malformed expression comes back as a string starting with "Error@" rather than raising
        // an exception.
        assertTrue(MuparserUtil.evaluate("2*(").startsWith("Error@"));

        // Column t halves a. Column x refers to nope, which is not a column of the grid.
        GridDataModel data = model("{\"cols\":[{\"id\":\"a\",\"type\":\"decimal\"},"
                + "{\"id\":\"t\",\"type\":\"formula\",\"outputFormat\":\"#,##0.00\",\"templateCell\":{\"value\":\"$col(a)/2\"}},"
                + "{\"id\":\"x\",\"type\":\"formula\",\"outputFormat\":\"#,##0.00\",\"templateCell\":{\"value\":\"$col(a)+$col(nope)\"}}],"
                + "\"rows\":[{\"id\":\"r1\",\"cells\":{\"a\":{\"value\":\"2469\"}}}]}").getGridData();
        Map<String, GridValue> cells = data.getRow("r1").getCells();
        // A number is put in the column's output format; an error is shown as the evaluator gave it.
        assertEquals("1,234.50", cells.get("t").getDisplayValue());
        // Worked number: 2469/2 is 1234.5, which #,##0.00 shows as 1,234.50. For x, the reference
        // to nope is replaced and the parser stops at position 5, just after "2469+".
        assertEquals("Error@Unexpected token \"error\" found at position 5.", cells.get("x").getDisplayValue());
    }

    @Test
    public void htmlFormatFillsIndexedPlaceholdersAndSkipsUnreadableStyles() {
        // Builds eleven text values, v0 to v10, so that a two-digit index exists whose prefix is
        // also a valid index.
        StringBuilder values = new StringBuilder("{\"value\":\"v0\",\"type\":\"text\"}");
        for (int i = 1; i <= 10; i++) {
            values.append(",{\"value\":\"v").append(i).append("\",\"type\":\"text\"}");
        }
        GridDataModel data = model("{\"cols\":[{\"id\":\"m\",\"type\":\"text\"}],\"rows\":[{\"id\":\"r1\",\"cells\":{\"m\":"
                + "{\"htmlFormat\":\"%s10|%s1|%s0\",\"values\":[" + values + "]}}}]}").getGridData();
        // %s1 does not match the start of %s10.
        assertEquals("v10|v1|v0", data.getRow("r1").getCells().get("m").getDisplayedText().toString());
        // A colour or size Android cannot read is skipped; the text stays.
        assertEquals("x", TextViewPropertySetter.HtmlToSpannedText("<span style=\"color: rgb(1,2,3); font-size: 1.5em\">x</span>").toString());
    }
}
