/*
 * Always-inactive renderer whose apply only moves the path to (x, 0).
 */
package geometry;

public class SimpleRenderer {
	
	public boolean isActive() {
		return false;
	}

	public void apply(float x, float y, float y2, PathBuilder pathBuilder) {
		pathBuilder.moveTo(x, 0);
		
	}
}
