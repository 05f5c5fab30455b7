package oracle.olap.awm.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The template file choosers show folders and the files of one extension. */
class SimpleFileFilterTest
{
  @Test
  void acceptsFoldersAndTheExtensionInAnyCase(@TempDir Path dir)
  {
    SimpleFileFilter filter = new SimpleFileFilter("Templates", "XML");
    assertTrue(filter.accept(dir.toFile()));
    assertTrue(filter.accept(new File(dir.toFile(), "sales.xml")));
    assertTrue(filter.accept(new File(dir.toFile(), "SALES.XML")));
    assertFalse(filter.accept(new File(dir.toFile(), "sales.xml.bak")));
    assertFalse(filter.accept(new File(dir.toFile(), "xml")));
  }
}
