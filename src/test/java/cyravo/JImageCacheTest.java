/*
 * Tests JImageCache with room for two entries: it keeps the first data added for a name, evicts
 * the oldest entry, and can remove by name or clear. In debug mode it writes a trace naming the
 * entry to System.err.
 */
package cyravo;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JImageCacheTest {

	/**
	 * A 4 by 3 image, so the data prints as "a.jpg (4x3)".
	 */
	private static JImageData image(final String file) {
		return new JImageData(file, new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB));
	}

	@Test
	void addKeepsTheCachedDataAndEvictsTheOldest(@TempDir final Path dir) {
		Main.m_settings = new JSettings(true);
		// A missing file keeps the defaults, so debug is off.
		Main.m_settings.load(dir.resolve("missing.properties").toString(), Main.m_version);
		final JImageCache cache = new JImageCache(2, true);
		final JImageData a = image("a.jpg");
		final JImageData b = image("b.jpg");
		final JImageData c = image("c.jpg");
		cache.add(a);
		// A second data for a name already cached is not taken; the first one stays.
		cache.add(image("a.jpg"));
		assertSame(a, cache.get("a.jpg"));
		cache.add(b);
		cache.add(c);
		assertNull(cache.get("a.jpg"));
		assertSame(b, cache.get("b.jpg"));
		cache.remove("b.jpg");
		assertNull(cache.get("b.jpg"));
		assertSame(c, cache.get("c.jpg"));
		cache.clear();
		assertNull(cache.get("c.jpg"));
	}

	@Test
	void debugModeTracesTheCache(@TempDir final Path dir) throws Exception {
		final Path file = dir.resolve("cyravo.properties");
		Files.writeString(file, "debug=true\n");
		Main.m_settings = new JSettings(true);
		Main.m_settings.load(file.toString(), Main.m_version);
		final PrintStream err = System.err;
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.err is swapped for a buffer and restored in finally, so later tests print
		// normally again.
		System.setErr(new PrintStream(buf, true));
		try {
			new JImageCache(2, false).add(image("a.jpg"));
		} finally {
			System.setErr(err);
		}
		assertTrue(buf.toString().contains("Cache:"));
		assertTrue(buf.toString().contains("a.jpg (4x3)"));
	}
}
