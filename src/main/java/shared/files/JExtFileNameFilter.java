/*
 * Filters directory entries by file extension: a non-folder is accepted when its extension matches
 * one of the configured ones, ignoring case, and a folder only when folder listing was requested.
 */
package shared.files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * list all files with a special extension
 *
 */
public class JExtFileNameFilter implements FilenameFilter {

  private String[] m_extArray;
  private boolean m_bListFolders;
  
  public JExtFileNameFilter(String ext, boolean bListFolders)
  {
    m_extArray = new String[1];
    m_extArray[0] = ext;
    m_bListFolders = bListFolders;
  }
  
  public JExtFileNameFilter(String[] ext, boolean bListFolders)
  {
    // The caller's array is kept, not copied, so later changes to it alter what the filter
    // accepts.
    m_extArray = ext;
    m_bListFolders = bListFolders;
  }

  public boolean accept(File dir, String name)
  {
  	// With a null dir the name alone is tested, relative to the working directory.
  	String path = (dir != null ? dir.getPath() : "");//$NON-NLS-1$
  	
  	path = JPathHelper.addSeparator(path)+name;
  	File file = new File(path);
    
    // Keine Ordner-Liste, aber Ordner weg lassen.
    if (!file.isDirectory())
    {
      String ext = JPathHelper.getFileExtension(name);
     
      for(String extName:m_extArray)
      {
      	if (extName.equalsIgnoreCase(ext))
      	{
      		return true;
      	}
      }
    }
    else
    {
      if (m_bListFolders)
      {
        return true;
      }
    }

    return false;
  }

}
