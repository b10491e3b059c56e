/*
 * Starts the program once for the whole class, with a settings file in a temporary home folder,
 * and captures System.err. It then checks the main window, its table, and sorting by header
 * clicks. The tests share the one frame and table, and the clicks in the sort test build on each
 * other in order, starting from the start order.
 */
package cyravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The program from its start: Main.main on two photos and one missing path. */
class MainTest {
	private static JMainFrame s_frame;
	private static JTable s_table;
	private static String s_stderr;

	@BeforeAll
	static void start(@TempDir final Path home) throws Exception {
		Files.writeString(home.resolve("cyravo.properties"), "locale=en\ndebug=true\n");
		// Main reads cyravo.properties from user.home, which now points at the temporary folder.
		System.setProperty("user.home", home.toString());
		final PrintStream err = System.err;
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf, true));
		try {
			Main.main(new String[] {JExifDataModelTest.photo("a.jpg"), JExifDataModelTest.photo("b.jpg"), "missing.jpg"});
			// Waits until everything queued on the event dispatch thread before it has run, so the
			// window exists when searched for.
			SwingUtilities.invokeAndWait(() -> { });
		} finally {
			System.setErr(err);
		}
		s_stderr = buf.toString();
		s_frame = (JMainFrame) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof JMainFrame).findFirst().get();
		// The table is the view of the scroll pane that is the first component of the frame's
		// content.
		s_table = (JTable) ((JScrollPane) s_frame.getContentPane().getComponent(0)).getViewport().getView();
	}

	@AfterAll
	static void close() {
		s_frame.dispose();
	}

	@Test
	void startShowsTheMainWindowWithOneRowPerReadablePhoto() {
		assertEquals("en", Locale.getDefault().getLanguage());
		assertTrue(s_stderr.contains("java.version: "), "debug mode prints the system properties");
		assertTrue(s_stderr.contains("missing.jpg"), "an unreadable path is reported");
		assertTrue(s_frame.isShowing());
		assertEquals("CyraVo EXIF Viewer", s_frame.getTitle());
		assertEquals(2, s_frame.getIconImages().size());
		// missing.jpg can't be read, so only the two photos give rows.
		assertEquals(2, s_table.getRowCount());
		assertEquals("Make", s_table.getColumnName(2));
		assertEquals("Canon", s_table.getValueAt(0, 2));
	}

	private static void clickHeader(final int col) throws Exception {
		final JTableHeader header = s_table.getTableHeader();
		final Rectangle rect = header.getHeaderRect(col);
		// Posts a left click 5 pixels inside the column's header cell, then waits until the event
		// queue has handled it.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, rect.x + 5, rect.y + 5, 1, false, MouseEvent.BUTTON1));
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static String order() {
		return s_table.getValueAt(0, 0) + "," + s_table.getValueAt(1, 0);
	}

	@Test
	void headerClicksSortFlipAndBreakTiesByTheEarlierKey() throws Exception {
		final JExifDataModel model = (JExifDataModel) s_table.getModel();
		// At the start the rows are sorted by file name, ascending.
		assertEquals("a.jpg,b.jpg", order());
		clickHeader(0);  // file name again: descending
		assertEquals("b.jpg,a.jpg", order());
		clickHeader(2);  // make: both Canon, the file name decides
		assertEquals("b.jpg,a.jpg", order());
		clickHeader(5);  // resolution: 300 dpi is 118.11 dpcm, below b's 119 dpcm
		assertEquals("a.jpg,b.jpg", order());
		// The sorted column 5 has a 9 pixel wide icon, and the make column sorted before it has
		// none.
		assertEquals(9, model.getColIcon(5).getIconWidth());
		assertNull(model.getColIcon(2));
		// A second click on the same column flips its direction.
		clickHeader(5);
		assertEquals("b.jpg,a.jpg", order());
		clickHeader(30);  // focal plane resolution: the same values and units as the resolution
		assertEquals("a.jpg,b.jpg", order());
	}
}
