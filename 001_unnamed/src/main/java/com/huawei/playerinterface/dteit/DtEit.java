/*
 * Keeps a list of event records, each a JSON object, and works out which event covers a playback
 * position, whether it is blacked out and where to jump past it. addEitInfo appends events in
 * ascending time order, and update drops absolute-time events that have ended. getEitInfo and
 * getEitSeekTime both turn a position into a list index through getEITIndex. mVideoType picks the
 * time keys: 0 uses StartTimeOffset and EndTimeOffset, and any other value uses StartTimeAbsolute
 * and EndTimeAbsolute. Results come back in one shared EitInfo, while lastReportedEvent and
 * mCurrentEventTime keep the same event from being reported twice in a row.
 */
package com.huawei.playerinterface.dteit;

import com.huawei.dmpbase.PlayerLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DtEit {
    /**
     * Keys read from each event object; the offset and absolute time keys hold seconds and are
     * multiplied by 1000 before being compared with millisecond positions.
     */
    public static final String EVENT_NAME = "EventName";
    public static final String EVENT_START_TIME = "EventStartTime";
    public static final String EVENT_DURATION = "EventDuration";
    public static final String BLACK_OUT = "BlackOut";
    public static final String START_TIME_OFFSET = "StartTimeOffset";
    public static final String END_TIME_OFFSET = "EndTimeOffset";
    public static final String EVENT_DESCRIPTION = "EventDescription";
    public static final String PARENT_CONTROL_RATING = "ParentControlRating";
    public static final String EVENTID = "EventId";
    public static final String TAG = "HAPlayer_DtEit";
    public static final String EVENT_START_TIME_ABSOLUTE = "StartTimeAbsolute";

    public static final String EVENT_END_TIME_ABSOLUTE = "EndTimeAbsolute";

    /**
     * Result holder filled by getEitInfo; the same instance is reused across calls, so its fields
     * reflect only the latest call.
     */
    public static class EitInfo {
        /**
         * True only when the latest getEitInfo call found an event that differs from the one
         * reported before it.
         */
        public boolean mNeedProcess = false;

        /**
         * JSON text built by processEitInfo from the event's name, description, id, rating, start
         * time and duration.
         */
        public String mEitInfoStr = "";

        public boolean mNeedBlack = false;

        /**
         * Seconds of EndTimeOffset for a blacked-out event when mVideoType is 0, otherwise -1.
         */
        public long mBlackSeekTime = -1;

        public void clear() {
            mNeedProcess = false;
            mEitInfoStr = "";
            mNeedBlack = false;
            mBlackSeekTime = -1;
        }
    }

    /**
     * Events in ascending order of the key that addEitInfo compares; getEITIndex scans from the
     * tail, so the latest matching event wins.
     */
    public ArrayList<JSONObject> mBlackEventList = new ArrayList<JSONObject>();

    public EitInfo mEitInfo = new EitInfo();

    /**
     * Last event returned by getEitInfo; a new event equal to it in the seven fields that isEqual
     * checks is not reported again.
     */
    public JSONObject lastReportedEvent = null;

    public int mVideoType = 0;

    /**
     * Start of the last reported event in milliseconds, set only for absolute-time video; while it
     * is -1, every non-negative start passes the check in getEITIndex.
     */
    public long mCurrentEventTime = -1;

    /**
     * Resets the reporting state and the video type but keeps mBlackEventList, so stored events
     * stay available.
     */
    public void clear() {
        mEitInfo.clear();
        lastReportedEvent = null;
        mCurrentEventTime = -1;
        mVideoType = 0;
    }

    /**
     * Drops absolute-time events whose EndTimeAbsolute, in milliseconds, is before timestamp; an
     * end of 100 s removes the event once timestamp exceeds 100000. With mVideoType 0 nothing is
     * removed, and an event with a missing or non-numeric end is logged and kept.
     */
    public void update(long timestamp) {
        if (mVideoType == 0) {
            return;
        }
        for (int i = 0; i < mBlackEventList.size(); i++) {
            try {
                if (timestamp > mBlackEventList.get(i).getLong(EVENT_END_TIME_ABSOLUTE) * 1000) {
                    mBlackEventList.remove(i);
                    // the next event has moved into this slot, check it as well
                    i--;
                }
            } catch (JSONException e) {
                PlayerLog.w(TAG, "update() json data format is fault");
            }
        }
    }

    public EitInfo getEitInfo(long presentTime) {
        // Cleared first so that every early return and every parse failure leaves the flag false.
        mEitInfo.mNeedProcess = false;

        try {
            int eitIndex = getEITIndex(presentTime);

            if (eitIndex == -1) {
                return mEitInfo;
            }

            // Stops when the found event equals the one last reported, so the caller sees
            // mNeedProcess false for a repeat.
            if (false == processEventID(eitIndex)) {
                return mEitInfo;
            }

            processEitInfo(eitIndex);

            processBlackOut(eitIndex);

            processBlackOutSeekTime(eitIndex);

            // For absolute-time video this records the event's start, so later getEITIndex calls
            // accept only events that start after it.
            setCurrentEventTime(eitIndex);

            mEitInfo.mNeedProcess = true;

            PlayerLog.i(TAG, "getEitInfo presentTime:" + (presentTime / 1000) + " eitInfo:"
                    + mBlackEventList.get(eitIndex));
        } catch (NumberFormatException e) {
            PlayerLog.w(TAG, "getEitInfo() data format is fault");
        } catch (JSONException e) {
            PlayerLog.w(TAG, "getEitInfo() json data format is fault");
        }

        return mEitInfo;
    }

    /**
     * Every numeric field is read with getInt, so a value that cannot be read as an int throws
     * JSONException and getEitInfo returns with mNeedProcess false; all values are written as
     * quoted strings.
     */
    private boolean processEitInfo(int i) throws JSONException {
        String evtInfo =
                "{\"event_name\":\"" + mBlackEventList.get(i).getString(EVENT_NAME)

                        + "\",\"text_char\":\"" + mBlackEventList.get(i).getString(EVENT_DESCRIPTION)
                        + "\",\"EventID\":\"" + mBlackEventList.get(i).getInt(DtEit.EVENTID)
                        + "\",\"ParentControlCode\":\"" + mBlackEventList.get(i).getInt(PARENT_CONTROL_RATING)
                        + "\",\"startTime\":\"" + mBlackEventList.get(i).getInt(EVENT_START_TIME)
                        + "\",\"Duration\":\"" + mBlackEventList.get(i).getInt(EVENT_DURATION) + "\"}";

        mEitInfo.mEitInfoStr = evtInfo;
        return true;
    }

    private boolean processBlackOut(int i) throws JSONException {
        // Boolean.valueOf yields true only for the text true in any letter case; any other text
        // means no blackout.
        boolean needBlackFlag = Boolean.valueOf(mBlackEventList.get(i).getString(BLACK_OUT));

        mEitInfo.mNeedBlack = needBlackFlag;

        return true;
    }

    private boolean processBlackOutSeekTime(int i) throws JSONException {
        mEitInfo.mBlackSeekTime = getBlackOutSeekTimeByIndex(i);

        return true;
    }

    /**
     * Returns false for a repeat of lastReportedEvent; otherwise it stores the current event as
     * the new last one and returns true.
     */
    private boolean processEventID(int i) throws JSONException {
        JSONObject currentEventItem = mBlackEventList.get(i);
        if (lastReportedEvent == null) {
            lastReportedEvent = currentEventItem;
            PlayerLog.i(TAG, "processEventID   lastReportedEvent==null");
        } else {
            if (isEqual(lastReportedEvent, currentEventItem)) {
                PlayerLog.i(TAG, "processEventID   isEqual :" + currentEventItem.toString());
                return false;
            }
            lastReportedEvent = currentEventItem;
            PlayerLog.i(TAG, "processEventID   not isEqual" + currentEventItem.toString());
        }
        return true;
    }

    /**
     * Compares the seven listed fields with equals; a field missing from either object makes get
     * throw JSONException instead of returning false.
     */
    private boolean isEqual(JSONObject lastReportedEventObject, JSONObject currentEventItemObject)
            throws JSONException {
        if ((lastReportedEventObject == null) || (currentEventItemObject == null)) {
            return false;
        }

        String[] keys = {EVENTID, EVENT_NAME, EVENT_DESCRIPTION, EVENT_START_TIME, EVENT_DURATION,
                BLACK_OUT, PARENT_CONTROL_RATING};
        for (int i = 0; i < keys.length; i++) {
            Object a = lastReportedEventObject.get(keys[i]);
            Object b = currentEventItemObject.get(keys[i]);
            if (false == a.equals(b)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the position to play from, in milliseconds. With a blackout event at offsets 10 to
     * 20 s: 12000 is inside it, so 20000 is returned. 9000 finds nothing but its next second 10000
     * does, so 8000 is returned. 19800 finds nothing and neither does its next second, but its
     * previous second 18800 does, so 20800 is returned. With mVideoType other than 0 every lookup
     * gives -1 and the input comes back unchanged.
     */
    public int getEitSeekTime(int presentTimeMillis) {
        if (mBlackEventList.size() <= 0) {
            return presentTimeMillis;
        }

        long blackOutSeekTimeSec = 0;

        try {
            blackOutSeekTimeSec = getBlackOutSeekTimeByTime(presentTimeMillis);
            if (blackOutSeekTimeSec < 0) {
                PlayerLog.d(TAG, "blackOutSeekTime<0:" + blackOutSeekTimeSec);
                int nextTimeMillis = presentTimeMillis + 1000;
                if (getBlackOutSeekTimeByTime(nextTimeMillis) > 0) {
                    presentTimeMillis -= 1000;
                } else {

                    int previousTimeMillis = presentTimeMillis;
                    // The previous second is one second back only when the position is above 1000
                    // ms; otherwise the position is checked against itself.
                    if (presentTimeMillis > 1000) {
                        previousTimeMillis -= 1000;
                    }

                    if (getBlackOutSeekTimeByTime(previousTimeMillis) > 0) {
                        presentTimeMillis = nextTimeMillis;
                    }
                }
            } else {
                PlayerLog.d(TAG, "blackOutSeekTime>=0:" + blackOutSeekTimeSec);
                // The seek time is in seconds and is converted back to milliseconds.
                presentTimeMillis = (int) blackOutSeekTimeSec * 1000;
            }
        } catch (NumberFormatException e) {
            PlayerLog.w(TAG, "getEitSeekTime() data format is fault");
        } catch (JSONException e) {
            PlayerLog.w(TAG, "getEitSeekTime() json data format is fault");
        }

        PlayerLog.i(TAG, "blackOutSeekTime:" + blackOutSeekTimeSec);

        return presentTimeMillis;
    }

    /**
     * Null or empty input is ignored, and malformed JSON is logged and dropped. The first event is
     * always accepted. A later one is appended only when it differs from the tail in the isEqual
     * fields and its EndTimeAbsolute (StartTimeOffset when mVideoType is 0) is strictly greater,
     * so the list stays ascending and repeated or out-of-order events are rejected.
     */
    public void addEitInfo(String infoString) {
        if ((infoString == null) || ("".equals(infoString))) {
            return;
        }

        JSONObject infoObject;
        try {
            infoObject = new JSONObject(infoString);
            PlayerLog.i(TAG, "add eit info is :" + infoString);
            if (mBlackEventList.isEmpty()) {
                PlayerLog.i(TAG, "add eit to Head Succeed: " + infoString);
                mBlackEventList.add(infoObject);
                return;
            }

            String absoluteKey = EVENT_END_TIME_ABSOLUTE;
            if (mVideoType == 0) {
                absoluteKey = START_TIME_OFFSET;
            }

            JSONObject tailObject = mBlackEventList.get(mBlackEventList.size() - 1);
            if (false == isEqual(infoObject, tailObject)
                    && (infoObject.getLong(absoluteKey) > tailObject.getLong(absoluteKey))) {
                PlayerLog.i(TAG, "add eit to Tail Succeed: " + infoString);
                mBlackEventList.add(infoObject);

            } else {
                PlayerLog.i(TAG, "add eit failed: " + infoString);
            }
        } catch (JSONException e) {
            PlayerLog.w(TAG, "parse json data error info is :" + e.getLocalizedMessage());
        }
    }

    private int getEITIndex(long presentTimeMillis) throws NumberFormatException, JSONException {
        if (mBlackEventList.size() <= 0) {
            return -1;
        }

        // Positions are looked up 500 ms ahead; for absolute-time video that is already blacked
        // out they are looked up 500 ms behind instead.
        int sysDelay = 500;
        if ((mVideoType != 0) && mEitInfo.mNeedBlack) {
            sysDelay = -500;
        }

        for (int i = mBlackEventList.size() - 1; i >= 0; i--) {
            long startTime = getEitStartTime(i);
            long endTime = getEitEndTime(i);

            // With offsets, present 10000 plus 500 gives 10500, which is at or after a start of 10
            // s (10000) and before an end of 20 s (20000), so that index matches.
            if ((presentTimeMillis + sysDelay >= startTime) && (startTime > getCurrentEventTime())
                    && (presentTimeMillis + sysDelay < endTime)) {
                return i;
            }
        }

        return -1;
    }

    private long getCurrentEventTime() {
        return mCurrentEventTime;
    }

    private void setCurrentEventTime(int eitIndex) throws NumberFormatException, JSONException {
        if ((eitIndex < 0) || (eitIndex > mBlackEventList.size())) {
            return;
        }

        if (mVideoType == 0) {
            return;
        }
        PlayerLog.d(TAG, "setCurrentEventTime index:" + eitIndex);

        mCurrentEventTime = Long.parseLong(mBlackEventList.get(eitIndex).getString(EVENT_START_TIME_ABSOLUTE)) * 1000;

        PlayerLog.d(TAG, "setCurrentEventTime time:" + mCurrentEventTime);
    }

    private long getEitStartTime(int i) throws NumberFormatException, JSONException {
        if ((i < 0) || (i > mBlackEventList.size())) {
            return 0L;
        }
        String name = START_TIME_OFFSET;
        if (mVideoType != 0) {
            name = EVENT_START_TIME_ABSOLUTE;
        }
        return Long.parseLong(mBlackEventList.get(i).getString(name)) * 1000;
    }

    private long getEitEndTime(int i) throws NumberFormatException, JSONException {
        if (mVideoType != 0) {
            // Absolute-time events have no end here, so any event that has started matches until
            // update removes it.
            return Long.MAX_VALUE - 1;
        }
        if ((i < 0) || (i > mBlackEventList.size())) {
            return 0L;
        }

        return Long.parseLong(mBlackEventList.get(i).getString(END_TIME_OFFSET)) * 1000;
    }

    private long getBlackOutSeekTimeByTime(int presentTimeMillis) throws NumberFormatException, JSONException {
        int eitIndex = getEITIndex(presentTimeMillis);
        if (-1 == eitIndex) {
            return -1;
        }
        return getBlackOutSeekTimeByIndex(eitIndex);
    }

    /**
     * Returns -1 when the event is not blacked out, and also for absolute-time video, where no
     * seek target is read.
     */
    private long getBlackOutSeekTimeByIndex(int eitIndex) throws JSONException {
        boolean blackOutFlag = Boolean.valueOf(mBlackEventList.get(eitIndex).getString(BLACK_OUT));

        String seekTime = END_TIME_OFFSET;

        if (!blackOutFlag) {
            return -1;
        }

        long seekTimeSec = -1;

        if (mVideoType == 0) {
            seekTimeSec = Long.parseLong(mBlackEventList.get(eitIndex).getString(seekTime));

            PlayerLog.i(TAG, "GetBlackOutSeekTime endTimeSec is:" + seekTimeSec);
        }

        return seekTimeSec;
    }

    /**
     * 0 selects the offset keys; any other value selects the absolute keys and turns on update and
     * mCurrentEventTime.
     */
    public void setVideoType(int type) {
        mVideoType = type;
    }
}
