/*
 * Four parallel static arrays for six categories: index i in both tag arrays, the icon array and
 * the title array describes the same category, so reordering one array means reordering all four.
 */
package shortvideo.taktak.tok.Util;

import shortvideo.taktak.tok.R;

public class CategoryResources {

    public static String[] categoryTags = {Alldid.MOTIVATIONAL(), Alldid.SAD(), Alldid.ROMANCE(), Alldid.ATTITUDE(), Alldid.BROKEHEART(), Alldid.JOKE()};
    public static String[] categoryTagsAlt = {Alldid.MOTIVATIONAL1(), Alldid.SAD1(), Alldid.ROMANCE1(), Alldid.ATTITUDE1(), Alldid.BROKEHEART1(), Alldid.JOKE1()};

    public static int[] categoryIcons = {R.drawable.cat_motivational, R.drawable.cat_sad, R.drawable.cat_romentic, R.drawable.cat_attitude, R.drawable.cat_breakup, R.drawable.cat_funny};
    public static String[] categoryTitles = {"motivational status", "Sad Status", "Romantic Status", "attitude Status", "Break up Status", "Funny Meme"};
}
