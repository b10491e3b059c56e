/*
 * Checks the texts JExifDataModel.getTagValue gives for the columns of three test photos: one with
 * EXIF and GPS data, a second for the flash, and one without EXIF. It also checks the table
 * model's row calls. The setup puts the English bundle and the map picture's URL into Main's
 * static fields before any test runs.
 */
package cyravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import shared.table.JTableColSortData;

class JExifDataModelTest {

	static String photo(final String name) throws Exception {
		return new File(JExifDataModelTest.class.getResource("/photos/" + name).toURI()).getPath();
	}

	@BeforeAll
	static void settings() {
		// getBundle picks the bundle by the default locale, so US English is set first; the
		// expected texts and the date form "Sat, 4/3/10" assume it.
		Locale.setDefault(Locale.US);
		Main.m_settings = new JSettings(true);
		assertTrue(Main.m_settings.init("CyraVoLang", "CyraVo"));
		Main.m_url_map = Main.class.getResource("map.png");
	}

	/**
	 * Tags 0, 1, 2 and 4 give file name, size in pixels, resolution and file size; a GPS tag is
	 * its number plus 65536.
	 */
	private static Object value(final JIfdData data, final int tag) {
		return JExifDataModel.getTagValue(data, tag);
	}

	@Test
	void valuesOfAPhotoWithExifAndGps() throws Exception {
		final JIfdData a = new JIfdData(photo("a.jpg"));
		assertEquals("a.jpg", value(a, 0));
		assertEquals("8x6", value(a, 1));
		assertEquals("300.0/inch x 300.0/inch", value(a, 2));
		assertEquals("Canon", value(a, 271));
		assertEquals("Rotated 90° CW", value(a, 274));
		assertTrue(((String) value(a, 306)).startsWith("Sat, 4/3/10"));
		assertEquals("1/125 s", value(a, 33434));
		assertEquals("f/2.8", value(a, 33437));
		assertEquals("Normal program", value(a, 34850));
		assertEquals(100, value(a, 34855));
		assertEquals("Pattern", value(a, 37383));
		assertEquals("reserved", value(a, 37384));
		assertEquals("Flash fired, auto", value(a, 37385));
		assertEquals("Digital still camera", value(a, 41728));
		assertEquals("48.858300° N", value(a, 65538));
		assertEquals("2.294500° W", value(a, 65540));
		assertEquals("35.5 m", value(a, 65542));
		// Tag 69632 stands for a GPS position; when the photo has one, its value carries the map
		// picture's URL.
		assertTrue(value(a, 69632).toString().contains("map.png"));
		assertEquals("No flash, compulsory suppression", value(new JIfdData(photo("b.jpg")), 37385));
	}

	@Test
	void valuesOfAPhotoWithoutExif(@TempDir final Path dir) throws Exception {
		final Path padded = dir.resolve("padded.jpg");
		// Arrays.copyOf pads the photo with zero bytes, or cuts it, to exactly 1536 bytes, so the
		// size reads 1536 / 1024 = 1.5 KByte.
		Files.write(padded, Arrays.copyOf(Files.readAllBytes(Path.of(photo("plain.jpg"))), 1536));
		final JIfdData plain = new JIfdData(padded.toString());
		assertEquals("1.5 KByte", value(plain, 4));
		assertEquals("8x6", value(plain, 1));
		assertEquals("", value(plain, 271));
		assertEquals("", value(plain, 36867));
		assertEquals("unknown", value(plain, 2));
		assertEquals("unknown", value(plain, 274));
		assertEquals("reserved", value(plain, 34850));
		// JIfdData.getFlash turns an absent flash tag into 0x20, which shows as "Not available",
		// while the other absent codes here show "reserved" or "unknown".
		assertEquals("Not available", value(plain, 37385));
		assertEquals("unknown", value(plain, 65538));
		assertEquals("unknown", value(plain, 65542));
		assertEquals("", value(plain, 69632));
	}

	@Test
	void tableModelCalls() throws Exception {
		final JExifDataModel model = new JExifDataModel(Main.m_settings.getResBundle(), new JTableColSortData[] {new JTableColSortData()});
		final int[] events = new int[1];
		model.addTableModelListener(e -> events[0]++);
		final JIfdData a = new JIfdData(photo("a.jpg"));
		final JIfdData b = new JIfdData(photo("b.jpg"));
		model.addData(new ArrayList<JIfdData>(Arrays.asList(a, b)));
		model.addData(new JIfdData(photo("plain.jpg")));
		assertEquals(3, model.getRowCount());
		assertEquals(1, model.findRow(b));
		// A new JIfdData read from the same file is not found, so findRow with a JIfdData matches
		// the very object; by path the file is found.
		assertEquals(-1, model.findRow(new JIfdData(photo("b.jpg"))));
		assertEquals(2, model.findRow(photo("plain.jpg")));
		assertEquals("Map", model.getColumnName(52));
		// With three rows, row 3 does not exist; the count of 2 shows that each addData call fired
		// one event and this call none.
		model.removeRow(3);
		assertEquals(2, events[0]);
		model.removeRow(0);
		assertSame(b, model.getRowData(0));
		model.removeAll();
		assertEquals(0, model.getRowCount());
	}
}
