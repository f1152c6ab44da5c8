/*
 * Fragment subclass with no members, so every Fragment default applies.
 */
package com.sytevio.bantje.fragment.order;

import android.support.v4.app.Fragment;

public class OrderAcceptFragment extends Fragment {
}
