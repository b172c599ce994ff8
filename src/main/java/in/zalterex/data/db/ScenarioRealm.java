/*
 * Realm-persisted scenario keyed by id, with text fields for type, device, receiver, name, icon,
 * color, time, day and note, an int type, and an ordered list of RemoteRealm buttons. copy makes
 * an unmanaged deep copy: it sets each scalar field and copies every button, where GroupRealm and
 * HubRealm share their lists instead. addButton appends to whatever list is current, so calling
 * setButtons and then addButton writes into the caller's list.
 */
package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * actions starts empty. scenarioDay and scenarioType have setters only.
 */
public class ScenarioRealm extends RealmObject {

    /**
     * copy keeps this id, so a copy and its source share the same primary key value.
     */
    @PrimaryKey
    private String id;
    private String type, deviceId, receiverMacId;
    private String scenarioName, scenarioIcon, scenarioColor;
    private String scenarioTime, scenarioDay, scenarioNote;
    private int scenarioType;


    /**
     * Starts as an empty list, so addButton and the loop in copy work before setButtons is ever
     * called.
     */
    private RealmList<RemoteRealm> actions = new RealmList<>();

    /**
     * Buttons are copied one by one with RemoteRealm.copy, so the new scenario never shares
     * RemoteRealm objects with the source. Each copied button's keyCount is 0, as RemoteRealm.copy
     * leaves it unset.
     */
    public ScenarioRealm copy() {

        ScenarioRealm newScenario = new ScenarioRealm();

        newScenario.setId(id);
        newScenario.setType(type);
        newScenario.setDeviceId(deviceId);
        newScenario.setReceiverMacId(receiverMacId);
        newScenario.setName(scenarioName);
        newScenario.setIcon(scenarioIcon);
        newScenario.setScenarioColor(scenarioColor);
        newScenario.setScenarioTime(scenarioTime);
        newScenario.setScenarioDay(scenarioDay);
        newScenario.setScenarioNote(scenarioNote);
        newScenario.setScenarioType(scenarioType);

        // Walks the source list in order, so the copy keeps button order, and an empty list yields
        // an empty actions list. If setButtons was given null, this loop throws
        // NullPointerException.
        for (RemoteRealm remote : actions) {
            newScenario.addButton(remote.copy());
        }

        return newScenario;
    }

    // getter/setters

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        deviceId = value;
    }

    /**
     * receiverMacId has a setter only; copy reads the field directly.
     */
    public void setReceiverMacId(String value) {
        receiverMacId = value;
    }

    public String getName() {
        return scenarioName;
    }

    public void setName(String value) {
        scenarioName = value;
    }

    public String getIcon() {
        return scenarioIcon;
    }

    public void setIcon(String value) {
        scenarioIcon = value;
    }

    public String getScenarioColor() {
        return scenarioColor;
    }

    public void setScenarioColor(String value) {
        scenarioColor = value;
    }

    public String getScenarioTime() {
        return scenarioTime;
    }

    public void setScenarioTime(String value) {
        scenarioTime = value;
    }

    public void setScenarioDay(String value) {
        scenarioDay = value;
    }

    public String getScenarioNote() {
        return scenarioNote;
    }

    public void setScenarioNote(String value) {
        scenarioNote = value;
    }

    public void setScenarioType(int value) {
        scenarioType = value;
    }

    public RealmList<RemoteRealm> getButtons() {
        return actions;
    }

    /**
     * Stores the given list reference as-is; no copy is made.
     */
    public void setButtons(RealmList<RemoteRealm> value) {
        storeButtons(value);
    }

    /**
     * Appends to the current list. After setButtons, that is the caller's own list, so the caller
     * sees the new button too.
     */
    public void addButton(RemoteRealm value) {
        actions.add(value);
    }

    /**
     * The raw RealmList parameter accepts a list of any element type without a compile-time check.
     */
    public void storeButtons(RealmList actions) {
        this.actions = actions;
    }
}
