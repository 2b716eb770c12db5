package javaapplication1;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.EventQueue;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;

/**
 * Starts the monitor as a user does (SSTensionMonitor.main) once per test JVM, and drives its
 * windows on the event dispatch thread.
 */
final class TestMonitor {
    private TestMonitor() {}

    static synchronized SSTensionMonitorFrame start() throws Exception {
        if (SSTensionMonitor.mainframe == null) {
            SSTensionMonitor.main(new String[] {"fullscreen"});
            waitFor(() -> SSTensionMonitor.mainframe != null && SSTensionMonitor.mainframe.isShowing());
            onEdt(() -> {});
        }
        return SSTensionMonitor.mainframe;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("condition not met within 10 s");
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** Shows a window and lets its windowOpened handler run. */
    static void open(java.awt.Window w) throws Exception {
        onEdt(() -> w.setVisible(true));
        onEdt(() -> {});
    }

    /** A component the window holds in a private field, as its form declares it. */
    @SuppressWarnings("unchecked")
    static <T> T part(Object window, String name) throws Exception {
        java.lang.reflect.Field f = window.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(window);
    }

    static void click(Object window, String button) throws Exception {
        AbstractButton b = part(window, button);
        onEdt(b::doClick);
    }
}
