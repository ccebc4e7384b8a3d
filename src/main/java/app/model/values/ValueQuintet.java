package app.model.values;

public class ValueQuintet {

    private String bookId, author, title, imageThumb, file;

    /**
     * The body and categoryId arguments are accepted but dropped; note title comes before author
     * in the argument order.
     */
    public ValueQuintet( String bookId, String title, String author, String body,
                        String categoryId, String imageThumb, String file) {
        this.bookId = bookId;
        this.author = author;
        this.title = title;
        this.imageThumb = imageThumb;
        this.file = file;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getAuthor() {
        return author;
    }

    public String getFile() {
        return file;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }
}
