package camaras.rd.ypylibs.googlecast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/** The Cast expanded controller, opened from the Cast notification and mini controller. */
public class YPYCastExpandActivity extends ExpandedControllerActivity {
}
