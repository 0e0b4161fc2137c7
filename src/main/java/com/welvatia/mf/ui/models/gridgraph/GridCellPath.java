/*
 * Mutable position of a cell by section, row and column index.
 */
package com.welvatia.mf.ui.models.gridgraph;

public class GridCellPath {
    public int column;
    public int row;
    public int section;
}
