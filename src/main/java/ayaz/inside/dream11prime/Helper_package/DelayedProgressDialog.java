/*
 * Delays DialogFragment.show by half a second through a Handler. cancel either drops that pending
 * show or dismisses the dialog once it is added. pendingShow is the shared state that tells which
 * of the two is needed. Calls belong on the thread whose looper the Handler took when it was
 * created.
 */
package ayaz.inside.dream11prime.Helper_package;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A progress spinner that shows only when a request takes longer than a moment, so that a quick
 * answer does not flash it.
 */
public class DelayedProgressDialog extends DialogFragment {

    private static final int DELAY_MILLISECONDS = 500;
    private final Handler handler = new Handler();
    /**
     * Non-null only between a show call and the delayed run.
     */
    private Runnable pendingShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        return new ProgressBar(getActivity());
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Drops any earlier pending show, so a second show call restarts the 500 ms wait instead
        // of queuing a second dialog.
        cancel();
        pendingShow = new Runnable() {
            @Override
            public void run() {
                // Cleared before showing, so a later cancel takes the dismiss branch.
                pendingShow = null;
                DelayedProgressDialog.super.show(manager, tag);
            }
        };
        handler.postDelayed(pendingShow, DELAY_MILLISECONDS);
    }

    /** Takes the spinner down, or keeps it from showing if it has not shown yet. */
    public void cancel() {
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        // Only an attached fragment is dismissed. The state-loss variant avoids the exception a
        // plain dismiss throws after the activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
