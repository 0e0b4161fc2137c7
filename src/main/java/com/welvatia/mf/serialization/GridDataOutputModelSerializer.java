package com.welvatia.mf.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.gridgraph.GridColumnModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.models.gridgraph.GridRowModel;
import com.welvatia.mf.ui.models.gridgraph.GridSectionModel;
import com.welvatia.mf.ui.models.gridgraph.GridValue;
import com.welvatia.mf.ui.views.grid.GridDataOutputModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the grid's values in the shape the grid document gives them,
 * {"rows":[{"id":"r1","cells":{"c1":{"value":"5"}}}]}, holding what the data model's value-return
 * mode asks for: every cell (all), every cell of a row with a changed cell (modifiedRows), the
 * changed cells (modifiedCells) or the editable cells (editableCells). Rows with nothing to send
 * are left out.
 */
public class GridDataOutputModelSerializer implements JsonSerializer<GridDataOutputModel> {

    public JsonElement serialize(GridDataOutputModel output, Type typeOfOutput, JsonSerializationContext context) {
        final GridDataModel data = output.getGridDataModel();
        final GridDataModel.DataReturnType mode = data.getDataReturnType();
        final JsonArray rows = new JsonArray();

        for (GridRowModel row : rowsOf(data)) {
            boolean rowModified = false;
            for (GridValue cell : row.getCells().values()) {
                rowModified |= cell.isDirty();
            }

            final JsonObject cells = new JsonObject();
            for (GridColumnModel col : data.getCols()) {
                final GridValue cell = row.getCells().get(col.getId());
                if (cell == null) {
                    continue;
                }
                final boolean send;
                switch (mode) {
                    case ROWS:
                        send = rowModified;
                        break;
                    case CELLS:
                        send = cell.isDirty();
                        break;
                    case EDITABLE_CELLS:
                        send = cell.isEditable() != null && cell.isEditable();
                        break;
                    default:
                        send = true;
                        break;
                }
                if (send) {
                    final JsonObject value = new JsonObject();
                    value.addProperty("value", cell.getValue());
                    cells.add(col.getId(), value);
                }
            }

            if (cells.size() > 0) {
                final JsonObject jsonRow = new JsonObject();
                jsonRow.addProperty("id", row.getId());
                jsonRow.add("cells", cells);
                rows.add(jsonRow);
            }
        }

        final JsonObject result = new JsonObject();
        result.add("rows", rows);
        return result;
    }

    /** The rows in display order: those of the sections when there are sections. */
    private static List<GridRowModel> rowsOf(GridDataModel data) {
        if (data.getSections() == null) {
            return data.getRows() != null ? data.getRows() : new ArrayList<GridRowModel>();
        }
        final List<GridRowModel> rows = new ArrayList<>();
        for (GridSectionModel section : data.getSections()) {
            rows.addAll(section.getRows());
        }
        return rows;
    }
}
