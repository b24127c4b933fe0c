/*
 * Stand-in for the framework class INExcelExport, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 *
 * An Apache POI .xlsx workbook written to the stream it was given when saved.
 */
package com.inceptium.core.exportdata.xlsx;

import com.inceptium.core.websession.INWebSession;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class INExcelExport {

    private final OutputStream out;
    private final Workbook workBook = new XSSFWorkbook();
    private final String sheetName;

    public INExcelExport(OutputStream out) {
        this(out, "Sheet1");
    }

    /** sheetName names the sheet that saveRecordsToFile fills. */
    public INExcelExport(OutputStream out, String sheetName) {
        this.out = out;
        this.sheetName = sheetName;
    }

    public Workbook getWorkBook() {
        return workBook;
    }

    /** Writes the workbook to the stream and closes both. */
    public void saveWorkBookToFile() {
        try (OutputStream stream = out; Workbook wb = workBook) {
            wb.write(stream);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * One sheet: a header row with the column labels, then one row per record of rs (numbers as
     * numeric cells, booleans as boolean cells, nulls blank, the rest as text); then saves.
     * The session is not needed to write the rows.
     */
    public void saveRecordsToFile(ResultSet rs, INWebSession session) throws SQLException {
        Sheet sheet = workBook.createSheet(sheetName);
        ResultSetMetaData meta = rs.getMetaData();
        int columns = meta.getColumnCount();
        Row header = sheet.createRow(0);
        for (int c = 1; c <= columns; c++) {
            header.createCell(c - 1).setCellValue(meta.getColumnLabel(c));
        }
        int rowNumber = 1;
        while (rs.next()) {
            Row row = sheet.createRow(rowNumber++);
            for (int c = 1; c <= columns; c++) {
                Object value = rs.getObject(c);
                if (value == null) {
                    continue;
                }
                Cell cell = row.createCell(c - 1);
                if (value instanceof Number) {
                    cell.setCellValue(((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    cell.setCellValue((Boolean) value);
                } else {
                    cell.setCellValue(value.toString());
                }
            }
        }
        saveWorkBookToFile();
    }
}
