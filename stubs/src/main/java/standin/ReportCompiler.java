/*
 * Build tool of the stand-in setup, not part of the app or the framework: compiles every report
 * design (.jrxml) under a source folder into a compiled report (.jasper) at the same relative path
 * under a target folder, so that the app finds them as class-path resources. The build runs it in
 * phase process-classes: java standin.ReportCompiler src/main/jasperreports target/classes
 */
package standin;

import net.sf.jasperreports.engine.JasperCompileManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

public final class ReportCompiler {

    public static void main(String[] args) throws Exception {
        Path source = Path.of(args[0]);
        Path target = Path.of(args[1]);
        List<Path> designs;
        try (Stream<Path> files = Files.walk(source)) {
            designs = files.filter(p -> p.toString().endsWith(".jrxml")).sorted().toList();
        }
        for (Path design : designs) {
            String relative = source.relativize(design).toString();
            Path compiled = target.resolve(relative.substring(0, relative.length() - ".jrxml".length()) + ".jasper");
            Files.createDirectories(compiled.getParent());
            JasperCompileManager.compileReportToFile(design.toString(), compiled.toString());
            System.out.println("report " + relative + " -> " + compiled);
        }
    }
}
