package shortvideo.taktak.tok.Model;

import java.io.Serializable;

/**
 * Serializable, so any field added must also be serializable; all six are String.
 */
public class Entry implements Serializable {
    public String category;
    public String imageUrl;
    public String shareUrl;
    public String videoUrl;
    public String thumbnailUrl;
    public String soundName;

}
