/*
 * Tests the data engine against a live database. Rows are written straight into a readings table,
 * and the test waits for the running monitor's two side containers to show them. Switching the
 * database name, a bad password and a return to demo mode are each made by setting fields on the
 * shared SSSettings and raising dbupdated, which the engine polls. Containers hold tons, so
 * inserted kilogram values appear divided by 1000.
 */
package javaapplication1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

/**
 * Against the MariaDB that .ci/run starts: databases tension and tension2, user tension.
 */
class SSDataEngineTest {
    static final String LOGIN = "tension";
    static final String PASSWORD = "tension";

    /**
     * Each call opens its own connection and writes one row; navflag may be null.
     */
    static void insert(String database, double port, double stbd, String navflag) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost/" + database, LOGIN, PASSWORD);
             PreparedStatement st = c.prepareStatement("INSERT INTO readings (port, stbd, navflag) VALUES (?, ?, ?)")) {
            st.setDouble(1, port);
            st.setDouble(2, stbd);
            st.setString(3, navflag);
            st.executeUpdate();
        }
    }

    /**
     * Emptying both tables first makes the newest rows exactly the ones this test inserts.
     */
    static void clear(String database) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost/" + database, LOGIN, PASSWORD)) {
            c.createStatement().executeUpdate("DELETE FROM readings");
        }
    }

    @Test
    void followsTheRowsOfTheDatabaseTheSettingsName() throws Exception {
        clear("tension");
        clear("tension2");
        // Port gets i * 1000 and starboard i * 2000 for rows 1 to 12, and only row 5 carries a
        // flag.
        for (int i = 1; i <= 12; i++) insert("tension", i * 1000, i * 2000, i == 5 ? "WP5" : null);

        SSTensionMonitorFrame frame = TestMonitor.start();
        SSSettings s = frame.settings;
        SSDataContainer port = SSTensionMonitor.portdata;
        SSDataContainer stbd = SSTensionMonitor.stbddata;
        TestMonitor.onEdt(() -> s.setlimits(60, 60, 0, 0, 40, 40, 7.5, 7.5, 10));
        s.login = LOGIN;
        s.password = PASSWORD;
        s.database = "localhost/tension";
        // The flag is raised only after login, password and database are written, so the engine
        // reconnects with all three.
        s.dbupdated = true;
        s.demomode = false;

        // a new connection takes the newest 10 rows, oldest first, in tons
        TestMonitor.waitFor(() -> port.get(0) == 12.0 && port.get(9) == 3.0 && stbd.get(0) == 24.0);
        // Index 0 is row 12, so index 7 is row 12 - 7 = 5, the flagged one.
        assertEquals("WP5", port.getnavflag(7));
        assertEquals("WP5", stbd.getnavflag(7));

        insert("tension", 30000, 31000, "LINE 2");
        insert("tension", 32000, 33000, null);
        // Only the rows added since the last read are appended: 32 is newest and 30 comes next.
        TestMonitor.waitFor(() -> port.get(0) == 32.0 && stbd.get(0) == 33.0);
        assertEquals(30.0, port.get(1), 1e-9);
        assertEquals("LINE 2", stbd.getnavflag(1));

        insert("tension2", 42000, 43000, "B");
        s.database = "localhost/tension2";
        s.dbupdated = true;
        // Raising dbupdated with the new name makes the engine read from the second database.
        TestMonitor.waitFor(() -> port.get(0) == 42.0 && "B".equals(port.getnavflag(0)));

        // a wrong password: the engine goes on trying, the data stays as it was
        s.password = "wrong";
        s.dbupdated = true;
        // Waiting until the engine has taken the bad password ensures the row inserted next cannot
        // be read before the failure.
        TestMonitor.waitFor(() -> !s.dbupdated);
        insert("tension2", 1000, 1000, null);
        int count = port.count;
        // Two seconds give the engine time to read if it could; an unchanged count shows no sample
        // was added.
        Thread.sleep(2000);
        assertEquals(42.0, port.get(0), 1e-9);
        assertEquals(count, port.count);
        assertTrue(SSTensionMonitor.enginethread.isAlive());
        s.password = PASSWORD;
        s.dbupdated = true;
        // With the password restored, the row inserted during the failure arrives: 1000 kg reads
        // as 1.0.
        TestMonitor.waitFor(() -> port.get(0) == 1.0);

        // demo mode again: simulated samples, connection closed
        s.demomode = true;
        TestMonitor.waitFor(() -> port.get(0) != 1.0 && SSTensionMonitor.dataengine.connection == null);
        // Demo samples carry no navigation flag.
        assertNull(port.getnavflag(0));
    }
}
