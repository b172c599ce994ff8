/*
 * Realm model pairing a string id with one boolean, with copy building an unmanaged duplicate
 * through the setters.
 */
package in.zalterex.data.db;

import io.realm.RealmObject;

/**
 * Device id with an on/off flag. favorite starts false.
 */
public class FavoriteRealm extends RealmObject {


    private String favoriteName;
    private boolean favorite;

    public FavoriteRealm copy() {

        FavoriteRealm newFavorite = new FavoriteRealm();

        newFavorite.setDeviceId(favoriteName);
        newFavorite.setOn(favorite);

        return newFavorite;
    }

    // getters/setters

    public FavoriteRealm() {
        // Assigning false here matches the Java default for a boolean field, so it states the
        // start value rather than changing it.
        favorite = false;
    }

    public String getDeviceId() {
        return favoriteName;
    }

    public void setDeviceId(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public boolean isOn() {
        return favorite;
    }

    public void setOn(boolean favorite) {
        this.favorite = favorite;
    }
}
