/*
 * Drives the database connection dialog over the running monitor frame. Login, password and
 * database are typed in, and the test checks that Cancel leaves SSSettings as it was. Apply copies
 * the fields and raises dbupdated, which the data engine clears once it has taken the new
 * connection settings.
 */
package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SSDataDialogTest {

    static void edit(SSDataDialog dialog) throws Exception {
        JTextField login = TestMonitor.part(dialog, "login");
        JTextField password = TestMonitor.part(dialog, "password");
        JTextField database = TestMonitor.part(dialog, "database");
        TestMonitor.onEdt(() -> {
            login.setText("tension");
            password.setText("secret");
            database.setText("localhost/tension");
        });
    }

    @Test
    void applyWritesTheConnectionForTheEngineAndCancelDropsEdits() throws Exception {
        SSTensionMonitorFrame frame = TestMonitor.start();
        SSSettings settings = frame.settings;
        SSDataDialog dialog = new SSDataDialog(frame, false);
        TestMonitor.open(dialog);
        // The dialog opens showing the database the settings already hold.
        assertEquals("127.0.0.1/test", TestMonitor.<JTextField>part(dialog, "database").getText());
        edit(dialog);
        TestMonitor.click(dialog, "CBDemo");
        // Cancel discards both the typed fields and the demo tick: login stays root and demo mode
        // stays on.
        TestMonitor.click(dialog, "CancelButton");
        assertEquals("root", settings.login);
        assertTrue(settings.demomode);
        assertFalse(settings.dbupdated);

        SSDataDialog again = new SSDataDialog(frame, false);
        TestMonitor.open(again);
        edit(again);
        TestMonitor.click(again, "ApplyButton");
        assertEquals("tension", settings.login);
        assertEquals("secret", settings.password);
        assertEquals("localhost/tension", settings.database);
        assertTrue(settings.dbupdated);

        // off demo mode the engine takes the new settings
        TestMonitor.click(again, "CBDemo");
        // Ok with demo unticked turns demo mode off, and only then does the engine read dbupdated
        // and clear it.
        TestMonitor.click(again, "OkButton");
        assertFalse(settings.demomode);
        TestMonitor.waitFor(() -> !settings.dbupdated);
    }
}
