/*
 * Tests day, night and automatic display modes. The mode dialog, started through its own main over
 * the monitor's frame, sets the mode, palette and auto flag on SSSettings, and every panel is
 * checked to hold the chosen palette's colours. Automatic mode is tested through the dialog's
 * spinners and directly through setautomode, with switch times a few minutes either side of now in
 * both orders of day and night. Times are minutes of the day, wrapped into 0..1439.
 */
package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class SSDisplayModeDialogTest {

    /**
     * Each of the seven panels' colour arrays must match the palette element by element.
     */
    static void assertPalette(SSPallet expected, SSTensionMonitorFrame f) {
        for (Color[] c : new Color[][] {f.porthistogram.colours, f.stbdhistogram.colours, f.portnumber.colours,
                f.stbdnumber.colours, f.p3d.colours, f.s3d.colours, f.alarmpanel.colours}) {
            assertArrayEquals(expected.colours, c);
        }
    }

    @Test
    void dayNightAndAutomaticChangeEveryPanelsPalette() throws Exception {
        SSDisplayModeDialog.main(new String[0]);
        SSDisplayModeDialog dialog = (SSDisplayModeDialog) TestMonitor.dialog("Display Mode");
        SSTensionMonitorFrame frame = SSTensionMonitor.mainframe;
        SSSettings s = frame.settings;

        // the clock label blinks its colon
        JLabel time = TestMonitor.part(dialog, "thetime");
        // Seeing both the colon form and the space form in turn shows the colon blinks.
        TestMonitor.waitFor(() -> time.getText().matches("Time Now \\d\\d:\\d\\d"));
        TestMonitor.waitFor(() -> time.getText().matches("Time Now \\d\\d \\d\\d"));

        // Auto is switched on first, so picking Night by hand must clear it.
        s.auto = true;
        TestMonitor.click(dialog, "nightmode");
        TestMonitor.click(dialog, "applybutton");
        assertEquals(s.NIGHTMODE, s.mode);
        assertTrue(s.pallet == s.nightpallet);
        assertFalse(s.auto);
        assertPalette(s.nightpallet, frame);

        TestMonitor.click(dialog, "daymode");
        TestMonitor.click(dialog, "applybutton");
        assertEquals(s.DAYMODE, s.mode);
        assertPalette(s.daypallet, frame);

        // Automatic with night from five minutes ago to five minutes ahead: night now
        Date now = new Date();
        // Adding 1435 is subtracting 5 modulo a day: at 23:58, now is 1438, so soon is 1443 % 1440
        // = 3 (00:03) and before is 2873 % 1440 = 1433 (23:53).
        int soon = (now.getHours() * 60 + now.getMinutes() + 5) % 1440;
        int before = (now.getHours() * 60 + now.getMinutes() + 1435) % 1440;
        TestMonitor.click(dialog, "automode");
        for (Object[] spinner : new Object[][] {{"hNight", before / 60}, {"mNight", before % 60},
                                                {"hDay", soon / 60}, {"mDay", soon % 60}}) {
            JSpinner sp = TestMonitor.part(dialog, (String) spinner[0]);
            TestMonitor.onEdt(() -> sp.setValue(spinner[1]));
        }
        // Ok applies the choice and closes the dialog.
        TestMonitor.click(dialog, "okbutton");
        assertTrue(s.auto);
        assertEquals(s.NIGHTMODE, s.mode);
        assertEquals(soon / 60, s.hDay);
        assertFalse(dialog.isDisplayable());
        // its clock thread ends with it
        TestMonitor.waitFor(() -> !dialog.clockthread.isAlive());
        // the panels take the settings' palette on their next paint
        TestMonitor.waitFor(() -> frame.p3d.colours == s.nightpallet.colours
                && frame.porthistogram.colours == s.nightpallet.colours);

        // the settings thread switches at the set time of day
        TestMonitor.waitFor(() -> {
            // Each poll moves the day switch to the current minute, so the settings thread,
            // running on its own, finds day due the next time it checks.
            Date n = new Date();
            s.hDay = n.getHours();
            s.mDay = n.getMinutes();
            return s.mode == s.DAYMODE;
        });
    }

    @Test
    void automaticPicksDayStrictlyBetweenTheSwitchTimes() {
        // Settings over bare containers, with no frame or dialog involved.
        SSSettings s = new SSSettings(new SSDataContainer("Port", 10), new SSDataContainer("Stbd", 10));
        Date now = new Date();
        int n = now.getHours() * 60 + now.getMinutes();
        // {day, night} in minutes from now; both orders of day and night
        int[][] day = {{-5, 5}, {-5, -10}};
        // Day 5 ahead with night 5 ago puts now in night; day 5 ahead with night 10 ahead leaves
        // now before the short day window.
        int[][] night = {{5, -5}, {5, 10}};
        for (int[] c : day) {
            set(s, n + c[0], n + c[1]);
            s.setautomode();
            assertEquals(s.DAYMODE, s.mode, "day at " + c[0] + ", night at " + c[1]);
        }
        for (int[] c : night) {
            set(s, n + c[0], n + c[1]);
            s.setautomode();
            assertEquals(s.NIGHTMODE, s.mode, "day at " + c[0] + ", night at " + c[1]);
            assertTrue(s.pallet == s.nightpallet);
        }
    }

    static void set(SSSettings s, int day, int night) {
        // Adding 1440 before the remainder keeps negative offsets in range: at 00:02, -5 gives -3,
        // then 1437, which is 23:57.
        day = (day + 1440) % 1440;
        night = (night + 1440) % 1440;
        s.hDay = day / 60;
        s.mDay = day % 60;
        s.hNight = night / 60;
        s.mNight = night % 60;
    }
}
