package geometry;

/**
 * Receives the points of an outline as it is drawn.
 */
public interface PathBuilder {

    void moveTo(float x, float y);
}
