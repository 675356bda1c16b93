/*
 * Adds nothing to the support-library Fragment, so it keeps all default behaviour.
 */
package com.belrero.czt.fragment;

import android.support.v4.app.Fragment;

public class DaiBanFragment extends Fragment {
}
