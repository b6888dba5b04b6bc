/*
 * Declares AsyncResourcesTaskLoader, a class with no fields or methods.
 */
package com.dormera.td.manager;

public class AsyncResourcesTaskLoader {
}
