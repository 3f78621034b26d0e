/*
 * Walks the compiled classes under target/classes/com/honeywell, turns each file path into a class
 * name and loads it with initialization, so any static initializer that throws fails the test.
 */
package com.honeywell.honbacnethelper;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class ModuleClassesLoadTest
{
  /** Every class of the module loads and runs its static initializer. */
  @Test
  public void everyClassInitializes() throws Exception
  {
    Path root = Paths.get("target/classes");
    List<String> names;
    try (Stream<Path> files = Files.walk(root.resolve("com/honeywell")))
    {
      // Cuts the six characters of ".class" and turns both separator kinds into dots, so
      // com/honeywell/x/A.class becomes com.honeywell.x.A.
      names = files.map(p -> root.relativize(p).toString()).filter(s -> s.endsWith(".class"))
        .map(s -> s.substring(0, s.length() - 6).replace('/', '.').replace('\\', '.')).collect(Collectors.toList());
    }
    // A wrong or empty directory fails here instead of passing with nothing loaded.
    assertTrue(names.size() > 40);
    for (String name : names) Class.forName(name, true, getClass().getClassLoader());
  }
}
