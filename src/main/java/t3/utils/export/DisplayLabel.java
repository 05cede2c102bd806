/*
 * Getters for a label's three texts, the style names for the last two texts, a plain description
 * of the label and its combined styled form.
 */
package t3.utils.export;

import org.eclipse.jface.viewers.StyledString;

/**
 * A label of up to three parts, the last two with styles of their own.
 */
public interface DisplayLabel {
    String describe();

    StyledString getStyledText();

    String getPrimaryText();

    String getSecondaryText();

    String getTertiaryText();

    String getSecondaryStyle();

    String getTertiaryStyle();
}
