package testsupport;

import java.io.File;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Each test class starts from no saved preferences: the program keeps them in its working
 * directory (awm.properties, awmdb.properties), which all test classes share.
 */
public class FreshPreferences implements BeforeAllCallback
{
  public void beforeAll(ExtensionContext context)
  {
    // Return values are ignored: a file that does not exist is already the state wanted.
    new File("awm.properties").delete();
    new File("awmdb.properties").delete();
  }
}
