/*
 * Immutable holder for one article's id, title, author, body, category and images string, all set
 * once by the constructor; ArticleListAdapter reads the id, title, author and images through the
 * getters.
 */
package app.data.content;

import java.io.Serializable;

/*
Article entity
provide the article variable and its getters.
 */

public class Article implements Serializable {
    private String Article_id, Article_title, Article_author, Article_body, Article_category, Article_Images;

    /**
     * Arguments map in order to id, title, author, body, category and images; none is checked, so
     * nulls are stored as given.
     */
    public Article(String articleId, String articleTitle, String articleAuthor, String articleBody, String articleCategory, String articleImages) {
        this.Article_id = articleId;
        this.Article_title = articleTitle;
        this.Article_author = articleAuthor;
        this.Article_body = articleBody;
        this.Article_category = articleCategory;
        this.Article_Images = articleImages;
    }

    public String getArticleImages() {
        return Article_Images;
    }

    public String getArticleAuthor() {
        return Article_author;
    }

    public String getArticleId() {
        return Article_id;
    }

    public String getArticleTitle() {
        return Article_title;
    }

}
