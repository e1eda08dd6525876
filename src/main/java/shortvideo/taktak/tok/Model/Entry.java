/*
 * Plain Serializable holder of five public strings describing one video item.
 */
package shortvideo.taktak.tok.Model;

import java.io.Serializable;

public class Entry implements Serializable {
    public String videoUrl;
    public String userName;
    public String thumbnailUrl;
    public String title;
    public String id;

}
