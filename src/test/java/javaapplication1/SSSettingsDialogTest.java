/*
 * Tests the settings dialog that edits both sides' range, alarm levels, history length and unit.
 * Fields are typed into, Apply is clicked, and values are read back from the frame's two
 * containers. It checks that Kilograms rescales the shown fields and, after Apply, the stored
 * levels and summary. A blank or non-numeric field makes Ok fail and leaves both sides unchanged.
 * The data source is first pointed at an unreachable database so no new sample moves max, min or
 * mean mid-test.
 */
package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SSSettingsDialogTest {
    /**
     * The dialog under test, read by type and shown.
     */
    SSSettingsDialog dialog;

    void type(String field, String text) throws Exception {
        JTextField f = TestMonitor.part(dialog, field);
        // The text is set on the event thread, as Swing components require.
        TestMonitor.onEdt(() -> f.setText(text));
    }

    String shown(String field) throws Exception {
        return TestMonitor.<JTextField>part(dialog, field).getText();
    }

    @Test
    void applyWritesLevelsLengthAndUnitIntoBothSides() throws Exception {
        // started alone, as its main does: over the monitor's own frame
        SSSettingsDialog.main(new String[0]);
        dialog = (SSSettingsDialog) TestMonitor.dialog("Settings");
        SSTensionMonitorFrame frame = SSTensionMonitor.mainframe;
        assertTrue(dialog.getOwner() == frame);
        SSDataContainer port = frame.mypd;
        SSDataContainer stbd = frame.mysd;
        // no new sample from here on: no demo data and no database to reach
        frame.settings.database = "localhost:1/none";
        frame.settings.dbupdated = true;
        frame.settings.demomode = false;
        // Waiting until the engine has taken the unreachable database ensures no sample is on its
        // way.
        TestMonitor.waitFor(() -> !frame.settings.dbupdated);
        assertEquals("60.0", shown("ptop"));

        // Pairs of field name and typed text, one per side and level.
        String[][] levels = {{"ptop", "70"}, {"stop", "80"}, {"pbottom", "1"}, {"sbottom", "2"},
                             {"pua", "50"}, {"sua", "55"}, {"pla", "10"}, {"sla", "12"}};
        for (String[] l : levels) type(l[0], l[1]);
        JSpinner length = TestMonitor.part(dialog, "SpinnerLimit");
        TestMonitor.onEdt(() -> length.setValue(100));
        TestMonitor.click(dialog, "ApplyButton");
        assertEquals(70, port.topval);
        assertEquals(80, stbd.topval);
        assertEquals(1, port.bottomval);
        assertEquals(2, stbd.bottomval);
        assertEquals(50, port.upperalarmval);
        assertEquals(55, stbd.upperalarmval);
        assertEquals(10, port.loweralarmval);
        assertEquals(12, stbd.loweralarmval);
        assertEquals(100, port.limit);
        assertEquals(100, stbd.limit);

        // Kilograms shows the stored tons times 1000; Apply switches the unit
        TestMonitor.click(dialog, "RBKilo");
        // Before Apply the fields are only rescaled for display: 70 tons shows as 70000.0 and 12
        // as 12000.0.
        assertEquals("70000.0", shown("ptop"));
        assertEquals("12000.0", shown("sla"));
        // The summary in tons is kept so that the kilogram values after Apply can be compared with
        // it times 1000.
        double[] tons = {port.max, port.min, port.mean};
        TestMonitor.click(dialog, "ApplyButton");
        // the 3-D graph's next repaint shows Maximum, Minimum and Mean in kilograms too
        TestMonitor.waitFor(() -> Math.abs(port.max - tons[0] * 1000) < 1e-6
                && Math.abs(port.min - tons[1] * 1000) < 1e-6 && Math.abs(port.mean - tons[2] * 1000) < 1e-6);
        assertEquals(frame.settings.KILOMODE, frame.settings.tkmode);
        assertEquals("%05.0f", port.format);
        assertEquals(1.0, stbd.factor);
        // After Apply the levels are stored in the new unit.
        assertEquals(70000, port.topval);
        TestMonitor.click(dialog, "RBTons");
        assertEquals("70.0", shown("ptop"));

        // an empty or non-numeric field: nothing changes and Ok leaves the dialog open
        for (String bad : new String[] {"", "abc"}) {
            type("stop", bad);
            // Invoking Ok on the event thread throws, and invokeAndWait wraps that in
            // InvocationTargetException.
            assertThrows(InvocationTargetException.class, () -> TestMonitor.click(dialog, "OkButton"));
            // The kilogram value from the earlier Apply stays, and the factor is still the
            // kilogram one.
            assertEquals(80000, stbd.topval);
            assertEquals(1.0, port.factor);
            assertTrue(dialog.isShowing());
        }
    }
}
