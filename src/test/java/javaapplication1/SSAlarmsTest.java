package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.Date;

import org.junit.jupiter.api.Test;

class SSAlarmsTest {
    /** Where stubs/asound.conf makes the sound device write what is played. */
    static final File PLAYED = new File("/tmp/sstension-sound.wav");

    final SSDataContainer port = SSDataContainerTest.side(10);
    final SSDataContainer stbd = SSDataContainerTest.side(10);
    final SSSettings settings = new SSSettings(port, stbd);
    final SSAlarms alarms = new SSAlarms(port, stbd, settings);

    // kilograms below, inside and above the 20..40 t alarm levels
    static final double LOW = 5000, OK = 30000, HIGH = 50000;

    void set(double p, double s) {
        port.add(p, null);
        stbd.add(s, null);
    }

    @Test
    void messageForEachPortAndStbdCombination() {
        Object[][] cases = {
            {OK, OK, "Port & Stbd Ok"},
            {LOW, LOW, "Port & Stbd Tension Low"},
            {HIGH, HIGH, "Port & Stbd Tension High"},
            {HIGH, LOW, "Port High, Stbd Low"},
            {LOW, HIGH, "Port Low, Stbd High"},
            {OK, LOW, "Stbd Tension Low"},
            {OK, HIGH, "Stbd Tension HIGH"},
            {LOW, OK, "Port Tension Low"},
            {HIGH, OK, "Port Tension High"},
        };
        for (Object[] c : cases) {
            set((Double) c[0], (Double) c[1]);
            alarms.recalc();
            assertEquals(c[2], alarms.status);
        }
    }

    /** Runs recalc and says which WAV reached the sound device within 2 s, or null. */
    String played() throws InterruptedException {
        PLAYED.delete();
        alarms.recalc();
        for (int i = 0; i < 20 && PLAYED.length() == 0; i++) Thread.sleep(100);
        if (PLAYED.length() == 0) return null;
        for (File f : new File("audio").listFiles()) {
            if (f.length() == PLAYED.length()) return f.getName();
        }
        return "?";
    }

    @Test
    void newStatePlaysItsSoundOnceAfterTheHoldOff() throws Exception {
        set(HIGH, OK);
        // within 5 s of start nothing plays, and the state stays unannounced
        assertEquals(null, played());
        alarms.lastplayed = new Date(0);
        assertEquals("pth.wav", played());
        alarms.lastplayed = new Date(0);
        assertEquals(null, played());

        set(OK, OK);
        alarms.lastplayed = new Date(0);
        assertEquals("psok.wav", played());
    }

    @Test
    void mutedCategoryOrAudioOffStaysSilent() throws Exception {
        settings.audiolow = false;
        set(LOW, LOW);
        alarms.lastplayed = new Date(0);
        assertEquals(null, played());
        // the state counts as announced: unmuting does not replay it
        settings.audiolow = true;
        alarms.lastplayed = new Date(0);
        assertEquals(null, played());

        settings.audio = false;
        set(HIGH, LOW);
        alarms.lastplayed = new Date(0);
        assertEquals(null, played());
        assertFalse(alarms.lastmsg == 3);
    }
}
