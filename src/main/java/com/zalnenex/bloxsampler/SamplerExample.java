/*
 * Builds one small sample blox and runs every sample on it in turn, printing what each one leaves
 * behind. createBlox sets up a grid with a header row and two data rows, plus the metadata and the
 * values those cells stand for. main then hands that same blox and grid to each sample. Each
 * sample changes the shared grid by adding styles or tooltips, setting the selection, or changing
 * held data, so the order of steps matters: the selection is set just before analysis and
 * drill-through, and cell changes come only after Writeback has been set up.
 */
package com.zalnenex.bloxsampler;

import com.zalnenex.blox.DataBlox;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.blox.data.mdb.Axis;
import com.zalnenex.blox.data.mdb.MDBMetaData;
import com.zalnenex.blox.data.mdb.MDBResultSet;
import com.zalnenex.blox.data.mdb.Property;
import com.zalnenex.blox.data.mdb.Tuple;
import com.zalnenex.blox.data.mdb.TupleMember;
import com.zalnenex.blox.uimodel.BloxModel;
import com.zalnenex.blox.uimodel.GridBrixCellModel;
import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.PresentBloxModel;
import com.zalnenex.blox.uimodel.core.CheckBox;
import com.zalnenex.blox.uimodel.core.Dialog;
import com.zalnenex.blox.uimodel.core.Edit;
import com.zalnenex.blox.uimodel.core.Menu;
import com.zalnenex.blox.uimodel.core.MenuItem;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.core.grid.GridRow;
import com.zalnenex.bloxsampler.analysis.CustomAnalysis;
import com.zalnenex.bloxsampler.banding.BandingFilter;
import com.zalnenex.bloxsampler.drillthrough.DrillThroughExample;
import com.zalnenex.bloxsampler.layout.CustomLayout;
import com.zalnenex.bloxsampler.writeback.Writeback;

import java.util.Iterator;

/**
 * Does the data-view server's part for the samples: builds a blox on a small grid, runs each
 * sample the way the server would and prints what came back.
 */
public class SamplerExample
{
    /** A PresentBlox whose grid has a row of column headers, then a row header and data cells a row. */
    public static PresentBlox createBlox()
    {
        // Values are indexed by native row then native column, so values[0][0] = 2 is Drinks Sales
        // and values[1][1] = 1.25 is Food Cost.
        double[][] values = {{2, 3.5}, {4, 1.25}};
        String[] columns = {"Sales", "Cost"};
        String[] rows = {"Drinks", "Food"};
        // Tuple i on the first axis names column i, and tuple i on the second axis names row i, in
        // the same order as the columns and rows arrays.
        MDBResultSet resultSet = new MDBResultSet(
            new Axis(new Tuple(new TupleMember("[Measures].[Sales]")), new Tuple(new TupleMember("[Measures].[Cost]"))),
            new Axis(new Tuple(new TupleMember("[Product].[Drinks]")), new Tuple(new TupleMember("[Product].[Food]"))));
        // The product name "SampleOLAP" shows up in the drill-through URL as
        // dbDatabaseProductName.
        MDBMetaData metaData = new MDBMetaData("SampleOLAP");
        // Only Sales and Food get properties; any other member gives an empty array. The layout
        // sample turns these into header tooltips such as "FORMAT=Currency\r\nAGGREGATOR=Sum".
        metaData.setPropertiesOfMember("[Measures].[Sales]", new Property("FORMAT", "Currency"), new Property("AGGREGATOR", "Sum"));
        metaData.setPropertiesOfMember("[Product].[Food]", new Property("LEVEL", "Category"));

        PresentBloxModel model = new PresentBloxModel();
        // The menu is registered under the name "dataMenu" so it can be found by name later; after
        // Writeback it holds a "-" item and the submit item.
        model.add(new Menu("dataMenu", model.getDispatcher()));
        GridBrixModel grid = model.getGrid();
        // The header row has no corner cell, so its grid columns sit one to the left of the data
        // rows: cell(grid, 0, 0) is the Sales header, while cell(grid, 1, 1) is the Drinks Sales
        // value.
        grid.addRow(new GridRow(new GridBrixCellModel(columns[0], false, true, 0, 0),
                                new GridBrixCellModel(columns[1], false, true, 0, 1)));
        for (int row = 0; row < rows.length; row++)
        {
            // Grid row is row + 1. The row header and the value cells carry native (row, column),
            // and String.valueOf turns 2 into "2.0".
            grid.addRow(new GridRow(new GridBrixCellModel(rows[row], true, false, row, 0),
                                    new GridBrixCellModel(String.valueOf(values[row][0]), false, false, row, 0),
                                    new GridBrixCellModel(String.valueOf(values[row][1]), false, false, row, 1)));
        }
        // "presentBlox" is the name that drill-through passes as bloxRef.
        return new PresentBlox("presentBlox", model, new DataBlox(metaData, resultSet, values));
    }

