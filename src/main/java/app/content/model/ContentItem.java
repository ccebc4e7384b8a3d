/*
 * Serializable holder of five strings set once in the constructor; only the description and the
 * two image strings have getters, so ID and Title are stored but cannot be read through this
 * class.
 */
package app.content.model;

import java.io.Serializable;

public class ContentItem implements Serializable  {
    private String ID, Title, ImageSmall ,ImageBig, Description;

    public ContentItem(String ID, String  Title, String ImageSmall, String ImageBig, String Description) {
        this.ID = ID;
        this.Title = Title;
        this.ImageSmall = ImageSmall;
        this.ImageBig = ImageBig;
        this.Description = Description;
    }
    public String getDescription(){
        return Description;
    }
    public String getImageBig() {
        return ImageBig;
    }

    public String getImageSmall(){
        return ImageSmall;
    }

}
