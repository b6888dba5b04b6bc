/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.level;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import android.content.res.AssetManager;

/**
 * Reads a level XML from the assets: each start tag goes to the loader registered for its element
 * name, and the entity it returns is attached to the entity of the nearest enclosing element (when
 * both exist). An element with no loader is an error.
 */
public class LevelLoader {
	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();
	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			parse(in);
		}
	}

	private void parse(final InputStream pInputStream) throws IOException {
		final ArrayDeque<IEntity[]> open = new ArrayDeque<IEntity[]>();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(pInputStream, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
						final Attributes pAttributes) {
					final String name = pQualifiedName;
					final IEntityLoader loader = mEntityLoaders.get(name);
					if (loader == null) {
						throw new IllegalArgumentException("Unexpected tag: '" + name + "'.");
					}
					final IEntity entity = loader.onLoadEntity(name, pAttributes);
					final IEntity[] parent = open.peek();
					if (entity != null && parent != null && parent[0] != null) {
						parent[0].attachChild(entity);
					}
					open.push(new IEntity[] { entity });
				}

				@Override
				public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
					open.pop();
				}
			});
		} catch (final SAXException e) {
			throw new IOException(e);
		} catch (final javax.xml.parsers.ParserConfigurationException e) {
			throw new IOException(e);
		}
	}
}
