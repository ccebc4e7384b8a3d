/*
 * Holds one event listing as seven strings that are fixed at construction and exposed only through
 * getters. It is Serializable, so it can travel in an Intent extra or a Bundle.
 */
package app.model.article;

import java.io.Serializable;

public class Article implements Serializable {

    private String Title, Lecturer, Date, Time, Venue, Image, Description;

    /**
     * All seven parameters are Strings, so the compiler cannot catch a swapped order; callers must
     * pass title, lecturer, date, time, venue, image and description in exactly that order.
     */
    public Article(String Title, String Lecturer, String Date, String Time, String Venue, String Image, String Description) {
        this.Title = Title;
        this.Lecturer = Lecturer;
        this.Date = Date;
        this.Time = Time;
        this.Venue = Venue;
        this.Image = Image;
        this.Description = Description;


    }

    public String getDate() {
        return Date;
    }

    public String getDescription() {
        return Description;
    }

    public String getImage() {
        return Image;
    }

    public String getLecturer() {
        return Lecturer;
    }

    public String getTime() {
        return Time;
    }

    public String getTitle() {
        return Title;
    }

    public String getVenue() {
        return Venue;
    }

}
