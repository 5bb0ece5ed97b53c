// Stand-in for NewbieGuide's OnLayoutInflatedListener: hands a page's inflated layout to the app.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
