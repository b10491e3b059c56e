package cyravo;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.lang.Rational;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.GpsDirectory;
import com.drew.metadata.jpeg.JpegDirectory;

/**
 * The EXIF data of one photo, read with metadata-extractor.<br>
 * <br>
 * Tag numbers are those of JExifDataModel.m_colTag: a GPS tag is its number plus 65536.
 * An absent value is "" for a text, NaN for a number with fraction and -1 for a whole
 * number or code, so that a code falls to the bundle's unknown text.
 */
public final class JIfdData {
	/** the photo */
	private File m_file;
	/** IFD0 and Exif SubIFD, searched in this order */
	private Directory[] m_exif;
	/** GPS IFD */
	private GpsDirectory m_gps;
	/** JPEG frame, for the image size */
	private JpegDirectory m_jpeg;

	/**
	 * Reads the EXIF data of a photo.<br>
	 * <br>
	 * @param[in] path
	 *    path of the photo
	 */
	public JIfdData(final String path) throws IOException, ImageProcessingException {
		m_file = new File(path).getAbsoluteFile();
		final Metadata metadata = ImageMetadataReader.readMetadata(m_file);
		m_exif = new Directory[] {metadata.getFirstDirectoryOfType(ExifIFD0Directory.class),
				metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class)};
		m_gps = metadata.getFirstDirectoryOfType(GpsDirectory.class);
		m_jpeg = metadata.getFirstDirectoryOfType(JpegDirectory.class);
	}

	/**
	 * Parses an EXIF date "yyyy:MM:dd HH:mm:ss".<br>
	 * <br>
	 * @return
	 *    the date, or null when the text is no such date
	 */
	public static Date getDateFromString(final String str) {
		try {
			return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(str);
		} catch (ParseException ex) {
			return null;
		}
	}

	/** the directory holding the tag, or null */
	private Directory find(final int tag) {
		if (tag > 65535) {
			return (m_gps != null && m_gps.containsTag(tag - 65536)) ? m_gps : null;
		}
		for (Directory dir : m_exif) {
			if (dir != null && dir.containsTag(tag)) {
				return dir;
			}
		}
		return null;
	}

	private String getString(final int tag) {
		final Directory dir = find(tag);
		return (dir == null) ? "" : dir.getString(tag & 0xFFFF);
	}

	/** for tags stored as bytes, such as the versions */
	private String getDescription(final int tag) {
		final Directory dir = find(tag);
		return (dir == null) ? "" : dir.getDescription(tag & 0xFFFF);
	}

	private int getInt(final int tag) {
		final Directory dir = find(tag);
		final Integer value = (dir == null) ? null : dir.getInteger(tag & 0xFFFF);
		return (value == null) ? -1 : value;
	}

	private float getFloat(final int tag) {
		final Directory dir = find(tag);
		final Float value = (dir == null) ? null : dir.getFloatObject(tag & 0xFFFF);
		return (value == null) ? Float.NaN : value;
	}

	/** degrees, minutes and seconds as degrees */
	private double getDegrees(final int tag) {
		final Directory dir = find(tag);
		final Rational[] dms = (dir == null) ? null : dir.getRationalArray(tag & 0xFFFF);
		return (dms == null) ? Double.NaN : dms[0].doubleValue() + dms[1].doubleValue() / 60 + dms[2].doubleValue() / 3600;
	}

	/**
	 * @param[in] tag
	 *    tag number; 69632 stands for "the photo has a GPS position"
	 */
	public boolean isTagPresent(final int tag) {
		if (tag == 69632) {
			return m_gps != null && m_gps.getGeoLocation() != null;
		}
		return find(tag) != null;
	}

	// file
	public String getFileName() { return m_file.getName(); }
	public String getFilePath() { return m_file.getPath(); }
	public long getFileSize() { return m_file.length(); }
	public Date getFileDate() { return new Date(m_file.lastModified()); }

	// image size: the EXIF tags, else the JPEG frame
	public int getPixelXDimension() {
		return (find(40962) != null || m_jpeg == null) ? getInt(40962) : m_jpeg.getInteger(JpegDirectory.TAG_IMAGE_WIDTH);
	}
	public int getPixelYDimension() {
		return (find(40963) != null || m_jpeg == null) ? getInt(40963) : m_jpeg.getInteger(JpegDirectory.TAG_IMAGE_HEIGHT);
	}

	// texts
	public String getDescription() { return getString(270); }
	public String getMake() { return getString(271); }
	public String getModel() { return getString(272); }
	public String getSoftware() { return getString(305); }
	public String getChangeDateTime() { return getString(306); }
	public String getArtist() { return getString(315); }
	public String getCopyright() { return getString(33432); }
	public String getExifVersion() { return getDescription(36864); }
	public String getOriginalDateTime() { return getString(36867); }
	public String getDigitizedDateTime() { return getString(36868); }
	public String getComponentsConfig() { return getDescription(37121); }

	// numbers
	public float getXResolution() { return getFloat(282); }
	public float getYResolution() { return getFloat(283); }
	public int getResolutionUnit() { return getInt(296); }
	public float getFocalPlaneXResolution() { return getFloat(41486); }
	public float getFocalPlaneYResolution() { return getFloat(41487); }
	public int getFocalPlaneResolutionUnit() { return getInt(41488); }
	public float getCompressedBitsPerPixel() { return getFloat(37122); }
	public float getShuterSpeedValue() { return getFloat(37377); }
	public float getApertureValue() { return getFloat(37378); }
	public float getBrightnessValue() { return getFloat(37379); }
	public float getExposureBiasValue() { return getFloat(37380); }
	public float getMaxApertureValue() { return getFloat(37381); }
	public float getFocalLength() { return getFloat(37386); }
	public float getDigitalZoomRatio() { return getFloat(41988); }
	public int getISOSpeedRatings() { return getInt(34855); }
	public int getFocalLength35mm() { return getInt(41989); }

	/**
	 * @param[out] texts
	 *    texts[0] gets the time as shown, such as "1/125 s"; may be null
	 * @return
	 *    the time in microseconds
	 */
	public int getExposureTime(final String[] texts) {
		final Directory dir = find(33434);
		final Rational value = (dir == null) ? null : dir.getRational(33434);
		if (texts != null) {
			texts[0] = (value == null) ? "" : value.toSimpleString(true) + " s";
		}
		return (value == null) ? -1 : (int) Math.round(value.doubleValue() * 1000000);
	}

	/**
	 * @param[out] texts
	 *    texts[0] gets the F number as shown, such as "f/2.8"; may be null
	 */
	public float getFNumber(final String[] texts) {
		final float value = getFloat(33437);
		if (texts != null) {
			texts[0] = Float.isNaN(value) ? "" : String.format("f/%.1f", value);
		}
		return value;
	}

	// codes
	public int getOrientation() { return getInt(274); }
	public int getYCbCrPosition() { return getInt(531); }
	public int getExposureProgram() { return getInt(34850); }
	public int getMeteringMode() { return getInt(37383); }
	public int getLightSource() { return getInt(37384); }
	/** an absent flash tag reads as "no flash function" (0x20) */
	public int getFlash() { return (find(37385) == null) ? 0x20 : getInt(37385); }
	public int getColorSpace() { return getInt(40961); }
	public int getSensingMode() { return getInt(41495); }
	public int getFileSource() { return getInt(41728); }
	public int getSceneType() { return getInt(41729); }
	public int getCustomRendered() { return getInt(41985); }
	public int getExposureMode() { return getInt(41986); }
	public int getWhiteBalance() { return getInt(41987); }
	public int getSceneCaptureType() { return getInt(41990); }
	public int getGainControl() { return getInt(41991); }
	public int getContrast() { return getInt(41992); }
	public int getSaturation() { return getInt(41993); }
	public int getSharpness() { return getInt(41994); }
	public int getSubjectDistanceRange() { return getInt(41996); }

	// GPS
	public String getGPSVersionID() { return getDescription(65536); }
	public String getGPSLatitudeRef() { return getString(65537); }
	public double getGPSLatitude() { return getDegrees(65538); }
	public String getGPSLongitudeRef() { return getString(65539); }
	public double getGPSLongitude() { return getDegrees(65540); }
	public int getGPSAltitudeRef() { return getInt(65541); }
	public float getGPSAltitude() { return getFloat(65542); }
	public Date getGPSTimestamp() { return (m_gps == null) ? null : m_gps.getGpsDate(); }
	public String getGPSSatellites() { return getString(65544); }
	public String getGPSStatus() { return getString(65545); }
	public String getGPSMeasureMode() { return getString(65546); }
}
