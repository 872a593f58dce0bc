/*
 * A callback reporting the position and subposition of the child a BaseGridView selected.
 */
package com.dalsaria.palaemon.animation;

import com.dalsaria.palaemon.leanback.BaseGridView;

public interface OnChildSelectedListener {

    void onChildSelected(BaseGridView parent, int position, int subposition);
}
