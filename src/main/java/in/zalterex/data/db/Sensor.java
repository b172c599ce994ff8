package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.as;

/**
 * notes starts as an empty string and tags as an empty list. channels has no initializer, so h()
 * returns null until a list is assigned.
 */
public class Sensor extends RealmObject implements as {

    private String sensorId;
    private String sensorName;
    private boolean online;
    private String sensorType;
    private String notes = "";
    private RealmList<DeviceSetting> tags = new RealmList<>();
    private RealmList<ChannelInfo> channels;
    private int minValue;
    private int maxValue;
    private int offset;
    private String unit;
    private int pollRate;

    @Override
    public String a() {
        return sensorId;
    }

    @Override
    public void a(String sensorId) {
        this.sensorId = sensorId;
    }

    @Override
    public String b() {
        return sensorName;
    }

    @Override
    public void b(String sensorName) {
        this.sensorName = sensorName;
    }

    @Override
    public boolean e() {
        return online;
    }

    @Override
    public void a(boolean online) {
        this.online = online;
    }

    @Override
    public String c() {
        return sensorType;
    }

    @Override
    public void c(String sensorType) {
        this.sensorType = sensorType;
    }

    @Override
    public int d() {
        return pollRate;
    }

    /**
     * a(int) sets pollRate. The other int setters b, c and d set minValue, maxValue and offset,
     * read back through i, j and k.
     */
    @Override
    public void a(int pollRate) {
        this.pollRate = pollRate;
    }

    @Override
    public String f() {
        return notes;
    }

    @Override
    public void d(String notes) {
        this.notes = notes;
    }

    @Override
    public RealmList g() {
        return tags;
    }

    @Override
    public RealmList h() {
        return channels;
    }

    @Override
    public int i() {
        return minValue;
    }

    @Override
    public void b(int minValue) {
        this.minValue = minValue;
    }

    @Override
    public int j() {
        return maxValue;
    }

    @Override
    public void c(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public int k() {
        return offset;
    }

    @Override
    public void d(int offset) {
        this.offset = offset;
    }

    @Override
    public String l() {
        return unit;
    }

    @Override
    public void e(String unit) {
        this.unit = unit;
    }
}
