package shared.files;

import java.io.File;

/**
 * 
 * Helpers for file separators, extensions and folders of path strings
 *
 */
public class JPathHelper
{
  /**
   * Appends the file separator unless the path is empty or already ends with one.
   */
  public static String addSeparator(String path)
  {
    if (path.length() > 0 && !path.endsWith(File.separator))
    {
      return path + File.separator;
    }
    return path;
  }

  public static void addSeparator(StringBuilder path)
  {
    if (path.length() > 0 && path.charAt(path.length() - 1) != File.separatorChar)
    {
      path.append(File.separator);
    }
  }

  /**
   * @return the text after the last dot, or "" when the name has none
   */
  public static String getFileExtension(String name)
  {
    int pos = name.lastIndexOf('.');
    return pos >= 0 ? name.substring(pos + 1) : "";//$NON-NLS-1$
  }

  /**
   * @return the parent folder without a trailing separator, or "" when the path has none
   */
  public static String getFolder(String path)
  {
    int pos = path.lastIndexOf(File.separatorChar);
    return pos >= 0 ? path.substring(0, pos) : "";//$NON-NLS-1$
  }
}
