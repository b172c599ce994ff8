package in.zalterex.data.db;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * Colour and flag settings for a device. selected is not persisted by Realm.
 */
public class DeviceSetting extends RealmObject {


    /**
     * blue is a String, while red and green are ints.
     */
    private String label, blue;
    private int red, green;
    private boolean inverted, visible;

    /**
     * Copies the persisted fields and always clears selected, so a fresh copy is never marked
     * selected.
     */
    public DeviceSetting copy() {

        DeviceSetting tag = new DeviceSetting();
        tag.setLabel(label);
        tag.setInverted(inverted);
        tag.setVisible(visible);
        tag.setRed(red);
        tag.setGreen(green);
        tag.setBlue(blue);

        tag.setSelected(false);
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public String getBlue() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Not persisted: it reads false again after a reload.
     */
    @Ignore
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
