/*
 * Checks each sample against the blox from SamplerExample.createBlox. setUp builds a fresh blox,
 * model, grid and dispatcher before every test, so selections, styles, tooltips, messages and
 * written values never carry over from one test to the next. A test picks cells by grid row and
 * column, runs one sample, then checks cell styles or tooltips, the dispatcher's message or
 * browser window, or the value the data now holds.
 */
package com.zalnenex.bloxsampler;

import static com.zalnenex.bloxsampler.SamplerExample.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnenex.blox.GridBlox;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.blox.uimodel.BloxModel;
import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.PresentBloxModel;
import com.zalnenex.blox.uimodel.core.CheckBox;
import com.zalnenex.blox.uimodel.core.Dialog;
import com.zalnenex.blox.uimodel.core.Dispatcher;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

/** Runs each sample on the example's blox, the way the server does. */
public class SamplesTest
{
    /**
     * The message the drill-through sample shows for any selection other than exactly one data
     * cell.
     */
    private static final String ERROR = "Error: You must select a single data cell to drill through";

    private PresentBlox blox;
    private BloxModel model;
    private GridBrixModel grid;
    /**
     * The samples report through this dispatcher, either as a message or as a browser window to
     * open.
     */
    private Dispatcher dispatcher;

    @Before
    public void setUp() throws Exception
    {
        blox = SamplerExample.createBlox();
        model = blox.getBloxModel();
        grid = model.getGrid();
        dispatcher = model.getDispatcher();
    }

    /** Selects the cells at the given row and column pairs. */
    private void select(int... places)
    {
        // Places come as row, column pairs, so select(1, 1, 1, 2) picks Drinks Sales and Drinks
        // Cost. An odd last number is dropped, and select() with no places selects nothing.
        GridCell[] cells = new GridCell[places.length / 2];
        for (int i = 0; i < cells.length; i++)
            cells[i] = cell(grid, places[2 * i], places[2 * i + 1]);
        grid.setSelectedCells(cells);
    }

