/*
 * Pairs each font the program uses with its SWT FontData. Fonts turns that data into a real font
 * once per setting.
 */
package t3.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

/**
 * The fonts that parts of the program draw with.
 */
public enum FontSetting {
    EXPLAIN_RENDERING_FONT(new FontData("Monospace", 10, SWT.NORMAL));

    private final FontData fontData;

    FontSetting(FontData fontData) {
        this.fontData = fontData;
    }

    public FontData getFontData() {
        return fontData;
    }
}
