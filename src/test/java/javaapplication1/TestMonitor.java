package javaapplication1;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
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
    static void open(Window w) throws Exception {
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

    /** Waits for a showing dialog with this title, such as the ones JOptionPane makes. */
    static Dialog dialog(String title) throws Exception {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    found[0] = (Dialog) w;
                    return true;
                }
            }
            return false;
        });
        // lets its windowOpened handler run: posted by the show that may still be under way
        onEdt(() -> {});
        onEdt(() -> {});
        return found[0];
    }

    /** The buttons in a window, in the order they stand. */
    static List<AbstractButton> buttons(Container c) {
        List<AbstractButton> list = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) list.add((AbstractButton) child);
            if (child instanceof Container) list.addAll(buttons((Container) child));
        }
        return list;
    }

    static void press(Container c, String text) throws Exception {
        for (AbstractButton b : buttons(c)) {
            if (text.equals(b.getText())) {
                onEdt(b::doClick);
                return;
            }
        }
        fail("no button " + text);
    }
}
