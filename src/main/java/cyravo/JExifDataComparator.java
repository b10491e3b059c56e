/*
 * Orders JIfdData rows for a sortable table by a chain of sort keys. Each JTableColSortData entry
 * names a column, JExifDataModel.m_colTag maps that column to a tag code, and the switch picks the
 * comparison: string order, a numeric difference reduced to its sign, a raw int difference, or tag
 * presence. A tie moves on to the next key by recursion, using m_index as a cursor shared across
 * the nested calls, and keys marked as not sorting up flip the sign. Because compare changes
 * m_index while it runs, one instance must not serve two sorts at once.
 */
package cyravo;

import java.util.Comparator;
import java.util.Date;

import shared.table.JTableColSortData;

/**
sort tabledata according to the data, not only according to strings
**/
class JExifDataComparator implements Comparator<JIfdData>
{
    /**
     * Sort keys in priority order, element 0 first; compare reads element 0 without a length
     * check, so the array must not be empty.
     */
    private JTableColSortData[] m_sortData;
    /**
     * Depth of the key now in use; compare raises it before recursing and lowers it afterwards, so
     * a normal top-level call leaves it at 0 again.
     */
    private int m_index = 0;
    
    /**
     * Keeps the caller's array itself, so later changes to its elements change the ordering of
     * later comparisons.
     */
    public JExifDataComparator(JTableColSortData[] sortData)
    {
        m_sortData = sortData;
    }

