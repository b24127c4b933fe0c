package com.zendelio.screens;

import com.zendelio.TestHost;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The steps every screen test takes: two records added, the second changed, the first deleted. */
final class Crud {

    private Crud() {
    }

    /**
     * Opens the menu entry (or form), adds a record with the values a and one with b, changes the
     * second with c, deletes the first; checks the list and gives the rows it shows at the end.
     */
    static String run(TestHost h, String entry, String a, String b, String c) {
        h.run("open " + entry);
        return here(h, a, b, c);
    }

    /** The same steps in the form shown now (a sub-form opened by a button). */
    static String here(TestHost h, String a, String b, String c) {
        h.run("new", "set " + a, "save", "new", "set " + b, "save", "set " + c, "save");
        h.run("select " + row(h.run("rows"), first(a)), "delete");
        String rows = h.run("rows");
        assertTrue(row(rows, first(c)) > 0, rows);
        assertFalse(row(rows, first(a)) > 0, rows);
        return rows;
    }

    private static String first(String sets) {
        return sets.split("=")[1].split(" ")[0];
    }

    /** The number of the choice in the pick list of that field showing that value, 0 when none. */
    static int pick(TestHost h, String field, String value) {
        for (String l : h.run("choose " + field).split("\n")) {
            String[] w = l.trim().split("\\s+");
            if (w[0].matches("\\d+\\.") && Arrays.asList(w).contains(value)) {
                return Integer.parseInt(w[0].replace(".", ""));
            }
        }
        return 0;
    }

    /** The number of the first row having that value in a column, 0 when none has it. */
    static int row(String rows, String value) {
        return Arrays.stream(rows.split("\n")).filter(l -> l.matches("\\s+\\d+\\..*"))
                .filter(l -> Arrays.asList(l.substring(l.indexOf('.') + 1).trim().split("\\s*\\|\\s*")).contains(value))
                .mapToInt(l -> Integer.parseInt(l.trim().split("\\.")[0])).findFirst().orElse(0);
    }
}
