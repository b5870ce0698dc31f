/*
 * Runs ActionJarRunner.main end to end. It packs the compiled DoubleSales class into a jar in a
 * temporary folder and writes a source JSON beside it. It then passes the jar path, the class
 * name, the source path and 7 as arguments and checks that every Sales cell in CUB_10 was doubled.
 */
package br.com.sellaza.actionJar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.sellaza.DatabaseTest;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActionJarRunnerTest extends DatabaseTest {

    @Test
    void mainRunsTheActionOfAJarOnTheSourceRows(@TempDir Path directory) throws Exception {
        // The entry path must match the package so the class can be loaded from the jar by its
        // binary name.
        String classFile = DoubleSales.class.getName().replace('.', '/') + ".class";
        Path jar = directory.resolve("double-sales.jar");
        try (JarOutputStream jarOut = new JarOutputStream(Files.newOutputStream(jar));
                InputStream classIn = DoubleSales.class.getClassLoader().getResourceAsStream(classFile)) {
            jarOut.putNextEntry(new JarEntry(classFile));
            classIn.transferTo(jarOut);
        }
        Path source = Files.writeString(directory.resolve("source.json"),
                "{\"axisX\": {\"id\": 2}, \"axesY\": [{\"id\": 1001}], \"simpleBlocks\": [{\"id\": 1, \"name\": \"Vendas\", \"cubeId\": 10}]}");
        ActionJarRunner.main(new String[] {jar.toString(), DoubleSales.class.getName(), source.toString(), "7"});
        // Ordered by month, then region, the cells 100, 150, 50 and 30 become 200, 300, 100 and
        // 60.
        assertEquals(List.of(200.0, 300.0, 100.0, 60.0), JDBC.queryForList("SELECT VALUE FROM CUB_10 ORDER BY ID_2, ID_1001", Double.class));
    }
}
