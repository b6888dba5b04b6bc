/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.adt.transformation;

/** A 2D affine transformation: x' = a*x + c*y + tx, y' = b*x + d*y + ty. */
public class Transformation {
	private float a = 1, b = 0, c = 0, d = 1, tx = 0, ty = 0;

	public Transformation setToIdentity() {
		a = 1;
		b = 0;
		c = 0;
		d = 1;
		tx = 0;
		ty = 0;
		return this;
	}

	public Transformation setTo(final Transformation pOther) {
		a = pOther.a;
		b = pOther.b;
		c = pOther.c;
		d = pOther.d;
		tx = pOther.tx;
		ty = pOther.ty;
		return this;
	}

	/** Applies pOther after this one. */
	public Transformation postConcat(final Transformation pOther) {
		final float na = a * pOther.a + b * pOther.c;
		final float nb = a * pOther.b + b * pOther.d;
		final float nc = c * pOther.a + d * pOther.c;
		final float nd = c * pOther.b + d * pOther.d;
		final float ntx = tx * pOther.a + ty * pOther.c + pOther.tx;
		final float nty = tx * pOther.b + ty * pOther.d + pOther.ty;
		a = na;
		b = nb;
		c = nc;
		d = nd;
		tx = ntx;
		ty = nty;
		return this;
	}

	public Transformation postTranslate(final float pX, final float pY) {
		tx += pX;
		ty += pY;
		return this;
	}

	public Transformation postScale(final float pScaleX, final float pScaleY) {
		a *= pScaleX;
		c *= pScaleX;
		tx *= pScaleX;
		b *= pScaleY;
		d *= pScaleY;
		ty *= pScaleY;
		return this;
	}

	/** Turns by pAngle degrees, clockwise on a screen whose y axis points down. */
	public Transformation postRotate(final float pAngle) {
		final double radians = Math.toRadians(pAngle);
		final float cos = (float) Math.cos(radians);
		final float sin = (float) Math.sin(radians);
		final float na = a * cos - b * sin;
		final float nb = a * sin + b * cos;
		final float nc = c * cos - d * sin;
		final float nd = c * sin + d * cos;
		final float ntx = tx * cos - ty * sin;
		final float nty = tx * sin + ty * cos;
		a = na;
		b = nb;
		c = nc;
		d = nd;
		tx = ntx;
		ty = nty;
		return this;
	}

	public Transformation invert() {
		final float det = a * d - b * c;
		// A zero determinant resets the matrix to the identity in this stub; AndEngine's
		// Transformation.invert has no such check and divides by it, which leaves infinite or NaN
		// entries.
		if (det == 0) {
			return setToIdentity();
		}
		final float ia = d / det;
		final float ib = -b / det;
		final float ic = -c / det;
		final float id = a / det;
		final float itx = -(tx * ia + ty * ic);
		final float ity = -(tx * ib + ty * id);
		a = ia;
		b = ib;
		c = ic;
		d = id;
		tx = itx;
		ty = ity;
		return this;
	}

	/** Transforms consecutive (x, y) pairs in place. */
	public void transform(final float[] pVertices) {
		for (int i = 0; i + 1 < pVertices.length; i += 2) {
			final float x = pVertices[i];
			final float y = pVertices[i + 1];
			pVertices[i] = a * x + c * y + tx;
			pVertices[i + 1] = b * x + d * y + ty;
		}
	}
}
