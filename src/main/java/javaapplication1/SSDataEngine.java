package javaapplication1;

import java.util.Random;

/**
 * Feeds both data containers. Every settings.msupdate ms, while settings.demomode is on, each side
 * gets one simulated sample: a random walk in kilograms kept inside that side's bottom..top range.
 * updated is set on new data and cleared by the frame once it has repainted.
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

    public SSDataEngine(SSDataContainer p, SSDataContainer s, SSSettings set) {
        pdata = p;
        sdata = s;
        mysettings = set;
    }

    @Override
    public void run() {
        while (true) {
            if (mysettings.demomode) {
                pdata.add(demosample(pdata, 0), null);
                sdata.add(demosample(sdata, 1), null);
                updated = true;
            }
            try {Thread.sleep(mysettings.msupdate);} catch (Exception exc) {}
        }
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
