package javaapplication1;

/**
 * Shared blink state. Its thread flips b twice a second and sets updated, which makes the frame
 * repaint and the alarm text blink.
 */
public class SSBoolean implements Runnable {
    //blink on off
    public volatile boolean b;
    //set on each flip, cleared by the frame once it has repainted
    public volatile boolean updated;

    @Override
    public void run() {
        while (true) {
            try {Thread.sleep(500);} catch (Exception exc) {}
            b = !b;
            updated = true;
        }
    }
}
