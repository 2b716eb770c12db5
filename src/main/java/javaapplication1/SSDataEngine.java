package javaapplication1;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Random;

/**
 * Feeds both data containers every settings.msupdate ms. While settings.demomode is on, each side
 * gets one simulated sample: a random walk in kilograms kept inside that side's bottom..top range.
 * Otherwise it reads the new rows of the readings table (sql/tension.sql) of settings.database
 * ("host/database"). updated is set on new data and cleared by the frame once it has repainted.
 */
public class SSDataEngine implements Runnable {
    public volatile boolean updated;
    SSDataContainer pdata;
    SSDataContainer sdata;
    SSSettings mysettings;
    Random random = new Random();
    //last simulated value and its rate of change in kilograms, per side (0 Port, 1 Stbd)
    double[] demo = {Double.NaN, Double.NaN};
    double[] rate = new double[2];
    //database connection, null until connected, and the id of the last row taken
    Connection connection;
    long lastid;

    public SSDataEngine(SSDataContainer p, SSDataContainer s, SSSettings set) {
        pdata = p;
        sdata = s;
        mysettings = set;
    }

    @Override
    public void run() {
        while (true) {
            if (mysettings.demomode) {
                // back to demo data: a later switch to the database connects afresh
                closedatabase();
                pdata.add(demosample(pdata, 0), null);
                sdata.add(demosample(sdata, 1), null);
                updated = true;
            } else if (readdatabase()) {
                updated = true;
            }
            try {Thread.sleep(mysettings.msupdate);} catch (Exception exc) {}
        }
    }

    /**
     * Adds every row newer than the last one taken to both containers, oldest first, and says
     * whether there was any. A new connection starts from the newest limit rows; new settings
     * (dbupdated) make a new connection. A failure is printed and tried again next period.
     */
    boolean readdatabase() {
        if (mysettings.dbupdated) {
            mysettings.dbupdated = false;
            closedatabase();
        }
        try {
            if (connection == null) {
                connection = DriverManager.getConnection("jdbc:mariadb://" + mysettings.database,
                        mysettings.login, mysettings.password);
                try (PreparedStatement st = connection.prepareStatement(
                        "SELECT COALESCE(MIN(id) - 1, 0) FROM (SELECT id FROM readings ORDER BY id DESC LIMIT ?) AS newest")) {
                    st.setInt(1, pdata.limit);
                    try (ResultSet rs = st.executeQuery()) {
                        rs.next();
                        lastid = rs.getLong(1);
                    }
                }
            }
            boolean added = false;
            try (PreparedStatement st = connection.prepareStatement(
                    "SELECT id, port, stbd, navflag FROM readings WHERE id > ? ORDER BY id")) {
                st.setLong(1, lastid);
                try (ResultSet rs = st.executeQuery()) {
                    while (rs.next()) {
                        lastid = rs.getLong(1);
                        pdata.add(rs.getDouble(2), rs.getString(4));
                        sdata.add(rs.getDouble(3), rs.getString(4));
                        added = true;
                    }
                }
            }
            return added;
        } catch (SQLException e) {
            System.out.println("SSDataEngine " + mysettings.database + ": " + e.getMessage());
            closedatabase();
            return false;
        }
    }

    void closedatabase() {
        if (connection == null) return;
        try {connection.close();} catch (SQLException e) {}
        connection = null;
    }

    /**
     * One step of the walk. Its rate of change walks too (up to 1% of the range a step, slowly
     * damped), so that it sweeps across both alarm levels within a few minutes; at either end of
     * the range it turns back. It starts mid-range.
     */
    double demosample(SSDataContainer d, int side) {
        double bottom = d.bottomval / d.factor;
        double top = d.topval / d.factor;
        if (Double.isNaN(demo[side])) demo[side] = (bottom + top) / 2;
        rate[side] = rate[side] * 0.97 + (random.nextDouble() * 2 - 1) * 0.01 * (top - bottom);
        double v = demo[side] + rate[side];
        if (v > top) {v = 2 * top - v; rate[side] = -rate[side];}
        if (v < bottom) {v = 2 * bottom - v; rate[side] = -rate[side];}
        demo[side] = Math.max(bottom, Math.min(top, v));
        return demo[side];
    }
}
