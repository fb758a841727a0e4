package interfaces;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Distance, bearing and rounding for track positions, with coordinates in degrees.
 */
public class FactoryUtil {
    /**
     * Mean radius of the earth in metres.
     */
    private static final double EARTH_RADIUS = 6371000;

    /**
     * Metres along the earth's surface between the two points (haversine).
     */
    public static double GetDistance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /**
     * Bearing from the first point to the second in whole degrees, 0 (north) to 359, clockwise.
     */
    public static int GetDirection(double lng1, double lat1, double lng2, double lat2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLng = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLng) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLng);
        return (int) (Math.round(Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /**
     * value rounded half up to the given number of decimal places.
     */
    public static double Round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
