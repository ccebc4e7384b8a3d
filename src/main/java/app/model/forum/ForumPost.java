/*
 * Forum entry holding three strings and a creation time stamped when the object is built.
 */
package app.model.forum;

import java.util.Date;

public class ForumPost {

    private String id, title, author;
    private long createdAt;

    /**
     * Arguments map by position to id, title and author; createdAt is taken as epoch milliseconds
     * at construction, so the caller cannot set it.
     */
    public ForumPost(String messageText, String userName, String userEmail) {
        this.id = messageText;
        this.title = userName;
        this.author = userEmail;
        this.createdAt = new Date().getTime();
    }

    public String getId() {
        return id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

}
