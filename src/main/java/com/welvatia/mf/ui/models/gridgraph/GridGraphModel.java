/*
 * Groups the parts of a grid-graph screen: graph display, grid display, separators, colors and
 * grid data. getLinks adds the data model's links to its own. postProcess gives the data model a
 * back-reference to this model and then lets it process its cells.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceFragmentModel;

import java.util.ArrayList;
import java.util.List;

public class GridGraphModel extends ResourceFragmentModel {

    private GraphDisplayModel   graph;
    private GridDisplayModel    grid;
    private GridSeparatorModel  separator;
    private GridColorModel      colors;
    private GridDataModel       data;

    @Override
    public List<Link> getLinks() {
        List<Link> result = super.getLinks();

        // Starts from the inherited links and appends the data model's, creating a list when the
        // inherited one is null; data must be set.
        if (data.getLinks() != null) {
            if (result == null) {
                result = new ArrayList<>();
            }
            result.addAll(data.getLinks());
        }

        return result;
    }


    public GraphDisplayModel getGraph() {
        return graph;
    }

    public GridDisplayModel getGrid() {
        return grid;
    }

    public GridSeparatorModel getSeparator() {
        return separator;
    }

    public GridColorModel getColors() {
        return colors;
    }

    public GridDataModel getGridData() {
        return data;
    }

    public void setGraph(GraphDisplayModel graph) {
        this.graph = graph;
    }

    public void setGrid(GridDisplayModel grid) {
        this.grid = grid;
    }

    public void setSeparator(GridSeparatorModel separator) {
        this.separator = separator;
    }

    public void setColors(GridColorModel colors) {
        this.colors = colors;
    }

    public void setGridData(GridDataModel data) {
        this.data = data;
    }

    @Override
    public void postProcess() {
        super.postProcess();
        // The back-reference is assigned before data.postProcess runs.
        data.setGridGraphModel(this);
        data.postProcess();
    }
}