    /** The cell at that place of the grid, rows and cells counted from 0. */
    static GridCell cell(GridBrixModel grid, int row, int column)
    {
        // Walks forward with the iterators and does no bounds check, so an out-of-range row or
        // column throws NoSuchElementException.
        Iterator<GridRow> rows = grid.rowIterator();
        for (int i = 0; i < row; i++) rows.next();
        Iterator<GridCell> cells = rows.next().iterator();
        for (int i = 0; i < column; i++) cells.next();
        return cells.next();
    }

    public static void main(String[] args) throws Exception
    {
        PresentBlox blox = createBlox();
        BloxModel model = blox.getBloxModel();
        GridBrixModel grid = model.getGrid();

        System.out.println("BandingFilter:");
        new BandingFilter().gridFilter(blox, grid);
        // Prints each row's values with their CSS, or empty brackets for a cell that has no style.
        for (Iterator<GridRow> rows = grid.rowIterator(); rows.hasNext(); )
        {
            StringBuffer line = new StringBuffer();
            for (GridCell cell : rows.next())
                line.append(cell.getValue()).append(" [").append(cell.getStyle() == null ? "" : cell.getStyle().getCss()).append("]  ");
            System.out.println(line);
        }

        System.out.println(new CustomLayout().layout(blox) + ":");
        // Only cells that got a tooltip from the layout are printed.
        for (Iterator<GridRow> rows = grid.rowIterator(); rows.hasNext(); )
            for (GridCell cell : rows.next())
                if (cell.getTooltip() != null)
                    System.out.println(cell.getValue() + " tooltip:\r\n" + cell.getTooltip());

        // Selects Drinks Sales 2.0, Drinks Cost 3.5 and the Drinks row header. The tests expect
        // the analysis to skip the header and post 2.0 + 3.5 = 5.5 to the dispatcher, which this
        // method does not print.
        grid.setSelectedCells(cell(grid, 1, 1), cell(grid, 1, 2), cell(grid, 1, 0));
        System.out.println("(shown by " + new CustomAnalysis().analyse(blox) + ")");

        System.out.println("DrillThroughExample:");
        // Selects Food Cost alone, which is native row 1 and column 1, so a report opens. The next
        // selection has two cells and gets the error message instead.
        grid.setSelectedCells(cell(grid, 2, 2));
        new DrillThroughExample().actionFilter(blox, grid);
        grid.setSelectedCells(cell(grid, 1, 1), cell(grid, 1, 2));
        new DrillThroughExample().actionFilter(blox, grid);

        System.out.println("Writeback:");
        new Writeback(blox, "data");
        System.out.println("cell editor: " + blox.getGridBlox().getCellEditorOptions());
        Menu menu = (Menu) model.searchForComponent("dataMenu");
        // Item 0 is the "-" item and item 1 is the submit item.
        MenuItem submit = menu.getItems().get(1);
        System.out.println("dataMenu: " + menu.getItems().get(0).getLabel() + " " + submit.getLabel());
        // This change is recorded only because writeback was enabled first. Clicking submit stores
        // 2.5 at native (0, 0).
        blox.getGridBlox().cellChanged(cell(grid, 1, 1), "2.5");
        model.getController().click(submit);
        System.out.println("Drinks Sales now held: " + blox.getDataBlox().getValue(0, 0));

        Dialog dialog = new Dialog();
        dialog.add("edit", new Edit("some text"));
        dialog.add("check", new CheckBox(true));
        // actionOk prints "CustomDialog:" and then each control as name = value, then closes the
        // dialog.
        new CustomDialogController(dialog).actionOk();
        System.out.println("dialog closed: " + dialog.isClosed());
    }
}
