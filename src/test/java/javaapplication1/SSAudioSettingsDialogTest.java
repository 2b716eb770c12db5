/*
 * Drives the audio dialog against a running monitor frame. Apply writes the boxes into the shared
 * settings, and Cancel drops an unapplied edit and disposes of the dialog. A new dialog then shows
 * and writes back the settings as they stand.
 */
package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SSAudioSettingsDialogTest {

    @Test
    void applyWritesTheBoxesAndCancelDropsEdits() throws Exception {
        SSTensionMonitorFrame frame = TestMonitor.start();
        SSSettings settings = frame.settings;
        SSAudioSettingsDialog dialog = new SSAudioSettingsDialog(frame, false);
        TestMonitor.open(dialog);
        TestMonitor.click(dialog, "CBAudio");
        TestMonitor.click(dialog, "CBHigh");
        TestMonitor.click(dialog, "ApplyButton");
        assertFalse(settings.audio);
        assertFalse(settings.audiohigh);
        assertTrue(settings.audiook && settings.audiolow);

        // Only the box is cleared; Cancel leaves audiook as Apply last wrote it.
        TestMonitor.click(dialog, "CBOk");
        TestMonitor.click(dialog, "CancelButton");
        assertTrue(settings.audiook);
        assertFalse(dialog.isDisplayable());

        // a new dialog shows the settings as they stand; Ok writes them back
        dialog = new SSAudioSettingsDialog(frame, false);
        TestMonitor.open(dialog);
        TestMonitor.click(dialog, "CBAudio");
        TestMonitor.click(dialog, "OkButton");
        assertTrue(settings.audio);
        assertFalse(settings.audiohigh);
    }
}
