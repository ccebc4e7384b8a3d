package app.data.content;

import java.io.Serializable;

/**
 * Artist entity holding id, name, big image and small image,
 * with getters for the id, name and big image.
 */

public class Artist implements Serializable {
    /**
     * The thumbnail is stored but has no getter, so only the big image reaches callers.
     */
    private String artistName, artistImage, artistImageThumb, ID;

    /**
     * Argument order is ID first, then name, big image and thumbnail; swapping the strings
     * compiles without error.
     */
    public Artist(String ID, String artistName, String artistImage, String artistImageThumb) {
        this.ID = ID;
        this.artistName = artistName;
        this.artistImage = artistImage;
        this.artistImageThumb = artistImageThumb;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getID() {
        return ID;
    }
}
