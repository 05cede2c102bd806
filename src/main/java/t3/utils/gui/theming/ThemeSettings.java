/*
 * Holds the program-wide theming switch as a single enum constant, which Theme reads on each
 * colour lookup.
 */
package t3.utils.gui.theming;

/**
 * Whether the program draws with its theme; off until the program turns it on.
 */
public enum ThemeSettings {
    INSTANCE;

    /**
     * Volatile, so a change made on one thread is seen by reads on another.
     */
    private volatile boolean themingEnabled;

    public boolean isThemingEnabled() {
        return themingEnabled;
    }

    public void setThemingEnabled(boolean themingEnabled) {
        this.themingEnabled = themingEnabled;
    }
}
