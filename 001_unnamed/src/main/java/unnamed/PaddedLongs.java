/*
 * Adds fifteen volatile longs after the fields inherited from WorkCounter. None of them is read or
 * written here, so their only effect is to make each instance larger by their space.
 */
package unnamed;

public class PaddedLongs extends WorkCounter {
    public volatile long paddingLong10;
    public volatile long paddingLong11;
    public volatile long paddingLong12;
    public volatile long paddingLong13;
    public volatile long paddingLong14;
    public volatile long paddingLong15;
    public volatile long paddingLong1;
    public volatile long paddingLong2;
    public volatile long paddingLong3;
    public volatile long paddingLong4;
    public volatile long paddingLong5;
    public volatile long paddingLong6;
    public volatile long paddingLong7;
    public volatile long paddingLong8;
    public volatile long paddingLong9;
}
