/*
 * Mutable holder for one poll choice: its id, label, vote count, bar width text, percentage, color
 * and whether the user has selected it.
 */
package com.huawei.fans.forum.module;

public class PollOption {
    private boolean selected;
    private Long pollOptionId;
    private String pollOption;
    private Long votes;
    private String barWidth;
    private Double percent;
    private String color;

    /**
     * Leaves every boxed field null and selected false until the setters run.
     */
    public PollOption() {
        super();
    }

    /**
     * Does not set selected, which stays false. The boxed arguments may be null, so getters such
     * as getVotes or getPercent can return null.
     */
    public PollOption(Long polloptionid, String polloption, Long votes, String width, Double percent, String color) {
        this.pollOptionId = polloptionid;
        this.pollOption = polloption;
        this.votes = votes;
        this.barWidth = width;
        this.percent = percent;
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Long getPollOptionId() {
        return pollOptionId;
    }

    public void setPollOptionId(Long polloptionid) {
        this.pollOptionId = polloptionid;
    }

    public String getPollOption() {
        return pollOption;
    }

    public void setPollOption(String polloption) {
        this.pollOption = polloption;
    }

    public Long getVotes() {
        return votes;
    }

    public void setVotes(Long votes) {
        this.votes = votes;
    }

    public String getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(String width) {
        this.barWidth = width;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
