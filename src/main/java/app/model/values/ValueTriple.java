package app.model.values;

public class ValueTriple {

    private String id, name, imageUrl;

    /**
     * The fourth argument is accepted but never stored, so only the id, name and image URL are
     * kept.
     */
    public ValueTriple( String id, String name,
                        String imageUrl, String thumbUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
