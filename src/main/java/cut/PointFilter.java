package cut;

/**
 * Marks the object that follows CutView's zoom (Activity_Cut); MotionFilter keeps it as its
 * tracker.
 */
public interface PointFilter {
}
