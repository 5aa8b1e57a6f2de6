/*
 * Fragment for the eraser tool panel that reads its state from the host activity, which must
 * implement EraserHost, and wires a brush-size seek bar plus restore, undo and redo buttons. Each
 * button changes the pixels of the state's bitmap through EraserHistory, which keeps a short list
 * of snapshots and an index into it. After each change the fragment recomputes which buttons are
 * enabled and calls host.refresh. The host's state must already hold a layerState, or the panel is
 * returned with no controls wired.
 */
package cut;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.R;
import com.solrodor.libs.manualdraw.CutZoomView;
import com.solrodor.libs.manualdraw.ImageRound;

public class EraserFragment extends Fragment implements CutFragmentContract {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Static so that code outside this fragment can refresh the buttons as well. A null view is
     * ignored. A disabled button is drawn at alpha 0.2 and an enabled one at full alpha, so the
     * user can tell the two apart.
     */
    public static void updateUndoRedoButtons(View v, boolean enableUndo, boolean enableRedo) {
        if (v != null) {
            v.findViewById(R.id.linearUndo).setEnabled(enableUndo);
            v.findViewById(R.id.linearRedo).setEnabled(enableRedo);
            if (enableUndo) {
                v.findViewById(R.id.linearUndo).setAlpha(1.0f);
            } else {
                v.findViewById(R.id.linearUndo).setAlpha(0.2f);
            }
            if (enableRedo) {
                v.findViewById(R.id.linearRedo).setAlpha(1.0f);
            } else {
                v.findViewById(R.id.linearRedo).setAlpha(0.2f);
            }
            v.findViewById(R.id.linearUndo).invalidate();
            v.findViewById(R.id.linearRedo).invalidate();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept final so the anonymous click listeners below can capture the host and state that
        // were checked when the view was created.
        final EraserHost host;
        final EraserState state;
        final View viewInflate = inflater.inflate(R.layout.fragment_eraser, container, false);
        EraserHost host1 = (EraserHost) getActivity();
        final Activity activityFrom = getActivity();
        // A host without state gets the bare layout only: no toast, no zoom-view link and no
        // listeners.
        if (host1 != null && host1.getState() != null) {
            host1.refresh();
            Toast.makeText(activityFrom, R.string.erase_message, Toast.LENGTH_SHORT).show();
            EraserState state1 = host1.getState();
            // Registers this fragment with the activity's zoom view when that view is in the
            // layout, so the zoom view can reach it.
            CutZoomView zoomView = activityFrom.findViewById(R.id.cutZoomView);
            if (zoomView != null) {
                zoomView.setEraserFragment(this);
            }
            if (state1 != null && state1.layerState != null) {
                host = host1;
                state = state1;
                final EraserHistory history = state1.history;
                AppCompatSeekBar seekBar = (AppCompatSeekBar) viewInflate.findViewById(R.id.seelBarErase);
                TextView textView = (TextView) viewInflate.findViewById(R.id.txtErase);
                ImageRound circleSize = (ImageRound) viewInflate.findViewById(R.id.circleSize);
                float radius = state1.layerState.radiusEraser;
                // The stored radius is a fraction and the seek bar shows it in hundredths; for
                // example, the default 0.05f becomes progress 5 and the label "5".
                final Integer value = Integer.valueOf((int) (radius * 100.0f));
                seekBar.setProgress(value);
                circleSize.setRadius(radius);
                textView.setText(value.toString());
                textView.invalidate();
                if (history != null) {
                    // Undo needs at least two snapshots below the index, because index 1 means the
                    // only snapshot is the current image. Redo is possible only while the index is
                    // below the list size.
                    updateUndoRedoButtons(viewInflate, history.undoIndex > 1, history.canRedo());
                }
                seekBar.setOnSeekBarChangeListener(new EraserSeekBarListener(circleSize, state, textView));
                // Restore puts the bitmap back to the pixels saved by the first backup. It then
                // clears the snapshot list and pushes one snapshot of the restored image, so
                // undoIndex ends at 1 and undo is disabled.
                viewInflate.findViewById(R.id.linearRestore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (host != null) {
                            if (state != null && state.layerState != null) {
                                boolean canRedo = true;
                                Toast.makeText(EraserFragment.this.getActivity(), EraserFragment.this.getString(R.string.msg_restore), Toast.LENGTH_SHORT).show();
                                EraserHistory stateHistory = state.history;
                                if (stateHistory != null) {
                                    stateHistory.restorePixels(state.bitmap, stateHistory.initialPixels);
                                    stateHistory.undoActions.clear();
                                    stateHistory.undoIndex = 0;
                                    stateHistory.pushUndoState(state);
                                }
                                // This is the history captured when the view was created, not a
                                // fresh read from the host, so the buttons follow that object.
                                EraserHistory eraserHistory = history;
                                if (eraserHistory != null) {
                                    boolean canUndo = eraserHistory.undoIndex > 1;
                                    if (!eraserHistory.canRedo()) {
                                        canRedo = false;
                                    }
                                    updateUndoRedoButtons(viewInflate, canUndo, canRedo);
                                }
                                host.refresh();
                            }
                        }
                    }
                });
                // The snapshot at undoIndex - 1 is the current image, so the previous one is at
                // undoIndex - 2. With 3 snapshots and index 3, undo restores entry 1 and the index
                // drops to 2. At index 1 the position is -1 and nothing happens.
                viewInflate.findViewById(R.id.linearUndo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (host != null && state != null && state.layerState != null) {
                            // The state is read from the host again here, so the pixels change on
                            // whatever state the host currently holds.
                            EraserState current = host.getState();
                            if (current != null) {
                                EraserHistory currentHistory = current.history;
                                if (currentHistory != null) {
                                    Bitmap bitmap = current.bitmap;
                                    int undoedPos = currentHistory.undoIndex - 2;
                                    if (undoedPos >= 0) {
                                        currentHistory.restorePixels(bitmap, (int[]) currentHistory.undoActions.get(undoedPos));
                                        currentHistory.undoIndex--;
                                    }
                                }
                            }
                            if (history != null) {
                                boolean canUndo = history.undoIndex > 1;
                                EraserFragment.updateUndoRedoButtons(viewInflate, canUndo, history.canRedo());
                            }
                            host.refresh();
                        }
                    }
                });
                // undoIndex is also the position of the next snapshot forward. With 3 snapshots
                // and index 2, redo restores entry 2 and the index rises to 3, after which canRedo
                // is false.
                viewInflate.findViewById(R.id.linearRedo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (host != null && state != null && state.layerState != null) {
                            EraserState current = host.getState();
                            if (current != null) {
                                EraserHistory currentHistory = current.history;
                                if (currentHistory != null) {
                                    Bitmap bitmap = current.bitmap;
                                    System.out.println("EraserEffect.redo undoIndex : " + currentHistory.undoIndex + " undoActions : " + currentHistory.undoActions.size());
                                    if (currentHistory.undoIndex < currentHistory.undoActions.size()) {
                                        currentHistory.restorePixels(bitmap, (int[]) currentHistory.undoActions.get(currentHistory.undoIndex));
                                        currentHistory.undoIndex++;
                                    }
                                }
                            }
                            if (history != null) {
                                boolean canUndo = history.undoIndex > 1;
                                EraserFragment.updateUndoRedoButtons(viewInflate, canUndo, history.canRedo());
                            }
                            host.refresh();
                        }
                    }
                });
            }
        }
        // The view is returned even when no state was available, in which case none of its
        // controls respond.
        return viewInflate;
    }
}
