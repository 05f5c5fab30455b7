package oracle.olap.awm.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files with one extension (in any case).
 */
public class SimpleFileFilter extends FileFilter
{
  /**
   * @param description the text shown for the filter, e.g. "Templates"
   * @param extension the extension shown, with or without the dot, e.g. "XML"
   */
  public SimpleFileFilter(String description, String extension)
  {
    m_description = description;
    // A leading dot is dropped, so ".xml" and "xml" act alike, and getDescription gives "(*.xml)".
    m_extension = extension.startsWith(".") ? extension.substring(1) : extension; //$NON-NLS-1$
  }

  public boolean accept(File file)
  {
    // Folders are always shown, so the user can move between them.
    if (file.isDirectory())
      return true;
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    // The text after the last dot is compared, so "a.b.XML" passes. dot > 0 rejects a name whose
    // only dot comes first, e.g. ".xml".
    return dot > 0 && name.substring(dot + 1).equalsIgnoreCase(m_extension);
  }

  public String getDescription()
  {
    // E.g. "Templates (*.XML)".
    return m_description + " (*." + m_extension + ")"; //$NON-NLS-1$ //$NON-NLS-2$
  }

  public String getExtension()
  {
    return m_extension;
  }

  private String m_description;
  private String m_extension;
}
