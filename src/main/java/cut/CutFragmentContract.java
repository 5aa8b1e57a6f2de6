package cut;

/**
 * Marks the fragment that CutZoomView reports to (EraserFragment).
 */
public interface CutFragmentContract {
}