    /**
     * Returns negative, zero or positive for data1 before, equal to or after data2 under the key
     * at m_index, then under the following keys if needed.
     */
    public int compare(JIfdData data1, JIfdData data2)
    {
        int h = 0;
        Date date1, date2;
        double d1, d2, d;
        // A tag code with no matching case leaves h at 0, so such a column never decides the order
        // and the next key is tried.
        switch (JExifDataModel.m_colTag[m_sortData[m_index].getSortCol()])
        {
            case 0:         // file name
                h = data1.getFileName().compareTo(data2.getFileName());
                break;

            case 1:         // image size
                // Only the pixel count counts: 100x400 and 200x200 both give 40000, so they tie
                // and fall to the next key.
                d = data1.getPixelXDimension() * data1.getPixelYDimension() - data2.getPixelXDimension() * data2.getPixelYDimension();
                // Reducing to -1, 0 or 1 keeps a small fractional difference from being lost when
                // the result is stored in the int h.
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 2:         // resolution
                // Only data1's product is scaled when the units differ: dots per square inch (unit
                // 2) times 0.155 are dots per square centimetre (unit 3), and the reverse times
                // 6.4516.
                d = 1.0;
                if (data1.getResolutionUnit() != data2.getResolutionUnit())
                {
                    d = (data1.getResolutionUnit() == 2) ?
                        0.15500031000062 :
                        6.4516;
                }
                // Worked case: 300x300 in unit 2 against 118x118 in unit 3 gives 90000 * 0.155 ≈
                // 13950 minus 13924, so d > 0 and data1 sorts after. When the units differ and
                // data1's unit is anything but 2, the 6.4516 factor is used.
                d = data1.getXResolution() * data1.getYResolution() * d -
                    data2.getXResolution() * data2.getYResolution();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 3:         // focal plane resolution
                d = 1.0;
                // Same unit scaling as the resolution case, applied to the focal plane values.
                if (data1.getFocalPlaneResolutionUnit() != data2.getFocalPlaneResolutionUnit())
                {
                    d = (data1.getFocalPlaneResolutionUnit() == 2) ?
                        0.15500031000062 :
                            6.4516;
                }
                d = data1.getFocalPlaneXResolution() * data1.getFocalPlaneYResolution() * d -
                    data2.getFocalPlaneXResolution() * data2.getFocalPlaneYResolution();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 37378:     // ApertureValue
                d = data1.getApertureValue() - data2.getApertureValue();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 37122:     // CompressedBitsPerPixel
                d = data1.getCompressedBitsPerPixel() - data2.getCompressedBitsPerPixel();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 41988:     // DigitalZoomRatio
                d = data1.getDigitalZoomRatio() - data2.getDigitalZoomRatio();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 37380:     // ExposureBiasValue
                d = data1.getExposureBiasValue() - data2.getExposureBiasValue();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 33434:     // ExposureTime
                // This difference goes into h unchanged, without being reduced to its sign.
                h = data1.getExposureTime(null) - data2.getExposureTime(null);
                break;

            case 33437:     // FNumber
                d = data1.getFNumber(null) - data2.getFNumber(null);
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 37386:     // FocalLength
                d = data1.getFocalLength() - data2.getFocalLength();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 37381:     // MaxApertureValue
                d = data1.getMaxApertureValue() - data2.getMaxApertureValue();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 37377:     // ShutterSpeedValue
                d = data1.getShuterSpeedValue() - data2.getShuterSpeedValue();
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 40961:     // ColorSpace
                // Enumerated codes are ordered by their numeric value alone; from here on, int
                // cases subtract directly.
                h = data1.getColorSpace() - data2.getColorSpace();
                break;

            case 41992:     // Contrast
                h = data1.getContrast() - data2.getContrast();
                break;

            case 41986:     // ExposureMode
                h = data1.getExposureMode() - data2.getExposureMode();
                break;

            case 34850:     // ExposureProgram
                h = data1.getExposureProgram() - data2.getExposureProgram();
                break;

            case 34855:     // ISOSpeedRatings
                h = data1.getISOSpeedRatings() - data2.getISOSpeedRatings();
                break;

            case 37385:     // Flash
                h = data1.getFlash() - data2.getFlash();
                break;

            case 41989:     // FocalLengthIn35mmFilm
                h = data1.getFocalLength35mm() - data2.getFocalLength35mm();
                break;

            case 41991:     // GainControl
                h = data1.getGainControl() - data2.getGainControl();
                break;

            case 37384:     // LightSource
                h = data1.getLightSource() - data2.getLightSource();
                break;

            case 37383:     // MeteringMode
                h = data1.getMeteringMode() - data2.getMeteringMode();
                break;

            case 41990:     // SceneCaptureType
                h = data1.getSceneCaptureType() - data2.getSceneCaptureType();
                break;

            case 41729:     // SceneType
                h = data1.getSceneType() - data2.getSceneType();
                break;

            case 41993:     // Saturation
                h = data1.getSaturation() - data2.getSaturation();
                break;

            case 41994:     // Sharpness
                h = data1.getSharpness() - data2.getSharpness();
                break;

            case 41996:     // SubjectDistanceRange
                h = data1.getSubjectDistanceRange() - data2.getSubjectDistanceRange();
                break;

            case 41987:     // WhiteBalance
                h = data1.getWhiteBalance() - data2.getWhiteBalance();
                break;

            case 41495:     // SensingMethod
                h = data1.getSensingMode() - data2.getSensingMode();
                break;

            case 41728:     // FileSource
                h = data1.getFileSource() - data2.getFileSource();
                break;

            case 41985:     // CustomRendered
                h = data1.getCustomRendered() - data2.getCustomRendered();
                break;

            case 270:       // ImageDescription
                // String.compareTo is case sensitive and orders by character code, so "Zeta" sorts
                // before "alpha".
                h = data1.getDescription().compareTo(data2.getDescription());
                break;

            case 271:       // Make
                h = data1.getMake().compareTo(data2.getMake());
                break;

            case 272:       // Model
                h = data1.getModel().compareTo(data2.getModel());
                break;

            case 305:       // Software
                h = data1.getSoftware().compareTo(data2.getSoftware());
                break;

            case 315:       // Artist
                h = data1.getArtist().compareTo(data2.getArtist());
                break;

            case 33432:     // Copyright
                h = data1.getCopyright().compareTo(data2.getCopyright());
                break;

            case 36867:     // DateTimeOriginal
                h = data1.getOriginalDateTime().compareTo(data2.getOriginalDateTime());
                break;

            case 36868:     // DateTimeDigitized
                h = data1.getDigitizedDateTime().compareTo(data2.getDigitizedDateTime());
                break;

            case 306:       // DateTime (changed)
                h = data1.getChangeDateTime().compareTo(data2.getChangeDateTime());
                break;
            
            case 274:       // Orientation
                h = data1.getOrientation() - data2.getOrientation();
                break;

            case 531:       // YCbCrPositioning
                h = data1.getYCbCrPosition() - data2.getYCbCrPosition();
                break;

            case 37121:     // ComponentsConfiguration
                h = data1.getComponentsConfig().compareTo(data2.getComponentsConfig());
                break;

            case 36864:     // ExifVersion
                h = data1.getExifVersion().compareTo(data2.getExifVersion());
                break;

            case 69632:     // only the presence of the tag is compared
                // A row that has the tag sorts after one that lacks it; if both have it or both
                // lack it, h stays 0.
                if (data1.isTagPresent(69632) && !data2.isTagPresent(69632))
                    h = 1;
                else if (!data1.isTagPresent(69632) && data2.isTagPresent(69632))
                    h = -1;
                break;

            case 65542:     // GPS altitude
                // A reference value above 0 negates the altitude, so 50 with reference 1 becomes
                // -50 and sorts before 10 with reference 0.
                d1 = data1.getGPSAltitude() * (data1.getGPSAltitudeRef() > 0 ? -1 : 1);
                d2 = data2.getGPSAltitude() * (data2.getGPSAltitudeRef() > 0 ? -1 : 1);
                d = d1 - d2;
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 65538:     // GPS latitude
                // Only "N" stays positive; any other reference negates, so 10 south (-10) sorts
                // before 5 north (5).
                d1 = data1.getGPSLatitude() * (data1.getGPSLatitudeRef().equals("N") ? 1 : -1);
                d2 = data2.getGPSLatitude() * (data2.getGPSLatitudeRef().equals("N") ? 1 : -1);
                d = d1 - d2;
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 65540:     // GPS longitude
                // Only "E" stays positive, so western longitudes become negative and sort before
                // eastern ones.
                d1 = data1.getGPSLongitude() * (data1.getGPSLongitudeRef().equals("E") ? 1 : -1);
                d2 = data2.getGPSLongitude() * (data2.getGPSLongitudeRef().equals("E") ? 1 : -1);
                d = d1 - d2;
                if (d < 0) h = -1; else if (d > 0) h = 1; else h = 0;
                break;

            case 65536:     // GPS version ID
                h = data1.getGPSVersionID().compareTo(data2.getGPSVersionID());
                break;

            case 65546:     // GPS measure mode
                h = data1.getGPSMeasureMode().compareTo(data2.getGPSMeasureMode());
                break;

            case 65544:     // GPS satellites
                h = data1.getGPSSatellites().compareTo(data2.getGPSSatellites());
                break;

            case 65545:     // GPS status
                h = data1.getGPSStatus().compareTo(data2.getGPSStatus());
                break;

            case 65543:     // GPS time stamp
                date1 = data1.getGPSTimestamp();
                date2 = data2.getGPSTimestamp();
                // Both timestamps are compared in epoch milliseconds; a row with a timestamp sorts
                // before one without, and two missing timestamps tie.
                if (date1 != null && date2 != null)
                {
                    long l1 = date1.getTime();
                    long l2 = date2.getTime();
                    if (l1 < l2) h = -1;
                    else if (l1 > l2) h = 1;
                    else h = 0;
                }
                else if (date1 != null) h = -1;
                else if (date2 != null) h = 1;
                else h = 0;
                break;

            case 5:         // file date
                h = data1.getFileDate().compareTo(data2.getFileDate());
                break;
            case 4:         // file size
                // The long size difference is cast to int.
                h = (int)(data1.getFileSize() - data2.getFileSize());
                break;
        }
        // On a tie the next key decides; the nested call applies its own direction, so the flip
        // below only runs at the level that made the decision. If every key ties, 0 is returned.
        if (h == 0)
        {
            m_index++;
            if (m_index < m_sortData.length)
                h = compare(data1, data2);
            m_index--;
        }
        else if (!m_sortData[m_index].getSortUp())
        {
            // Descending keys reverse the sign found at this level.
            h = -h;
        }

        return (h);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean bRes = false;
        if (obj instanceof JExifDataComparator)
        {
            JExifDataComparator comp = (JExifDataComparator)obj;
            // Arrays do not override equals, so this is identity: two comparators are equal only
            // when they share the very same array.
            if (m_sortData.equals(comp.m_sortData))
                bRes = true;
        }
        return bRes;
    }
}
