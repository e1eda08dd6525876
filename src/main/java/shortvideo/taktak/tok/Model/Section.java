package shortvideo.taktak.tok.Model;

import java.util.ArrayList;

/**
 * A titled group of Entry objects; the items list is public and starts as null.
 */
public class Section {

    public ArrayList<Entry> items;
    public String title;

    public String getTitle() {
        return title;
    }
}
