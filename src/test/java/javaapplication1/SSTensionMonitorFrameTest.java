/*
 * Tests the monitor's main frame: its popup menus, its minimum size and panel layout, and its
 * choice of screen when two are present. A popup is opened by sending a right-button press marked
 * as popup trigger straight to a panel. Dialogs from menu items and from start-up are found by
 * title and answered by button text. The two-screen case runs this class's main in a second JVM on
 * a virtual X server and checks the lines it prints.
 */
package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

class SSTensionMonitorFrameTest {

    /** Opens the popup menu with the popup trigger on a panel and picks one of its items. */
    static void menu(SSTensionMonitorFrame f, Component panel, String item) throws Exception {
        // The popup belongs to the panel's PopupListener; without one it stays null and the
        // assertion below fails.
        JPopupMenu popup = null;
        for (MouseListener l : panel.getMouseListeners()) {
            if (l instanceof SSTensionMonitorFrame.PopupListener) popup = ((SSTensionMonitorFrame.PopupListener) l).popup;
        }
        // The press at 20,20 has click count 1, popup trigger true and button 3.
        TestMonitor.onEdt(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 20, 20, 1, true, MouseEvent.BUTTON3)));
        assertTrue(popup.isShowing());
        for (Component c : popup.getComponents()) {
            if (c instanceof AbstractButton && item.equals(((AbstractButton) c).getText())) {
                // the item opens a modal dialog: click it from the event queue, not from here
                EventQueue.invokeLater(((AbstractButton) c)::doClick);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    static String message(Dialog d) {
        // An option pane's dialog holds the JOptionPane as the first component of its content
        // pane.
        return String.valueOf(((JOptionPane) ((javax.swing.JDialog) d).getContentPane().getComponent(0)).getMessage());
    }

    @Test
    void aboutBoxAndQuitNoKeepTheProgramRunning() throws Exception {
        SSTensionMonitorFrame f = TestMonitor.start();
        menu(f, f.headerpanel, "About...");
        Dialog about = TestMonitor.dialog("About");
        assertTrue(message(about).startsWith("Wide Tow Tension Monitoring System"));
        TestMonitor.press(about, "Ok");
        TestMonitor.waitFor(() -> !about.isShowing());

        menu(f, f.p3d, "Quit...");
        Dialog quit = TestMonitor.dialog("Confirm Quit");
        // Quit offers exactly Yes and No, in that order.
        assertEquals(List.of("Yes", "No"),
                TestMonitor.buttons(quit).stream().map(AbstractButton::getText).collect(Collectors.toList()));
        TestMonitor.press(quit, "No");
        TestMonitor.waitFor(() -> !quit.isShowing());
        // The pause gives a No that wrongly closed the frame time to show.
        Thread.sleep(500);
        assertTrue(f.isShowing());
    }

    @Test
    void resizeKeepsTheClientAreaAtLeast700x400AndLaysThePanelsOut() throws Exception {
        SSTensionMonitorFrame f = TestMonitor.start();
        // The requested 500 by 300 is below the minimum.
        TestMonitor.onEdt(() -> f.setSize(500, 300));
        TestMonitor.waitFor(() -> f.getWidth() == 700 && f.getHeight() == 400);
        // Histograms are 150 wide at both edges, and run from the 50-high header to 100 above the
        // bottom: at 700 by 400, starboard starts at 700 - 150 = 550 and port is 400 - 150 = 250
        // high.
        TestMonitor.waitFor(() -> f.stbdhistogram.getX() == 550 && f.porthistogram.getHeight() == 250);
        TestMonitor.onEdt(() -> {}); // the resize handler lays out the other panels after it
        assertEquals(new Rectangle(0, 50, 150, 250), f.porthistogram.getBounds());
        assertEquals(new Rectangle(360, 300, 340, 100), f.stbdnumber.getBounds());
        assertEquals(new Rectangle(350, 150, 200, 150), f.s3d.getBounds());
        // The alarm strip fills the middle, 700 - 300 = 400 wide, under the header.
        assertEquals(new Rectangle(150, 50, 400, 100), f.alarmpanel.getBounds());
        assertEquals(new Rectangle(0, 0, 700, 50), f.headerpanel.getBounds());

        TestMonitor.onEdt(() -> f.setSize(1000, 700));
        TestMonitor.waitFor(() -> f.stbdhistogram.getX() == 850 && f.porthistogram.getHeight() == 550);
        TestMonitor.onEdt(() -> {});
        // At 1000 by 700 the port graph takes the left half of the 700-wide middle and the height
        // between the alarm strip and the 100-high bottom row, 700 - 250 = 450.
        assertEquals(new Rectangle(150, 150, 350, 450), f.p3d.getBounds());
        assertEquals(350, f.p3d.width);
        assertEquals(300, f.p3d.max1);
        assertEquals(50, f.s3d.max1);
    }

    @Test
    void withTwoScreensAsksWhichAndCoversTheChosenOne() throws Exception {
        // With -displayfd 1, Xvfb picks a free display number and writes it to its standard
        // output; the two screens differ in size so the chosen one can be told apart.
        Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "800x600x24",
                "-screen", "1", "1024x768x24").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            String display = new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
            ProcessBuilder child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("java.class.path"), SSTensionMonitorFrameTest.class.getName());
            // The child JVM draws on the virtual server's display.
            child.environment().put("DISPLAY", ":" + display);
            Process monitor = child.redirectErrorStream(true).start();
            List<String> out = new BufferedReader(new InputStreamReader(monitor.getInputStream())).lines()
                    .filter(l -> l.matches("(question|choices|frame|screen): .*")).collect(Collectors.toList());
            // The child must exit by itself within the minute.
            assertTrue(monitor.waitFor(60, TimeUnit.SECONDS));
            // Each X screen has its own coordinates from 0,0, so covering screen Two means bounds
            // of 1024 by 768 at the origin.
            assertEquals(List.of("question: Which Monitor To Display On?", "choices: One,Two",
                    "frame: java.awt.Rectangle[x=0,y=0,width=1024,height=768]",
                    "screen: java.awt.Rectangle[x=0,y=0,width=1024,height=768]"), out);
        } finally {
            // The X server is stopped even when the test fails.
            xvfb.destroy();
        }
    }

    /** Run in a JVM of its own on the two-screen X server: answers the question with "Two". */
    public static void main(String[] args) throws Exception {
        // Without arguments the monitor asks which screen to use when it finds two.
        SSTensionMonitor.main(new String[0]);
        Dialog ask = TestMonitor.dialog("Multimonitor Selection");
        System.out.println("question: " + message(ask));
        System.out.println("choices: " + TestMonitor.buttons(ask).stream().map(AbstractButton::getText)
                .collect(Collectors.joining(",")));
        // Two is the second screen device, index 1, printed below.
        TestMonitor.press(ask, "Two");
        TestMonitor.waitFor(() -> SSTensionMonitor.mainframe.isShowing());
        System.out.println("frame: " + SSTensionMonitor.mainframe.getBounds());
        System.out.println("screen: " + GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[1]
                .getDefaultConfiguration().getBounds());
        // The open frame would otherwise keep this JVM running, and the parent's waitFor would
        // time out.
        System.exit(0);
    }
}
