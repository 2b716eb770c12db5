package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SSTensionMonitorTest {

    @Test
    void startsOneFullWindowThatFollowsTheDemoData() throws Exception {
        SSTensionMonitorFrame frame = TestMonitor.start();
        assertTrue(frame.isUndecorated());
        assertEquals(frame.getGraphicsConfiguration().getBounds(), frame.getBounds());
        // header, two gauges, two numbers, two 3-D graphs and the alarm strip
        assertEquals(8, frame.getContentPane().getComponentCount());

        int port = SSTensionMonitor.portdata.count;
        int stbd = SSTensionMonitor.stbddata.count;
        TestMonitor.waitFor(() -> SSTensionMonitor.portdata.count >= port + 3
                && SSTensionMonitor.stbddata.count >= stbd + 3);
        // the frame's loop took the new samples: alarms recalculated, flag cleared for the next
        TestMonitor.waitFor(() -> frame.alarms.status != null && !SSTensionMonitor.dataengine.updated);
    }
}
