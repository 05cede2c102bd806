/*
 * Builds a display label for a data source from its primary, secondary and tertiary texts, joined
 * by " > ". Every getter reads the source on each call, so the label follows any change to the
 * source. describe gives plain text, and getStyledText gives the same text with the second and
 * third parts styled by the source's style names.
 */
package t3.dataman.gui.intellishell.job;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.viewers.StyledString;

import t3.utils.TextStyler;
import t3.utils.export.DisplayLabel;
import t3.utils.export.source.DataSource;

/**
 * Label describing a source
 */
public class SourceLabel implements DisplayLabel {
    private final DataSource Xr;

    public SourceLabel(DataSource source) {
        this.Xr = source;
    }

    @Override
    public String describe() {
        StringBuilder label = new StringBuilder(getPrimaryText());
        // The tertiary part appears only after a non-blank secondary part. For example, primary
        // "db", secondary "users" and a blank tertiary give "db > users", while a blank secondary
        // with tertiary "x" gives just "db". Blank covers null, empty and whitespace-only text.
        if (StringUtils.isNotBlank(getSecondaryText())) {
            label.append(" > ").append(getSecondaryText());
            if (StringUtils.isNotBlank(getTertiaryText())) {
                label.append(" > ").append(getTertiaryText());
            }
        }
        return label.toString();
    }

    @Override
    public StyledString getStyledText() {
        // The primary part stays unstyled; only the later parts get a style.
        StyledString label = new StyledString(getPrimaryText());
        if (StringUtils.isNotBlank(getSecondaryText())) {
            label
              .append(" > ")
              .append(TextStyler.styled(getSecondaryText(), getSecondaryStyle()));
            if (StringUtils.isNotBlank(getTertiaryText())) {
                label
                  .append(" > ")
                  .append(TextStyler.styled(getTertiaryText(), getTertiaryStyle()));
            }
        }
        return label;
    }

    @Override
    public String getSecondaryText() {
        return this.Xr.getSecondaryText();
    }

    @Override
    public String getTertiaryText() {
        return this.Xr.getTertiaryText();
    }

    @Override
    public String getSecondaryStyle() {
        return this.Xr.getSecondaryStyle();
    }

    @Override
    public String getTertiaryStyle() {
        return this.Xr.getTertiaryStyle();
    }

    @Override
    public String getPrimaryText() {
        return this.Xr.getPrimaryText();
    }
}
