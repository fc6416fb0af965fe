package event;

/**
 * The end of a projection, handed to a ProjectionListener.
 */
public class ProjectionEvent {
}
