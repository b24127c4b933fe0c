/*
 * Stand-in for the framework class INReport, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 *
 * A compiled JasperReports report (.jasper), filled on the database connection of the session
 * the target file was named with, and exported as PDF into that file. Sub-reports are passed to
 * the main report as parameters named as the app names them (the report's sub-report
 * expressions read them as $P{name}).
 */
package com.inceptium.report;

import com.inceptium.io.file.INFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

public class INReport {

    private final INFile fileToExport;
    private final JasperReport report;
    private final Map<String, JasperReport> subReports = new LinkedHashMap<>();

    public INReport(INFile fileToExport, InputStream compiledReport) throws IOException {
        this.fileToExport = fileToExport;
        this.report = load(compiledReport, "report");
    }

    public void addSubReport(String parameterName, InputStream compiledSubReport) throws IOException {
        subReports.put(parameterName, load(compiledSubReport, parameterName));
    }

    /** Fills the report with these parameters (plus the sub-reports) and writes the PDF. */
    public void exportToPDF(Map<String, Object> parameters) throws IOException {
        Map<String, Object> all = new HashMap<>(subReports);
        all.putAll(parameters);
        Connection connection = fileToExport.getWebSession().getCnn_sql();
        try (OutputStream out = fileToExport.getOutputStream()) {
            JasperPrint print = JasperFillManager.fillReport(report, all, connection);
            JasperExportManager.exportReportToPdfStream(print, out);
        } catch (JRException ex) {
            throw new IOException("report " + fileToExport.getFileName() + " not produced", ex);
        }
    }

    private static JasperReport load(InputStream compiled, String what) throws IOException {
        if (compiled == null) {
            throw new FileNotFoundException("compiled report resource not found: " + what);
        }
        try (InputStream in = compiled) {
            return (JasperReport) JRLoader.loadObject(in);
        } catch (JRException ex) {
            throw new IOException("compiled report not readable: " + what, ex);
        }
    }
}
