package shared.files;

import java.io.File;

/**
 * 
 * For the calculation of relative and absolute paths
 *
 */
public class JRelPathHelper
{
  /**
   * Convert a relative to a absolute path.
   * 
   * @param refFile - reference file for relative path
   * @param relPath - relativ path from the reference file to a destination
   * @return absolute path
   */
  public static String getAbsolutPath(File refFile, String relPath)
  {
    return getAbsolutPath(refFile.getPath(), relPath);
  }

  public static String getAbsolutPath(String refPath, String relPath)
  {
    String result;

    // test ob schon absoluter pfad
    // liefert immer den absoluten pfad zurück egal ob relativ der absolut übergeben wurde
    File file = new File(relPath);
    if (file.isAbsolute())
    {
      result = relPath;
    }
    else
    {
      //Überprüfe, ob und welche Ordnerebenen nach oben gesprungen werden muss
      result = JPathHelper.getFolder(refPath);
      // Each leading ".." plus separator climbs one folder from the reference file's folder. A
      // bare ".." or "../" is not consumed, because more than three characters are required.
      while (relPath.length() > 3 && relPath.substring(0, 2).equals(".."))
      {
        //Gehe zur nächst höheren Ordnerebene
        result = JPathHelper.getFolder(result);

        //Lösche die ersten drei Stellen in relPath
        relPath = relPath.substring(3, relPath.length()); //hierbei wird das Trennzeichen entfernt
      }

      //Füge die restlichen Zeichen hinzu
      result = JPathHelper.addSeparator(result) + relPath;
    }

    return result;
  }

  public static String getRelativePath(File refFile, String fullPath)
  {
    return getRelativePath(refFile.getPath(), fullPath);
  }

  /**
   * Convert a absolute to a relative path 
   * 
   * @param refPath - reference path for relative path
   * @param fullPath - absolute path to get the relative path
   * @return relative path
   */
  public static String getRelativePath(String refPath, String fullPath)
  {
    StringBuilder stringBuilder = new StringBuilder();
    
    // The backslash makes the platform separator a literal in the regex, which matters for "\" on
    // Windows.
    String[] refArray = refPath.split("\\" + File.separator);
    String[] fullArray = fullPath.split("\\" + File.separator);

    int i;
    // Afterwards i is the count of leading components the two paths share.
    for (i = 0; i < Math.min(refArray.length, fullArray.length); i++)
    {
      if (!refArray[i].equals(fullArray[i]))
      {
        break;
      }
    }

    // With no shared first component, fullPath is returned unchanged.
    if (i != 0)
    {
    	int diff = i;

      // One "..\" or "../" is added per remaining reference component except the last, which is
      // the file name. For ref "/a/b/c.txt" and full "/a/d/e.jpg", i is 2, so one ".." is added
      // for "b".
      while(i++ < refArray.length - 1)
      {
      	stringBuilder.append(".." + File.separator);
      }

      // Appends the full path's components from the first one that differs, "d" and "e.jpg" in the
      // example above.
      for (; diff < fullArray.length; diff++)
      {
      	JPathHelper.addSeparator(stringBuilder);
        stringBuilder.append(fullArray[diff]);
      }
    }
    else
    {
      stringBuilder.append(fullPath);
    }

    return stringBuilder.toString();
  }
}
