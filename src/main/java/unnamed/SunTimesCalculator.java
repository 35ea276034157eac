/*
 * Computes sunrise and sunset in epoch milliseconds for latitude d and longitude d1 on the day
 * nearest time l. It stores both in fields along with polarState; the fields hold results only
 * after computeSunTimes has run.
 */
package unnamed;

public final class SunTimesCalculator {

    public static SunTimesCalculator cachedInstance;
    public long sunset;
    public long sunrise;
    public int polarState;

    public final void computeSunTimes(double d, double d1, long l) {
        // days since J2000.0 (2000-01-01 12:00 UTC)
        float f5 = (l - 946728000000L) / 8.64E07F;
        float f6 = 0.01720197F * f5 + 6.24006F;
        double d2 = f6;
        double d3 = Math.sin(d2) * 0.03341960161924362 + d2;
        double d4 = Math.sin(2.0F * f6) * 0.00034906598739326 + d3;
        double d5 = Math.sin(f6 * 3.0F) * 5.236000106378924e-06 + d4 + 1.796593063 + 3.141592653589793;
        double d6 = -d1 / 360.0;
        // Rounds the day count shifted by the longitude term, so every l within the same local day
        // yields the same base d7.
        double d7 = Math.round(f5 - 0.0009F - d6) + 0.0009F + d6;
        double d8 = Math.sin(d2) * 0.0053 + d7;
        double d9 = Math.sin(2.0 * d5) * -0.0069 + d8;
        double sin = Math.sin(d5);
        double asin = Math.asin(Math.sin(0.4092797040939331) * sin);
        double d10 = 0.01745329238474369 * d;
        double sin1 = Math.sin(-0.10471975803375244);
        double sin2 = Math.sin(d10);
        double d11 = sin1 - Math.sin(asin) * sin2;
        double cos = Math.cos(d10);
        double d12 = d11 / (Math.cos(asin) * cos);
        // d12 feeds Math.acos, which is defined only on [-1, 1]. At or beyond either bound both
        // times become -1, and only polarState tells the two cases apart.
        if(d12 >= 1.0) {
            polarState = 1;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        if(d12 <= -1.0) {
            polarState = 0;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        // d13 is a fraction of a day placed on each side of d9. For example, d13 = 0.25 puts
        // sunrise and sunset 21,600,000 ms before and after it.
        double d13 = (float)(Math.acos(d12) / 6.283185307179586);
        sunset = Math.round((d9 + d13) * 8.64E07) + 946728000000L;
        sunrise = Math.round((d9 - d13) * 8.64E07) + 946728000000L;
        // polarState is 0 when l lies strictly between the computed sunrise and sunset, and 1
        // otherwise.
        if(sunrise < l && sunset > l) {
            polarState = 0;
            return;
        }
        polarState = 1;
    }

}
