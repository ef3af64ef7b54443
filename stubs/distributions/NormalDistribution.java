/*
 * Stand-in for the normal distribution of the "distributions" package, which
 * can't be had. BarChartPanel and HistoPanel take getCDF(p) as the factor of
 * their confidence intervals, so it returns the p-quantile; the work is handed
 * on to commons-math3.
 */
package distributions;

public class NormalDistribution {

    private final org.apache.commons.math3.distribution.NormalDistribution dist;

    public NormalDistribution(double mean, double sd) {
        dist = new org.apache.commons.math3.distribution.NormalDistribution(mean, sd);
    }

    public double getCDF(double p) {
        return dist.inverseCumulativeProbability(p);
    }
}
