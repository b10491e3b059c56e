/*
 * Checks what a settings file, or none, gives for locale, debug and JBatchData's defaults, how
 * JBatchData's filter treats files and folders, and how Main reads strings from the bundle. Each
 * test first sets the shared Main.m_settings, which JBatchData and Main read.
 */
package cyravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings file, the batch defaults it gives and the strings of the bundle. */
class JSettingsTest {

	private static JSettings load(final Path file) {
		final JSettings settings = new JSettings(true);
		settings.load(file.toString(), Main.m_version);
		return settings;
	}

	@Test
	void settingsFileGivesLocaleDebugAndBatchDefaults(@TempDir final Path dir) throws Exception {
		Main.m_settings = load(dir.resolve("missing.properties"));
		assertEquals("", Main.m_settings.getLocale());
		assertFalse(Main.m_settings.isDebug());
		// JBatchData takes its values from Main.m_settings when built, so a fresh one follows each
		// load.
		JBatchData batch = new JBatchData();
		assertTrue(batch.m_bRecursive && batch.m_bOptimizedHuffmanTable);
		assertEquals(0, batch.m_srcTypes);
		assertEquals(1.0, batch.m_quality);

		final Path file = dir.resolve("cyravo.properties");
		Files.writeString(file, "locale=de\ndebug=true\nbatch.recursive=false\nbatch.srcformats=5\n"
				+ "batch.targetformat=2\nbatch.jpgquality=0.8\nbatch.jpgopthuf=false\nbatch.scale=0.5\n");
		Main.m_settings = load(file);
		assertEquals("de", Main.m_settings.getLocale());
		assertTrue(Main.m_settings.isDebug());
		batch = new JBatchData();
		assertFalse(batch.m_bRecursive || batch.m_bOptimizedHuffmanTable);
		// batch.srcformats=5 reads as the mask of JPG and BMP, and batch.targetformat=2 as png.
		assertEquals(JBatchData.JPG_FORMAT | JBatchData.BMP_FORMAT, batch.m_srcTypes);
		assertEquals("png", batch.getTargetExtension());
		assertEquals(0.8, batch.m_quality);
		assertEquals(0.5, batch.m_scaleFactor);
	}

	@Test
	void batchAcceptsItsSourceTypesAndEveryFolder(@TempDir final Path dir) throws Exception {
		Main.m_settings = load(dir.resolve("missing.properties"));
		Files.createDirectory(dir.resolve("folder.png"));
		final File folder = dir.toFile();
		final JBatchData batch = new JBatchData();
		// With no source types set, no file passes, but a folder does whatever its name.
		assertFalse(batch.accept(folder, "a.jpg"));
		assertTrue(batch.accept(folder, "folder.png"));
		batch.m_srcTypes = JBatchData.JPG_FORMAT | JBatchData.BMP_FORMAT;
		assertTrue(batch.accept(folder, "a.JPG"));
		// Matching ignores case, and jpeg counts as JPG too.
		assertTrue(batch.accept(folder, "b.jpeg"));
		assertTrue(batch.accept(folder, "c.bmp"));
		assertFalse(batch.accept(folder, "d.png"));
		assertEquals("bmp", batch.getExtension(JBatchData.BMP_FORMAT));
	}

	@Test
	void stringsFromTheBundle() {
		Main.m_settings = new JSettings(true);
		// Before any bundle is loaded the caption is "CyraVo"; TestLang has no caption key either,
		// so the same text comes back.
		assertEquals("CyraVo", Main.getMessageBoxCaption());
		assertFalse(Main.m_settings.init("NoSuchBundle", "CyraVo"));
		assertTrue(Main.m_settings.init("TestLang", "CyraVo"));
		assertEquals("CyraVo", Main.getMessageBoxCaption());
		// Main.getString turns the kept \n and \t escapes into line feed and tab unless false is
		// passed.
		assertEquals("a\nb\tc", Main.getString("text"));
		assertEquals("a\\nb\\tc", Main.getString("text", false));
		assertThrows(MissingResourceException.class, () -> Main.getString("caption"));
		assertTrue(Main.m_settings.init("CyraVoLang", "CyraVo"));
		assertEquals("CyraVo EXIF Viewer", Main.getMessageBoxCaption());
	}
}
