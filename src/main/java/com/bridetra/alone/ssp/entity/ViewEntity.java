package com.bridetra.alone.ssp.entity;

/**
 * One ad request: the kind of ad, where it goes and the game's seat id. requestTime is when the
 * request was made and goes with every report about it.
 */
public class ViewEntity {
    private int type;
    private int postion;
    private int direction;
    private int seatId;
    private final long requestTime = System.currentTimeMillis();

    public void setType(int type) {
        this.type = type;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public long getRequestTime() {
        return requestTime;
    }
}
