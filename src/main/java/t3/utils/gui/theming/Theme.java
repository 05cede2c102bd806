/*
 * Maps fixed colour names to colours and decides on each call whether the theme colour or the
 * caller's fallback is used, following the global switch in ThemeSettings.
 */
package t3.utils.gui.theming;

import java.util.Map;

import org.eclipse.swt.graphics.Color;

/**
 * The theme's colours, by name.
 */
public class Theme {
    private static final Map<String, Color> COLORS = Map.of(
        "text", new Color(220, 220, 220),
        "secondary-background", new Color(43, 43, 43));

    /**
     * The theme's colour while theming is on; otherwise, or for a name it lacks, the fallback.
     */
    public static Color getColor(String key, Color fallback) {
        // The switch is read on every call, so turning theming on changes what later calls return
        // without rebuilding anything.
        Color color = ThemeSettings.INSTANCE.isThemingEnabled() ? lookupColor(key) : null;
        return color != null ? color : fallback;
    }

    /**
     * Ignores the switch; an unknown key gives null.
     */
    public static Color lookupColor(String key) {
        return COLORS.get(key);
    }
}
