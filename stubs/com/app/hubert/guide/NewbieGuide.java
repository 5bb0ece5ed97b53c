// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, not on a registry this build reads):
// the entry point of a page-by-page guide overlay.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
