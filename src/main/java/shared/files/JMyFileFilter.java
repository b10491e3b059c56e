/*
 * Swing file chooser filter that always accepts folders and accepts a file when the text after its
 * last dot, lowercased, is in the extension list; extensions are lowercased on add, so matching
 * ignores case.
 */
package shared.files;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

public class JMyFileFilter extends FileFilter
{
  private ArrayList<String> m_extList = new ArrayList<String>();
  private String m_description = new String("");//$NON-NLS-1$

  public void addExtension(String ext) 
  {
    m_extList.add(ext.toLowerCase());
  }

  public boolean accept(File file) 
  {
    int  pos;
    
    boolean flag = false;

    if (file.isDirectory()) 
    {
      flag = true;
    } 
    else 
    {
      String name = file.getName();
      // A name without a dot is rejected; for report.tar.GZ the checked extension is gz.
      pos = name.lastIndexOf('.');
      
      if (pos >= 0) 
      {
        String ext = name.substring( pos + 1, name.length());
    
        if(m_extList.contains(ext.toLowerCase()))
        {   
          flag = true;
        }
      }
    }

    return flag;
  }

  public String getDescription() 
  {
    return m_description;
  }

  public void setDescription(String description) 
  {
    m_description = description;
  }

}
