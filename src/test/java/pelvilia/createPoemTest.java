/*
 * Tests run the program end to end. Each test writes a parameters file, runs Main.main with
 * System.out captured, and maps every printed line back to the data file it came from. Before each
 * test the three files that tests overwrite or delete are saved, and after it they are written
 * back, so no test depends on another's changes. The lookup from snippet to file is built once,
 * before any test runs.
 */
package pelvilia;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class createPoemTest {

    /**
     * The path is relative, so tests must run with the project root as the working directory.
     */
    private static final Path DATA = Paths.get("src/pelvilia/dataFiles");
    private static final Path PARAMETERS = DATA.resolve("parameters.txt");
    private static final Path SNIPITS = DATA.resolve("User Custom/snipits.txt");
    private static final Path PONDER = DATA.resolve("Default/ponder.txt");
    private static final Map<String, String> fileOf = new HashMap<>();  // Shipped snippet -> its file
    private final Map<Path, byte[]> shipped = new HashMap<>();  // Files the tests change or delete

    @BeforeClass
    public static void readSnippets() throws IOException {
        for (String emotion : new String[] {"sorrow", "lonely", "ponder", "joy", "estacy"}) {
            readSnippets("Default/" + emotion + ".txt", emotion);
        }
        readSnippets("User Custom/snipits.txt", "snipits");
    }

    /**
     * If a line appears in more than one file, the file read later wins the entry, so snipits.txt,
     * read last, claims any shared lines.
     */
    private static void readSnippets(String file, String name) throws IOException {
        for (String line : Files.readAllLines(DATA.resolve(file))) {
            fileOf.put(line, name);
        }
    }

    @Before
    public void keepSettings() throws IOException {
        for (Path file : List.of(PARAMETERS, SNIPITS, PONDER)) {
            shipped.put(file, Files.readAllBytes(file));
        }
    }

    @After
    public void restoreSettings() throws IOException {
        // Files.write with default options creates a missing file and truncates an existing one,
        // so files deleted by a test come back.
        for (Map.Entry<Path, byte[]> file : shipped.entrySet()) {
            Files.write(file.getKey(), file.getValue());
        }
    }

    // Writes the settings, then runs the program's start and returns the printed lines
    private List<String> poem(int useSnipits, int emotionLevel, int lines) throws IOException {
        Files.write(PARAMETERS, List.of("Use my own snippets (1 = yes)", "" + useSnipits,
                "Emotion level (0 to 100)", "" + emotionLevel, "Number of lines", "" + lines));
        return run();
    }

    private List<String> run() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints to System.out, so swapping the stream captures the poem, and the finally
        // block restores the console even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // Splitting an empty string yields one empty element, so empty output is mapped to an
        // empty list instead.
        return text.isEmpty() ? List.of() : List.of(text.split("\n"));
    }

    // The names of the files that the lines come from
    private Set<String> sources(List<String> poem) {
        Set<String> names = new TreeSet<>();
        for (String line : poem) {
            // An unmatched line becomes its own "unknown line" entry, so the set comparison fails
            // and shows the stray text.
            names.add(fileOf.getOrDefault(line, "unknown line: " + line));
        }
        return names;
    }

    @Test
    public void userSnippetsGiveTheCountAsked() throws IOException {
        List<String> poem = poem(1, 50, 6);
        assertEquals(6, poem.size());
        assertEquals(Set.of("snipits"), sources(poem));
        Files.delete(SNIPITS);
        assertEquals(List.of(), poem(1, 50, 6));  // no snippets read gives an empty poem
    }

    @Test
    public void level25BlendsLonelyAndSorrow() throws IOException {
        // Asking for 200 lines makes it very likely that each file in the blend shows up at least
        // once.
        assertEquals(Set.of("lonely", "sorrow"), sources(poem(0, 25, 200)));
    }

    @Test
    public void eachLevelRangeReadsItsFiles() throws IOException {
        Map<Integer, Set<String>> expected = Map.of(5, Set.of("sorrow"), 35, Set.of("lonely", "ponder"),
                50, Set.of("ponder"), 60, Set.of("joy", "ponder"), 75, Set.of("joy"),
                88, Set.of("estacy", "joy"), 95, Set.of("estacy"));
        for (Map.Entry<Integer, Set<String>> level : expected.entrySet()) {
            // The level is the assertion message, so a failure names the level that broke.
            assertEquals("level " + level.getKey(), level.getValue(), sources(poem(0, level.getKey(), 200)));
        }
        Files.delete(PONDER);
        assertEquals(List.of(), poem(0, 50, 4));  // an empty pool gives an empty poem
    }

    @Test
    public void settingsTheCodeChecks() throws IOException {
        assertEquals(Set.of("ponder"), sources(poem(2, 50, 20)));  // only 1 picks the user's snippets
        assertEquals(List.of(), poem(0, 50, 0));
        Files.delete(PARAMETERS);
        // With no parameters file the program prints nothing at all.
        assertEquals(List.of(), run());
    }

}
