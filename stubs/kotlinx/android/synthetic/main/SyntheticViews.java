package kotlinx.android.synthetic.main;

import android.view.View;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the lookup the removed Kotlin Android Extensions plugin generated into fragments: the
 * view of an id in the fragment's view, null while the fragment has none. Being Java, its result keeps
 * the platform type the plugin's properties had, so the code may use them with or without safe calls.
 */
public final class SyntheticViews {
  private SyntheticViews() {
  }

  public static <T extends View> T find(Fragment fragment, int id) {
    View view = fragment.getView();
    return view == null ? null : view.<T>findViewById(id);
  }
}
