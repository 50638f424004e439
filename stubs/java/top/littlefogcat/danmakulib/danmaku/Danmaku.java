/* Stand-in for danmakulib (top.littlefogcat.danmakulib): a small working replacement, see README "stubs". */
package top.littlefogcat.danmakulib.danmaku;

/** One flying comment: its text and text size in pixels. */
public class Danmaku {

    public String text;
    public int size = 36;
}
