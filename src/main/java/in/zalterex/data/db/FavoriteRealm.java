package in.zalterex.data.db;

import io.realm.RealmObject;

/**
 * Name with a favourite flag. favorite starts false.
 */
public class FavoriteRealm extends RealmObject {


    private String favoriteName;
    private boolean favorite;

    /**
     * Copies both fields into a new unmanaged object.
     */
    public FavoriteRealm copy() {

        FavoriteRealm newFavorite = new FavoriteRealm();

        newFavorite.setFavoriteName(favoriteName);
        newFavorite.setFavorite(favorite);

        return newFavorite;
    }

    // getters/setters

    public FavoriteRealm() {
        favorite = false;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
