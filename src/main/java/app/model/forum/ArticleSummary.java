/*
 * Immutable forum list entry holding an id, a title and an author name, all set once by the
 * constructor; the id is stored, but only the title and author have getters.
 */
package app.model.forum;

import java.io.Serializable;

public class ArticleSummary implements Serializable {

    private String Article_id, Article_title, Article_author;

    public ArticleSummary(String id, String title, String authorName) {
        this.Article_id = id;
        this.Article_title = title;
        this.Article_author = authorName;
    }

    public String getAuthor() {
        return Article_author;
    }

    public String getTitle() {
        return Article_title;
    }

}
