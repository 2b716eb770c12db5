/*
 * Checks the status text SSAlarms gives for each Port/Stbd combination and which sound it
 * announces. It then draws SSHistogram and SSDotChar into images and reads back single pixels.
 * Each test adds samples to two fresh containers and runs recalc. It then inspects the status, the
 * WAV that reached the sound device, or the colour at worked-out pixels. The sound checks depend
 * on stubs/asound.conf sending playback to PLAYED.
 */
package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.Locale;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

class SSAlarmsTest {
    /** Where stubs/asound.conf makes the sound device write what is played. */
    static final File PLAYED = new File("/tmp/sstension-sound.wav");

    /**
     * JUnit 5 makes a new instance for each test method, so every test starts with empty
     * histories, default settings and a new SSAlarms.
     */
    final SSDataContainer port = SSDataContainerTest.side(10);
    final SSDataContainer stbd = SSDataContainerTest.side(10);
    final SSSettings settings = new SSSettings(port, stbd);
    final SSAlarms alarms = new SSAlarms(port, stbd, settings);

    // kilograms below, inside and above the 20..40 t alarm levels
    static final double LOW = 5000, OK = 30000, HIGH = 50000;

    /**
     * Each call adds one newer sample per side, and a side's status reads index 0, so only the
     * last call counts.
     */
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
            // Each row runs recalc on its new pair before status is compared, and the strings must
            // match exactly, case included.
            alarms.recalc();
            assertEquals(c[2], alarms.status);
        }
    }

    /** Runs recalc and says which WAV reached the sound device within 2 s, or null. */
    String played() throws InterruptedException {
        // The output is cleared first so that a file left by an earlier play is not taken for this
        // one; a missing file has length 0.
        PLAYED.delete();
        alarms.recalc();
        // SSAudioAlert plays on its own thread, so this polls every 100 ms and gives up after 20
        // tries, 2 s in all.
        for (int i = 0; i < 20 && PLAYED.length() == 0; i++) Thread.sleep(100);
        if (PLAYED.length() == 0) return null;
        // The played sound is named by byte length alone: the first file in the audio directory
        // with the same length is returned, and "?" means none matched.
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
        // Setting the last play time to the epoch puts the hold-off well in the past, so recalc
        // may announce the state.
        alarms.lastplayed = new Date(0);
        assertEquals("pth.wav", played());
        // The same state is not announced twice, however long ago the last sound was.
        alarms.lastplayed = new Date(0);
        assertEquals(null, played());

        set(OK, OK);
        // Both sides back in spec is a new state, so its own sound plays.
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

        // With Audio off, every state stays silent, here a Port-high, Stbd-low one.
        settings.audio = false;
        set(HIGH, LOW);
        alarms.lastplayed = new Date(0);
        assertEquals(null, played());
        assertFalse(alarms.lastmsg == 3);
    }

    static BufferedImage paint(JComponent panel, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // The panel sits in no container, so it needs an explicit size before painting.
        panel.setSize(w, h);
        panel.paint(img.getGraphics());
        return img;
    }

    @Test
    void gaugePlacesBarAndAlarmBandsFromTheBottomOfItsRange() {
        // 10..60 t over the 260 px between 20 px borders: 5.2 px a ton
        SSHistogram gauge = new SSHistogram(port, settings, new SSBoolean(), 100, 300);
        gauge.setBorders(20, 20, 20, 20);
        gauge.setFonts(new Font[] {new Font("Dialog", Font.PLAIN, 10), new Font("Dialog", Font.PLAIN, 20)});
        set(OK, OK);
        BufferedImage img = paint(gauge, 100, 300);
        // Each edge is checked 6 px either side, for example at 170 and 182 around the bar top at
        // 176, so a pixel of rounding cannot change the result.
        Color[] c = settings.pallet.colours;
        // bar top at 280-(30-10)*5.2 = 176
        assertEquals(c[SSHistogram.BGCOLOUR].getRGB(), img.getRGB(25, 170));
        assertEquals(c[SSHistogram.OKALARMCOLOUR].getRGB(), img.getRGB(25, 182));
        // upper band down to 280-(40-10)*5.2 = 124, lower band up from 280-(20-10)*5.2 = 228
        assertEquals(c[SSHistogram.UPPERALARMCOLOUR].getRGB(), img.getRGB(5, 118));
        assertEquals(c[SSHistogram.OKALARMCOLOUR].getRGB(), img.getRGB(5, 130));
        assertEquals(c[SSHistogram.OKALARMCOLOUR].getRGB(), img.getRGB(5, 222));
        assertEquals(c[SSHistogram.LOWERALARMCOLOUR].getRGB(), img.getRGB(5, 234));
    }

    @Test
    void numberDrawsMinusAndPointInAnyLocale() {
        Locale saved = Locale.getDefault();
        // German formatting writes 12.5 as 12,5, so this shows that the panel draws a point
        // whatever the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            set(-12500, OK);
            // " -12.5 ": 7 characters of 5x5 dots, 10 px each
            BufferedImage img = paint(new SSDotChar(port, settings, new SSBoolean(), 350, 50), 350, 50);
            // -12500 kg times the 0.001 factor gives -12.5 t, below the lower alarm level, so lit
            // dots take the lower-alarm digit colour.
            int lit = settings.pallet.colours[SSDotChar.LOWERALARMDIGIT].getRGB();
            // Character 1 of " -12.5 " is the minus, and character 4 is the point.
            assertEquals("**** ", dots(img, 1, 2, lit));
            assertEquals("  *  ", dots(img, 4, 4, lit));
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** Row y of character ch, '*' where the dot is lit. */
    static String dots(BufferedImage img, int ch, int y, int lit) {
        StringBuilder row = new StringBuilder();
        // Character ch starts at ch*50 px, and x*10+5, y*10+5 take the centre of each 10 px dot:
        // ch 4, x 2, y 4 gives pixel (225, 45).
        for (int x = 0; x < 5; x++) row.append(img.getRGB(ch * 50 + x * 10 + 5, y * 10 + 5) == lit ? '*' : ' ');
        return row.toString();
    }
}
