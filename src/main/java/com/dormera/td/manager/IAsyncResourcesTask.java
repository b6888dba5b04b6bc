/*
 * Declares IAsyncResourcesTask, an interface with no methods.
 */
package com.dormera.td.manager;

public interface IAsyncResourcesTask {
}
