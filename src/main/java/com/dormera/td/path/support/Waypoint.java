/*
 * Mutable pair of integer coordinates; setCoords moves an existing instance instead of building a
 * new one.
 */
package com.dormera.td.path.support;

public class Waypoint {

    public int x;
    public int y;

    public Waypoint(int pX, int pY) {
        this.x = pX;
        this.y = pY;
    }

    public void setCoords(int pX, int pY) {
        this.x = pX;
        this.y = pY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

}
