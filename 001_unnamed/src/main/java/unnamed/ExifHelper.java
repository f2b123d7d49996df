/*
 * Reads and writes photo EXIF data and converts GPS coordinates between decimal degrees and
 * degrees:minutes:seconds text. openExif and writeGpsLocation both replace the shared static exif
 * field, so it holds whichever file was opened last.
 */
package unnamed;

import android.location.Location;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class ExifHelper {
    public static ExifInterface exif;

    // Converts a "degrees:minutes:seconds" string to decimal degrees.
    public static Double parseDmsToDecimal(String dms) {
        if (dms == null)
            return null;
        // Fewer than three colon-separated parts make the index below throw
        // ArrayIndexOutOfBoundsException.
        String[] ary_dms = dms.split(":", 3);
        double du,fen,miao;
        du= Double.parseDouble(ary_dms[0]);
        fen= Double.parseDouble(ary_dms[1])/60.0;
        miao= Double.parseDouble(ary_dms[2])/3600.0;
        // The sign comes from the degrees part and also applies to minutes and seconds. For
        // example, "-12:30:0" gives -12 - 0.5 - 0 = -12.5.
        return ary_dms[0].trim().startsWith("-") ? du - fen - miao : du + fen + miao;
    }

    public static ExifInterface openExif(String path) {
        try {
            exif = new ExifInterface(path);
        } catch(Exception e) {
            e.printStackTrace();
            // A failed open leaves exif null, so callers must check the returned value.
            exif = null;
        }
        return exif;
    }

    public static String toDmsString(double v) {
        String s = Location.convert(v, Location.FORMAT_SECONDS);
        return s;
    }

    public static void writeGpsLocation(String path, String longi, String lati) {
        try {
            exif = new ExifInterface(path);
        } catch(IOException e) {
            Log.e("Mine", "cannot read exif", e);
            return;
        }
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,longi);
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE,lati);
        try {
            exif.saveAttributes();
        } catch(IOException e) {
            Log.e("Mine", "cannot save exif", e);
        }
    }

}
