/*
 * Checks the two file filters for extension matching and folders, and the conversion between
 * relative and absolute paths, where the relative path starts at the folder of the given file.
 */
package shared.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest {

  @Test
  void filtersMatchExtensionsIgnoringCaseAndFoldersAsEachSays(@TempDir Path dir) throws Exception
  {
    // A folder with a .jpg name tests whether a filter lets folders pass.
    Files.createDirectory(dir.resolve("folder.jpg"));
    File folder = dir.toFile();
    JExtFileNameFilter withFolders = new JExtFileNameFilter(new String[] {"jpg", "png"}, true);
    JExtFileNameFilter noFolders = new JExtFileNameFilter("jpg", false);
    assertTrue(withFolders.accept(folder, "a.JPG"));
    assertTrue(withFolders.accept(folder, "b.png"));
    assertFalse(withFolders.accept(folder, "c.gif"));
    // A name that only equals an extension, without a dot, is rejected.
    assertFalse(withFolders.accept(folder, "jpg"));
    assertTrue(withFolders.accept(folder, "folder.jpg"));
    assertFalse(noFolders.accept(folder, "folder.jpg"));
    // A null folder still lets a matching name pass.
    assertTrue(noFolders.accept(null, "d.jpg"));

    JMyFileFilter chooserFilter = new JMyFileFilter();
    // An upper-case extension still matches a lower-case name, and folders pass.
    chooserFilter.addExtension("JPG");
    assertTrue(chooserFilter.accept(new File(folder, "a.jpg")));
    assertFalse(chooserFilter.accept(new File(folder, "b.png")));
    assertFalse(chooserFilter.accept(new File(folder, "jpg")));
    assertTrue(chooserFilter.accept(folder));
  }

  @Test
  void relativeAndAbsolutePaths()
  {
    assertEquals("/a/x/e.jpg", JRelPathHelper.getAbsolutPath("/a/b/c.txt", "../x/e.jpg"));
    assertEquals("/a/b/d/e.jpg", JRelPathHelper.getAbsolutPath(new File("/a/b/c.txt"), "d/e.jpg"));
    // An absolute second path comes back unchanged.
    assertEquals("/z/e.jpg", JRelPathHelper.getAbsolutPath("/a/b/c.txt", "/z/e.jpg"));
    // From /a/b, the folder of c.txt, the file /a/d/e.jpg is one level up: ../d/e.jpg.
    assertEquals("../d/e.jpg", JRelPathHelper.getRelativePath("/a/b/c.txt", "/a/d/e.jpg"));
    assertEquals("e.jpg", JRelPathHelper.getRelativePath(new File("/a/b/c.txt"), "/a/b/e.jpg"));
  }
}
