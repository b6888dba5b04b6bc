package com.dormera.td.path.support;

/**
 * A pixel point of a path (the tile-space counterpart is Waypoint).
 */
public class Point {

    public float x;
    public float y;

    public Point(float pX, float pY) {
        this.x = pX;
        this.y = pY;
    }

}
