package oracle.olap.awm.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.help.library.helpset.HelpSet;

import org.junit.jupiter.api.Test;

/**
 * The main program's shipped resources: every string, image and help topic its code names
 * literally is found where the code looks for it (a lost one shows its key, or fails in ImageIcon).
 */
class AwmResourcesTest
{
  private static List<String> named(Pattern pattern) throws IOException
  {
    TreeSet<String> names = new TreeSet<String>();
    List<Path> files;
    // Tests run in target/; Maven names the project folder in "basedir".
    Path sources = Paths.get(System.getProperty("basedir", ".."), "002_awm", "src", "main", "java");
    try (Stream<Path> walk = Files.walk(sources))
    {
      files = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
    }
    for (Path file : files)
    {
      Matcher m = pattern.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
      while (m.find())
        names.add(m.group(1));
    }
    return new ArrayList<String>(names);
  }

  /** As ResourceUtils looks a key up: AwmResources first, then AwmResources2. */
  private static boolean resolves(String key)
  {
    for (String bundle : new String[] { "oracle.olap.awm.app.AwmResources", "oracle.olap.awm.app.AwmResources2" })
    {
      try
      {
        // A bundle that returns the key itself counts as unresolved, the same as a missing key.
        if (!key.equals(ResourceBundle.getBundle(bundle).getString(key)))
          return true;
      }
      catch (MissingResourceException e)
      {
        // try the next bundle
      }
    }
    return false;
  }

  @Test
  void everyLiteralKeyAndImageOfTheCodeIsShipped() throws IOException
  {
    // Only keys written as a string literal and passed as the first argument are found; keys built
    // at run time are not checked.
    List<String> keys = named(Pattern.compile("ResourceUtils\\s*\\.\\s*getString\\s*\\(\\s*\"([^\"]+)\"\\s*[,)]"));
    assertEquals(new ArrayList<String>(), keys.stream().filter(k -> !resolves(k)).collect(Collectors.toList()));

    // Every quoted name ending in .gif anywhere in the sources must exist in the images folder.
    List<String> images = named(Pattern.compile("\"(\\w+\\.gif)\""));
    assertEquals(new ArrayList<String>(), images.stream()
      .filter(i -> AwmResourcesTest.class.getResource("/oracle/olap/awm/images/" + i) == null)
      .collect(Collectors.toList()));
  }

  /** An argument run into the word before it reads wrong once filled ("Maintain DimensionsPRODUCT..."). */
  @Test
  void noArgumentIsRunIntoAWord()
  {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.olap.awm.app.AwmResources");
    assertEquals(new ArrayList<String>(), bundle.keySet().stream().sorted()
      .filter(k -> Pattern.compile("\\w\\{\\d").matcher(bundle.getString(k)).find()).collect(Collectors.toList()));
  }

  @Test
  void everyHelpIdHasAPage() throws Exception
  {
    HelpSet helpSet = new HelpSet(AwmHelpID.class, "help/en_US/awm.hs");
    assertNotNull(helpSet.getHomeURL().openStream());
    List<String> lost = new ArrayList<String>();
    for (Field field : AwmHelpID.class.getFields())
    {
      // The fields are static, so they are read with a null instance.
      String id = (String)field.get(null);
      if (helpSet.mapIDToURL(id) == null)
        lost.add(id);
      else
        helpSet.mapIDToURL(id).openStream().close();
    }
    assertEquals(new ArrayList<String>(), lost);
  }
}
