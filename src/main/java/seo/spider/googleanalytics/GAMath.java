package seo.spider.googleanalytics;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GAMath
{
    private GAMath()
    {
    }

    /**
     * Rounds half up to the given number of decimal places.
     */
    public static float round(float value, int places)
    {
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }
}
