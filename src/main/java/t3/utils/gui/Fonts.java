/*
 * Caches one SWT Font per FontSetting in an EnumMap, creating it from the setting's FontData the
 * first time it is asked for.
 */
package t3.utils.gui;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * The font of each setting, made once and kept for the program's run.
 */
public class Fonts {
    private static final Map<FontSetting, Font> FONTS = new EnumMap<>(FontSetting.class);

    public static Font get(FontSetting setting, Display display) {
        // Only the first call for a setting uses its display. Later calls return the cached font,
        // whatever display they pass.
        return FONTS.computeIfAbsent(setting, s -> new Font(display, s.getFontData()));
    }
}
