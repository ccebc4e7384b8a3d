/*
 * Holds a video's id, title, author and image URL for the list adapter, and defines the two
 * view-type codes that tell a video row from a null loading placeholder.
 */
package app.video.model;

/**
 * Video class item
 *
 */
public class VideoItem {
    private String  videoId,title, author ,imageUrl;

    /**
     * description and youtubeKey are accepted but not stored, so no getter returns them.
     */
    public VideoItem(String videoId, String title, String author, String description, String imageUrl, String youtubeKey) {
        this.videoId = videoId;
        this.title = title;
        this.author = author;
        this.imageUrl = imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle(){
        return title;
    }

    /**
     * VideoListAdapter returns VIEW_PROG for a null list entry and VIEW_ITEM for any other entry.
     */
    public final static int VIEW_PROG = 0;
    public final static int VIEW_ITEM = 1;

}
