/*
 * Holds one section's id, title, image and thumbnail URLs, body text and a list of content items;
 * all are set by the constructor and read back through getters, with no setters.
 */
package app.model;

import app.content.model.ContentItem;

import java.util.ArrayList;

/*
 * Section model holding its items.
 */
public class Section {
    private String id;
    private String title;
    private String imageUrl;
    private String thumbUrl;
    private String body;
    private ArrayList<ContentItem> items;

    /**
     * The items list is stored as passed, not copied, so getItems returns that same list and a
     * change made through either reference shows in both.
     */
    public Section(String id,String title, String imageUrl, String thumbUrl, String body, ArrayList<ContentItem> items) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.body = body;
        this.items = items;
    }

    public ArrayList<ContentItem> getItems() {
        return items;
    }

    public String getThumbUrl(){
        return thumbUrl;
    }
    public String getId(){return id;}

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

}
