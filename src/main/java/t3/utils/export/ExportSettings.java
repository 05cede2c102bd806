/*
 * Holds two private string settings of an export.
 */
package t3.utils.export;

/**
 * Settings of an export; only the fields that ScriptJob.registerConverters aliases by name.
 */
public class ExportSettings {
    private String awa;
    private String bPO;
}
