/*
 * Pairs a nullable on/off flag with a string value, both public and mutable.
 */
package app.model;

public class Setting {
    public String value;
    public Boolean enabled;

    public Setting(Boolean enabled, String value) {
        this.value = value;
        this.enabled = enabled;
    }
}
