/*
 * Fragment that inflates the cut options layout and routes item selections of its bottom
 * navigation bar to the navListener of the hosting Activity_Cut.
 */
package cut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrodor.libs.manualdraw.Activity_Cut;

public class CutOptionFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cut, container, false);
        Activity_Cut activity = (Activity_Cut) getActivity();
        // When the fragment is not attached, getActivity returns null, and the view is still
        // returned with no selection listener wired.
        if (activity != null) {
            ((BottomNavigationView) view.findViewById(R.id.cutOptionFragment)).setOnNavigationItemSelectedListener(activity.navListener);
        }
        return view;
    }
}
