/*
 * Stand-in for the framework class INExcelImport, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 *
 * Reads an uploaded workbook (.xlsx, or .xls) with Apache POI.
 */
package com.inceptium.core.exportdata.xlsx;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class INExcelImport {

    /** The workbook read from the stream; the stream is closed. */
    public Workbook importFile(InputStream in) {
        try (InputStream stream = in) {
            return WorkbookFactory.create(stream);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
