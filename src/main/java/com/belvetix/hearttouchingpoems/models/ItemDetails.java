/*
 * Data holder for one poem: a string id, a title, the body text and a favourite flag, each with a
 * getter and setter. ItemDetailActivity parses the id as an integer, so ids here must be numeric.
 */
package com.belvetix.hearttouchingpoems.models;

public class ItemDetails {
    private String id;
    private String title;
    private String description;
    private boolean favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
