/*
 * Runs Main twice on one temporary save file and checks from captured output that progress carries
 * over: node 1 fails before its prerequisite node 0 is unlocked, then succeeds in the second run.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @Test
    void secondRunGoesOnFromTheSave(@TempDir Path dir) throws IOException {
        String save = dir.resolve("hero.sav").toString();
        String first = run("0", save, "1", "0");
        assertTrue(first.contains("Node 1: Cần200Vàng, Defense +15, Cuộc sống +10%, Mua lại“Kiếm sắt”“Bình máu”\n  cannot be unlocked"));
        assertTrue(first.contains("Node 0: Cần100Vàng, Tấn công +20\n  unlocked"));
        String second = run("0", save, "1");
        assertTrue(second.contains("Node 1: Cần200Vàng, Defense +15, Cuộc sống +10%, Mua lại“Kiếm sắt”“Bình máu”\n  unlocked"));
        // Attack 100 + 20, defense 50 + 15, life 1000 + 10% of 1000 = 1100; node 0's +20 can only
        // come from the save, since this run unlocks node 1 alone.
        assertTrue(second.contains("Stats: [120, 65, 1100, 20, 10, 5, 10]"));
        assertTrue(second.contains("Items granted: “Kiếm sắt” “Bình máu”"));
    }

    private static String run(String... args) throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
        }
        // Line separators become \n so the assertions match on any platform.
        return bytes.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
    }
}
