/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
	float getRatio();
}
