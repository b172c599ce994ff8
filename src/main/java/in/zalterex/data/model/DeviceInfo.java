/*
 * Plain model of a name, a model string, an integer kind and an enabled flag; only enabled can
 * change after construction.
 */
package in.zalterex.data.model;

public final class DeviceInfo {

    private String name, model;
    private int kind;
    private boolean enabled;

    /**
     * This form leaves enabled at the boolean default false.
     */
    public DeviceInfo(String name, String model, int kind) {
        this.name = name;
        this.model = model;
        this.kind = kind;
    }

    public DeviceInfo(String name, String model, int kind, boolean enabled) {
        this.name = name;
        this.model = model;
        this.kind = kind;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public int getKind() {
        return kind;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes enabled in place, so every holder of this instance sees the new value.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
