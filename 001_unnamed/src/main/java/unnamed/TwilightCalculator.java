package unnamed;

/**
 * Computes sunrise and sunset for one place and day. Each calculate call overwrites the public
 * result fields.
 */
public class TwilightCalculator {
    public static TwilightCalculator sInstance;

    public static final int DAY = 0;
    public static final int STATE_SUNRISE = 1;
    public int state;
    public long sunriseMillis;
    public long sunsetMillis;

    public static final float DEG_TO_RAD = 0.017453292F;

    /** Milliseconds between the J2000 epoch and 1970-01-01T00:00:00Z. */
    public static final long J2000_EPOCH_MILLIS = 946728000000L;

    /** Julian day offset: 0.0009 days. */
    public static final float JULIAN_OFFSET_DAYS = 0.0009F;

    /** Center EQ C1, 1.9148 deg. */
    public static final float EQUATION_CENTER_C1 = 0.0334196F;

    /** Center EQ C2, 0.0200 deg. */
    public static final float EQUATION_CENTER_C2 = 0.000349066F;

    /** Center EQ C3, 0.0003 deg. */
    public static final float EQUATION_CENTER_C3 = 5.236e-06F;

    /** Earth Obliquity, e = 23.45 deg. */
    public static final float OBLIQUITY_RAD = 0.4092797F;

    /** Sun altitude at sunrise/sunset: -6 deg. */
    public static final float SUNRISE_ZENITH = -0.10471976F;

    /**
     * Lazily creates one shared instance, so every caller reads the same result fields.
     */
    public static TwilightCalculator getInstance() {
        if (sInstance == null) {
            sInstance = new TwilightCalculator();
        }
        return sInstance;
    }

    /**
     * Calculates sunrise/sunset for a given location/time and populates the `state` of the
     * twilight object with all the calculated data.
     */
    public void calculate(long timeMillis, double lat, double lng) {
        // 8.64E07 is milliseconds per day, so J2000_EPOCH_MILLIS + 129,600,000 gives 1.5. As a
        // float, the day fraction loses precision the further the date is from J2000.
        final float daysSinceJ2000 = ((timeMillis - J2000_EPOCH_MILLIS) / 8.64E07F);

        final float meanAnomaly = 0.01720197F * daysSinceJ2000 + 6.24006F;
        final double anomaly = meanAnomaly;

        /* 1.796593063 is the argument of perihelion (102.9372 deg); PI adds the 180 deg turn. */
        final double eclipticLongitude = Math.sin(anomaly) * EQUATION_CENTER_C1 + anomaly
                + Math.sin(2.0F * meanAnomaly) * EQUATION_CENTER_C2
                + Math.sin(meanAnomaly * 3.0F) * EQUATION_CENTER_C3 + 1.796593063 + Math.PI;

        // Longitude as a fraction of a day, negated: lng 90 gives -0.25.
        final double lngOffset = -lng / 360.0;
        // Rounding to a whole day picks the solar noon nearest the given time. The two sine terms
        // then shift that noon slightly.
        final double solarNoonJ2000 =
            Math.round(daysSinceJ2000 - JULIAN_OFFSET_DAYS - lngOffset) + JULIAN_OFFSET_DAYS + lngOffset
                + Math.sin(anomaly) * 0.0053
                + Math.sin(2.0 * eclipticLongitude) * -0.0069;

        /* Declination of the Sun. */
        final double solarDeclination
            = Math.asin(Math.sin(eclipticLongitude) * Math.sin(OBLIQUITY_RAD));

        final double latRad = DEG_TO_RAD * lat;

        /* Angle defined by sunrise/sunset and current coordinates. */
        final double latSineProduct = Math.sin(latRad) * Math.sin(solarDeclination);
        final double latCosineProduct = Math.cos(latRad) * Math.cos(solarDeclination);
        // Cosine of the hour angle at which the Sun reaches SUNRISE_ZENITH. A value outside (-1,
        // 1) means no such crossing happens that day.
        final double cosHourAngle =
            (Math.sin(SUNRISE_ZENITH) - latSineProduct) / (latCosineProduct);

        /* The Sun never rises on this location (on the specified date) */
        if (cosHourAngle >= 1) {
            /* Polar night */
            state = STATE_SUNRISE;
            // -1 marks both times as absent, and callers must check for it.
            sunriseMillis = -1;
            sunsetMillis = sunriseMillis;

        /* The Sun never sets on this location (on the specified date) */
        } else if (cosHourAngle <= -1) {
            /* Polar day */
            state = DAY;
            sunriseMillis = -1;
            sunsetMillis = sunriseMillis;

        } else {
            /* Arc cosine of the above defined angle. */
            final float hourAngle = (float) (Math.acos(cosHourAngle) / (2 * Math.PI));
            // hourAngle is a fraction of a day. An acos of PI/2 gives 0.25, which is 6 hours
            // either side of noon.
            sunriseMillis = J2000_EPOCH_MILLIS
                    + Math.round((solarNoonJ2000 - hourAngle) * 8.64E07);
            sunsetMillis = J2000_EPOCH_MILLIS
                    + Math.round((solarNoonJ2000 + hourAngle) * 8.64E07);

            if (sunriseMillis < timeMillis && sunsetMillis > timeMillis)
                state = DAY;
            else
                state = STATE_SUNRISE;
        }
    }
}
