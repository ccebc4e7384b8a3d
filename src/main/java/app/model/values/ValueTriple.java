package app.model.values;

public class ValueTriple {

    private String first, second, third;

    /**
     * The fourth argument is accepted but never stored, so only title, description and image URL
     * are kept.
     */
    public ValueTriple( String title, String description,
                        String imageUrl, String link) {
        this.first = title;
        this.second = description;
        this.third = imageUrl;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
