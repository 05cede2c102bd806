/*
 * Holds two search settings, an array MatchMode that starts as EXACT and a sub-document flag that
 * starts as true; each setter returns this, so calls chain after create().
 */
package utils.document;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains various options used in defining search/compare behavior.
 * For example sub-document search mode, array search mode.
 */
public class DefaultSearchOptions implements SearchOptions {
    private MatchMode arrayMode = MatchMode.EXACT;
    private boolean subs = true;

    @Override
    public MatchMode getArrayMode() {
        return arrayMode;
    }

    @Override
    public boolean isSubs() {
        return subs;
    }

    public DefaultSearchOptions setArrayMode(MatchMode arrayMode) {
        this.arrayMode = arrayMode;
        return this;
    }

    public DefaultSearchOptions setSubs(boolean subs) {
        this.subs = subs;
        return this;
    }

    public static DefaultSearchOptions create() {
        return new DefaultSearchOptions();
    }

    @Override
    public String toString() {
        return String.format("(Array:%s) (Subs:%s)", getArrayMode(), isSubs());
    }

    /**
     * Pairs each MatchMode with subs true and then false, so the list holds twice as many entries
     * as MatchMode has values, ordered by mode.
     */
    static List allOptions() {
        List list = new ArrayList();
        for (MatchMode arrayMode : MatchMode.values()) {
            for (boolean subs : new boolean[] {true, false}) {
                list.add(DefaultSearchOptions.create().setArrayMode(arrayMode).setSubs(subs));
            }
        }
        return list;
    }
}
