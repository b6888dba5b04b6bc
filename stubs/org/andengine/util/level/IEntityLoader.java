/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {
	/** The entity for one start tag, or null. */
	IEntity onLoadEntity(String pEntityName, Attributes pAttributes);
}
