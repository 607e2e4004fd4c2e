/*
 * Holds a minimum and maximum budget as doubles, fixed at construction; the values are stored as
 * given, without an order check between them.
 */
package consumer.app.com.interlude.models;

public class Budget {
    private double minBudget;
    private double maxBudget;

    public Budget(double minBudget, double maxBudget) {
        this.minBudget = minBudget;
        this.maxBudget = maxBudget;
    }

    public double getMinBudget() {
        return minBudget;
    }

    public double getMaxBudget() {
        return maxBudget;
    }
}