    @Test
    public void dialogOkPrintsControlsAndCloses()
    {
        Dialog dialog = new Dialog();
        dialog.add("edit", new Edit("some text"));
        dialog.add("check", new CheckBox(true));
        // Swaps System.out for a buffer to catch what actionOk prints. The finally block puts the
        // old stream back even if the call throws, so later output doesn't end up in the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            new CustomDialogController(dialog).actionOk();
        }
        finally
        {
            System.setOut(out);
        }
        // Each line break, whether \n or \r\n, becomes "|", so the check works on either kind of
        // line ending.
        assertEquals("CustomDialog:|edit = some text|check = true|", printed.toString().replaceAll("\r?\n", "|"));
        assertTrue(dialog.isClosed());
    }

    @Test
    public void analysisSumsSelectedDataCells() throws Exception
    {
        // Selects Drinks Sales, Drinks Cost, the Drinks row header and the Sales column header.
        // Only the two data values are summed, in the order they were selected.
        select(1, 1, 1, 2, 1, 0, 0, 0);
        assertEquals("Custom Analysis (Add)", new CustomAnalysis().analyse(blox));
        assertEquals("Sum of selected cells: 2.0 + 3.5 = 5.5", dispatcher.getMessage());
    }

    @Test
    public void analysisSkipsHeadersAndNonNumbersAndShowsNothingWhenNothingSummed() throws Exception
    {
        // An empty selection posts no message at all, not a zero sum.
        select();
        new CustomAnalysis().analyse(blox);
        assertNull(dispatcher.getMessage());
        // The Food row header plus a plain cell holding "n/a" give no number to sum, so there is
        // still no message.
        grid.setSelectedCells(cell(grid, 2, 0), new GridCell("n/a", false, false));
        new CustomAnalysis().analyse(blox);
        assertNull(dispatcher.getMessage());
        // The cell that is not a number is skipped and Food Cost 1.25 is summed alone, which gives
        // a one-term sum.
        grid.setSelectedCells(new GridCell("n/a", false, false), cell(grid, 2, 2));
        new CustomAnalysis().analyse(blox);
        assertEquals("Sum of selected cells: 1.25 = 1.25", dispatcher.getMessage());
    }

    @Test
    public void bandingAlternatesRowsUpToTheirFirstColumnHeader() throws Exception
    {
        // Adds a row made of a row header, a column header, then a data cell. Banding should stop
        // at the first column header, so afterHeader stays unstyled.
        GridCell afterHeader = new GridCell("x", false, false);
        grid.addRow(new GridRow(new GridCell("Total", true, false), new GridCell("Sales", false, true), afterHeader));
        new BandingFilter().gridFilter(blox, grid);
        // The header row stays unstyled. Bands then go light green, white, light green for grid
        // rows 1 to 3.
        assertNull(cell(grid, 0, 1).getStyle());
        assertEquals("background-color:lightgreen;color:black;", cell(grid, 1, 2).getStyle().getCss());
        assertTrue(cell(grid, 1, 2).isChanged());
        assertEquals("background-color:white;color:black;", cell(grid, 2, 0).getStyle().getCss());
        assertEquals("background-color:lightgreen;color:black;", cell(grid, 3, 0).getStyle().getCss());
        assertNull(afterHeader.getStyle());
    }

    @Test
    public void drillThroughOpensReportOfOneDataCell() throws Exception
    {
        // Grid row 2, column 2 is Food Cost, native row 1 and column 1, which become rowIndex=1
        // and colIndex=1.
        select(2, 2);
        new DrillThroughExample().actionFilter(blox, grid);
        // The report name is random digits after reportBlox. The back-reference \1 requires the
        // window name and the reportName parameter to be the same.
        assertTrue(dispatcher.getBrowserWindow(), dispatcher.getBrowserWindow().matches("(reportBlox\\d+): someReportBlox\\.jsp\\?bloxRef=presentBlox"
            + "&colIndex=1&rowIndex=1&dbDatabaseProductName=SampleOLAP&reportName=\\1"));
        assertNull(dispatcher.getMessage());
    }

    @Test
    public void drillThroughRefusesNoCellTwoCellsAndAHeader() throws Exception
    {
        // The three selections are no cell, two data cells, and one row header.
        int[][] selections = {{}, {1, 1, 1, 2}, {1, 0}};
        for (int i = 0; i < selections.length; i++)
        {
            // Starts from a fresh blox and dispatcher each round, so the message and window
            // checked come only from this round.
            setUp();
            select(selections[i]);
            new DrillThroughExample().actionFilter(blox, grid);
            assertEquals(ERROR, dispatcher.getMessage());
            assertNull(dispatcher.getBrowserWindow());
        }
    }

    @Test
    public void layoutShowsMemberPropertiesOnHeadersOnly() throws Exception
    {
        assertEquals("Custom Layout (show MSAS member attributes)", new CustomLayout().layout(blox));
        // Property lines are joined by \r\n in the order they were set. Cost, Drinks and the data
        // cells have no properties, so they get no tooltip.
        assertEquals("FORMAT=Currency\r\nAGGREGATOR=Sum", cell(grid, 0, 0).getTooltip());
        assertEquals("LEVEL=Category", cell(grid, 2, 0).getTooltip());
        assertNull(cell(grid, 0, 1).getTooltip());
        assertNull(cell(grid, 1, 0).getTooltip());
        assertNull(cell(grid, 1, 1).getTooltip());
    }

    @Test
    public void writebackSubmitsChangedCellsFromTheDataMenu() throws Exception
    {
        new Writeback(blox, "data");
        // The scope argument "data" comes back as the cell editor options scope="data".
        assertEquals(1, blox.getGridBlox().getCellEditorType());
        assertEquals("scope=\"data\"", blox.getGridBlox().getCellEditorOptions());
        Menu menu = (Menu) model.searchForComponent("dataMenu");
        assertEquals("-", menu.getItems().get(0).getLabel());
        MenuItem submit = menu.getItems().get(1);
        assertEquals("Writeback: Submit Changes", submit.getLabel());
        // Grid row 2, column 1 is Food Sales at native (1, 0), which is why the new value 7 is
        // read with getValue(1, 0).
        blox.getGridBlox().cellChanged(cell(grid, 2, 1), "7");
        assertTrue(model.getController().click(submit));
        assertEquals(7, blox.getDataBlox().getValue(1, 0), 0);
        assertNull(dispatcher.getMessage());
    }

    @Test
    public void writebackWithoutDataMenuStillSubmitsAndShowsRefusals() throws Exception
    {
        // A model with no "dataMenu", and a GridBlox built from it that shares the blox's data but
        // not its grid.
        PresentBloxModel bare = new PresentBloxModel();
        GridBlox gridBlox = new GridBlox("grid", bare, blox.getDataBlox());
        new Writeback(gridBlox);
        assertNull(gridBlox.getCellEditorOptions());
        // Clicking the grid, which is not a menu item, is not handled.
        assertFalse(bare.getController().click(grid));
        gridBlox.cellChanged(cell(grid, 1, 1), "abc");
        // A MenuItem built here with the submit item's name and label, added to no menu, is still
        // handled. The text "abc" is refused with an error on the bare model's dispatcher, and the
        // held value stays 2.
        assertTrue(bare.getController().click(new MenuItem("dataWriteback", "Writeback: Submit Changes")));
        assertEquals("Error: 'abc' is not a number", bare.getDispatcher().getMessage());
        assertEquals(2, blox.getDataBlox().getValue(0, 0), 0);
    }
}
