/*
 * Holds three mutable ints, start, end and position, each read and written through its own
 * accessor with no checks linking them.
 */
package com.huawei.fans.input.emotion;

public class TextRange
{
    private int start;
    private int end;
    private int position;

    public int getStart()
    {
        return start;
    }

    public void setStart(int start)
    {
        this.start = start;
    }

    public int getEnd()
    {
        return end;
    }

    public void setEnd(int end)
    {
        this.end = end;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }
}
