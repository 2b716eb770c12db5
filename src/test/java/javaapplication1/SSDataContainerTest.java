/*
 * Tests one side's sample container and its demo generator without the monitor frame. A side gets
 * a range of 10 to 60 with alarms at 20 and 40, samples are added in kilograms, and results are
 * read back through get, getnorm, getstatus and the max, min and mean fields. An SSSettings built
 * over two sides shows that its unit switches change the container's factor and format.
 */
package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

class SSDataContainerTest {

    /** A side as SSTensionMonitor sets it up, with its SSSettings over it. */
    static SSDataContainer side(int limit) {
        SSDataContainer d = new SSDataContainer("Port", limit);
        d.bottomval = 10.0;
        d.topval = 60.0;
        d.loweralarmval = 20.0;
        d.upperalarmval = 40.0;
        return d;
    }

    @Test
    void valuesAreInTheUnitShownAndNormalisedOverTheRange() {
        SSDataContainer d = side(10);
        SSSettings settings = new SSSettings(d, side(10));
        d.add(35000, "WP1");
        assertEquals(35.0, d.get(0), 1e-9);
        // Normalising maps the range onto 0..1, so 35 gives (35 - 10) / 50 = 0.5; the alarm levels
        // 20 and 40 give 0.2 and 0.6.
        assertEquals(0.5, d.getnorm(0), 1e-9);
        assertEquals(0.2, d.getnormll(), 1e-9);
        assertEquals(0.6, d.getnormul(), 1e-9);
        assertEquals("WP1", d.getnavflag(0));

        settings.setkilomode();
        // In kilogram mode get returns the raw 35000 and the format shows no decimals.
        assertEquals(35000.0, d.get(0), 1e-9);
        assertEquals("%05.0f", d.format);
        settings.settonmode();
        // String.format uses the default locale, whose decimal separator may be a comma, so it is
        // turned into a point before comparing.
        assertEquals("35.0", String.format(d.format, d.get(0)).replace(',', '.'));
    }

    @Test
    void statusIsHighAboveUpperAndLowBelowLowerLevel() {
        SSDataContainer d = side(10);
        d.add(40000, null);
        // 40000 is exactly the upper level, so status stays 0: only strictly above 40 gives 1 and
        // only strictly below 20 gives 2.
        assertEquals(0, d.getstatus());
        d.add(40001, null);
        assertEquals(1, d.getstatus());
        d.add(20000, null);
        assertEquals(0, d.getstatus());
        d.add(19999, null);
        assertEquals(2, d.getstatus());
    }

    @Test
    void keepsTheNewestSamplesAndSummarisesOnlyThoseReceived() {
        SSDataContainer d = side(4);
        d.add(10000, null);
        d.add(30000, "A");
        d.add(20000, null);
        // Only the three samples received are summarised: the mean is (10 + 30 + 20) / 3 = 20, and
        // the empty fourth slot is not counted.
        assertEquals(30.0, d.max, 1e-9);
        assertEquals(10.0, d.min, 1e-9);
        assertEquals(20.0, d.mean, 1e-9);

        d.add(40000, null);
        d.add(50000, null);
        // 10000 dropped out: index 0 is the newest
        assertEquals(50.0, d.get(0), 1e-9);
        assertEquals(30.0, d.get(3), 1e-9);
        // Five adds into four slots leave 50, 40, 20, 30, so the minimum rises from 10 to 20.
        assertEquals(20.0, d.min, 1e-9);

        // Shrinking to two keeps the newest pair, 50 and 40, so the mean becomes 45.
        d.setlimit(2);
        assertEquals(2, d.limit);
        assertEquals(40.0, d.get(1), 1e-9);
        assertEquals(45.0, d.mean, 1e-9);
        // a paint that still walks the old length reads empty rows
        assertEquals(0.0, d.get(3), 1e-9);
        assertNull(d.getnavflag(3));

        // Growing again keeps the two samples and adds empty slots that read 0 and stay out of the
        // mean.
        d.setlimit(6);
        assertEquals(50.0, d.get(0), 1e-9);
        assertEquals(40.0, d.get(1), 1e-9);
        assertEquals(0.0, d.get(2), 1e-9);
        assertEquals(45.0, d.mean, 1e-9);
    }

    @Test
    void demoWalkStaysInRangeAndCrossesBothAlarmLevels() {
        SSDataContainer d = side(10);
        SSDataEngine engine = new SSDataEngine(d, side(10), new SSSettings(d, side(10)));
        // A fixed seed makes the random walk repeat exactly on every run.
        engine.random = new Random(7);
        boolean high = false, low = false;
        // 360 samples: three minutes at the default 500 ms
        for (int i = 0; i < 360; i++) {
            // Demo samples come in kilograms, so the range 10..60 tons is 10000..60000 here.
            double v = engine.demosample(d, 0);
            assertTrue(v >= 10000 && v <= 60000, "out of range: " + v);
            high |= v > 40000;
            low |= v < 20000;
        }
        assertTrue(high && low);
    }
}
