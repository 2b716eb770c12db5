package javaapplication1;

/**
 * History of one side's tension samples, index 0 the newest. Samples are kept raw in kilograms;
 * get(i) and the summary figures are in the unit shown (raw times factor). The panels read
 * indexes 0..limit-1 while the engine adds, so an index outside the history reads as 0 with no
 * nav flag.
 */
public class SSDataContainer {
    public String name;
    //number of samples kept
    public int limit;
    //display range and alarm levels, in the unit shown
    public double topval;
    public double bottomval;
    public double upperalarmval;
    public double loweralarmval;
    //format of a value and factor from kilograms to the unit shown
    public String format;
    public double factor;
    //summary over the samples received so far, in the unit shown
    public double max;
    public double min;
    public double mean;

    //raw samples in kilograms and their nav flags, newest first
    double[] values;
    String[] navflags;
    //samples received, at most limit
    int count;
    //factor the summary figures were last worked out with
    double statsfactor;

    public SSDataContainer(String n, int l) {
        name = n;
        //starts as tons, as SSSettings does
        format = "%04.1f";
        factor = 0.001;
        values = new double[0];
        navflags = new String[0];
        setlimit(l);
    }

    /**
     * Adds a new sample as index 0, its raw value in kilograms and its nav flag (null for none).
     * The oldest sample drops out once limit are held.
     */
    public synchronized void add(double kg, String navflag) {
        if (values.length == 0) return;
        System.arraycopy(values, 0, values, 1, values.length - 1);
        System.arraycopy(navflags, 0, navflags, 1, navflags.length - 1);
        values[0] = kg;
        navflags[0] = navflag;
        if (count < values.length) count++;
        recalc();
    }

    public synchronized double get(int i) {
        //a unit switch sets factor alone: the summary follows here, and SS3DGraph reads get(0)
        //before max, min and mean
        if (factor != statsfactor) recalc();
        if (i < 0 || i >= values.length) return 0;
        return values[i] * factor;
    }

    public synchronized String getnavflag(int i) {
        if (i < 0 || i >= navflags.length) return null;
        return navflags[i];
    }

    public double getnorm(int i) {
        return (get(i) - bottomval) / (topval - bottomval);
    }

    public double getnormll() {
        return (loweralarmval - bottomval) / (topval - bottomval);
    }

    public double getnormul() {
        return (upperalarmval - bottomval) / (topval - bottomval);
    }

    /**
     * 0 in spec, 1 above the upper alarm level, 2 below the lower one. As in the panels' colours,
     * the lower test comes last and wins if both hold.
     */
    public int getstatus() {
        double v = get(0);
        int status = 0;
        if (v > upperalarmval) status = 1;
        if (v < loweralarmval) status = 2;
        return status;
    }

    /**
     * Changes the history length, keeping the newest samples.
     */
    public synchronized void setlimit(int n) {
        double[] newvalues = new double[n];
        String[] newnavflags = new String[n];
        count = Math.min(count, n);
        System.arraycopy(values, 0, newvalues, 0, count);
        System.arraycopy(navflags, 0, newnavflags, 0, count);
        values = newvalues;
        navflags = newnavflags;
        limit = n;
        recalc();
    }

    public void setformat(String f) {
        format = f;
    }

    //max, min and mean over the samples received, in the unit shown
    private void recalc() {
        statsfactor = factor;
        if (count == 0) {
            max = 0;
            min = 0;
            mean = 0;
            return;
        }
        double mx = values[0], mn = values[0], sum = 0;
        for (int i = 0; i < count; i++) {
            mx = Math.max(mx, values[i]);
            mn = Math.min(mn, values[i]);
            sum += values[i];
        }
        max = mx * factor;
        min = mn * factor;
        mean = sum / count * factor;
    }
}
