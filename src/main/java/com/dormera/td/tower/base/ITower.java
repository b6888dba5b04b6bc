/*
 * Empty marker interface that AbstractTower implements; it declares no methods.
 */
package com.dormera.td.tower.base;

public interface ITower {
}
